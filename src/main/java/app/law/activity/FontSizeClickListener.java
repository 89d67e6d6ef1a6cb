/*
 * Shows a font size popup anchored to the toolbar button, with the stored size checked, and passes
 * item choices to FontSizeMenuItemListener.
 */
package app.law.activity;

import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;

import app.res.DrawerResIds;

class FontSizeClickListener
        implements View.OnClickListener {
    final BaseActivity activity;
    final ImageButton button;

    FontSizeClickListener(final BaseActivity activity_, final ImageButton button_) {
        activity = activity_;
        button = button_;
    }

    public void onClick(final View v) {
        final PopupMenu popup = new PopupMenu(activity, button);
        final MenuInflater inflater = popup.getMenuInflater();
        final Menu menu = popup.getMenu();
        inflater.inflate(DrawerResIds.menu_toolbar_font_size, menu);
        // Group 0 is made checkable and exclusive, so checking one size clears the others.
        popup.getMenu().setGroupCheckable(0, true, true);
        final int fontsizeIndex = activity.app.getFontSizeIndex();
        try {
            // The item at the app's stored font size index is marked as the current choice.
            menu.getItem(fontsizeIndex).setChecked(true);
        } catch (NumberFormatException e) {
            Log.e(BaseActivity.TAG, "initToolbarFontsize fontsize exception: " + e.getMessage());
        }
        // The menu listener receives this object as its owner and reaches the activity through it.
        popup.setOnMenuItemClickListener(new FontSizeMenuItemListener(this));
        popup.show();
    }
}
