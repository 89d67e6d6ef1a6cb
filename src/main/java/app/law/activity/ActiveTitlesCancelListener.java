package app.law.activity;

import android.content.DialogInterface;

class ActiveTitlesCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ActiveTitlesCancelListener(final BaseActivity activity_) {
        activity = activity_;
    }

    /**
     * Stores nothing, and rebuilds the dialog from the stored titles, so the check boxes flipped
     * before cancel are undone and the next accept does not save them.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.setupBookListButton();
    }
}
