/*
 * Turns a picked font size item into a stored size code from "0" to "3", then calls the activity's
 * onContentUpdated hook.
 */
package app.law.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.res.ViewIds;

class FontSizeMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final FontSizeClickListener owner;

    FontSizeMenuItemListener(final FontSizeClickListener owner_) {
        owner = owner_;
    }

    void applyFontsize(String fontSize) {
        owner.activity.app.setFontSize(fontSize);
        // The size is stored before the hook runs, so the hook already sees the new value.
        owner.activity.onContentUpdated();
    }

    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        if (id == ViewIds.small) {
            applyFontsize("0");

        } else if (id == ViewIds.medium) {
            applyFontsize("1");

        } else if (id == ViewIds.large) {
            applyFontsize("2");

        } else if (id == ViewIds.huge) {
            applyFontsize("3");

        } else {
            // Any other id falls back to "1", the same code as medium.
            applyFontsize("1");
        }
        return false;
    }
}
