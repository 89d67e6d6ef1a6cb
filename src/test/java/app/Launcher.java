package app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import app.res.ViewIds;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device's launcher would (README: the start command), prints what the main
 * screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Gives the device free space where the book database goes, as a phone has. */
    public static void giveFreeSpace() {
        File dbDir = RuntimeEnvironment.getApplication().getDatabasePath("x").getParentFile();
        ShadowStatFs.registerStats(dbDir, 1 << 20, 1 << 19, 1 << 19);
    }

    /** Starts the launcher activity, then the activity that it starts. */
    public static AppCompatActivity start() throws Exception {
        giveFreeSpace();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<? extends AppCompatActivity> splashClass =
                Class.forName(info.activityInfo.name).asSubclass(AppCompatActivity.class);
        AppCompatActivity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends AppCompatActivity> nextClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        return Robolectric.buildActivity(nextClass, next).setup().visible().get();
    }

    @Test
    public void run() throws Exception {
        AppCompatActivity activity = start();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + toolbar.getSubtitle());
        ListView list = activity.findViewById(ViewIds.item_childs);
        System.out.println(((TextView) list.findViewById(ViewIds.chunk_title)).getText());
        System.out.println(((TextView) list.findViewById(ViewIds.chunk_body)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(ViewIds.item_title) == null) continue;
            TextView delta = row.findViewById(ViewIds.item_delta);
            System.out.println("  " + ((TextView) row.findViewById(ViewIds.item_title)).getText()
                    + (delta.getVisibility() == View.VISIBLE ? "  (" + delta.getText() + ")" : ""));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getPath());
    }
}
