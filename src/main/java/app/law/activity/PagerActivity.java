package app.law.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.adapter.ChunkPagerAdapter;
import app.core.SettingsApplication;
import app.model.Chunk;

public class PagerActivity extends BaseActivity
{
	public ViewPager pager;
	public ChunkPagerAdapter adapter;
	public long childId = 0;

	private void setupPager()
	{
		pager = findViewById(ViewIds.chunk_pager);
		adapter = new ChunkPagerAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(adapter.currentIndex());
		// setupPager runs again on content updates, so the earlier listener is dropped first.
		pager.clearOnPageChangeListeners();
		pager.addOnPageChangeListener(new PagerPageChangeListener(this));
	}

	// Goes back to the search results, to the parent's pager or to the main list
	public void openChunk(Chunk chunk)
	{
		Intent intent;

		// Modes 1 and 4, and chunks already at the level modeLevels gives for the mode (default
		// -1), go straight to the main list. A missing chunk goes on to the checks below.
		if (
			SettingsApplication.navMode != 1
			&& SettingsApplication.navMode != 4
			&& (chunk == null || chunk.level != SettingsApplication.modeLevels.get(SettingsApplication.navMode, -1))
		)
		{
			// Coming from search (navMode 200), back returns to the results at this chunk's index.
			if (SettingsApplication.navMode == 200)
			{
				app.currentChunkId = 0;
				intent = new Intent(this, SearchActivity.class);
				intent.putExtra("arg_position", adapter.indexOfChild(chunk));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				return;
			}

			// Only chunks and parents with ids above 0 lead to the parent's pager. Anything else
			// falls through to the main list.
			if (chunk != null && chunk.id > 0)
			{
				Chunk parent = app.getChunkRepository().getParentChunk(chunk);

				if (parent != null && parent.id > 0)
				{
					// The parent becomes the current chunk, and the child is passed as
					// arg_child_id, which onCreate reads into childId.
					app.currentChunkId = parent.id;
					intent = new Intent(this, PagerActivity.class);
					intent.putExtra("arg_child_id", chunk.id);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
			}
		}

		// Every fall-through resets currentChunkId to 0 before opening the main list.
		app.currentChunkId = 0;
		intent = new Intent(this, MainActivity.class);
		intent.putExtra("arg_position", adapter.indexOfChild(chunk));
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
			Chunk chunk = app.getChunkRepository().getChunk(app.currentChunkId);
			openChunk(chunk);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.pager_activity;

		super.onCreate(savedInstanceState);

		if (args != null)
		{
			childId = args.getLong("arg_child_id", 0);
		}

		setupPager();
		loadAd();
	}

	@Override
	public void onContentUpdated()
	{
		setupPager();
	}

}
