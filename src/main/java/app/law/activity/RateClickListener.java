/*
 * Opens this app's store page, built from the running package name, when the rate line on the
 * about screen is tapped.
 */
package app.law.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

class RateClickListener implements View.OnClickListener
{
	final AboutActivity owner;

	RateClickListener(AboutActivity activity)
	{
		owner = activity;
	}

	@Override
	public void onClick(View view)
	{
		Uri googlePlayUri = Uri.parse(
			"https://play.google.com/store/apps/details?id=" + owner.getPackageName()
		);
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, googlePlayUri);

		try
		{
			owner.startActivity(rateIntent);
		}
		catch (ActivityNotFoundException e)
		{
			// With no app able to open the link, the tap is only logged.
			Log.e(AboutActivity.TAG2, "ActivityNotFoundException: " + e.getMessage());
		}
	}
}
