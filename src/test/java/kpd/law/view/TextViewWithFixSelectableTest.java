/*
 * Robolectric tests of TextViewWithFixSelectable: how a touch sets the selection when there is
 * none, and how attaching the view to a window cycles its enabled state.
 */
package kpd.law.view;

import android.app.Activity;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextViewWithFixSelectableTest {

    @Test
    public void touchOnTextWithoutSelectionPutsTheCursorAtTheEnd() {
        TextView body = new TextViewWithFixSelectable(RuntimeEnvironment.getApplication());
        body.setText(new SpannableString("Section 1. Short title"), TextView.BufferType.SPANNABLE);
        // -1 means no selection yet; a single ACTION_DOWN at (1, 1) then puts both selection ends
        // at the text length.
        assertEquals(-1, body.getSelectionStart());

        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(body.length(), body.getSelectionStart());
        assertEquals(body.length(), body.getSelectionEnd());
    }

    @Test
    public void attachingAnEnabledViewTurnsItOffAndOnAgain() {
        List<Boolean> states = new ArrayList<>();
        // The override records isEnabled() on each drawable refresh; the list is cleared after the
        // activity is set up so only refreshes during setContentView count, and a recorded false
        // with an enabled view at the end shows it was switched off and back on.
        TextView body = new TextViewWithFixSelectable(RuntimeEnvironment.getApplication()) {
            @Override
            public void refreshDrawableState() {
                states.add(isEnabled());
                super.refreshDrawableState();
            }
        };
        Activity activity = Robolectric.setupActivity(Activity.class);
        states.clear();
        activity.setContentView(body);
        assertTrue(states.contains(false));
        assertTrue(body.isEnabled());
    }
}
