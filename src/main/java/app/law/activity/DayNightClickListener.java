/*
 * Switches between day and night. It sets the night mode opposite to the stored preference,
 * toggles the preference, and recreates the activity so the new mode shows.
 */
package app.law.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

class DayNightClickListener
        implements View.OnClickListener{
    final BaseActivity activity;

    DayNightClickListener(final BaseActivity activity_) {
        activity = activity_;
    }

    public void onClick(final View v) {
        // For example, a stored preference of true gives MODE_NIGHT_NO.
        final int mode = activity.app.isPreferenceMode()
                ? AppCompatDelegate.MODE_NIGHT_NO
                : AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(mode);
        activity.app.toggleMode();
        activity.recreate();
    }
}
