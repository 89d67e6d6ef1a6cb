package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.adapter.ChildListAdapter;
import app.core.SettingsApplication;
import app.fragment.ItemDetailFragment;
import app.model.AnnexEntry;
import app.model.Chunk;
import app.res.ViewIds;
import app.text.PreferenceStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers that use the app as a user would: start screens, tap rows, follow started
 * activities.
 */
public final class Screens {

    /** The app keeps its state in statics, which outlive one test's application: this clears them. */
    public static SettingsApplication reset() throws Exception {
        SettingsApplication app = (SettingsApplication) RuntimeEnvironment.getApplication();
        Field prefs = PreferenceStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field store = SettingsApplication.class.getDeclaredField("preferences");
        store.setAccessible(true);
        store.set(app, null);
        Field rows = ChildListAdapter.class.getDeclaredField("pageCache");
        rows.setAccessible(true);
        ((Map<?, ?>) rows.get(null)).clear();
        SettingsApplication.navMode = 0;
        SettingsApplication.searchQuery = "";
        app.applyTextSizes();
        // Screens of earlier tests would be recreated on a night-mode change.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        return app;
    }

    /** Gives the device free space where the book database goes, as a phone has. */
    public static void giveFreeSpace() {
        File dbDir = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
        ShadowStatFs.registerStats(dbDir, 1 << 20, 1 << 19, 1 << 19);
    }

    /** Starts the launcher activity, then the activity that it starts. */
    public static Activity start() throws Exception {
        giveFreeSpace();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Activity splash = open(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch);
        return follow(splash);
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().visible().get();
    }

    public static <T extends Activity> T open(Class<T> activity) {
        giveFreeSpace();
        return open(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** Opens the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked") T activity = (T) open(type, next);
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The titles of the list's rows, past the header views. */
    public static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            titles.add(item instanceof Chunk ? ((Chunk) item).title : ((AnnexEntry) item).title);
        }
        return titles;
    }

    /** Taps the row of the list's data at index, past the header views. */
    public static void tapRow(ListView list, int index) {
        list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).performClick();
    }

    /** The view of the pager's current page. */
    public static View page(FragmentActivity activity) {
        int current = ((ViewPager) activity.findViewById(ViewIds.chunk_pager)).getCurrentItem();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt(ItemDetailFragment.ARG_POSITION) == current) return f.getView();
        }
        throw new AssertionError("no page " + current);
    }
}
