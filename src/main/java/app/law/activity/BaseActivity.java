/*
 * Base for the app's drawer screens. onCreate loads the subclass's layout, wires the toolbar,
 * drawer and the font size, search and day/night buttons, and then reads the start position from
 * the intent extras. Navigation runs through the static SettingsApplication.navMode together with
 * app.currentChunkId. Drawer items, the back key, the subtitle and the checked drawer item all
 * read or set them. A drawer choice either opens its own screen or sets a list mode and returns to
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP. Subclasses react through the onContentUpdated and
 * onTitlesAccepted hooks, which are empty here.
 */
package app.law.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import app.adapter.ChunkListAdapter;
import app.core.SettingsApplication;
import app.res.DrawerResIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.text.PreferenceStore;

import java.util.ArrayList;

public abstract class BaseActivity
        extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    static final String TAG = "l";

    protected SettingsApplication app;
    protected Toolbar toolbar;
    /**
     * Page position from the "arg_position" extra; it stays 0 when the intent has no extras or no
     * such key.
     */
    protected int position = 0;
    Bundle args;
    /**
     * Layout resource that onCreate passes to setContentView, so a subclass must assign it before
     * calling super.onCreate.
     */
    int layoutId;
    PreferenceStore preferences;
    protected NavigationView navView;
    protected NavigationView navViewBottom;

    /**
     * This only forces night mode on when the stored preference asks for it. Day mode is never set
     * here; switching is left to the button's listener.
     */
    private void setupDayNightButton() {
        if (app.isPreferenceMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        final ImageButton btnDayNight = findViewById(ViewIds.top_menu_daynightmode);
        btnDayNight.setOnClickListener(new DayNightClickListener(this));
    }

    private void setupFontSizeButton() {
        final ImageButton button = findViewById(ViewIds.top_menu_fontsize);
        button.setOnClickListener(new FontSizeClickListener(this, button));
    }

    private void setupSearchButton() {
        final ImageButton btnSearch = findViewById(ViewIds.top_menu_search);
        btnSearch.setOnClickListener(new SearchClickListener(this));
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // An item that opened its own screen returns at once and leaves the drawer as it is. Every
        // other item, unknown ids included, restarts MainActivity with CLEAR_TOP, dropping screens
        // above it, and then closes the drawer.
        if (handleNavigationItem(item)) {
            return true;
        }

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);

        final DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * getIdentifier returns 0 for a name not found in this package, so any positive id means the
     * resource exists.
     */
    protected boolean hasResourceId(String name) {
        Resources r = getResources();
        int id = r.getIdentifier(name, "id", getPackageName());
        return id > 0;
    }

    // Returns true when the item opened its own screen; list modes only set the mode and return false.
    protected boolean handleNavigationItem(final MenuItem item) {
        final int id = item.getItemId();

        if (id == ViewIds.nav_general) {
            SettingsApplication.navMode = 0;

        } else if (id == ViewIds.nav_favorites) {
            SettingsApplication.navMode = 1;

        } else if (hasResourceId("nav_toc_by_group") && id == ViewIds.nav_toc_by_group) {
            SettingsApplication.navMode = 2;

        } else if (hasResourceId("nav_toc_by_group2") && id == ViewIds.nav_toc_by_group2) {
            SettingsApplication.navMode = 3;

        } else if (id == ViewIds.nav_toc_by_article) {
            SettingsApplication.navMode = 4;

        } else if (id == ViewIds.nav_toc_by_useful) {
            // Modes 8 and 9 open the same AnnexActivity and differ only in the navMode stored
            // before it starts.
            SettingsApplication.navMode = 8;
            final Intent intent = new Intent(this, AnnexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;

        } else if (id == ViewIds.nav_toc_by_essential) {
            SettingsApplication.navMode = 9;
            final Intent intent = new Intent(this, AnnexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;

        } else if (id == ViewIds.nav_others) {
            openDeveloperPage();
            return true;

        } else if (id == ViewIds.nav_about) {
            // About and summary both reset currentChunkId to 0 before leaving, so no chunk stays
            // selected.
            SettingsApplication.navMode = 100;
            app.currentChunkId = 0L;
            final Intent intent = new Intent(this, AboutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;

        } else if (id == ViewIds.nav_summary) {
            SettingsApplication.navMode = 101;
            app.currentChunkId = 0L;
            final Intent intent = new Intent(this, SummaryActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;

        } else {
            return false;
        }
        // Reached only by list modes 0 to 4, which just changed navMode; the caller then restarts
        // MainActivity.
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key first closes an open drawer. Only with the drawer closed does it reset the
        // mode and chunk to 0 and go back to MainActivity.
        final DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            SettingsApplication.navMode = 0;
            app.currentChunkId = 0L;
            final Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // app and preferences must be set before the setup calls below, which read app.
        app = (SettingsApplication) getApplication();
        preferences = app.getPreferences();
        setContentView(layoutId);

        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        setupNavigation(toolbar);
        setupFontSizeButton();
        setupSearchButton();
        setupDayNightButton();
        updateSubtitle();

        // The extras are read after all setup calls, so none of them sees the new position.
        args = getIntent().getExtras();
        if (args != null) {
            position = args.getInt("arg_position", 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(DrawerResIds.main, menu);
        return true;
    }

    public void onContentUpdated() {

    }

    protected void onTitlesAccepted() {

    }

    /**
     * Requires the layout to hold a view with id adView; the ad request is built with default
     * settings and the view is returned to the caller.
     */
    protected AdView loadAd() {
        final AdView adView = findViewById(ViewIds.adView);

        // load ad
        final com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return adView;
    }

    public void setupNavigation(final Toolbar toolbar) {
        final DrawerLayout drawer = findViewById(ViewIds.drawer_layout);
        final androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
                this, drawer, toolbar, StringIds.navigation_drawer_open, StringIds.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        navView = findViewById(ViewIds.nav_view);
        navView.setNavigationItemSelectedListener(this);

        navViewBottom = findViewById(ViewIds.nav_view_bottom);
        navViewBottom.setNavigationItemSelectedListener(this);

        // navLabels maps the current navMode to an id name that is resolved at run time. With no
        // entry for the mode, no item is checked. Both drawer views get this activity as listener,
        // but only the top one gets a checked item.
        String navItem = SettingsApplication.navLabels.get(SettingsApplication.navMode);
        if (navItem != null) {
            Resources r = getResources();
            int id = r.getIdentifier(navItem, "id", getPackageName());
            navView.setCheckedItem(id);
        }
    }

    protected void setupBookListButton() {
        // Without active titles nothing is done, so the button keeps the visibility set in the
        // layout.
        if (!SettingsApplication.hasActiveTitles) {
            return;
        }
        final ImageButton button = findViewById(ViewIds.top_menu_book_list);
        button.setVisibility(View.VISIBLE);
        // The one list from getChunks(0) goes to both the adapter and the accept listener, so
        // accept passes updateStatuses the very items the dialog shows.
        final ArrayList chunks = app.getChunkRepository().getChunks(0);
        final ChunkListAdapter adapter = new ChunkListAdapter(this, chunks);

        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialogBuilder.setTitle(getResources().getText(StringIds.active_titles));
        dialogBuilder.setAdapter(adapter, null);
        dialogBuilder.setPositiveButton(getResources().getText(StringIds.accept), new ActiveTitlesAcceptListener(this, chunks));
        dialogBuilder.setNegativeButton(getResources().getText(StringIds.cancel), new ActiveTitlesCancelListener(this));

        // Each tap shows a new dialog from this one builder. Calling this method again, as the
        // cancel listener does, replaces the builder and reloads the chunks.
        button.setOnClickListener(new BookListClickListener(this,  dialogBuilder));
    }

    protected void updateSubtitle() {
        // typeNames maps navMode to a string resource name. The subtitle changes only when the map
        // has an entry, so modes without one keep the previous subtitle. toolbar must already be
        // assigned, as it is in onCreate.
        final String typeName = SettingsApplication.typeNames.get(SettingsApplication.navMode);
        if (typeName != null) {
            Resources r = getResources();
            int id = r.getIdentifier(typeName, "string", getPackageName());
            toolbar.setSubtitle(getString(id));
        }
    }

    /**
     * Opens the developer's store page with ACTION_VIEW. If no app can handle it, the failure is
     * only logged and the user stays on this screen.
     */
    public void openDeveloperPage() {
        final Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "ActivityNotFoundException: " + e.getMessage());
        }
    }
}
