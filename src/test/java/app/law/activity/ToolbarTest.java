/*
 * Robolectric tests of three toolbar actions on a fresh application: the font-size popup, the
 * day/night switch and the dialog that activates titles. Each action is a click on its menu view;
 * results are read from stored preferences, the chunk repository and freshly built rows. Clicks
 * that post work need the main looper idled, and Screens.reset() mid-test shows stored choices
 * outlive a restart.
 */
package app.law.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {
    SettingsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
    }

    /**
     * A null convertView makes the adapter build a new row, so the size reflects the setting at
     * the time of the call, not a row drawn earlier.
     */
    static float textSize(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getTextSize();
    }

    /** Opens the font-size popup and returns its list of sizes. */
    static ListView fontSizes(BaseActivity activity) {
        activity.findViewById(ViewIds.top_menu_fontsize).performClick();
        // The popup is the latest one the shadow application recorded, so this must run right
        // after the click, and its content view must be a ListView.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) popup.getContentView();
    }

    @Test
    public void fontSizeIsStoredAndRedrawsTheScreen() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        ListView list = main.findViewById(ViewIds.item_childs);
        // With the default setting, index 1 is checked in the popup and a row title is 17.
        assertEquals(17f, textSize(list, 1, ViewIds.item_title), 0);

        ListView sizes = fontSizes(main);
        assertEquals(4, sizes.getCount());
        assertTrue(((MenuItem) sizes.getItemAtPosition(1)).isChecked());
        // Choosing index 3 stores "3"; the header already on screen grows to 30 and newly built
        // rows to 25, so the screen is redrawn, not only future rows.
        sizes.performItemClick(sizes.getAdapter().getView(3, null, sizes), 3, 3);
        assertEquals("3", app.getPreferences().readString("preference_fontsize", "1"));
        assertEquals(30f, ((TextView) list.findViewById(ViewIds.chunk_title)).getTextSize(), 0);
        assertEquals(25f, textSize(list, 1, ViewIds.item_title), 0);

        // The pager opened next reads the stored index 3, shows it checked in its own popup, and
        // choosing index 0 shrinks the current page title to 15.
        app.currentChunkId = 1000000000000000L;
        PagerActivity pager = Screens.open(PagerActivity.class);
        assertEquals(25f, ((TextView) Screens.page(pager).findViewById(ViewIds.item_title)).getTextSize(), 0);
        ListView pagerSizes = fontSizes(pager);
        assertTrue(((MenuItem) pagerSizes.getItemAtPosition(3)).isChecked());
        pagerSizes.performItemClick(pagerSizes.getAdapter().getView(0, null, pagerSizes), 0, 0);
        assertEquals(15f, ((TextView) Screens.page(pager).findViewById(ViewIds.item_title)).getTextSize(), 0);

        // After Screens.reset() the last choice, index 0, is still read back and gives 13 for
        // list_text.
        Screens.reset();
        assertEquals(0, app.getFontSizeIndex());
        assertEquals(13, app.getTextSize("list_text"));
    }

    @Test
    public void dayNightFlipsTheStoredModeAndTheNextStartKeepsIt() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(ViewIds.top_menu_daynightmode).performClick();
        // Idling the main looper runs the work the click posted before the stored mode and the
        // default night mode are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isPreferenceMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        Screens.reset();
        MainActivity next = Screens.open(MainActivity.class);
        // The activity after reset is a new instance whose configuration already carries the night
        // flag; a second click turns both settings back to day.
        assertNotSame(main, next);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        next.findViewById(ViewIds.top_menu_daynightmode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isPreferenceMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void uncheckedTitleIsHiddenWithEverythingUnderItAndShownAgain() {
        MainActivity main = Screens.open(MainActivity.class);
        ListView list = main.findViewById(ViewIds.item_childs);

        toggleTitle(main, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("Title 1. General Provisions", "Title 3. Public Order"), Screens.rows(list));
        // With Title 2 inactive, getUnreadChunks(4) returns 10 chunks instead of the 14 it returns
        // once the title is active again.
        assertEquals(10, app.getChunkRepository().getUnreadChunks(4).size());
        assertEquals(2, app.getChunkRepository().getUnreadChunks(2).size());

        // Flipping a box and pressing the negative button changes nothing: the list keeps two
        // rows.
        toggleTitle(main, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, Screens.rows(list).size());

        toggleTitle(main, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, Screens.rows(list).size());
        assertEquals(14, app.getChunkRepository().getUnreadChunks(4).size());
    }

    /** Opens the active-titles dialog, flips the check box of one title and presses a button. */
    static void toggleTitle(MainActivity main, int row, int button) {
        main.findViewById(ViewIds.top_menu_book_list).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView titles = dialog.getListView();
        // All three titles are listed whether or not they are active.
        assertEquals(3, titles.getCount());
        CheckBox box = titles.getAdapter().getView(row, null, titles).findViewById(ViewIds.is_active);
        box.performClick();
        dialog.getButton(button).performClick();
        // Idling runs the dialog's posted work, so the list is refreshed before the caller reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
