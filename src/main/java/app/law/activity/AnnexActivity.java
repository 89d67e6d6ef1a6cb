/*
 * Lists annex notes under an ad banner: navigation mode 8 shows the useful notes and any other
 * mode the essential notes. The list is rebuilt on every start, while content and title updates
 * only make the adapter reload its font sizes.
 */
package app.law.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.adapter.AnnexListAdapter;
import app.core.SettingsApplication;
import app.model.AnnexEntry;

import java.util.ArrayList;

public class AnnexActivity extends BaseActivity
{
	private ListView listView;
	private AnnexListAdapter adapter;

	private void setupList()
	{
		listView = findViewById(ViewIds.item_childs);

		// The mode is read at each start, so a mode change made elsewhere shows on the next
		// onStart.
		ArrayList<AnnexEntry> notes = SettingsApplication.navMode == 8
			? app.getUsefulNotes()
			: app.getEssentialNotes();
		adapter = new AnnexListAdapter(this, LayoutIds.annex_list_item, notes);
		listView.setAdapter(adapter);

		// Position 0 is already the top, so only a later position that lies within the list is
		// restored.
		if (listView.getCount() > position && position > 0)
			listView.setSelection(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.main_activity;

		super.onCreate(savedInstanceState);

		AdView adView = findViewById(ViewIds.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		setupList();
	}

	@Override
	public void onContentUpdated()
	{
		onTitlesAccepted();
	}

	@Override
	protected void onTitlesAccepted()
	{
		adapter.reloadFontSizes();
	}
}
