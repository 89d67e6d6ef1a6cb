/*
 * Tests how the book database file is kept, replaced, checked and recovered. Each test starts from
 * Screens.reset and the path of the data file. tearDown puts back the static bookId and showHints
 * that some tests change, because statics outlive one test. Some tests write to the file directly,
 * as another program would, and then check what a new DatabaseHelper sees. Others start through
 * SplashActivity without giving free space and press the dialogs that MainActivity then shows.
 */
package app.database;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.law.activity.MainActivity;
import app.law.activity.SplashActivity;
import app.model.Chunk;
import app.res.ViewIds;
import kpd.lawusamiall.app.LawApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Chunk ids in the bundled sample book: per the helper below, a section under Title 1, Title 2
     * itself, and a section under Title 2.
     */
    static final long SECTION_2 = 1000000000000002L, TITLE_2 = 2000000000000000L, SECTION_9 = 2010000000000001L;
    /**
     * Captured once, so tearDown can restore the value that a test raises.
     */
    static final int BOOK_ID = SettingsApplication.bookId;
    SettingsApplication app;
    File file;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
        // The file's name comes from getDataFileName, so it follows whatever book the app is set
        // to.
        file = app.getDatabasePath(SettingsApplication.getDataFileName());
    }

    @After
    public void tearDown() {
        SettingsApplication.bookId = BOOK_ID;
        SettingsApplication.showHints = false;
    }

    /** Writes to the book file as another program would. */
    void write(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }

    /** The app's user flags: a favorite under Title 1, one under Title 2, and Title 2 hidden. */
    void markFavoritesAndHideTitle2() {
        // Favorites are written one chunk at a time through updateFavorite. Title 2 then gets
        // status 1, after which the tests expect getTopLevelChunkIds to return only TITLE_2.
        DatabaseHelper first = new DatabaseHelper(app);
        for (long id : new long[]{SECTION_2, SECTION_9}) {
            Chunk chunk = first.getChunk(id);
            chunk.isFavorite = 1;
            first.updateFavorite(chunk);
        }
        Chunk title = first.getChunk(TITLE_2);
        title.status = 1;
        // List.of is immutable, so the chunk is copied into an ArrayList before it is passed on.
        first.updateChunkStatuses(new ArrayList<>(List.of(title)));
        first.close();
    }

    @Test
    public void laterStartWithTheSameBookKeepsTheFile() {
        markFavoritesAndHideTitle2();
        // Renaming chunk 0 marks the file, so the next helper shows whether it reopened the file
        // or replaced it.
        write("UPDATE chunk SET title='kept' WHERE _id=0");

        // With the same bookId, the new helper opens the file as it is: the marked title, the
        // favorite and the hidden title all remain.
        DatabaseHelper next = new DatabaseHelper(app);
        assertEquals("kept", next.getChunk(0).title);
        assertEquals(1, next.getChunk(SECTION_2).isFavorite);
        assertEquals(List.of(TITLE_2), next.getTopLevelChunkIds());
    }

    @Test
    public void higherBookIdCopiesTheBookAgainAndCarriesVisibleFavoritesAndHiddenTitles() {
        markFavoritesAndHideTitle2();
        write("UPDATE chunk SET title='old' WHERE _id=0");

        // One above the stored book id makes the helper copy the bundled book again. The marked
        // title reverts, SECTION_2 keeps its favorite, and SECTION_9 loses its favorite because
        // its title is hidden. Title 2 stays hidden.
        SettingsApplication.bookId = BOOK_ID + 1;
        DatabaseHelper upgraded = new DatabaseHelper(app);
        assertEquals("The Sample Code of Laws", upgraded.getChunk(0).title);
        assertEquals(1, upgraded.getChunk(SECTION_2).isFavorite);
        assertEquals(0, upgraded.getChunk(SECTION_9).isFavorite);
        assertEquals(List.of(TITLE_2), upgraded.getTopLevelChunkIds());
        assertEquals(10, upgraded.queryChunks(4, true).size());
    }

    @Test
    public void validBookNeedsItsFileAChunkTableAndChunkZero() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(app);
        assertTrue(helper.isDatabaseValid());

        // Dropping the annex table fails the check only while showHints is set, so that table is
        // required only in that mode.
        write("DROP TABLE annex");
        assertTrue(helper.isDatabaseValid());
        SettingsApplication.showHints = true;
        assertFalse(helper.isDatabaseValid());
        SettingsApplication.showHints = false;

        // Both chunk 0 and the chunk table are required; removing either one makes the check fail.
        write("DELETE FROM chunk WHERE _id=0");
        assertFalse(helper.isDatabaseValid());
        write("DROP TABLE chunk");
        assertFalse(helper.isDatabaseValid());
        // The helper is closed before the delete. A missing file and a file that is not SQLite
        // both give false instead of throwing.
        helper.close();
        assertTrue(file.delete());
        assertFalse(helper.isDatabaseValid());
        Files.write(file.toPath(), "not a book".getBytes());
        assertFalse(helper.isDatabaseValid());
    }

    /** The app with a bundled zip that stops half-way, as a broken install leaves it. */
    public static class TruncatedBookApplication extends LawApplication {
        @Override
        public InputStream openDatabaseZipStream() {
            try {
                // The whole bundled zip is read, but only its first half is exposed, which
                // imitates a broken install. The IOException is wrapped because the overriding
                // method declares no checked exception.
                byte[] zip = super.openDatabaseZipStream().readAllBytes();
                return new ByteArrayInputStream(zip, 0, zip.length / 2);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Test
    @Config(application = TruncatedBookApplication.class)
    public void truncatedBundledBookFailsTheCopyAndLeavesNoFile() {
        // The failed copy surfaces as an Error thrown from the constructor, and no partial file is
        // left behind.
        Error failed = assertThrows(Error.class, () -> new DatabaseHelper(app));
        assertEquals("Error copying database", failed.getMessage());
        assertFalse(file.exists());
    }

    /**
     * Unlike Screens.open(Class), this opening skips giveFreeSpace, so no free space is registered
     * for the database directory.
     */
    MainActivity startWithoutFreeSpace() throws Exception {
        return Screens.follow(Screens.open(SplashActivity.class, new Intent(app, SplashActivity.class)));
    }

    static AlertDialog dialog(String message) {
        // Checks the latest dialog's message first, so a wrong dialog fails here before any button
        // is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs the work that the click posted, such as dismissing or
        // finishing, before the asserts read the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartWithoutFreeSpaceShowsCloseWhichExits() throws Exception {
        MainActivity main = startWithoutFreeSpace();
        // When there is no room for the first copy, the list gets no adapter, and the only button
        // exits.
        assertNull(((ListView) main.findViewById(ViewIds.item_childs)).getAdapter());
        press(dialog("There is not enough free space to open the book."), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void invalidBookWithoutFreeSpaceIsRebuiltOnYesAndNoExits() throws Exception {
        // An empty database whose version is the current book id counts as the same book but has
        // no chunk table, so it fails validation without being replaced by a fresh copy.
        file.getParentFile().mkdirs();
        SQLiteDatabase broken = SQLiteDatabase.openOrCreateDatabase(file, null);
        broken.setVersion(BOOK_ID);
        broken.close();

        MainActivity main = startWithoutFreeSpace();
        // After Yes the book is valid again, and the main list shows its three top-level titles
        // past the header.
        press(dialog("The book database is damaged and there is little free space. Rebuild it?"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getDataCache().isDatabaseValid());
        ListView list = main.findViewById(ViewIds.item_childs);
        assertEquals(3, list.getCount() - list.getHeaderViewsCount());

        // Dropping the chunk table damages the rebuilt file again, so the next start asks once
        // more; this time No finishes the activity.
        write("DROP TABLE chunk");
        MainActivity again = startWithoutFreeSpace();
        press(dialog("The book database is damaged and there is little free space. Rebuild it?"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
    }
}
