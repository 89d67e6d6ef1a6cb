/*
 * Shows a summary kept as an HTML string resource, parsed into spans with each URL span swapped
 * for a ChunkLinkSpan so link taps are handled in the app. onStart finds the content view, sizes
 * it and then sets the text; onContentUpdated only resizes, so it needs contentView found first.
 */
package app.law.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class SummaryActivity extends BaseActivity
{
	TextView contentView;

	/**
	 * This swaps a URLSpan for a ChunkLinkSpan over the same range and flags, so link taps
	 * go to this activity.
	 */
	protected void replaceUrlSpan(SpannableStringBuilder strBuilder, URLSpan span)
	{
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);

		int flags = strBuilder.getSpanFlags(span);

		ChunkLinkSpan linkSpan = new ChunkLinkSpan(
			this, span
		);
		strBuilder.setSpan(linkSpan, start, end, flags);
		strBuilder.removeSpan(span);
	}

	protected void setHtmlContent(TextView textView, String htmlContent)
	{
		Spanned content;
		// FROM_HTML_MODE_LEGACY exists only from API 24; older releases fall back to the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			content = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
		}
		else
		{
			content = Html.fromHtml(htmlContent);
		}

		// A SpannableStringBuilder is needed because spans have to be added and removed, which the
		// parsed Spanned does not allow.
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(content);
		// The spans are collected once before the loop, so replacing them during it does not
		// disturb the iteration.
		URLSpan[] spans = strBuilder.getSpans(0, content.length(), URLSpan.class);
		for (URLSpan span : spans)
		{
			replaceUrlSpan(strBuilder, span);
		}

		textView.setText(strBuilder);
		// LinkMovementMethod is what makes the clickable spans respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.summary_activity;

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		navViewBottom.setCheckedItem(ViewIds.nav_summary);

		contentView = findViewById(ViewIds.summary_content);

		onContentUpdated();

		String content = getResources().getString(StringIds.summary_content);
		setHtmlContent(contentView, content);
	}

	@Override
	public void onContentUpdated()
	{		
		contentView.setTextSize(app.getTextSize("text"));
	}

}
