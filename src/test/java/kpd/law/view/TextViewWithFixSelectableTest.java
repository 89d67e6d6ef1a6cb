package kpd.law.view;

import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TextViewWithFixSelectableTest {

    @Test
    public void touchOnTextWithoutSelectionPutsTheCursorAtTheEnd() {
        TextView body = new TextViewWithFixSelectable(RuntimeEnvironment.getApplication());
        body.setText(new SpannableString("Section 1. Short title"), TextView.BufferType.SPANNABLE);
        assertEquals(-1, body.getSelectionStart());

        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(body.length(), body.getSelectionStart());
        assertEquals(body.length(), body.getSelectionEnd());
    }
}
