/*
 * A single test run by hand, mainly for its output. It mounts the folder named by the storage
 * system property, launches MainActivity, prints each row as a folder or a file, and draws the
 * window into the PNG file named by png.
 */
package com.gui.gui.chen.file.manager.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import app.file.manager.res.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: MainActivity launched on external storage at the folder
 * -Dstorage names; prints the rows of the main list and writes the screen to -Dpng.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dstorage, the folder "storage" under the working directory is used.
        File storage = new File(System.getProperty("storage", "storage")).getAbsoluteFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.fileListView);
        System.out.println("Rows of " + storage + ":");
        for (int i = 0; i < list.getCount(); i++) {
            File file = (File) list.getItemAtPosition(i);
            // Rows print in list order, each marked as a folder or a file.
            System.out.println((file.isDirectory() ? "  [folder] " : "  [file]   ") + file.getName());
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels; the size comes from the decor view as
        // laid out by setup.
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }
}
