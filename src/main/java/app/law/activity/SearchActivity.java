/*
 * Searches the chunks and shows the results with highlighting. The query is kept in
 * SettingsApplication.searchQuery, so it outlives the activity, and navMode 200 marks search as
 * the current mode, which PagerActivity checks to return here. Each start rebuilds the search view
 * with an empty result adapter and resubmits the stored query; onTitlesAccepted runs the search
 * and restores the scroll position.
 */
package app.law.activity;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.adapter.ChildListAdapter;
import app.adapter.HighlightListAdapter;
import app.core.SettingsApplication;
import app.model.Chunk;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity
{
	ListView resultsList;
	ChildListAdapter resultsAdapter;
	SearchView searchView;

	private void handleIntent(Intent intent)
	{
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String query = intent.getStringExtra(SearchManager.QUERY);
			// An empty query or one equal to the stored query is ignored; otherwise it is put in
			// the field without being submitted.
			if (searchView != null && query.length() > 0 && !query.equals(SettingsApplication.searchQuery))
			{
				searchView.setQuery(query, false);
				SettingsApplication.searchQuery = query;
			}
		}
	}

	private void setupSearchView()
	{
		searchView = findViewById(ViewIds.search_view);
		// Keeps the field expanded instead of collapsed to an icon.
		searchView.setIconifiedByDefault(false);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		if (searchManager != null)
		{
			SearchableInfo info = searchManager.getSearchableInfo(getComponentName());
			searchView.setSearchableInfo(info);
		}

		resultsList = findViewById(ViewIds.chunk_childs);
		ArrayList<Chunk> items = new ArrayList<Chunk>();
		// Starts empty; results arrive through setItems in onTitlesAccepted.
		resultsAdapter = new HighlightListAdapter(this, LayoutIds.item_child_list, items);
		resultsList.setAdapter(resultsAdapter);

		searchView.setOnQueryTextListener(new SearchQueryListener(this));

		if (SettingsApplication.searchQuery.length() > 0)
		{
			// Passing true submits the stored query, so the previous search comes back after a
			// restart.
			searchView.setQuery(SettingsApplication.searchQuery, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.search_activity;
		// Set before super.onCreate, so the base class already sees the search mode.
		SettingsApplication.navMode = 200;

		super.onCreate(savedInstanceState);

		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		setupSearchView();

		if (SettingsApplication.hasActiveTitles)
			setupBookListButton();
	}

	@Override
	public void onContentUpdated()
	{
		onTitlesAccepted();
	}

	@Override
	protected void onTitlesAccepted()
	{
		ArrayList<Chunk> items = app.getChunkRepository().searchChunks(SettingsApplication.searchQuery);
		resultsAdapter.setItems(items);

		// The position is restored only when the new results are long enough to reach it.
		if (resultsList.getCount() > position)
			resultsList.setSelection(position);
	}
}
