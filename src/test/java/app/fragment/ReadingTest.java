/*
 * Drives the reading screens of the sample book as a user would. It opens pages from the main
 * list, moves between pages and their parents, shows an article body and its annex popup, and
 * checks starring, sharing, copying and the jump back to general mode. Each test first resets the
 * app's statics. openPage sets currentChunkId before opening PagerActivity. Screens.page returns
 * the fragment whose position argument matches the pager's current item, so each check reads the
 * page on screen.
 */
package app.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.law.activity.MainActivity;
import app.law.activity.PagerActivity;
import app.res.DrawableIds;
import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * Chunk ids in the bundled sample book that the tests open and compare against currentChunkId.
     */
    static final long TITLE_1 = 1000000000000000L, CHAPTER_1 = 1010000000000000L, CHAPTER_2 = 1020000000000000L, SECTION_2 = 1000000000000002L;
    SettingsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
    }



    /**
     * The pager opens on app.currentChunkId, so that id is set before the activity is built.
     */
    PagerActivity openPage(long chunkId) {
        app.currentChunkId = chunkId;
        return Screens.open(PagerActivity.class);
    }

    @Test
    public void rowOpensPageWithBreadcrumbBodyChildrenAndArticles() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        // Data row 0 of the main list is Title 1. Tapping it starts a PagerActivity, and follow
        // opens that activity.
        Screens.tapRow(main.findViewById(ViewIds.item_childs), 0);
        PagerActivity pager = Screens.follow(main);

        View page = Screens.page(pager);
        assertEquals("Contents", Screens.text(page, ViewIds.parent_title));
        assertEquals("Title 1. General Provisions", Screens.text(page, ViewIds.item_title));
        assertEquals("This title says how the code is read and how its courts work.", Screens.text(page, ViewIds.item_body));
        ListView list = page.findViewById(ViewIds.item_childs);
        // "Sections:" is a label row that separates the chapters above it from the sections below
        // it.
        assertEquals(List.of("Chapter 1. Rules of Construction", "Chapter 2. Courts", "Sections:",
                "Section 1. Short title", "Section 2. Definitions"), Screens.rows(list));
        page.findViewById(ViewIds.item_goto_articles).performClick();
        // The goto-articles button smooth-scrolls to the "Sections:" label. That label is 3 rows
        // past the headers: two chapters come before it.
        assertEquals(list.getHeaderViewsCount() + 3, shadowOf(list).getSmoothScrolledPosition());
        // A row view of a chapter, reused for the "Sections:" row, opens nothing.
        View reused = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // A chapter's row view is reused as convertView for the label row, and clicking it must
        // start no activity. This checks that binding the label row replaces the chapter's click
        // handler.
        list.getAdapter().getView(list.getHeaderViewsCount() + 2, reused, list).performClick();
        assertNull(shadowOf(pager).getNextStartedActivity());

        // Data row 1 is Chapter 2. Its pager sets currentChunkId to that chapter and lists the
        // chapter's two parts.
        Screens.tapRow(list, 1);
        PagerActivity child = Screens.follow(pager);
        assertEquals(CHAPTER_2, app.currentChunkId);
        assertEquals(List.of("Part A. Jurisdiction", "Part B. Procedure"),
                Screens.rows(Screens.page(child).findViewById(ViewIds.item_childs)));

        // icon_next on the first page moves the pager to item 1, Title 2, and updates
        // currentChunkId to match.
        page.findViewById(ViewIds.icon_next).performClick();
        assertEquals(1, ((ViewPager) pager.findViewById(ViewIds.chunk_pager)).getCurrentItem());
        assertEquals(2000000000000000L, app.currentChunkId);
        assertEquals("Title 2. Property", Screens.text(Screens.page(pager), ViewIds.item_title));
    }

    @Test
    public void backFromChildGoesToParentPagerAndFromTopLevelToMainList() throws Exception {
        PagerActivity chapter = openPage(CHAPTER_1);
        assertEquals("Title 1. General Provisions", Screens.text(Screens.page(chapter), ViewIds.parent_title));

        // Tapping the parent title starts a PagerActivity for Title 1. The intent carries the
        // child's id in arg_child_id, and currentChunkId becomes TITLE_1.
        Screens.page(chapter).findViewById(ViewIds.parent_title).performClick();
        Intent up = shadowOf(chapter).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(CHAPTER_1, up.getLongExtra("arg_child_id", 0));
        assertEquals(TITLE_1, app.currentChunkId);

        PagerActivity title = Screens.open(PagerActivity.class, up);
        // Back from a top-level page starts MainActivity with arg_position 0 and resets
        // currentChunkId to 0.
        title.onBackPressed();
        Intent main = shadowOf(title).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("arg_position", -1));
        assertEquals(0, app.currentChunkId);

        // A pager opened on an id that the book lacks is empty; back leads to the main list.
        PagerActivity missing = openPage(12345L);
        // An unknown id gives an empty pager, yet back still reaches the main list instead of
        // failing.
        missing.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(missing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void articleShowsRootTitleHtmlBodyAndAnnexPopup() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        Screens.tapRow(main.findViewById(ViewIds.item_childs), 0);
        PagerActivity title = Screens.follow(main);
        // Row 4 is Section 2, which comes after two chapters, the "Sections:" label and Section 1.
        Screens.tapRow(Screens.page(title).findViewById(ViewIds.item_childs), 4);
        PagerActivity pager = Screens.follow(title);
        View page = Screens.page(pager);
        assertEquals("Section 2. Definitions", Screens.text(page, ViewIds.item_title));
        // A section's page names the title it belongs to in item_parent_title.
        assertEquals("Title 1. General Provisions", Screens.text(page, ViewIds.item_parent_title));
        TextView body = page.findViewById(ViewIds.item_body);
        // The body is the app's selectable text view, and its text is rendered, so the quotes
        // appear as plain characters.
        assertTrue(body instanceof kpd.law.view.TextViewWithFixSelectable);
        assertTrue(body.getText().toString().contains("\"notice\" means a written statement"));

        // The body holds exactly one link. Clicking it opens the annex popup on the fragment whose
        // view is this page, and that fragment is found by matching the view.
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(body);
        ItemDetailFragment fragment = (ItemDetailFragment) pager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() == page).findFirst().get();
        PopupWindow popup = fragment.popupWindow;
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("Glossary of terms", Screens.text(content, ViewIds.popup_item_title));
        assertEquals("01.12.2018", Screens.text(content, ViewIds.popup_item_create_date));
        // close_window dismisses the popup that the link opened.
        content.findViewById(ViewIds.close_window).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void sectionsWhoseTitleRowIsMissingShowAnEmptyRootLine() throws Exception {
        // getDataCache is called first so that the book file exists before it is opened directly
        // here.
        app.getDataCache();
        SQLiteDatabase book = SQLiteDatabase.openDatabase(app.getDatabasePath(SettingsApplication.getDataFileName()).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        book.execSQL("DELETE FROM chunk WHERE _id=" + TITLE_1);
        book.close();

        // In navMode 4 the main list rows carry a parent title line. With Title 1's row deleted,
        // Section 1's line is an empty string, both in the list and on its page.
        SettingsApplication.navMode = 4;
        MainActivity sections = Screens.open(MainActivity.class);
        ListView list = sections.findViewById(ViewIds.item_childs);
        assertEquals("", Screens.text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), ViewIds.item_parent_title));
        Screens.tapRow(list, 0);
        View page = Screens.page(Screens.follow(sections));
        assertEquals("Section 1. Short title", Screens.text(page, ViewIds.item_title));
        assertEquals("", Screens.text(page, ViewIds.item_parent_title));
    }

    @Test
    public void starIsStoredAndListedInFavorites() throws Exception {
        PagerActivity pager = openPage(SECTION_2);
        // The star is stored, not just redrawn: a newly opened page for the same section shows the
        // filled star drawable.
        Screens.page(pager).findViewById(ViewIds.icon_favorites_add).performClick();
        ImageButton star = Screens.page(openPage(SECTION_2)).findViewById(ViewIds.icon_favorites_add);
        assertEquals(DrawableIds.ic_star_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());

        // With navMode 1, MainActivity lists the starred chunks.
        SettingsApplication.navMode = 1;
        MainActivity favorites = Screens.open(MainActivity.class);
        assertEquals(List.of("Section 2. Definitions"), Screens.rows(favorites.findViewById(ViewIds.item_childs)));

        // A second tap, on a new page, removes the star. navMode is still 1, so the newly opened
        // list is empty.
        Screens.page(openPage(SECTION_2)).findViewById(ViewIds.icon_favorites_add).performClick();
        assertEquals(List.of(), Screens.rows(Screens.open(MainActivity.class).findViewById(ViewIds.item_childs)));
    }

    @Test
    public void shareAndCopySendTheStrippedText() throws Exception {
        PagerActivity pager = openPage(SECTION_2);
        View page = Screens.page(pager);
        // Share starts a chooser that wraps an ACTION_SEND intent. The subject is the app name
        // followed by the section title, and the text has the HTML tags stripped.
        page.findViewById(ViewIds.item_share).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Law Book: Section 2. Definitions", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("\"notice\" means a written statement"));
        assertFalse(text.contains("<p>"));

        // Copy puts the same stripped text on the clipboard and confirms it with a toast.
        page.findViewById(ViewIds.item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToPositionReopensInGeneralMode() throws Exception {
        // In navMode 4 a page shows the go-to-position link. Clicking it sets navMode to 0 and
        // starts a pager whose current child is the same section, now shown under Title 1.
        SettingsApplication.navMode = 4;
        PagerActivity pager = openPage(SECTION_2);
        View link = Screens.page(pager).findViewById(ViewIds.item_to_position_title);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        assertEquals(0, SettingsApplication.navMode);
        PagerActivity general = Screens.follow(pager);
        assertEquals(SECTION_2, general.adapter.getChild(general.pager.getCurrentItem()).id);
        assertEquals("Title 1. General Provisions", Screens.text(Screens.page(general), ViewIds.parent_title));
    }
}
