/*
 * Builds the rows of an annex list. Each row shows an entry's title and, when the entry's
 * createDate string has eight characters, a reformatted date. Text sizes come from two resource
 * arrays, indexed by the font-size preference. Sizes are loaded in the constructor and again by
 * reloadFontSizes. getView binds each row through AnnexViewHolder and attaches an
 * AnnexClickListener that opens the annex pager.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.SettingsApplication;
import app.model.AnnexEntry;
import app.res.LayoutIds;
import app.res.SizeArrayIds;
import app.res.ViewIds;

import java.util.ArrayList;

public class AnnexListAdapter extends ArrayAdapter<AnnexEntry> {
    private ArrayList<AnnexEntry> annexes;
    private Resources resources;
    Context context;
    SettingsApplication appState;

    /**
     * Static, so every AnnexListAdapter shares these sizes, and loading them in one adapter
     * changes what all of them use on their next bind.
     */
    private static Integer titleSize;
    private static Integer subtitleSize;

    public AnnexListAdapter(Context context, int textViewResourceId,
                              ArrayList<AnnexEntry> items) {
        super(context, textViewResourceId, items);
        this.annexes = items;
        this.resources = context.getResources();
        this.context = context;
		this.appState = ((SettingsApplication) this.context.getApplicationContext());

		this.loadFontSizes();
    }
    
    /**
     * The preference string is used as an index into both arrays: "2" picks titles[2] and
     * subtitles[2]. A non-numeric value falls back to index 1. Only NumberFormatException is
     * caught, so a number outside the arrays' length propagates ArrayIndexOutOfBoundsException.
     */
    private void loadFontSizes()
    {
		String defaultFontSize = this.appState.getPreferences().readString("preference_fontsize", "1");

		int[] titles = this.resources.getIntArray(SizeArrayIds.list_title_size_values);
		int[] subtitles = this.resources.getIntArray(SizeArrayIds.list_subtitle_size_values);

		try {
			int defaultSize = Integer.parseInt(defaultFontSize);
			this.titleSize = titles[defaultSize];
			this.subtitleSize = subtitles[defaultSize];
		} catch (NumberFormatException e) {
			this.titleSize = titles[1];
			this.subtitleSize = subtitles[1];
		}
    }
    
    /**
     * Call after the font-size preference changes; notifyDataSetChanged makes the list rebind its
     * visible rows so they pick up the new sizes.
     */
    public void reloadFontSizes()
    {
    	loadFontSizes();
    	notifyDataSetChanged();
    }

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		if (view == null) {        
	        LayoutInflater vi;
	        vi = LayoutInflater.from(getContext());
	        view = vi.inflate(LayoutIds.annex_list_item, parent, false);
	    }
	    
	    AnnexEntry item = getItem(pos);

	    // For a null entry the view is returned as is, so a recycled row keeps its previous text
	    // and click listener.
	    if (item != null) {
	        // The holder is not stored as a tag. It is built only for its side effects, so each
	        // bind looks the views up again and sets their contents.
	        new AnnexViewHolder(view, item);
			view.setOnClickListener(new AnnexClickListener(this, item));
	    }
	    
	    return view;
	}

    private class AnnexViewHolder {
        TextView titleView;
        TextView dateView;

        AnnexViewHolder(View view, AnnexEntry item) {
			this.titleView = view.findViewById(ViewIds.item_title);
			this.titleView.setText(item.title);
			this.titleView.setTextSize(AnnexListAdapter.this.titleSize);

			this.dateView = view.findViewById(ViewIds.item_create_date);
			StringBuffer strBuf = new StringBuffer(item.createDate.toString());
			// Eight characters are read as year, month and day, then reordered. For example,
			// "20190315" gives "15.03.2019". Any other length hides the date view.
			if (strBuf.length() == 8) {
			    String subTitle = String.format("%s.%s.%s", strBuf.subSequence(6, 8), strBuf.subSequence(4,6), strBuf.subSequence(0, 4));
			    this.dateView.setText(subTitle);
				this.dateView.setTextSize(AnnexListAdapter.this.subtitleSize);
			    this.dateView.setVisibility(View.VISIBLE);
			} else {
			    this.dateView.setVisibility(View.GONE);
			}
        }
    }
}
