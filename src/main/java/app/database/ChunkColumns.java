/*
 * Column sets for the chunk table, its full-text copy in chunk_fts, and its indexes.
 * DatabaseHelper picks one set per query and fills only the Chunk fields whose columns that set
 * lists.
 */
package app.database;

import android.provider.BaseColumns;

import app.core.SettingsApplication;

public class ChunkColumns implements BaseColumns {
    public static final String[] fullColumns =
            new String[] {_ID, "level", "title", "title_num",
                    "delta", "body", "is_favorite", "status", };

    /**
     * Same order as fullColumns, with body_compress in place of body. Used when
     * SettingsApplication.isCompressed is set.
     */
    public static final String[] compressedColumns =
            new String[] {_ID, "level", "title", "title_num",
                    "delta", "body_compress", "is_favorite", "status", };
    /**
     * docid is the FTS row id, and ftsInsertSql sets it to the chunk _id, so a search hit points
     * back to its chunk row.
     */
    public static final String[] ftsColumns =
            new String[] {"docid", "title", "body"};
    public static final String[] ftsTitleColumns =
            new String[] {"docid", "title"};
    /**
     * This heading set has no body, delta, status or is_favorite, so queries that use it leave
     * those Chunk fields unset.
     */
    public static final String[] titleColumns =
            new String[] { _ID, "title", "level"};
    public static final String[] deltaColumns =
            new String[] { _ID, "level", "title", "delta"};
    public static final String[] idColumns =
            new String[] { _ID };
    /**
     * Copies only chapterLevel rows into chunk_fts, with title and body lowercased and docid equal
     * to the chunk _id. The level is fixed into the string once, so later changes to chapterLevel
     * do not alter it.
     */
    public static final String ftsInsertSql =
            "INSERT INTO chunk_fts(docid, title,  body) SELECT _id, LOWER(title), LOWER(body) FROM chunk WHERE level=" + SettingsApplication.chapterLevel;

    public static final String[] indexStatements =
            new String[]{
                    "CREATE INDEX index_chunk_level on chunk (level)",
                    "CREATE INDEX index_chunk_is_favorite on chunk (is_favorite)",
                    "CREATE INDEX index_chunk_status on chunk (status)"
            };

}
