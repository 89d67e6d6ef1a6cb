package app.adapter;

import android.util.Log;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.core.SettingsApplication;
import app.fragment.ItemDetailFragment;
import app.model.Chunk;

import java.util.ArrayList;

import app.law.activity.PagerActivity;

/**
 * pager adapter class
 */
public class ChunkPagerAdapter extends FragmentStatePagerAdapter implements ItemDetailFragment.ItemSelectListener{

	private Chunk currentParent;
	ArrayList<Chunk> children;

	private SettingsApplication app;
	private PagerActivity activity;
	
	/**
	 * Picks the level to show from app.currentChunkId and loads its children once, here. A missing
	 * chunk gives an empty pager.
	 */
	public ChunkPagerAdapter(FragmentManager fm, PagerActivity activity) {
		// Set the activity in which it is attached
		super(fm);
		this.activity = activity;
		app = (SettingsApplication) activity.getApplicationContext();
        currentParent = app.getChunkRepository().getChunk(app.currentChunkId);
        children = loadChildren(currentParent);
	}

	@Override
	public int getCount() {
		return children.size();
	}

	@Override
	public void onItemSelected(Chunk item) {
		if (activity != null)
			activity.openChunk(item);
	}

	@Override
	public ItemDetailFragment getItem(int position) {
		
		long id;
		try {
			id = children.get(position).id;
		}
		catch (NullPointerException e) {
			position = 0;
			id = children.get(0).id;
		}
		ItemDetailFragment fragment = ItemDetailFragment.newInstance(id, position, getCount());
		fragment.setItemSelectListener(this);
		return fragment;
	}


	/**
	 * load the children of the given parent,
	 * or the search results for the last query in search mode
	 * @param parent. The parent level
	 * @return the list of retrieved items, empty if parent is null
	 */
	public ArrayList<Chunk> loadChildren(Chunk parent) {
		
		if (parent != null) {
			// Mode 200 is search mode. The results for searchQuery are used instead of the level's
			// children, but only when a parent was found.
			if (SettingsApplication.navMode==200) {
				// search mode
				return app.getChunkRepository().searchChunks(SettingsApplication.searchQuery);
			}
			else
				// read from DB the documents for given level
				return app.getChunkRepository().getLevelChunks(parent);
		}
		else
			return new ArrayList<Chunk>();
	}



	/**
	 * Returns currentParent's place among the children, or 0 when there are none or no match. That
	 * 0 cannot be told apart from the first item. A non-empty list means currentParent was
	 * non-null when it was loaded.
	 */
	public int currentIndex() {
		
		if (children!=null && children.size()>0) {
	
			for (int i=0;i<children.size();i++) {
				if (children.get(i).id==currentParent.id)
					return i;
			}
		}

		Log.e("--ChunkPagerAdapter--", "Item NOT FOUND in parent childs");
		return 0;
	}

	/**
	 * A null child, or no match, also returns 0.
	 */
	public int indexOfChild(Chunk child) {
	
		if (child==null)
			return 0;
	
			for (int i=0;i<children.size();i++) {
				if (children.get(i).id==child.id)
					return i;
			}
	
		Log.e("--ChunkPagerAdapter--", "Item NOT FOUND in parent childs");
		return 0;
	}

	/**
	 * Returns null when i is at or past the end.
	 */
	public Chunk getChild(int i) {
		
		if (children.size()>i)
			return this.children.get(i);
		else
			return null;
	}

	
}
