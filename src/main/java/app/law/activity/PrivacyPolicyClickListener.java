/*
 * Opens the privacy policy address from the string resources in whichever app handles ACTION_VIEW.
 * If none does, the ActivityNotFoundException is logged under AboutActivity.TAG2 and nothing else
 * happens.
 */
package app.law.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.res.StringIds;

class PrivacyPolicyClickListener
        implements View.OnClickListener {
    final AboutActivity activity;
    final Resources resources;

    PrivacyPolicyClickListener(final AboutActivity activity_, final Resources resources_) {
        activity = activity_;
        resources = resources_;
    }

    public void onClick(View v) {
        // The address is read on each click from the resources given to the constructor.
        final Uri uri = Uri.parse(resources.getString(StringIds.privacy_policy_url));
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(AboutActivity.TAG2, "ActivityNotFoundException: " + e.getMessage());
        }
    }
}
