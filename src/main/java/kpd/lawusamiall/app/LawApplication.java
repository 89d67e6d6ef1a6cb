/*
 * Configures one law-book app by filling the static settings it inherits from SettingsApplication
 * in a class initializer, which runs before any instance is created. In onCreate, after the base
 * setup, it starts Crashlytics crash reporting through Fabric.
 */
package kpd.lawusamiall.app;

import android.util.SparseIntArray;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;
import app.core.SettingsApplication;

public class LawApplication extends SettingsApplication {
    static {
        bookId = 2019030100;
        chapterLevel = 8;
        rawResourceName = "lawusamiall";
        sourceFilePath = "data/in/lawusamiall20190813.txt";
        sourceUrl = "https://codes.findlaw.com/mi/";
        sourceSiteUrl = "https://codes.findlaw.com";
        // The derived names follow the raw resource name, giving lawusamiall.db and
        // lawusamiall.zip under data/out/.
        dataFileName = rawResourceName + ".db";
        dataFilePath = "data/out/" + dataFileName;
        zipFileName = rawResourceName + ".zip";
        zipFilePath = "data/out/" + zipFileName;
        showHints = false;
        isCompressed = true;
        hasActiveTitles = true;
        showRootTitles = true;
        hasLicense = true;
        isFullscreen = true;
        try {
            modeLevels = new SparseIntArray();
            modeLevels.put(0, 1);
            modeLevels.put(2, 2);
            modeLevels.put(3, 3);
        } catch (RuntimeException ignored) {}

        essentialIds = new int[]{ 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        usefulIds = new int[]{ 2, 3, 4, 5, 6, 7, 8, 9 };

        // The multipliers fall from 10^15 for level 1 to 1 for level 8. Each step divides by 100,
        // except level 7 to 8, which divides by 1000.
        idMap.put(1, 1000000000000000L);
        idMap.put(2, 10000000000000L);
        idMap.put(3, 100000000000L);
        idMap.put(4, 1000000000L);
        idMap.put(5, 10000000L);
        idMap.put(6, 100000L);
        idMap.put(7, 1000L);
        idMap.put(8, 1L);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
    }
}
