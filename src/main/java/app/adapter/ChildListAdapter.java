/*
 * Renders chunk rows for list screens. Each row shows the chunk title and, depending on level and
 * host activity, a parent-title line, body text and a prefixed delta line. Parent and root chunks
 * are found by rounding the item id down to a span from SettingsApplication.getIdSpan. They are
 * memoised in a static cache shared by every instance, including HighlightListAdapter. getView
 * binds through the overridable bindView and gives non-title rows a PagerClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.SettingsApplication;
import app.model.Chunk;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class ChildListAdapter extends ArrayAdapter<Chunk> {
	private static final String logTag = "e";

	protected ArrayList<Chunk> items;
	protected Resources resources;
	protected Context context;
	protected SettingsApplication appState;
	/**
	 * Shared by all instances and never cleared in this code. A null result from the repository is
	 * cached too: containsKey is then true, so that id is not fetched again, and get returns null,
	 * which getItemText turns into a blank title.
	 */
	protected static HashMap<Long, Chunk> pageCache = new HashMap<Long, Chunk>();
	/**
	 * Static, so each new adapter's constructor overwrites the prefix that every instance uses.
	 */
	protected static String articlePrefix;

	public ChildListAdapter(Context context, int textViewResourceId,
							ArrayList<Chunk> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.resources = context.getResources();
		this.context = context;
		this.appState = ((SettingsApplication) this.context.getApplicationContext());

		this.articlePrefix = this.resources.getString(StringIds.article_prefix);
	}

	/**
	 * The parent's id is the item's id rounded down to a multiple of getIdSpan(level - 1). For
	 * example, id 1020304 with divisor 10000 gives 1020000. With no divisor, an empty Chunk is
	 * returned and nothing is cached.
	 */
	protected static Chunk getParentItem(Chunk item, SettingsApplication appState)
	{
		Long parentSpan = SettingsApplication.getIdSpan(item.level - 1);
		if (parentSpan == null) return new Chunk();

		long parentId = (item.id / parentSpan) * parentSpan;
		if (!ChildListAdapter.pageCache.containsKey(parentId)) {
			ChildListAdapter.pageCache.put(parentId, appState.getChunkRepository().getParentChunk(item));
		}

		return ChildListAdapter.pageCache.get(parentId);
	}

	/**
	 * Rounds the id down to a multiple of getIdSpan(1). For example, id 1020304 with span 1000000
	 * gives 1000000. Unlike getParentItem, it has no null check: a null span throws
	 * NullPointerException when unboxed.
	 */
	protected static Chunk getRootItem(Chunk item, SettingsApplication appState) {
		Long rootSpan = SettingsApplication.getIdSpan(1);
		long rootId = (item.id / rootSpan) * rootSpan;
		if (!ChildListAdapter.pageCache.containsKey(rootId)) {
			ChildListAdapter.pageCache.put(rootId, appState.getChunkRepository().getChunk(rootId));
		}

		return ChildListAdapter.pageCache.get(rootId);
	}

	/**
	 * Callers cannot tell a missing id from the first row, because both return 0. The missing case
	 * also logs an error.
	 */
	public int indexOfItem(long chunkId)
	{
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				if (this.items.get(i).id == chunkId) {
					return i;
				}
			}
		}

		Log.e(ChildListAdapter.logTag, "Item NOT FOUND in parent childs");
		return 0;
	}

	protected String getItemText(Chunk item)
	{
		Chunk parentItem = ChildListAdapter.getParentItem(item, this.appState);
		// A parent or root id that has no chunk gives a blank title.
		String text = parentItem != null ? parentItem.title : "";

		// With showRootTitles, chapter-level rows also show the root title above the parent title.
		// trim() drops the surrounding whitespace left when either title is blank.
		if (SettingsApplication.showRootTitles && item.level == SettingsApplication.chapterLevel)
		{
			Chunk rootItem = ChildListAdapter.getRootItem(item, this.appState);
			text = ((rootItem != null ? rootItem.title : "") + "\n" + text).trim();
		}

		return text;
	}
	
	/**
	 * Hook for subclasses. HighlightListAdapter overrides it so that its own holder fills the same
	 * row layout.
	 */
	protected void bindView(View view, Chunk item)
	{
		new ChildViewHolder(view, item);
	}
	
	/**
	 * Replaces the whole contents of the list backing the adapter, then asks the list to redraw.
	 */
	public void setItems(ArrayList<Chunk> chunks) {
		clear();
		addAll(chunks);
    	notifyDataSetChanged();
    }

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {        
	        LayoutInflater vi;
	        vi = LayoutInflater.from(getContext());
	        view = vi.inflate(LayoutIds.item_child_list, parent, false);
	    }
	    
	    Chunk item = getItem(pos);
	    this.bindView(view, item);

	    // Title-mode rows get no click listener, and a reused row drops the one it had. A null item
	    // is skipped before mode is read.
	    if (item != null && !item.mode.equals("title")) {
			view.setOnClickListener(new PagerClickListener(this, item));
	    } else {
			view.setOnClickListener(null);
	    }
	    
	    return view;
	}
	
    protected class ChildViewHolder {
        TextView parentTitleView;
        TextView titleView;
        TextView deltaView;
        TextView bodyView;

        ChildViewHolder(View view, Chunk item) {

			this.parentTitleView = view.findViewById(ViewIds.item_parent_title);

			// The host is matched by the simple class name as a string. The parent line shows in
			// SearchActivity for every row, and in MainActivity only for levels that isUseful
			// accepts. Renaming or subclassing those activities changes which rows show it.
			if ((ChildListAdapter.this.context.getClass().getSimpleName().equals("MainActivity") &&
					SettingsApplication.isUseful(item.level)) ||
				ChildListAdapter.this.context.getClass().getSimpleName().equals("SearchActivity")) {
				this.parentTitleView.setVisibility(View.VISIBLE);
				this.parentTitleView.setText(ChildListAdapter.this.getItemText(item));
				this.parentTitleView.setTextSize(appState.getTextSize("list_subtitle"));
			} else {
                this.parentTitleView.setVisibility(View.GONE);
			}

			this.titleView = view.findViewById(ViewIds.item_title);
	    	this.titleView.setTextSize(appState.getTextSize("list_title"));
	    	this.titleView.setText(item.title);
	        // The accent colour marks title-mode rows, the same rows that getView leaves without a
	        // click listener.
	        if (item.mode.equals("title")) {
                this.titleView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.colorAccent));
            } else {
                this.titleView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.textColorPrimary));
            }

			this.bodyView = view.findViewById(ViewIds.item_body);
			// The body shows only for levels numerically below chapterLevel that have a body. The
			// height is set back to WRAP_CONTENT on each bind.
			if (item.level < SettingsApplication.chapterLevel && item.body != null) {
                this.bodyView.setVisibility(View.VISIBLE);
                this.bodyView.setTextSize(appState.getTextSize("list_text"));
                this.bodyView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                this.bodyView.setText(item.body);
            } else {
                this.bodyView.setVisibility(View.GONE);
            }

			this.deltaView = view.findViewById(ViewIds.item_delta);
			if (item.level < SettingsApplication.chapterLevel && item.delta != null) {
                this.deltaView.setVisibility(View.VISIBLE);
                this.deltaView.setTextSize(appState.getTextSize("list_subtitle"));
                this.deltaView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                // The prefix is joined to the delta directly, with no separator added.
                this.deltaView.setText(ChildListAdapter.articlePrefix + item.delta);
            } else {
                this.deltaView.setVisibility(View.GONE);
            }
        }
    }
}
