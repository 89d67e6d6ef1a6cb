/*
 * Each tap on the toolbar search button starts SearchActivity with FLAG_ACTIVITY_NEW_TASK,
 * building the intent from the application context.
 */
package app.law.activity;

import android.content.Intent;
import android.view.View;

class SearchClickListener
        implements View.OnClickListener {
    final BaseActivity activity;

    SearchClickListener(final BaseActivity activity_) {
        activity = activity_;
    }

    public void onClick(final View v) {
        final Intent intent = new Intent(activity.getApplicationContext(), SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
