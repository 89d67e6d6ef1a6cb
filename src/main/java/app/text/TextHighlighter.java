package app.text;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.res.ColorIds;
import app.core.SettingsApplication;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter
{
	// Wraps every search term that stands between separators in a highlight tag
	public static String highlightTerms(String content, Context context)
	{
		int accentColor = ContextCompat.getColor(context, ColorIds.colorAccent);
		// Masking with 0xFFFFFF drops the alpha byte, so 0xFF3366CC gives "#3366cc". Leading zeros
		// are padded to six digits, so 0xFF0000FF gives "#0000ff".
		String accentHex = String.format("#%06x", accentColor & 0xFFFFFF);
		int backgroundAccentColor = ContextCompat.getColor(context, ColorIds.colorBackgroundAccent);
		String backgroundAccentHex = String.format("#%06x", backgroundAccentColor & 0xFFFFFF);

		String query = SettingsApplication.searchQuery.trim();
		// The query is split on runs of spaces, so two spaces in a row give no empty term.
		List<String> terms = Arrays.asList(query.split(" +"));

		for (String term : terms)
		{
			// From Android N a background-colour span is written; below N it is a font colour, the
			// same split markupBrackets uses.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				// A term is wrapped only with separator characters on both sides, so it is never
				// matched at the very start or end of content. The separators are consumed, so in
				// " x x " only the first x is wrapped. The quote calls keep regex characters and
				// '$' in the term literal.
				content = content.replaceAll(
						"([\\s-\\.,]+)" + Pattern.quote(term) + "([\\s-\\.,]+)",
						"$1<span style=\"background-color:" + backgroundAccentHex + "\">" + Matcher.quoteReplacement(term) + "</span>$2"
				);
			}
			else
			{
				content = content.replaceAll(
						"([\\s-\\.,]+)" + Pattern.quote(term) + "([\\s-\\.,]+)",
						"$1<font color=\"" + accentHex + "\">" + Matcher.quoteReplacement(term) + "</font>$2"
				);
			}
		}

		return content;
	}

	// Strips the markup, trims tags cut off at "..." and turns [ ] markers into highlight tags
	public static String markupBrackets(String html, String backgroundAccentHex, String accentHex)
	{
		if (html == null)
			return null;

		Spanned text;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		else
			text = Html.fromHtml(html);

		String str = text.toString();
		// This drops a tag fragment left after an ellipsis, e.g. "...an>" becomes "...". The next
		// line drops one before it, e.g. "<sp..." becomes "...".
		str = str.replaceAll("[\\.]{3}[^<]*>", "...");
		str = str.replaceAll("<[^>]*[\\.]{3}", "...");

		// Every '[' becomes an opening tag and every ']' a closing tag, so unbalanced brackets
		// give unbalanced tags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			return str.replace("[", "<span style=\"background-color:" + backgroundAccentHex + "\">").replace("]", "</span>");
		else
			return str.replace("[", "<font color=\"" + accentHex + "\">").replace("]", "</font>");
	}

	public static SpannableStringBuilder buildHighlightedText(String body, Context context)
	{
		if (body == null)
			return null;

		int color;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			color = context.getResources().getColor(ColorIds.colorBackgroundAccent, null);
		else
			color = context.getResources().getColor(ColorIds.colorAccent);

		boolean isEmpty = true;
		SpannableStringBuilder spannable = new SpannableStringBuilder(body);
		// Terms are found in the original text itself, ignoring case character by character, so
		// the offsets fit it whatever the locale or the lower-case length.
		List<String> terms = Arrays.asList(SettingsApplication.searchQuery.trim().split(" +"));

		int start;
		for (int i = 0; i < terms.size(); i++)
		{
			// Only the first occurrence of each term is marked. Runs of spaces give no empty term.
			Matcher matcher = Pattern.compile(Pattern.quote(terms.get(i)), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(body);
			start = matcher.find() ? matcher.start() : -1;

			if (start >= 0)
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
				{
					spannable.setSpan(
							new BackgroundColorSpan(color),
							start,
							start + terms.get(i).length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}
				else
				{
					spannable.setSpan(
							new ForegroundColorSpan(color),
							start,
							start + terms.get(i).length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					);
				}

				isEmpty = false;
			}
		}

		// When no term occurs this returns null, not the unmarked text.
		if (!isEmpty)
			return spannable;
		else
			return null;
	}

}
