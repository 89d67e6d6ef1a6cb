/*
 * Extends the AppCompat text view so that text selection behaves predictably. Each touch first
 * clears a non-empty selection or, when no selection exists, puts the cursor at the end of the
 * text, and then passes the event on. An enabled flag mirrors setEnabled calls so that
 * onAttachedToWindow toggles the view off and on again only when it should be enabled.
 */
package kpd.law.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewWithFixSelectable extends AppCompatTextView {

    // Each constructor starts it from the view's own state: enabled unless the layout says not.
    private boolean enabled;

    public TextViewWithFixSelectable(Context context) {
        super(context);
        this.enabled = this.isEnabled();
    }

    public TextViewWithFixSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = this.isEnabled();
    }

    public TextViewWithFixSelectable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.enabled = this.isEnabled();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int selectionStart = this.getSelectionStart();
        int selectionEnd = this.getSelectionEnd();
        if ((selectionStart >= 0) && (selectionEnd >= 0)){
            // Resetting the text clears an active selection when a new touch starts
            if ((selectionStart != selectionEnd) && (event.getActionMasked() == MotionEvent.ACTION_DOWN)) {
                CharSequence text = this.getText();
                this.setText(null);
                this.setText(text);
            }
        } else {
            // A negative start or end means there is no selection, so a collapsed selection is
            // placed at the text length to give the touch a valid cursor; for example, text of 12
            // characters gets selection 12..12.
            Selection.setSelection((Spannable) this.getText(), this.getText().length());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (!this.enabled) {
                return;
            }
            // Toggling the enabled state re-applies it after attaching
            super.setEnabled(false);
            super.setEnabled(this.enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is kept in step with each call so that the attach-time toggle restores the last
        // requested state instead of the layout's initial one.
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

}
