package app.law.activity;

import android.content.DialogInterface;

class RebuildDatabaseListener
        implements DialogInterface.OnClickListener {

    final MainActivity activity;

    RebuildDatabaseListener(final MainActivity activity_) {
        activity = activity_;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        // Rebuilds the book from the bundled copy first, then builds the list.
        activity.app.getDataCache().prepareDatabase(true);
        activity.setupList();
    }
}
