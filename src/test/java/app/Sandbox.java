package app;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import app.core.SettingsApplication;
import app.text.PreferenceStore;

/**
 * The app keeps its state in statics, which outlive one test's application: this clears them.
 */
public final class Sandbox {
    public static SettingsApplication reset() throws Exception {
        Field prefs = PreferenceStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        SettingsApplication app = (SettingsApplication) RuntimeEnvironment.getApplication();
        Field store = SettingsApplication.class.getDeclaredField("preferences");
        store.setAccessible(true);
        store.set(app, null);
        SettingsApplication.navMode = 0;
        SettingsApplication.searchQuery = "";
        app.applyTextSizes();
        return app;
    }
}
