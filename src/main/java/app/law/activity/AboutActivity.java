/*
 * Fills the about screen each time it starts: it checks the about item in the bottom navigation,
 * writes the title, the document's creation and version line and the installed app version, and
 * wires the email, rate and optional privacy-policy links to their click listeners. layoutId is
 * set before super.onCreate so the base class inflates this layout. onStart finds every view
 * before it calls onContentUpdated, which only reapplies text sizes, so onContentUpdated depends
 * on onStart having run.
 */
package app.law.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

public class AboutActivity extends BaseActivity
{
	/**
	 * Log tag that EmailClickListener and RateClickListener also use when no app can handle their
	 * intent.
	 */
	final static String TAG2 = "AboutActivity";
		
	private TextView titleView;	
	private TextView lawVersionView;
	private TextView versionView;
	private TextView rateView;
	private TextView emailView;
	private TextView emailTitleView;
	private TextView privacyView;
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.about_activity;
		
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	protected void onStart()
	{		
		super.onStart();
		
		Resources res = getResources();

		navViewBottom.setCheckedItem(ViewIds.nav_about);
		
		titleView = findViewById(ViewIds.about_title);
		titleView.setText(res.getString(StringIds.about_title));

		lawVersionView = findViewById(ViewIds.about_law_version);
		// Formats as the doc_create string followed by the doc_version string in parentheses.
		lawVersionView.setText(String.format("%s (%s)", res.getString(StringIds.doc_create), res.getString(StringIds.doc_version)));

		String version;
		try
		{
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(
				getPackageName(), 0
			);
			version = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// If the package lookup fails, the version line shows 0 instead of the screen failing.
			version = "0";
		}

		versionView = findViewById(ViewIds.about_version);
		versionView.setText(String.format("%s: %s", res.getString(StringIds.version), version));

		emailTitleView = findViewById(ViewIds.about_email_dev_title);
		emailTitleView.setText(res.getString(StringIds.email_dev_title));

		emailView = findViewById(ViewIds.about_email_dev);
		emailView.setText(res.getString(StringIds.email_dev));
		// OR-ing keeps the view's existing paint flags and only adds underlining, so the text
		// reads as a link.
		emailView.setPaintFlags(emailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		emailView.setOnClickListener(new EmailClickListener(this, res));
		
		rateView = findViewById(ViewIds.about_rate);
		rateView.setText(res.getString(StringIds.about_rate));
		rateView.setPaintFlags(rateView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		rateView.setOnClickListener(new RateClickListener(this));

		privacyView = findViewById(ViewIds.about_privacy_policy);
		// The privacy link is set up only when the URL string is non-empty; otherwise the view and
		// its delimiter keep the visibility the layout gives them.
		if (res.getString(StringIds.privacy_policy_url).length() > 0)
		{
			privacyView.setText(res.getString(StringIds.privacy_policy_title));
			privacyView.setPaintFlags(rateView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			privacyView.setOnClickListener(new PrivacyPolicyClickListener(this, res));
			privacyView.setVisibility(View.VISIBLE);
			findViewById(ViewIds.about_privacy_policy_delimiter).setVisibility(View.VISIBLE);
		}

		// Text sizes are applied here because every view is now found.
		onContentUpdated();
	}
	
	@Override
	public void onContentUpdated()
	{		
		// Body lines use the "text" size and the email and rate lines the "title" size;
		// privacyView is sized even when it stays hidden.
		titleView.setTextSize(app.getTextSize("text"));
		lawVersionView.setTextSize(app.getTextSize("text"));
		versionView.setTextSize(app.getTextSize("text"));
		rateView.setTextSize(app.getTextSize("title"));
		emailView.setTextSize(app.getTextSize("title"));
		emailTitleView.setTextSize(app.getTextSize("title"));
		privacyView.setTextSize(app.getTextSize("text"));
	}

}
