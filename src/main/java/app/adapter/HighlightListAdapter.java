/*
 * Variant of ChildListAdapter for rows whose text carries highlighted matches. It overrides
 * bindView to use its own holder, which always shows the parent-title line and hides the delta
 * line. It then either highlights the title with TextHighlighter or turns body bracket markup into
 * coloured HTML. That HTML goes into the title or the body, depending on whether the title starts
 * with the match's plain text. The two hex colours are computed in the constructor and held
 * statically for the holder to read.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.model.Chunk;
import app.core.SettingsApplication;
import app.res.ColorIds;
import app.res.ViewIds;
import app.text.TextHighlighter;

import java.util.ArrayList;

public class HighlightListAdapter extends ChildListAdapter {
    /**
     * Static and overwritten by each constructor, so every instance uses the colours computed by
     * the latest one.
     */
    private static String colorBackgroundHex;
	private static String colorAccentHex;

	public HighlightListAdapter(Context context, int textViewResourceId,
			ArrayList<Chunk> items) {
		super(context, textViewResourceId, items);

		// The mask drops the alpha byte before formatting as six-digit HTML colour text. For
		// example, 0xFF3366CC becomes 0x3366CC, giving "#3366cc", and 0xFF0000FF gives "#0000ff".
		int colorInt = getContext().getResources().getColor(ColorIds.colorAccent) & 0xffffff;
		HighlightListAdapter.colorAccentHex = String.format("#%06x", colorInt);
        colorInt = getContext().getResources().getColor(ColorIds.colorBackgroundAccent) & 0xffffff;
        HighlightListAdapter.colorBackgroundHex = String.format("#%06x", colorInt);
	}

	/**
	 * Package-private accessor for the background colour text computed in the constructor.
	 */
	static String getColorBackgroundHex()
	{
	    return HighlightListAdapter.colorBackgroundHex;
    }
	
	@Override
	protected void bindView(View view, Chunk item)
	{
		new HighlightViewHolder(view, item);
	}
	
    /**
     * Fills the same view ids as ChildViewHolder, but with fixed visibility rules: the parent line
     * is always shown, the delta is always hidden, and the body is hidden unless the highlight is
     * placed there.
     */
    protected class HighlightViewHolder {
        TextView parentTitleView;
        TextView titleView;
        TextView deltaView;
        TextView bodyView;

        HighlightViewHolder(View view, Chunk item) {

            this.deltaView = view.findViewById(ViewIds.item_delta);
            this.deltaView.setVisibility(View.GONE);

            this.parentTitleView = view.findViewById(ViewIds.item_parent_title);
            this.parentTitleView.setVisibility(View.VISIBLE);
            this.parentTitleView.setText(HighlightListAdapter.this.getItemText(item));
    	    this.parentTitleView.setTextSize(appState.getTextSize("list_subtitle"));
            
			this.titleView = view.findViewById(ViewIds.item_title);
	    	this.titleView.setTextSize(appState.getTextSize("list_title"));
	    	this.titleView.setText(item.title);

	    	this.bodyView = view.findViewById(ViewIds.item_body);
            this.bodyView.setVisibility(View.GONE);

            // When isCompressed, the title itself is highlighted. Otherwise, bracket markup in the body
            // is turned into coloured HTML.
            if (SettingsApplication.isCompressed) {
                SpannableStringBuilder spanSb = TextHighlighter.buildHighlightedText(item.title, context);
                // A null result leaves the plain title set just above.
                if (spanSb != null) {
                    this.titleView.setText(spanSb);
                }
            } else {
                String highlighted = TextHighlighter.markupBrackets(item.body, HighlightListAdapter.getColorBackgroundHex(), colorAccentHex);
                if (highlighted != null) {
                    Spanned span;

                    // The FROM_HTML_MODE_LEGACY overload exists from Android N (API 24); older
                    // releases only have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        span = Html.fromHtml(highlighted, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        span = Html.fromHtml(highlighted);
                    }

                    // The plain text of the marked-up match, with "..." removed, decides
                    // placement. For example, a title "Article 5 Rights" with match text "Article
                    // 5" starts with it, so the title gets the markup and the body stays hidden.
                    // An empty match text always matches, because every string starts with "".
                    String spanSubstr = span.toString().replace("...", "");
                    if (item.title.startsWith(spanSubstr)) {
                        this.titleView.setText(Html.fromHtml(highlighted));
                    } else {
                        this.bodyView.setTextSize(appState.getTextSize("list_text"));
                        this.bodyView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        this.bodyView.setText(Html.fromHtml(highlighted));
                        this.bodyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
