/*
 * Robolectric tests of the search screen, each on the fresh application that Screens.reset()
 * returns. Queries are typed into the activity's searchView and results are read back as chunk ids
 * from the chunk_childs list, in display order. One test follows a hit into the pager and back,
 * checking highlighting on both screens; the other checks how query text is normalised and
 * matched.
 */
package app.law.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.Screens;
import app.core.SettingsApplication;
import app.model.Chunk;
import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Hits for "notice" in the order the list shows them, not sorted by id; List equality compares
     * order, so any change in result order fails both tests.
     */
    static final List<Long> NOTICE_HITS = List.of(1020200000000002L, 1010000000000002L, 2010000000000001L,
            1000000000000002L, 2020100000000001L, 3000000000000001L);
    SettingsApplication app;

    @Before
    public void setUp() throws Exception {
        app = Screens.reset();
    }

    static List<Long> ids(ListView list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) ids.add(((Chunk) list.getItemAtPosition(i)).id);
        return ids;
    }

    /**
     * With submit false the query is only typed, not submitted; the list is read right after
     * setQuery, so it must already hold the results by then.
     */
    static List<Long> search(SearchActivity activity, String query, boolean submit) {
        activity.searchView.setQuery(query, submit);
        return ids(activity.findViewById(ViewIds.chunk_childs));
    }

    /**
     * The cast needs the text to be a Spanned; a background color span anywhere in the text counts
     * as a highlight.
     */
    static boolean highlighted(TextView view) {
        return ((Spanned) view.getText()).getSpans(0, view.length(), BackgroundColorSpan.class).length > 0;
    }

    @Test
    public void searchListsHitsAndOpensThemHighlightedAndBackKeepsTheQuery() throws Exception {
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(ViewIds.top_menu_search).performClick();
        SearchActivity search = Screens.follow(main);
        assertEquals(NOTICE_HITS, search(search, "notice", false));

        ListView results = search.findViewById(ViewIds.chunk_childs);
        // A null convertView makes the adapter build a fresh row for the second hit,
        // 1010000000000002L.
        View row = results.getAdapter().getView(1, null, results);
        assertEquals("Title 1. General Provisions\nChapter 1. Rules of Construction",
                ((TextView) row.findViewById(ViewIds.item_parent_title)).getText().toString());
        assertTrue(highlighted(row.findViewById(ViewIds.item_title)));

        row.performClick();
        PagerActivity pager = Screens.follow(search);
        // The pager holds all six hits, not only the clicked one, and opens on the clicked
        // position 1.
        assertEquals(6, pager.adapter.getCount());
        assertEquals(1, pager.pager.getCurrentItem());
        View page = Screens.page(pager);
        assertEquals("Search results", ((TextView) page.findViewById(ViewIds.parent_title)).getText().toString());
        assertTrue(highlighted(page.findViewById(ViewIds.item_title)));
        assertTrue(highlighted(page.findViewById(ViewIds.item_body)));
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.item_to_position_title).getVisibility());

        // Back starts the search screen with the position in "arg_position"; an activity opened
        // with that intent must restore the query, the same hits and the position.
        pager.onBackPressed();
        Intent back = shadowOf(pager).getNextStartedActivity();
        assertEquals(1, back.getIntExtra("arg_position", -1));
        SearchActivity again = Screens.open(SearchActivity.class, back);
        assertEquals("notice", again.searchView.getQuery().toString());
        assertEquals(NOTICE_HITS, ids(again.findViewById(ViewIds.chunk_childs)));
        assertEquals(1, again.position);
    }

    @Test
    public void queryIsTrimmedLowerCasedAndAPrefix() {
        SearchActivity search = Screens.open(SearchActivity.class);
        // "  NOTI " still yields all six notice hits, so the query is trimmed, lower-cased and
        // matched as a prefix.
        assertEquals(NOTICE_HITS, search(search, "  NOTI ", true));
        assertEquals(List.of(), search(search, "", false));
        // Two words narrow the hits to one, and the apostrophe in "finder's" stays part of the
        // term.
        assertEquals(List.of(1020200000000002L), search(search, "notice court", false));
        assertEquals(List.of(2020100000000001L), search(search, "finder's", false));
        assertEquals(List.of(), search(search, "xyz", false));
    }
}
