/*
 * Main screen: a list of chunks for the current navigation mode, with a header filled from chunk 0
 * only in mode 0. onCreate reads whether SplashActivity started the app and loads the ad; onStart
 * builds the list, but on that first launch only once checkFreeSpace passes, else a dialog offers
 * a database rebuild or exit. Navigation selections move the check mark between the two menus and
 * refresh the subtitle and list; back steps from the drawer, to mode 0, to an exit prompt. Methods
 * using listView and adapter rely on setupList having run.
 */
package app.law.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.adapter.ChildListAdapter;
import app.core.SettingsApplication;
import app.model.Chunk;

import java.util.ArrayList;

public class MainActivity extends BaseActivity
{
	private ListView listView;
	private ChildListAdapter adapter;
	private View headerView;

	/**
	 * True only when SplashActivity passed its start extra; it makes onStart run the storage check
	 * first.
	 */
	private Boolean startFlag = false;

	final void setupList()
	{
		listView = findViewById(ViewIds.item_childs);

		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is made and added only once, since setupList runs on every start.
		if (listView.getHeaderViewsCount() == 0)
		{
			headerView = inflater.inflate(LayoutIds.main_chunk_list_header, listView, false);
			listView.addHeaderView(headerView, null, false);
		}

		ArrayList<Chunk> items = app.getChunksForMode();
		adapter = new ChildListAdapter(this, LayoutIds.item_child_list, items);
		listView.setAdapter(adapter);

		// Restores the scroll position from the base class only when it is past the top and inside
		// the list.
		if (listView.getCount() > position && position > 0)
			listView.setSelection(position);

		updateHeader();
		// The book-list dialog reads the book too, so it waits for the storage check as well.
		setupBookListButton();
	}

	private void updateHeader()
	{
		// The header's views are found through listView because the header is attached to it.
		TextView title = listView.findViewById(ViewIds.chunk_title);
		TextView body = listView.findViewById(ViewIds.chunk_body);
		View divider = listView.findViewById(ViewIds.chunk_divider);

		if (SettingsApplication.navMode == 0)
		{
			headerView.setVisibility(View.VISIBLE);

			title.setVisibility(View.VISIBLE);
			body.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);

			title.setTextSize(app.getTextSize("title"));

			// Chunk 0 supplies the header's title and body; when it is null the views keep
			// whatever text they had.
			Chunk header = app.getChunkRepository().getChunk(0);
			if (header != null)
			{
				title.setText(header.title);

				if (header.body != null)
				{
					body.setVisibility(View.VISIBLE);
					// WRAP_CONTENT lets the body grow to fit its text instead of keeping the
					// layout's height.
					body.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					body.setText(header.body);
					body.setTextSize(app.getTextSize("text"));
				}
			}
		}
		else
		{
			// In any other mode the whole header and its parts are hidden.
			headerView.setVisibility(View.GONE);

			title.setVisibility(View.GONE);
			body.setVisibility(View.GONE);	
			divider.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		selectNavItem(item);

		// When the base class reports the item as handled, the list and subtitle are left as they
		// are.
		if (handleNavigationItem(item))
		{
			return true;
		}

		updateSubtitle();
		onTitlesAccepted();

		// Jumps to the top because the list now holds another mode's items.
		listView.setSelection(0);

		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);

		return true;
	}

	public void selectNavItem(MenuItem item)
	{
		int id = item.getItemId();

		if (id == ViewIds.nav_others)
		{
			return;
		}

		// About and summary live in the bottom menu; checking one there clears every check in the
		// main menu, and the else branch does the reverse, so one item across both menus looks
		// selected.
		if (id == ViewIds.nav_about || id == ViewIds.nav_summary)
		{
			navViewBottom.getMenu().findItem(id).setChecked(true);

			Menu menu = navView.getMenu();
			for (int i = 0; i < menu.size(); i++)
			{
				MenuItem tmpItem = menu.getItem(i);
				if (tmpItem.isChecked())
				{
					tmpItem.setChecked(false);
				}
			}
		}
		else
		{
			navView.getMenu().findItem(id).setChecked(true);
			Menu bottomMenu = navViewBottom.getMenu();
			for (int i = 0; i < bottomMenu.size(); i++)
			{
				bottomMenu.getItem(i).setChecked(false);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = findViewById(ViewIds.drawer_layout);

		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else if (SettingsApplication.navMode > 0)
		{
			// Back first leaves any non-default mode, returning to mode 0 and its menu item,
			// before ever offering to exit.
			SettingsApplication.navMode = 0;

			navView.setCheckedItem(ViewIds.nav_general);

			updateSubtitle();
			onTitlesAccepted();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(StringIds.is_you_want_exit);
			// Not cancelable, so the user must answer yes or no.
			builder.setCancelable(false);
			builder.setPositiveButton(StringIds.yes, new FinishListener(this));
			builder.setNegativeButton(StringIds.no, new DismissListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		layoutId = LayoutIds.main_activity;

		super.onCreate(savedInstanceState);

		if (args != null)
		{
			startFlag = args.getBoolean("arg_is_start_app", false);
		}

		setupFontSizeButton();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// On a normal start the list is built at once; on the first start it waits for
		// checkFreeSpace, and when that fails listView and adapter stay unset.
		if (!startFlag || checkFreeSpace())
		{
			setupList();
		}
	}

	@Override
	public void onContentUpdated()
	{
		onTitlesAccepted();
	}

	@Override
	protected void onTitlesAccepted()
	{
		ArrayList<Chunk> items = app.getChunksForMode();
		// Reuses the adapter made in setupList and only swaps its items.
		adapter.setItems(items);

		updateHeader();
	}

	public boolean checkFreeSpace()
	{
		// When space is short, database validity picks the dialog: an invalid database offers a
		// rebuild or exit, a valid one only explains the shortage with a close button.
		if (!app.getDataCache().hasFreeSpace())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			int message;
			DialogInterface.OnClickListener listener;

			if (!app.getDataCache().isDatabaseValid())
			{
				builder.setMessage(StringIds.db_check_integrity_false_rebuild);
				builder.setCancelable(false);
				builder.setPositiveButton(StringIds.yes, new RebuildDatabaseListener(this));
				message = StringIds.no;
				listener = new ExitConfirmListener(this);
			}
			else
			{
				builder.setMessage(StringIds.free_space_not_available);
				builder.setCancelable(false);
				message = StringIds.close;
				listener = new ExitCancelListener(this);
			}

			builder.setNegativeButton(message, listener);
			AlertDialog dialog = builder.create();
			dialog.show();

			// False tells onStart not to build the list; the dialog's listeners decide what
			// happens next.
			return false;
		}

		return true;
	}

	protected void setupFontSizeButton()
	{
		// loadAd is provided by the base class and returns the banner view it loaded.
		AdView adView = loadAd();
		// A smart banner on the first start is reported as a tampered build
		if (startFlag && adView.getAdSize().toString().equals("smart_banner"))
		{
			Crashlytics.logException(new Exception("App has been brooken after hck."));
		}
	}

}
