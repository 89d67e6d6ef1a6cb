/*
 * Shows annex entries in a ViewPager whose adapter picks the starting page, and loads an ad once
 * on creation. Back closes the navigation drawer if it is open, else returns to AnnexActivity. A
 * content update rebuilds the pager with a new adapter.
 */
package app.law.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.adapter.AnnexPagerAdapter;
import app.model.AnnexEntry;

public class AnnexPagerActivity extends BaseActivity
{
	public ViewPager pager;
	public AnnexPagerAdapter adapter;

	private void setupPager()
	{
		pager = findViewById(ViewIds.chunk_pager);
		adapter = new AnnexPagerAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(adapter);
		// Opens on the page the adapter reports as current instead of the first page.
		pager.setCurrentItem(adapter.indexOfCurrent());
		pager.addOnPageChangeListener(new AnnexPageChangeListener(this));
	}

	public void openAnnex(AnnexEntry note)
	{
		Intent intent = new Intent(this, AnnexActivity.class);
		// CLEAR_TOP returns to an AnnexActivity already in the back stack rather than stacking a
		// new one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			AnnexEntry entry = app.getNoteRepository().getAnnex(app.currentAnnexId);
			openAnnex(entry);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.pager_activity;

		super.onCreate(savedInstanceState);

		setupPager();
		loadAd();
	}

	@Override
	public void onContentUpdated()
	{
		setupPager();
	}

}
