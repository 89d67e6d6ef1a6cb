/*
 * Serves reads and writes on a SQLite book database that comes zipped with the app and is copied
 * into the database path instead of being built by SQL. The constructor records the path and
 * version from SettingsApplication and calls prepareDatabase, which either copies the archive for
 * a new file or runs checkUpgrade on an existing one. Queries use a handle that ensureOpen and
 * openDatabase open directly, not the SQLiteOpenHelper getters. Chunk queries rely on ids laid out
 * per level with getIdSpan spans, and on a status column that the upgrade path saves and restores
 * along with favorites.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.StatFs;
import android.provider.BaseColumns;
import android.util.Log;

import app.core.SettingsApplication;
import app.model.AnnexEntry;
import app.model.Chunk;
import app.text.GzipDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so each new helper overwrites the path, name and version that every instance reads.
     */
    private static String dbPath;
    private static String dbName;
    /**
     * Target version from getBookId. checkUpgrade compares it with the version stored in the open
     * file to decide whether to recopy.
     */
    private static int version;
    private SettingsApplication application;
    /**
     * Read-write handle opened by openDatabase. Each query method reopens it through ensureOpen
     * when it is null or closed.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(SettingsApplication app) {
        // The same name and book id reach SQLiteOpenHelper, whose getReadableDatabase in
        // prepareDatabase creates the first blank file.
        super(app, SettingsApplication.getDataFileName(), null, SettingsApplication.getBookId());
        this.application = app;
        dbName = SettingsApplication.getDataFileName();
        version = SettingsApplication.getBookId();
        dbPath = app.getDatabasePath(dbName).getPath();
        // Copy or upgrade runs during construction, so a failed copy throws an Error out of the
        // constructor.
        prepareDatabase(false);
    }

    /**
     * Left empty because schema and data come from the zipped copy; the helper only creates the
     * file that copyDatabaseFromZip then replaces.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true when sqlite_master lists any object whose tbl_name equals tableName, and false
     * otherwise.
     */
    private boolean hasTable(String tableName) {
        ensureOpen();

        final String checkStatement =
                "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";
        Cursor cursor = this.database.rawQuery(checkStatement, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Recopies the bundled database when the book id is above the stored version, carrying
     * favorites and, with hasActiveTitles, status-1 level-1 rows across the copy. The ids must be
     * read before close() and the copy, because the copy replaces the file they come from. The
     * restores run afterwards, and their ensureOpen calls open the new file.
     */
    private void checkUpgrade() {
        ensureOpen();

        ArrayList<Long> chunkFavIds = null;
        ArrayList<Long> chunkTitleIds = null;

        // For example, a getBookId of 7 against a stored version of 6 triggers the copy; an equal
        // or lower value leaves the file untouched. The null check covers an open that failed
        // inside ensureOpen.
        if (this.database != null && version > this.database.getVersion()) {
            Log.e("--DBHelper--", "DB to UPDATE on version:  " + Integer.toString(version));


            // Keep favorite chunks info to add on restore
            try {
                // Only rows with status 0 and is_favorite 1 are collected, so a favorite whose
                // status is 1 is not carried over. On failure the list stays null, and
                // setAllFavorites then does nothing.
                chunkFavIds = getFavoriteChunkIds();
            } catch (SQLiteException e) {
                Log.e("--DBHelper--", "checkUpgrade problem with Favoites " + e.getMessage());
            }


            // Read statuses are kept only with hasActiveTitles. Otherwise chunkTitleIds stays null
            // and no status is restored.
            if (SettingsApplication.hasActiveTitles) {
                // Keep top Chunk ids to reset read/unread status after upgrade
                try {
                    chunkTitleIds = getTopLevelChunkIds();
                } catch (SQLiteException e) {
                    Log.e("--DBHelper--", "checkUpgrade problem with Titles " + e.getMessage());
                }
            }

            //Close database anyway
            close();

            // copy db
            try {
                copyDatabaseFromZip();
            } catch (IOException e) {
                Log.e("--DBHelper--", "createDataBase() error" + e.getMessage());
                throw new Error("Error copying database", e);
            }

            // Add all keeped favorite chunks after upgrade
            setAllFavorites(chunkFavIds);

            // Restore the status of the kept top Chunks if any
            if (SettingsApplication.hasActiveTitles) {
                setChunksStatus(chunkTitleIds);
            }
        }
    }

    /**
     * Streams the bundled archive into dbPath and replaces any file already there. The bytes of
     * every zip entry are written back to back, in archive order, into that one file.
     */
    private void copyDatabaseFromZip() throws IOException {

        File dbFile;

        InputStream is = this.application.openDatabaseZipStream();
        dbFile = new File(dbPath);
        // mkdirs also creates a directory at dbPath itself when nothing is there. The delete below
        // removes it, just as it removes an old database file, before the path is opened for
        // writing.
        dbFile.mkdirs();

        if (dbFile.exists()) {
            dbFile.delete();
        }

        FileOutputStream os = new FileOutputStream(dbFile.getAbsolutePath());

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));

        try {
            // A read error inside this loop removes the partial file and reaches the callers,
            // which treat a failed copy as fatal.
            while (zis.getNextEntry() != null) {
                // Each read passes through bos, which is reset after the write, so bos never holds
                // more than one buffer of up to 1024 bytes.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                int n;
                while ((n = zis.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                    os.write(bos.toByteArray());
                    bos.reset();
                }
            }
        } catch (IOException e) {
            Log.e("--DBHelper--", "copyFromZipFile() error: " + e.getMessage());
            dbFile.delete();
            throw e;
        } finally {
            zis.close();
            os.flush();
            os.close();
            is.close();
        }
    }

    /**
     * Every public query calls this first, so a close() from the upgrade path is undone by the
     * next query.
     */
    private void ensureOpen() {
        if (this.database == null || !this.database.isOpen()) {
            openDatabase();
        }
    }

    /**
     * Closes any open handle before opening a new read-write one on dbPath. An SQLException is
     * only logged, so the caller may get back null or the handle that was just closed.
     */
    private SQLiteDatabase openDatabase() {
        try {
            File dbFile = new File(dbPath);
            if (this.database != null && database.isOpen()) {
                this.database.close();
            }
            this.database = SQLiteDatabase.openDatabase(
                    dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLException e) {
            Log.e("--DBHelper--", "openDataBase() error: " + e.getMessage());
        }
        return this.database;
    }

    /**
     * Returns null when no row has the id. is_essential and is_useful are selected but never
     * copied, so useful and essential keep their default of 0.
     */
    public AnnexEntry getAnnex(long id) {
        ensureOpen();
        AnnexEntry entry = null;
        Cursor cursor = this.database.query(
                "annex",
                AnnexColumns.fullColumns,
                BaseColumns._ID + "=?", new String[]{Long.toString(id)},
                null,
                null,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            entry = new AnnexEntry();
            entry.id = cursor.getLong(cursor.getColumnIndex(AnnexColumns._ID));
            entry.title = cursor.getString(cursor.getColumnIndex("title"));
            entry.body = cursor.getString(cursor.getColumnIndex("body"));
            entry.createDate = cursor.getInt(cursor.getColumnIndex("create_date"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return entry;
    }

    /**
     * level selects a query, not the stored level. If modeLevels maps it, the mapped value is the
     * queried level and full rows are read. Otherwise chapterLevel rows are read with
     * deltaColumns. With unreadOnly and an unmapped level 1, the selection is "status=?  AND
     * level=?  AND is_favorite=? " with args ["0", chapterLevel, "1"].
     */
    public ArrayList<Chunk> queryChunks(int level, boolean unreadOnly) {
        ensureOpen();

        ArrayList<Chunk> results = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();
        String unreadSelection = "";
        String levelSelection = "";
        String[] selectionArgsArray;
        String selection = "";
        Cursor cursor;
        String tableName = "chunk";
        String[] columns;
        List<String> columnsList;
        String orderBy = "_id ASC";

        String lLevel = Integer.toString(SettingsApplication.chapterLevel);
        int effectiveLelel = SettingsApplication.chapterLevel;

        if (unreadOnly) {
            unreadSelection += "status=? ";
            selection = unreadSelection;
            selectionArgs.add("0");
        }

        // -1 marks a missing key, so a mode that maps to -1 counts as unmapped.
        if (SettingsApplication.modeLevels.get(level, -1) != -1) {
            effectiveLelel = SettingsApplication.modeLevels.get(level);
            lLevel = Integer.toString(effectiveLelel);
            // The compressed set carries body_compress instead of body, so the loop below leaves
            // chunk.body null in that case. With deltaColumns, body and status stay unset instead.
            columns = SettingsApplication.isCompressed ? ChunkColumns.compressedColumns : ChunkColumns.fullColumns;
        } else {
            columns = ChunkColumns.deltaColumns;
        }
        columnsList = Arrays.asList(columns);


        // The leading AND appears only when the status clause comes first. For example, unreadOnly
        // false with a level other than 1 gives " level=? " with one argument.
        if (unreadOnly) levelSelection += " AND";
        levelSelection += " level=? ";
        selectionArgs.add(lLevel);
        selection += levelSelection;


        // The test uses the level argument, not the mapped level, so level 1 adds the favorite
        // filter whether or not it is mapped.
        if (level == 1) {
            // Favorites only
            selection += " AND is_favorite=? ";
            selectionArgs.add("1");
        }

        selectionArgsArray = selectionArgs.toArray(new String[selectionArgs.size()]);

        System.out.print(columns);
        cursor = this.database.query(
                tableName,
                columns,
                selection, selectionArgsArray,
                null,
                null,
                orderBy);

        // Only fields whose column is in the chosen set are read. Id and title are present in
        // every set used here.
        while (cursor.moveToNext()) {
            Chunk chunk = new Chunk();
            chunk.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            chunk.title = cursor.getString(cursor.getColumnIndex("title"));

            if (columnsList.contains("level"))
                chunk.level = cursor.getInt(cursor.getColumnIndex("level"));

            if (columnsList.contains("body"))
                chunk.body = cursor.getString(cursor.getColumnIndex("body"));

            if (columnsList.contains("delta"))
                chunk.delta = cursor.getString(cursor.getColumnIndex("delta"));

            if (columnsList.contains("status"))
                chunk.status = cursor.getInt(cursor.getColumnIndex("status"));

            results.add(chunk);
        }

        cursor.close();
        return results;
    }

    /**
     * Ids encode the hierarchy: getIdSpan(level - 1) is the id span of a parent, and flooring an id
     * to it gives the parent's first id.
     */
    public ArrayList<Chunk> queryLevelChunks(Chunk chunk) {
        // The javadoc floor rule is applied below only for levels that are not essential and whose
        // parent has a span.
        ensureOpen();

        ArrayList<Chunk> results = new ArrayList<>();
        ArrayList<String> selectionArgs = new ArrayList<>();
        String selection = "";
        Cursor cursor;
        String[] columns;
        List<String> columnsList;

        Long levelSize;
        Long leftId;
        Long rightId;

        String lower = "0";
        String upper;
        String levelQuery;


        // Every branch returns only rows with status 0.
        selection = "status=?";
        selectionArgs.add(lower);

        String[] columnsForHead = ChunkColumns.titleColumns;
        String[] columnsForBody = SettingsApplication.isCompressed ? ChunkColumns.compressedColumns : ChunkColumns.fullColumns;

        // At chapterLevel only titleColumns are read, so body and isFavorite stay unset. Other
        // levels read the full or compressed set.
        if (chunk.level == SettingsApplication.chapterLevel) {
            columns = columnsForHead;
        } else {
            columns = columnsForBody;
        }

        columnsList = Arrays.asList(columns);
        // Span of the parent level. A null span means the whole level is queried without an id
        // range.
        levelSize = SettingsApplication.getIdSpan(chunk.level - 1);

        // With a parent span of 1000 and chunk.id 2345, leftId is 2000 and rightId is 3000.
        // BETWEEN includes both ends.
        if (!SettingsApplication.isEssential(chunk.level) && levelSize != null) {
            // Restrict to the id range of the enclosing parent
            leftId = (chunk.id / levelSize) * levelSize;
            rightId = (chunk.id / levelSize + 1) * levelSize;
            levelQuery = selection + " AND level=? AND _id BETWEEN ? AND ?";
            selectionArgs.add(Integer.toString(chunk.level));
            selectionArgs.add(Long.toString(leftId));
            upper = Long.toString(rightId);
        } else {
            // In this branch upper carries the level itself as the second argument for level=?, so
            // the arguments are ["0", level].
            levelQuery = selection + " AND level=? ";
            upper = Integer.toString(chunk.level);
        }

        selectionArgs.add(upper);
        selection = levelQuery;

        // navMode 1 adds the favorite filter as a literal, so no argument is added for it.
        if (SettingsApplication.navMode == 1) {
            selection = levelQuery + " AND is_favorite=1 ";
        }

        String[] selectionArgsArray = selectionArgs.toArray(new String[selectionArgs.size()]);

        String orderBy = "_id ASC";
        String tableName = "chunk";
        cursor =
                this.database.query(
                        tableName,
                        columns,
                        selection, selectionArgsArray,
                        null,
                        null,
                        orderBy
                );

        while (cursor.moveToNext()) {
            Chunk currentChunk = new Chunk();
            currentChunk.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            currentChunk.title = cursor.getString(cursor.getColumnIndex("title"));
            if (columnsList.contains("level"))
                currentChunk.level = cursor.getInt(cursor.getColumnIndex("level"));

            if (columnsList.contains("body"))
                currentChunk.body = cursor.getString(cursor.getColumnIndex("body"));

            if (columnsList.contains("is_favorite"))
                currentChunk.isFavorite = cursor.getInt(cursor.getColumnIndex("is_favorite"));

            results.add(currentChunk);
        }

        cursor.close();
        return results;
    }

    /**
     * Returns status-0 chunks. When navMode equals chapterLevel, it returns every such row at
     * level chunk.level + 1 with title columns and no id range. Otherwise chunk.level must be in
     * getIdMap, and ids run from chunk.id to chunk.id plus a span, both ends included. With
     * previous, that means chapterLevel rows over the span of chapterLevel - 1; without it, rows
     * of the next level over chunk's own span.
     */
    public ArrayList<Chunk> queryChunksRelative(Chunk chunk, Boolean previous) {
        ensureOpen();

        ArrayList<Chunk> results = new ArrayList<>();
        Cursor cursor;
        List<String> columnsList;
        ArrayList<String> selectionArgs = new ArrayList<>();
        String[] selectionArgsArray;
        String lower;
        String upper;
        String[] columns;
        String[] columnsForHead = ChunkColumns.titleColumns;
        String[] columnsForBody = SettingsApplication.isCompressed ? ChunkColumns.compressedColumns : ChunkColumns.fullColumns;

        String selection = "";
        String rangeSelection = "";
        String tableName = "chunk";
        String orderBy = "_id ASC";
        Long levelSize;
        int pivotLevel;


        selection = "status=?";
        selectionArgs.add("0");


        if (SettingsApplication.navMode == SettingsApplication.chapterLevel) {
            selection += " AND level=?";
            selectionArgs.add(Long.toString(chunk.level + 1));
            columns = columnsForHead;
            columnsList = Arrays.asList(columns);
        } else  {


            if (!SettingsApplication.getIdMap().containsKey(chunk.level)) return results;

            if (previous) {
                columns = columnsForHead;
                pivotLevel = SettingsApplication.chapterLevel;
                levelSize = SettingsApplication.getIdSpan(SettingsApplication.chapterLevel - 1);
            } else {
                columns = columnsForBody;
                pivotLevel = chunk.level + 1;
                levelSize = SettingsApplication.getIdSpan(chunk.level);
            }

            lower = Long.toString(chunk.id);
            // For example, a chunk.id of 2000 with a span of 1000 gives the range 2000 to 3000.
            upper = Long.toString(chunk.id + levelSize);

            rangeSelection = " AND level=? AND _id BETWEEN ? AND ?";
            selection += rangeSelection;
            selectionArgs.add(Integer.toString(pivotLevel));
            selectionArgs.add(lower);
            selectionArgs.add(upper);
            columnsList = Arrays.asList(columns);

        }

        selectionArgsArray = selectionArgs.toArray(new String[selectionArgs.size()]);

        cursor =
                this.database.query(
                        tableName,
                        columns,
                        selection, selectionArgsArray,
                        null,
                        null,
                        orderBy
                );

        // Level and body are read only when their columns are present, so body stays null with
        // compressed columns. isFavorite and status are never read here.
        while (cursor.moveToNext()) {
            Chunk currentChunk = new Chunk();
            currentChunk.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            currentChunk.title = cursor.getString(cursor.getColumnIndex("title"));

            if (columnsList.contains("level"))
                currentChunk.level = cursor.getInt(cursor.getColumnIndex("level"));

            if (columnsList.contains("body"))
                currentChunk.body = cursor.getString(cursor.getColumnIndex("body"));


            results.add(currentChunk);
        }

        cursor.close();
        return results;
    }

    /**
     * "useful" selects is_useful=1, and any other string selects is_essential=1. Rows come newest
     * create_date first, with ties broken by the higher id, and the body is not loaded.
     */
    public ArrayList<AnnexEntry> queryAnnexes(String type) {
        ensureOpen();

        ArrayList<AnnexEntry> results = new ArrayList<>();
        String selection = "";
        String[] selectionArgs;

        String tableName = "annex";
        String[] columns = AnnexColumns.summaryColumns;
        String orderBy = "create_date DESC, _id DESC";

        if (type.equals("useful")) {
            selection += "is_useful=? ";
        } else {
            selection += "is_essential=? ";
        }

        selectionArgs = new String[]{"1"};

        Cursor cursor =
                this.database.query(
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        orderBy
                );

        while (cursor.moveToNext()) {
            AnnexEntry a = new AnnexEntry();
            a.id = cursor.getLong(cursor.getColumnIndex(AnnexColumns._ID));
            a.title = cursor.getString(cursor.getColumnIndex("title"));
            a.createDate = cursor.getInt(cursor.getColumnIndex("create_date"));
            results.add(a);
        }

        cursor.close();
        return results;
    }

    /**
     * With force true, the file is recopied even if it exists, without saving favorites or
     * statuses. Otherwise an existing file goes through checkUpgrade.
     */
    public void prepareDatabase(Boolean force) {

        if (new File(dbPath).exists() && !force) {
            checkUpgrade();

        } else {

            /*
            If the database doesn't exist, create a blank one (getReadableDatabase)
            and then overwrite it with the bundled copy.
            */
            this.getReadableDatabase();

            //Close database to operate with file
            close();

            // Copy database from the zipped stream
            try {
                copyDatabaseFromZip();
            } catch (IOException e) {
                Log.e("--DBHelper--", "createDataBase() error" + e.getMessage());
                throw new Error("Error copying database", e);
            }
        }
    }

    /**
     * Sets is_favorite to 1 on each listed id, one update per id. A failing update is logged and
     * the loop continues, and an id missing from the new file updates no rows.
     */
    public void setAllFavorites(ArrayList<Long> favorites) {

        if (favorites == null) return;

        ensureOpen();

        ContentValues cv = new ContentValues();
        String tableName = "chunk";
        cv.put("is_favorite", 1);

        for (long f : favorites) {
            try {
                this.database.update(tableName, cv, "_id=" + f, null);
            } catch (SQLiteException e) {
                Log.e("---DBHelper---", "setChunkAllFavorites: SQLiteException " + e.getMessage());
            }
        }
    }

    /**
     * Checks in this order: the file exists, it opens, the annex table exists when showHints is
     * set, the chunk table exists, and a chunk with id 0 exists. The first check that fails
     * returns false, and openDatabase replaces any handle already open.
     */
    public boolean isDatabaseValid() {
        if (!new File(dbPath).exists()) return false;
        openDatabase();

        //Check database exists but corrupted, damaged etc... A failed open leaves the field null
        // or holding the closed earlier handle.
        if (this.database == null || !this.database.isOpen()) {
            return false;
        }

        // Do some rudimentary checks to see if the data in the database is valid
        // 1. Does it have a chunk table
        if (SettingsApplication.showHints && hasTable("annex") == false) {
            return false;
        }
        if (hasTable("chunk") == false) {
            return false;
        }

        // 2. Is there a chunk at 0,0
        return getChunk(0) != null;
    }

    /**
     * Returns null when no row has this id. When isCompressed, the body comes from the gzip blob. A
     * decode failure leaves body null, but the chunk is still returned.
     */
    public Chunk getChunk(long id) {
        ensureOpen();

        Chunk chunk = null;
        final String tableName = "chunk";
        // Status is in both column sets but is not read here, so chunk.status keeps its default.
        final String[] columns = SettingsApplication.isCompressed ? ChunkColumns.compressedColumns : ChunkColumns.fullColumns;
        Cursor cursor =
                this.database.query(
                        tableName,
                        columns,
                        BaseColumns._ID + "=?", new String[]{Long.toString(id)},
                        null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            chunk = new Chunk();
            chunk.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            chunk.level = cursor.getInt(cursor.getColumnIndex("level"));
            chunk.title = cursor.getString(cursor.getColumnIndex("title"));

            if (SettingsApplication.isCompressed) {
                try {
                    chunk.bodyCompressed = cursor.getBlob(cursor.getColumnIndex("body_compress"));
                    if (chunk.bodyCompressed != null)
                        chunk.body = GzipDecoder.decompress(chunk.bodyCompressed);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                chunk.body = cursor.getString(cursor.getColumnIndex("body"));
            }

            chunk.isFavorite = cursor.getInt(cursor.getColumnIndex("is_favorite"));

        }
        if (cursor != null) {
            cursor.close();
        }
        return chunk;
    }

    /**
     * Returns null below level 2, when the parent level has no span, or when no row has the
     * floored id. For example, with a parent span of 1000, id 2345 looks up id 2000. Only id,
     * level and title are set, even though delta is selected.
     */
    public Chunk getParentChunk(Chunk chunk) {
        ensureOpen();

        Chunk parentChunk = null;
        int parentLevel = chunk.level - 1;
        String tableName = "chunk";
        String[] columns;
        String[] selectionArgs;

        if (chunk.level < 2) return parentChunk;

        Long levelSize = SettingsApplication.getIdSpan(parentLevel);
        if(levelSize == null) return parentChunk;
        Long leftId = (chunk.id / levelSize) * levelSize;
        String ids = Long.toString(leftId);

        columns = ChunkColumns.deltaColumns;
        selectionArgs = new String[]{ids};


        Cursor cursor =
                this.database.query(
                        tableName,
                        columns,
                        BaseColumns._ID + "=?", selectionArgs,
                        null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            parentChunk = new Chunk();
            parentChunk.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            parentChunk.level = cursor.getInt(cursor.getColumnIndex("level"));
            parentChunk.title = cursor.getString(cursor.getColumnIndex("title"));

        }
        if (cursor != null) {
            cursor.close();
        }
        return parentChunk;
    }

    /**
     * chunk_fts holds lowercased chapterLevel titles and bodies, so the query is trimmed,
     * lowercased and made into a prefix term on both columns. For example, " Don't " becomes
     * don''t* and the match argument becomes title:don''t* OR body:don''t*.
     */
    public ArrayList<Chunk> searchChunks(String query) {
        ensureOpen();

        final String[] columnsForBody = SettingsApplication.isCompressed ? ChunkColumns.compressedColumns : ChunkColumns.fullColumns;


        ArrayList<Chunk> results = new ArrayList<>();

        query = query.trim();
        query = query.replace("'", "''")
                .replace("\"", "\"\"")
                .toLowerCase() + '*';

        String[] matchArgs = new String[]{"title:" + query + " OR body:" + query};

        List<String> columnsList = Arrays.asList(columnsForBody);

        // snippet wraps each match in [ and ] and marks cut text with .... Rows are ordered by a
        // leading part of the OFFSETS text and then by docid, and at most 100 are returned.
        final String sqlSearch =
                "SELECT docid AS _id, title, snippet(chunk_fts, '[', ']', '...') AS body FROM chunk_fts WHERE " +
                        " chunk_fts MATCH ?" +
                        " ORDER BY substr(OFFSETS(chunk_fts), 0 , 24), docid ASC LIMIT 100";

        Cursor cursor = this.database.rawQuery(sqlSearch, matchArgs);

        while (cursor.moveToNext()) {
            Chunk chunk = new Chunk();
            chunk.id = cursor.getLong(cursor.getColumnIndex("_id"));
            chunk.title = cursor.getString(cursor.getColumnIndex("title"));
            // When isCompressed, the column list has no "body", so the snippet is not read.
            if (columnsList.contains("body"))
                chunk.body = cursor.getString(cursor.getColumnIndex("body"));
            // Every hit is labelled chapterLevel because ftsInsertSql copies only rows of that
            // level into chunk_fts.
            chunk.level = SettingsApplication.chapterLevel;
            results.add(chunk);
        }

        cursor.close();
        return results;
    }

    /**
     * Sets status 1 across each id's level-1 span. For example, with getIdSpan(1) of 10000, id
     * 20000 updates ids 20000 to 29999. A null list is skipped; otherwise getIdSpan(1) is unboxed
     * and must not be null.
     */
    public void setChunksStatus(ArrayList<Long> chunkIds) {
        if (chunkIds == null) return;
        ensureOpen();

        ContentValues cv = new ContentValues();
        String table = "chunk";
        String where;
        cv.put("status", 1);

        for (long chunkId : chunkIds) {
            long rightId = chunkId + SettingsApplication.getIdSpan(1);
            where = "_id>=" + chunkId + " AND _id<" + rightId;
            this.database.update(table, cv, where, null);
        }
    }

    /**
     * Compares the free megabytes in the database directory with cacheLimit. For example, 80 MB
     * free against a limit of 100 returns false. A NullPointerException is logged and the method
     * returns true.
     */
    public boolean hasFreeSpace() {
        try {
            File f = new File(this.application.getDatabasePath(dbName).getParent());
            // The directory is created first when absent, so StatFs measures a path that exists.
            if (!f.exists()) f.mkdir();
            StatFs stat = new StatFs(f.getPath());
            long free = 0;
            // Before API 18 the block count is cast to long before multiplying, so large volumes
            // do not overflow int.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
                free = stat.getAvailableBytes() / (1024 * 1024);
            else
                free = ((long) stat.getAvailableBlocks() * stat.getBlockSize()) / (1024 * 1024);
            if (free < SettingsApplication.cacheLimit) {
                return false;
            }
        } catch (NullPointerException e) {
            Log.e("--DBHelper--", "---checkFreeSpace NullPointerException: " + e.getMessage());
        }
        return true;
    }

    /**
     * Returns favorite ids with status 0 in ascending order. checkUpgrade saves them before a
     * recopy.
     */
    public ArrayList<Long> getFavoriteChunkIds() {
        ensureOpen();

        ArrayList<Long> results = new ArrayList<>();
        String tableName = "chunk";
        String[] columns = ChunkColumns.idColumns;
        String selection = "";
        String[] selectionArgs;
        String orderBy = "_id ASC";

        selection += "status=? AND is_favorite=? ";
        selectionArgs = new String[]{"0", "1"};
        Cursor cursor =
                this.database.query(
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        orderBy
                );

        while (cursor.moveToNext()) {
            long a = cursor.getLong(cursor.getColumnIndex(AnnexColumns._ID));
            results.add(a);
        }

        cursor.close();
        return results;
    }

    /**
     * Writes chunk.isFavorite as given, though the queries here treat only 1 as favorite. A failed
     * update is only logged.
     */
    public void updateFavorite(Chunk chunk) {
        ensureOpen();

        ContentValues cv = new ContentValues();
        String table = "chunk";
        cv.put("is_favorite", chunk.isFavorite);

        try {
            this.database.update(table, cv, "_id=" + chunk.id, null);
        } catch (SQLiteException e) {
            Log.e("---DBHelper---", "updateNewsFields: SQLiteException " + e.getMessage());
        }
    }

    /**
     * Each result is checked against the status of its id from getUnreadChunks(0). When the check
     * passes, its status is written over the span from id up to id + getIdSpan(level). getIdSpan is
     * unboxed there, so a level without a span throws.
     */
    public void updateChunkStatuses(ArrayList<Chunk> results) {
        ensureOpen();

        ContentValues cv = new ContentValues();
        String table = "chunk";
        String where;
        HashMap<Long, Integer> unreadStatuses = new HashMap<>();

        // Statuses come from the level-0 unread query through the repository, so the map holds
        // only status-0 rows of whatever level that query resolves to.
        ArrayList<Chunk> unreadChunks = this.application.getChunkRepository().getUnreadChunks(0);

        for (Chunk chunk : unreadChunks)
            unreadStatuses.put(chunk.id, chunk.status);

        for (Chunk chunk : results) {
            // An id missing from the map yields null, which differs from any status, so that row's
            // status is written.
            if (chunk.status != unreadStatuses.get(chunk.id)) {
                Log.e("--DBHelper--", Integer.toString(chunk.status));
                // cv is reused, and only its status value changes between rows.
                cv.put("status", chunk.status);
                long rightId = chunk.id + SettingsApplication.getIdSpan(chunk.level);
                where = "_id>=" + chunk.id + " AND _id<" + rightId;
                this.database.update(table, cv, where, null);
            }
        }
    }

    /**
     * Closes the handle from openDatabase and then the helper's own. Both steps are needed because
     * queries never go through the helper's getters.
     */
    @Override
    public synchronized void close() {
        if (this.database != null) this.database.close();
        super.close();
    }

    /**
     * Returns level-1 rows with status 1 in ascending order. checkUpgrade passes them to
     * setChunksStatus after the copy.
     */
    public ArrayList<Long> getTopLevelChunkIds() {
        ensureOpen();

        ArrayList<Long> results = new ArrayList<>();
        String tableName = "chunk";
        String[] columns = ChunkColumns.idColumns;
        String selection = "";
        String[] selectionArgs;
        String orderBy = "_id ASC";

        selection += "status=? AND level=? ";
        selectionArgs = new String[]{"1", "1"};
        Cursor cursor =
                this.database.query(
                        tableName,
                        columns,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        orderBy
                );
        while (cursor.moveToNext()) {
            long a = cursor.getLong(cursor.getColumnIndex(AnnexColumns._ID));
            results.add(a);
        }
        cursor.close();
        return results;
    }
}
