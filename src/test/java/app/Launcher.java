/*
 * Runs as a Robolectric test that starts the app from its launcher entry through Screens.start. It
 * prints the activity name and toolbar subtitle, the header's chunk title and body, and each row's
 * item title with its delta when that is visible. It then draws the whole window into a PNG file.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.res.ViewIds;

/**
 * Starts the app as a device's launcher would (README: the start command), prints what the main
 * screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        Activity activity = Screens.start();
        Toolbar toolbar = activity.findViewById(ViewIds.toolbar);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + toolbar.getSubtitle());
        // findViewById on the list searches the list's shown children, so the chunk title and body
        // printed next are the first such views found among them.
        ListView list = activity.findViewById(ViewIds.item_childs);
        System.out.println(((TextView) list.findViewById(ViewIds.chunk_title)).getText());
        System.out.println(((TextView) list.findViewById(ViewIds.chunk_body)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows whose layout has no item_title view are skipped, which also keeps the delta
            // lookup below from returning null.
            if (row.findViewById(ViewIds.item_title) == null) continue;
            TextView delta = row.findViewById(ViewIds.item_delta);
            System.out.println("  " + ((TextView) row.findViewById(ViewIds.item_title)).getText()
                    + (delta.getVisibility() == View.VISIBLE ? "  (" + delta.getText() + ")" : ""));
        }
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels. The bitmap takes the decor view's
        // laid-out size, so the image covers the whole simulated window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getPath());
    }
}
