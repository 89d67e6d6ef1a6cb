/*
 * Tests navigation through the drawer and the bottom menu. Each test resets the statics and opens
 * MainActivity. Each drawer mode relists the rows and sets the toolbar subtitle and the checked
 * item. Back first returns to general mode and then asks before exiting. The notes, about and
 * summary screens are reached from the menus, and the test follows the activities and intents they
 * start.
 */
package app.law.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    SettingsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
    }



    /**
     * nav_about and nav_summary are in the bottom navigation menu; every other id used here is in
     * the drawer menu. performIdentifierAction runs the item as if it were tapped, without opening
     * the drawer.
     */
    static void choose(BaseActivity activity, int itemId) {
        (itemId == ViewIds.nav_about || itemId == ViewIds.nav_summary ? activity.navViewBottom : activity.navView)
                .getMenu().performIdentifierAction(itemId, 0);
    }

    static String subtitle(BaseActivity activity) {
        return ((Toolbar) activity.findViewById(ViewIds.toolbar)).getSubtitle().toString();
    }

    @Test
    public void drawerModesListTheirRowsWithSubtitleAndCheckedItem() {
        MainActivity main = Screens.open(MainActivity.class);
        ListView list = main.findViewById(ViewIds.item_childs);

        // By chapter lists the chapters of all titles in book order, so both "Chapter 1" entries
        // appear.
        choose(main, ViewIds.nav_toc_by_group);
        assertEquals("By chapter", subtitle(main));
        assertTrue(main.navView.getMenu().findItem(ViewIds.nav_toc_by_group).isChecked());
        assertEquals(List.of("Chapter 1. Rules of Construction", "Chapter 2. Courts", "Chapter 1. Real Property",
                "Chapter 2. Personal Property"), Screens.rows(list));
        // The header's chunk_title is hidden in the grouped lists and visible again in general
        // mode.
        assertEquals(View.GONE, list.findViewById(ViewIds.chunk_title).getVisibility());

        choose(main, ViewIds.nav_toc_by_group2);
        // The next grouping level lists the parts of every chapter.
        assertEquals(List.of("Part A. Jurisdiction", "Part B. Procedure", "Part A. Lost Property"), Screens.rows(list));

        choose(main, ViewIds.nav_toc_by_article);
        assertEquals("By section", subtitle(main));
        // By section lists all 14 sections of the book.
        assertEquals(14, Screens.rows(list).size());

        choose(main, ViewIds.nav_general);
        assertEquals(List.of("Title 1. General Provisions", "Title 2. Property", "Title 3. Public Order"), Screens.rows(list));
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.chunk_title).getVisibility());

        // nav_others opens no screen of the app: it starts an ACTION_VIEW intent with a web link.
        choose(main, ViewIds.nav_others);
        Intent others = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, others.getAction());
        assertTrue(others.getDataString().startsWith("https://play.google.com/store/apps/dev"));
    }

    @Test
    public void backReturnsToGeneralThenAsksBeforeExit() {
        MainActivity main = Screens.open(MainActivity.class);
        choose(main, ViewIds.nav_favorites);
        // Back from any other mode first returns to general mode: navMode 0, the "Contents"
        // subtitle, the general item checked and the three titles.
        main.onBackPressed();
        assertEquals(0, SettingsApplication.navMode);
        assertEquals("Contents", subtitle(main));
        assertTrue(main.navView.getMenu().findItem(ViewIds.nav_general).isChecked());
        assertEquals(3, Screens.rows(main.findViewById(ViewIds.item_childs)).size());

        // A second back asks before exiting. No closes the dialog and keeps the activity; Yes
        // finishes it. Each click needs the looper idled before the check.
        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notesListNewestFirstAndPageThroughThem() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        // The notes item starts AnnexActivity, which lists the notes newest first and shows each
        // one's date.
        choose(main, ViewIds.nav_toc_by_useful);
        AnnexActivity notes = Screens.follow(main);
        assertEquals("Useful notes", subtitle(notes));
        ListView list = notes.findViewById(ViewIds.item_childs);
        assertEquals(List.of("Sample deed", "Schedule of court fees", "Registry opening hours"), Screens.rows(list));
        assertEquals("20.05.2019", Screens.text(list.getAdapter().getView(0, null, list), ViewIds.item_create_date));

        // Tapping data row 1 opens AnnexPagerActivity on that note. Moving next reaches position
        // 2, and the pager stores that note's id, 3, in currentAnnexId.
        Screens.tapRow(list, 1);
        AnnexPagerActivity pager = Screens.follow(notes);
        View page = Screens.page(pager);
        assertEquals("Useful notes", Screens.text(page, ViewIds.parent_title));
        assertEquals("Schedule of court fees", Screens.text(page, ViewIds.item_title));
        assertEquals("01.03.2019", Screens.text(page, ViewIds.item_parent_title));
        page.findViewById(ViewIds.icon_next).performClick();
        assertEquals(2, ((ViewPager) pager.findViewById(ViewIds.chunk_pager)).getCurrentItem());
        assertEquals(3, app.currentAnnexId);

        // Both the back icon and the device back start AnnexActivity again.
        Screens.page(pager).findViewById(ViewIds.icon_back).performClick();
        assertEquals(AnnexActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        pager.onBackPressed();
        assertEquals(AnnexActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionsAndLinks() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        choose(main, ViewIds.nav_about);
        AboutActivity about = Screens.follow(main);
        // The About screen checks its own item in the bottom menu and shows the law text's date
        // and edition and the app version.
        assertTrue(about.navViewBottom.getMenu().findItem(ViewIds.nav_about).isChecked());
        assertEquals("Text as of 13.08.2019 (edition 2019.03)", Screens.text(about.getWindow().getDecorView(), ViewIds.about_law_version));
        assertEquals("version: 1.0", Screens.text(about.getWindow().getDecorView(), ViewIds.about_version));

        // The contact, rate and privacy entries each start an intent whose data is the link
        // checked below.
        about.findViewById(ViewIds.about_email_dev).performClick();
        assertEquals("mailto:developer@example.com?subject=Law Book Reader",
                shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(ViewIds.about_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=kpd.lawusamiall",
                shadowOf(about).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, about.findViewById(ViewIds.about_privacy_policy).getVisibility());
        about.findViewById(ViewIds.about_privacy_policy).performClick();
        assertEquals("https://example.com/privacy", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void summaryLinkOpensThePagerOnThatChunk() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        // The summary text holds four links. The third one points at Title 2; its click sets
        // navMode to 0 and starts a pager on that chunk.
        choose(main, ViewIds.nav_summary);
        SummaryActivity summary = Screens.follow(main);
        TextView content = summary.findViewById(ViewIds.summary_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(4, links.length);

        links[2].onClick(content);
        assertEquals(0, SettingsApplication.navMode);
        PagerActivity pager = Screens.follow(summary);
        assertEquals("Title 2. Property", Screens.text(Screens.page(pager), ViewIds.item_title));
    }
}
