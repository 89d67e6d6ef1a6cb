package app.law.activity;

import android.content.DialogInterface;

class ConfirmEnableListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ConfirmEnableListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Records acceptance first, then builds the list.
        activity.app.getDataCache().prepareDatabase(true);
        activity.setupList();
    }
}
