package app.law.activity;

import android.content.DialogInterface;

class ActiveTitlesCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ActiveTitlesCancelListener(final BaseActivity activity_) {
        activity = activity_;
    }

    /**
     * Does nothing, so the stored active titles stay as they were.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
