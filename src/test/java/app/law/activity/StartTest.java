/*
 * A Robolectric test of a cold launch: Screens.start() must land on MainActivity, create the
 * database file under the asserted name and show the contents list.
 */
package app.law.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    SettingsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
    }

    @Test
    public void launcherShowsBookHeaderAboveLevelOneTitles() throws Exception {
        Activity activity = Screens.start();

        assertTrue(activity instanceof MainActivity);
        assertTrue(app.getDatabasePath("lawusamiall.db").exists());
        assertEquals("Contents", ((Toolbar) activity.findViewById(ViewIds.toolbar)).getSubtitle().toString());
        ListView list = activity.findViewById(ViewIds.item_childs);
        // The book title is found inside the list itself, as a header above the rows, and the rows
        // hold only the three level-one titles.
        assertEquals("The Sample Code of Laws", ((TextView) list.findViewById(ViewIds.chunk_title)).getText().toString());
        assertEquals(List.of("Title 1. General Provisions", "Title 2. Property", "Title 3. Public Order"), Screens.rows(list));
    }
}
