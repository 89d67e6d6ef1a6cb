/*
 * Supplies one AnnexFragment page per annex for a pager. The page list is chosen once in the
 * constructor: useful notes when navMode is 8, otherwise essential notes. The constructor also
 * loads the annex whose id is in currentAnnexId, and indexOfCurrent uses it to find the starting
 * page.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.SettingsApplication;
import app.fragment.AnnexFragment;
import app.model.AnnexEntry;

import java.util.ArrayList;

public class AnnexPagerAdapter extends FragmentStatePagerAdapter {
    private SettingsApplication appState;
	private AnnexEntry currentAnnex;
	ArrayList<AnnexEntry> annexes;

    public AnnexPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
		this.appState = ((SettingsApplication) context.getApplicationContext());
		this.currentAnnex = this.appState.getNoteRepository().getAnnex(this.appState.currentAnnexId);
		this.annexes = SettingsApplication.navMode == 8 ? this.appState.getUsefulNotes() : this.appState.getEssentialNotes();
    }

    @Override
    public int getCount() {
        return this.annexes.size();
    }

    @Override
    public Fragment getItem(int position) {
		// If the entry at this position is null, reading its id throws NullPointerException, and
		// the page falls back to position 0 and that entry's id.
		long annexId;
		try {
			annexId = this.annexes.get(position).id;
		} catch (NullPointerException e) {
			position = 0;
			annexId = this.annexes.get(position).id;
		}
        return AnnexFragment.newInstance(annexId, position, getCount());
    }

	/**
	 * Linear search by id. It returns 0 both when the current annex is first and when it is
	 * missing, null or the list is empty.
	 */
	public int indexOfCurrent()
	{
		if (this.currentAnnex != null && this.annexes != null && this.annexes.size() > 0) {
			for (int i = 0; i < this.annexes.size(); i++) {
				if (this.annexes.get(i).id == this.currentAnnex.id) {
					return i;
				}
			}
		}

		return 0;
	}

	/**
	 * Returns null when position is at or past the end of the list.
	 */
	public AnnexEntry getAnnex(int position)
	{
		if (this.annexes.size() > position) {
			return this.annexes.get(position);
		}

		return null;
	}
}
