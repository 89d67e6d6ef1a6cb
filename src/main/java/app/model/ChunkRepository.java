/*
 * Forwards chunk reads and writes to the shared DatabaseHelper from the application's
 * getDataCache, adding only an empty-query check in searchChunks. getChunks and getUnreadChunks
 * call queryChunks without and with the status filter. getChunksBefore and getChunksAfter call
 * queryChunksRelative with previous set to true and false.
 */
package app.model;

import android.content.Context;

import app.core.SettingsApplication;
import app.database.DatabaseHelper;

import java.util.ArrayList;

public class ChunkRepository {
  private Context context;
  private DatabaseHelper database;

  public ChunkRepository(Context c) {
    this.context = c;
    this.database = ((SettingsApplication) this.context.getApplicationContext()).getDataCache();
  }

  public Chunk getChunk(long id) {
    return this.database.getChunk(id);
  }

  public ArrayList<Chunk> getChunks(int level) {
    return database.queryChunks(level, false);
  }

  public ArrayList<Chunk> getChunksBefore(Chunk chunk) {
    return database.queryChunksRelative(chunk, true);
  }

  public ArrayList<Chunk> searchChunks(String query) {
    // An empty query returns an empty list without a database call. A query of only spaces still
    // reaches searchChunks, where trimming leaves just the * prefix term.
    if (query.length() < 1) {
      return new ArrayList<>();
    } else {
      return database.searchChunks(query);
    }
  }

  public void updateStatuses(ArrayList<Chunk> results) {
    this.database.updateChunkStatuses(results);
  }

  public ArrayList<Chunk> getUnreadChunks(int level) {
    return database.queryChunks(level, true);
  }

  public ArrayList<Chunk> getChunksAfter(Chunk chunk) {
    return database.queryChunksRelative(chunk, false);
  }

  public ArrayList<Chunk> getLevelChunks(Chunk chunk) {
    return database.queryLevelChunks(chunk);
  }

  public Chunk getParentChunk(Chunk chunk) {
    return database.getParentChunk(chunk);
  }

  public void updateFavorite(Chunk chunk) {
    this.database.updateFavorite(chunk);
  }

}
