/*
 * Opens a mailto link to the developer address, with the app name as subject, when the email line
 * on the about screen is tapped.
 */
package app.law.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.res.StringIds;

class EmailClickListener implements View.OnClickListener
{
	final AboutActivity owner;
	final Resources resources;

	EmailClickListener(AboutActivity activity, Resources res)
	{
		owner = activity;
		resources = res;
	}

	@Override
	public void onClick(View view)
	{
		Uri uri = Uri.parse(
			String.format(
				"mailto:%s?subject=%s",
				resources.getString(StringIds.email_dev),
				resources.getString(StringIds.app_name)
			)
		);
		// ACTION_VIEW on a mailto URI lets any mail app take it; with none installed the exception
		// is only logged.
		Intent emailIntent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			owner.startActivity(emailIntent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.e(AboutActivity.TAG2, "ActivityNotFoundException: " + e.getMessage());
		}
	}
}
