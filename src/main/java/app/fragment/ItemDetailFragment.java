/*
 * Shows one chunk as a page of PagerActivity: onCreate reads the chunk id, page position and page
 * count from the fragment arguments, and onCreateView loads that chunk from the application's
 * repository. Only when the chunk is found do the setup helpers fill the title, breadcrumb, body,
 * child list, navigation, favorite and share controls. Each helper shows or hides its view based
 * on the chunk level and SettingsApplication.navMode. Body links become ArticleLinkSpan objects
 * that hold this fragment, and the listener classes also receive it, so package-visible members
 * such as showPopup, goToPage and notifyItemSelected are open to them. onDestroyView dismisses any
 * open annex popup.
 */
package app.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.adapter.ChildListAdapter;
import app.core.SettingsApplication;
import app.model.AnnexEntry;
import app.model.Chunk;
import app.text.TextHighlighter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.law.activity.PagerActivity;

/**
 * A fragment showing a single chunk as a page inside {@link PagerActivity}.
 */
public class ItemDetailFragment extends androidx.fragment.app.Fragment {
    /**
     * The fragment argument representing the item ID that this fragment
     * represents.
     */
    public static final String ARG_ID = "arg_id";
    /**
     * Keys written by newInstance and read back in onCreate. Position and count decide which of
     * the previous and next buttons setupNavButtons hides.
     */
    public static final String ARG_POSITION = "arg_position";
    public static final String ARG_COUNT = "arg_count";

    /**
     * Set in onCreate and used by every setup helper for the repository and text sizes, so
     * onCreateView relies on onCreate having already run.
     */
    SettingsApplication app;
    /**
     * headerOffset stays 0 unless setupChildList appends the articles title row. It then holds the
     * row count up to and including that title, which is the adapter index of the first article.
     * With 3 children it becomes 4.
     */
    int position, headerOffset = 0;
    private int count;
    /**
     * Defaults to 0 when the argument is missing. If the repository has no chunk for it,
     * onCreateView returns the layout unfilled.
     */
    private long itemId;

    /**
     * Maps a rounded parent id to its title, so getParentTitle queries the repository at most once
     * per id for each fragment instance.
     */
    private HashMap<Long, String> parentTitleCache = new HashMap<>();
    /**
     * May stay null; notifyItemSelected checks before calling it.
     */
    ItemSelectListener listener;

    /**
     * The values go into the argument Bundle rather than fields, so they survive recreation
     * through the empty constructor. onCreate reads them back, with 0 as the default.
     */
    public static ItemDetailFragment newInstance(long item_id, int position, int count) {
        ItemDetailFragment f = new ItemDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ItemDetailFragment.ARG_ID, item_id);
        args.putInt(ItemDetailFragment.ARG_POSITION, position);
        args.putInt(ItemDetailFragment.ARG_COUNT, count);
        f.setArguments(args);

        return f;
    }

    // Popup window for annex links
    PopupWindow popupWindow;
    /**
     * Inflated again on each showPopup call and kept so the popup's child views can be found.
     */
    private View popupView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ItemDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(LayoutIds.item_fragment, container, false);

        // Inflated without a parent and handed to setupChildList, which adds it to the list as a
        // non-selectable header.
        View header = View.inflate(this.getContext(), LayoutIds.pager_item_list_header, null);
        Chunk chunk = app.getChunkRepository().getChunk(this.itemId);
        if(chunk != null) {
            setupChildList(rootView, chunk, header);
            setupTitle(rootView, chunk);
            // The breadcrumb and the "go to position" link share the "list_text" size, while the
            // body uses "text".
            setupBreadcrumb(rootView, chunk, app.getTextSize("list_text"));
            setupGotoPosition(rootView, chunk, app.getTextSize("list_text"));

            setupBody(rootView, chunk, app.getTextSize("text"));

            setupParentTitle(rootView, chunk);

            setupNavButtons(rootView);

            setupFavorite(rootView, chunk);

            setupShareButtons(rootView, chunk);
        }

        return rootView;
    }

    private void setupShareButtons(View rootView, Chunk chunk) {

        Context context = getContext();
        Resources res = context.getResources();
        LinearLayout buttons = rootView.findViewById(ViewIds.item_buttons);
        // Share and copy are offered only for chapter-level chunks. Every other level hides the
        // whole button row.
        if(chunk.level != SettingsApplication.chapterLevel || res == null) {
            buttons.setVisibility(View.GONE);
            return;
        }
        buttons.setVisibility(View.VISIBLE);

        // The title may hold HTML, so it is parsed and reduced to plain text before it goes into
        // the subject.
        String subject = res.getString(StringIds.app_name_short) + ": " + Html.fromHtml(chunk.title).toString();
        // The message is first assembled as HTML with br tags so that one parse in the next line
        // turns the body markup into text and the breaks into newlines.
        String message = subject + "<br/>------------<br/><br/>" + chunk.body + "<br/><br/>" + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        String stripMessage = Html.fromHtml(message).toString();

        // Both listeners get the same plain-text message, so sharing and copying produce the same
        // content.
        rootView.findViewById(ViewIds.item_share)
                .setOnClickListener(new ShareClickListener(this, subject, stripMessage, context, res));

        rootView.findViewById(ViewIds.item_copy)
                .setOnClickListener(new CopyClickListener(this, context, stripMessage, res));

    }

    public static interface ItemSelectListener {
        void onItemSelected(Chunk item);
    }

    /**
     * Builds a new popup on every call, filling title and body from the annex and formatting its
     * creation date when that date has the expected length.
     */
    void showPopup(View view, AnnexEntry annex) {
        // Create the popup
        this.popupView = View.inflate(getContext(), LayoutIds.chunk_popup, null);

        // Init title
        TextView title = this.popupView.findViewById(ViewIds.popup_item_title);
        title.setTextSize(app.getTextSize("list_title"));

        // Init text
        TextView text = this.popupView.findViewById(ViewIds.popup_item_body);
        text.setTextSize(app.getTextSize("list_title"));

        // Init date
        TextView date = this.popupView.findViewById(ViewIds.popup_item_create_date);
        date.setTextSize(app.getTextSize("list_subtitle"));

        title.setText(annex.title);
        text.setText(annex.body);

        // The date's string form is used only when it has exactly 8 characters. It is rearranged
        // as characters 6-8, 4-6 and 0-4 joined by dots, so "abcdefgh" shows as "gh.ef.abcd". Any
        // other length hides the date line.
        StringBuffer dateString = new StringBuffer(annex.createDate.toString());
        if(dateString.length() == 8) {
            date.setText(String.format("%s.%s.%s", dateString.subSequence(6,8), dateString.subSequence(4,6), dateString.subSequence(0,4)));
            date.setVisibility(View.VISIBLE);
        } else {
            date.setVisibility(View.GONE);
        }

        // Initialize close text
        final TextView close = this.popupView.findViewById(ViewIds.close_window_text);
        close.setPaintFlags(close.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Create a PopupWindow with the static view, width, and height
        this.popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Scroll to top
        popupWindow.getContentView().scrollTo(0,0);

        // Add listeners
        LinearLayout closeWindow = this.popupView.findViewById(ViewIds.close_window);
        closeWindow.setOnClickListener(new DismissClickListener(this));

    }

    /**
     * The favorite icon appears only for chapter-level chunks. For other levels it keeps whatever
     * visibility the layout gives it.
     */
    private void setupFavorite(View view, Chunk chunk) {

        if(chunk.level != SettingsApplication.chapterLevel)
            return;

        ImageButton iconFavorite = view.findViewById(ViewIds.icon_favorites_add);
        iconFavorite.setVisibility(View.VISIBLE);

        // Show the filled star if it is already a favorite
        if(chunk.isFavorite == 1)
            iconFavorite.setImageResource(DrawableIds.ic_star_24dp);

        // Add favorite toggle listener
        iconFavorite.setOnClickListener(new FavoriteClickListener(this, chunk, iconFavorite));

    }

    /**
     * Replace a span from a link to an annex.
     */
    protected void replaceUrlSpan(SpannableStringBuilder strBuilder, URLSpan urlSpan) {
        // The span's start, end and flags are copied so the replacement covers exactly the same
        // text and behaves the same on edits. The URLSpan is removed afterwards so the text
        // carries only the new span.
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ArticleLinkSpan span = new ArticleLinkSpan(this, urlSpan);
        strBuilder.setSpan(span, start, end, flags);
        strBuilder.removeSpan(urlSpan);
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null body leaves the view as the layout defines it. Only chapter-level bodies are parsed
     * as HTML with link handling. Other levels show the raw string as it is.
     */
    private void setupBody(View rootView, Chunk chunk, int textSize) {
        TextView textBody = rootView.findViewById(ViewIds.item_body);
        if(chunk.body != null) {
            textBody.setVisibility(View.VISIBLE);
            textBody.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textBody.setTextSize(textSize);

            if(chunk.level == SettingsApplication.chapterLevel) {
                // Make links clickable
                setHtmlText(textBody, chunk.body);
            } else {
                textBody.setText(chunk.body);
            }
        }
    }

    /**
     * Lists the chunks from getChunksAfter. For levels below chapterLevel - 1 it also appends the
     * chunks from getChunksBefore. With chapterLevel 3, for example, only levels 0 and 1 get the
     * appended articles.
     */
    private void setupChildList(View rootView, Chunk chunk, final View header) {
        final ListView childs = rootView.findViewById(ViewIds.item_childs);
        ArrayList<Chunk> childsList = app.getChunkRepository().getChunksAfter(chunk);

        // Fetch articles if nesessary
        if(chunk.level < (SettingsApplication.chapterLevel - 1)) {
            ArrayList<Chunk> articles = app.getChunkRepository().getChunksBefore(chunk);
            TextView gotoArticles = header.findViewById(ViewIds.item_goto_articles);

            // Add articles header if necessary
            if(articles.size() > 0 && childsList.size() > 0) {
                Chunk title = new Chunk();
                title.title = app.getResources().getString(StringIds.articles) + ":";
                title.mode = "title";
                childsList.add(title);
                headerOffset = childsList.size();
                gotoArticles.setTextSize(app.getTextSize("list_title"));
                gotoArticles.setVisibility(View.VISIBLE);
                gotoArticles.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                gotoArticles.setPaintFlags(gotoArticles.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                gotoArticles.setOnClickListener(new ListScrollClickListener(this, childs));

            } else {
                gotoArticles.setVisibility(View.INVISIBLE);
            }

            childsList.addAll(articles);
        }

        ChildListAdapter adapter = new ChildListAdapter(
                this.getActivity(),
                LayoutIds.item_child_list,
                childsList);

        // The header goes in before setAdapter, which older ListView versions require, and the
        // false makes the header row unselectable.
        childs.addHeaderView(header, null, false);

        // Assign adapters to List
        childs.setAdapter(adapter);

        // Scroll to the selected article position.
        final long itemId = ((PagerActivity)getActivity()).childId;

        // Scrolling applies only to the page of the current chunk. Resetting childId to 0
        // makes the request run once, so other pages and later rebuilds do not scroll. List
        // positions count the header view before the adapter's rows.
        if(itemId > 0 && chunk.id == app.currentChunkId) {
            childs.setSelection(adapter.indexOfItem(itemId) + childs.getHeaderViewsCount());
            ((PagerActivity)getActivity()).childId = 0;
        }
    }

    /**
     * Used only for chapter-level bodies. It parses the HTML and swaps every link span for an
     * ArticleLinkSpan.
     */
    private void setHtmlText(TextView textBody, String body) {
        // Highlight the search terms in search result mode
        if(SettingsApplication.navMode == 200 && !SettingsApplication.searchQuery.equals("")) {
            body = TextHighlighter.highlightTerms(body, getContext());
        }

        Spanned strBody = null;
        // On API 24 and later the flagged overload is used. Older versions only have the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            strBody = Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY);
        else
            strBody = Html.fromHtml(body);

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(strBody);
        // getSpans returns an array, so the loop below can add and remove spans on the builder
        // without disturbing the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, strBody.length(), URLSpan.class);

        // Add custom span which is used to show the annex in a popup:
        for(URLSpan urlSpan : urls) {
            replaceUrlSpan(strBuilder, urlSpan);
        }
        textBody.setText(strBuilder);

        // Need this for links to be clickable
        textBody.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void notifyItemSelected(Chunk chunk) {
        if(listener != null) {
            listener.onItemSelected(chunk);
        }
    }

    /**
     * Returns the title of the block parent that contains this chunk, cached per parent id.
     */
    private String getParentTitle(Chunk chunk) {
        String label = "";
        // Rounds the id down to a multiple of the value from getIdSpan(1) by integer division, so
        // every chunk in the same block maps to one parent id. For example, with 1000, id 12345
        // gives 12000.
        Long rootSpan = SettingsApplication.getIdSpan(1),
                parentId = chunk.id / rootSpan * rootSpan;

        // Each parent id is looked up in the repository once per fragment instance. Later calls
        // read the title from the cache. An id with no chunk gives a blank title.
        if(!this.parentTitleCache.containsKey(parentId)) {
            Chunk parentItem = app
                .getChunkRepository()
                .getChunk(parentId);
            this.parentTitleCache.put(parentId, parentItem != null ? parentItem.title : "");
        }
        label = this.parentTitleCache.get(parentId);

        return label;
    }

    /**
     * Hides the previous button on the first page and the next button on the last page. If count
     * is missing (0), position never equals -1, so the next button stays visible.
     */
    private void setupNavButtons(View rootView) {
        ImageButton navPrev = rootView.findViewById(ViewIds.icon_prev);
        if(this.position == 0) {
            navPrev.setVisibility(View.GONE);
        } else {
            navPrev.setOnClickListener(new ItemPrevClickListener(this));
        }

        ImageButton navNext = rootView.findViewById(ViewIds.icon_next);
        if(this.position == this.count - 1) {
            navNext.setVisibility(View.GONE);
        } else {
            navNext.setOnClickListener(new ItemNextClickListener(this));
        }
    }

    /**
     * Falls back to the plain title when the search branch does not apply or the highlighter
     * returns null.
     */
    private void setupTitle(View rootView, Chunk chunk) {
        TextView title = rootView.findViewById(ViewIds.item_title);

        title.setTextSize(app.getTextSize("list_title"));
        // Highlight the search terms in search result mode
        if(SettingsApplication.navMode == 200 && !SettingsApplication.searchQuery.equals("")) {
            SpannableStringBuilder highlighted = TextHighlighter.buildHighlightedText(chunk.title, getContext());
            if (highlighted != null) {
                title.setText(highlighted);
                return;
            }
        }
        title.setText(chunk.title);
    }

    /**
     * The link shows only in navMode 1, 4 and 200. Its paint flags are replaced by the underline
     * flag alone, and a tap opens the chunk through OpenChunkClickListener.
     */
    private void setupGotoPosition(View rootView, final Chunk chunk, int textSize) {
        TextView gotoPosition = rootView.findViewById(ViewIds.item_to_position_title);

        // Navigation modes which show the "go to position" link
        Integer[] navModesGotoPageButton = {
                1,
                4,
                200
        };

        if(Arrays.asList(navModesGotoPageButton)
                .contains(SettingsApplication.navMode)) {
            gotoPosition.setVisibility(View.VISIBLE);
            gotoPosition.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            gotoPosition.setTextSize(textSize);
            gotoPosition.setOnClickListener(new OpenChunkClickListener(this, chunk));
        } else {
            gotoPosition.setVisibility(View.GONE);
        }
    }

    /**
     * Assumes the fragment's context is a PagerActivity. It does nothing while the fragment is
     * detached (null context) or while the pager is not yet set.
     */
    void goToPage(int position) {
        Context ctx = getContext();
        if(ctx != null) {
            ViewPager pager = ((PagerActivity)ctx).pager;
            if(pager != null) {
                pager.setCurrentItem(position);
            }
        }
    }

    private void setupParentTitle(View rootView, Chunk chunk) {

        // The parent title line shows only for chapter-level chunks while showRootTitles is set.
        // Otherwise it keeps its layout visibility.
        if(SettingsApplication.showRootTitles && chunk.level == SettingsApplication.chapterLevel) {
            TextView titleView = rootView.findViewById(ViewIds.item_parent_title);
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextSize(app.getTextSize("list_subtitle"));
            titleView.setText(this.getParentTitle(chunk));
        }

    }

    /**
     * Modes 1, 4 and 200 always use a fixed label. Modes 2 and 3 use one only when the chunk level
     * matches that mode's entry in modeLevels, and a missing entry gives -1. Every other case
     * shows the parent chunk's title, or the "general" string when there is no parent or its id is
     * 0.
     */
    private void setupBreadcrumb(View rootView, Chunk chunk, int textSize) {
        TextView parentTitle = rootView.findViewById(ViewIds.parent_title);
        String parentTitleText = "";

        parentTitle.setVisibility(View.VISIBLE);
        parentTitle.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parentTitle.setTextSize(textSize);
        parentTitle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The label depends on the current navigation mode
        if(SettingsApplication.navMode == 1) {
            parentTitleText = getResources().getString(StringIds.favorites);
        } else if(SettingsApplication.navMode == 2 &&
                chunk.level == SettingsApplication.modeLevels.get(2, -1)) {
            parentTitleText = getResources().getString(StringIds.toc_by_group);
        } else if(SettingsApplication.navMode == 3 &&
                chunk.level == SettingsApplication.modeLevels.get(3, -1)) {
            parentTitleText = getResources().getString(StringIds.toc_by_group2);
        } else if(SettingsApplication.navMode == 4) {
            parentTitleText = getResources().getString(StringIds.toc_by_article);
        } else if(SettingsApplication.navMode == 200) {
            parentTitleText = getResources().getString(StringIds.search_by_articles);
        } else {
            Chunk parent = app.getChunkRepository().getParentChunk(chunk);
            if(parent != null && parent.id != 0)
                parentTitleText = parent.title;
            else
                parentTitleText = getResources().getString(StringIds.general);
        }

        parentTitle.setText(parentTitleText);
        // The label and the back icon both get listeners that hold this chunk, so either one acts
        // on the current page.
        parentTitle.setOnClickListener(new ChunkDetailClickListener(this, chunk));

        ImageButton backButton = rootView.findViewById(ViewIds.icon_back);
        backButton.setOnClickListener(new ChunkBackClickListener(this, chunk));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values read below rely on arguments set through newInstance, and each falls back to
        // 0 when missing.
        setHasOptionsMenu(true);

        // Casts the application to SettingsApplication, so the host app must use that class.
        this.app = (SettingsApplication)getActivity().getApplication();

        // Load the item specified by the fragment arguments.
        this.itemId = getArguments().getLong(ItemDetailFragment.ARG_ID, 0);
        this.position = getArguments().getInt(ItemDetailFragment.ARG_POSITION, 0);
        this.count = getArguments().getInt(ItemDetailFragment.ARG_COUNT, 0);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so an open annex popup is not left showing on top
        // of a destroyed page.
        this.dismissPopup();
        super.onDestroyView();
    }

    private void dismissPopup() {
        if(this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
