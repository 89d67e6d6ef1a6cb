/*
 * Tests of the static highlighting helpers, which read the query from the static
 * SettingsApplication.searchQuery, so each test sets it first.
 */
package app.text;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.SettingsApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TextHighlighterTest {

    @Test
    public void bodyTermsAreWrappedOnlyBetweenSeparators() {
        SettingsApplication.searchQuery = " court ";
        // Only the "court" with a space before and a comma after is wrapped; "court:" at the
        // start, "courts" and the final "court" are not, so a term needs a separator on both sides
        // and the string's ends don't count as one.
        String html = TextHighlighter.highlightTerms("court: the court, courts and a court", RuntimeEnvironment.getApplication());
        assertEquals("court: the <span style=\"background-color:#ffe082\">court</span>, courts and a court", html);
    }

    @Test
    public void titleMarksTheFirstOccurrenceOfEachTermWhateverItsCase() {
        SettingsApplication.searchQuery = "notice HEARING";
        SpannableStringBuilder title = TextHighlighter.buildHighlightedText("Section 8. Notice of hearing", RuntimeEnvironment.getApplication());
        BackgroundColorSpan[] spans = title.getSpans(0, title.length(), BackgroundColorSpan.class);
        // Both terms are found whatever their case, and a title containing no term gives null
        // rather than an unspanned copy.
        assertEquals(2, spans.length);
        assertEquals("Notice", title.subSequence(title.getSpanStart(spans[0]), title.getSpanEnd(spans[0])).toString());
        assertEquals("hearing", title.subSequence(title.getSpanStart(spans[1]), title.getSpanEnd(spans[1])).toString());

        SettingsApplication.searchQuery = "deed";
        assertNull(TextHighlighter.buildHighlightedText("Section 8. Notice of hearing", RuntimeEnvironment.getApplication()));
    }
}
