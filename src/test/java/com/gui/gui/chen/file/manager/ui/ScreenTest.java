/*
 * Base for the screen tests. Before each test it points Robolectric's external storage at a fresh
 * temporary folder and marks it mounted, and its helpers stand in for user taps on MainActivity.
 * Tests call make first, then launch, then the tap helpers, which read the activity field and so
 * need launch to have run. Each tap runs the main looper until idle, and await polls with sleeps
 * for work done off the main thread.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gui.gui.chen.file.manager.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.file.manager.res.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Mounts a fresh storage folder and drives MainActivity by taps, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * JUnit makes and deletes this folder around each test, so no test sees another test's files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File storage;
    MainActivity activity;
    ActivityController<MainActivity> controller;

    @Before
    public void mountStorage() throws Exception {
        storage = temp.newFolder("storage");
        // Environment calls in the app resolve to this folder, and the state is set to mounted.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's own backup is tested on its own
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "backupSelf", true);
    }

    /** Makes the files and folders (names ending in "/") under storage. */
    void make(String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(storage, path);
            if (path.endsWith("/")) {
                // A trailing "/" means a folder.
                file.mkdirs();
            } else {
                // Parents are made first so nested paths work; the file's content is its own path
                // text.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), path.getBytes());
            }
        }
    }

    MainActivity launch() {
        // setup takes the activity through creation to visible; a second launch replaces both
        // fields.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    ListView fileList() {
        return activity.findViewById(R.id.fileListView);
    }

    List<String> rows() {
        List<String> names = new ArrayList<String>();
        // The names come from the adapter items, in list order, including rows not laid out on
        // screen.
        for (int i = 0; i < fileList().getCount(); i++) {
            names.add(((File) fileList().getItemAtPosition(i)).getName());
        }
        return names;
    }

    void tapRow(String name) {
        int position = rows().indexOf(name);
        // If the name is missing, the position is -1; idle lets the click's posted work run.
        fileList().performItemClick(null, position, position);
        idle();
    }

    /** The shown row of the main list that holds the name. */
    View row(String name) {
        ListView list = fileList();
        // A ListView only has child views after layout, so measuring and laying out at 480 by 2000
        // creates them; child indexes count from the first visible row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(rows().indexOf(name) - list.getFirstVisiblePosition());
    }

    void checkRows(String... names) {
        for (String name : names) {
            // performClick goes through the box's click handling, as a tap would.
            row(name).findViewById(R.id.fileCheckBox).performClick();
        }
    }

    boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    void setChecked(int id, boolean value) {
        ((CheckBox) activity.findViewById(id)).setChecked(value);
    }

    /** Item of the "more" menu, opened from the menuMore button. */
    void menu(int item) {
        click(R.id.menuMore);
        ((ListView) activity.findViewById(R.id.menuMoreLayout)).performItemClick(null, item, item);
        idle();
    }

    /** Item of the action menu, reached through item 0 of the "more" menu. */
    void action(int item) {
        menu(0);
        ((ListView) activity.findViewById(R.id.menuLayout)).performItemClick(null, item, item);
        idle();
    }

    /** Cuts (action 3) or copies (action 4) the named items of folder src, pastes them into dst. */
    void pasteFromSrcToDst(int cutOrCopy, String... names) {
        // Enters src and checks the items there.
        tapRow("src");
        checkRows(names);
        action(cutOrCopy);
        activity.onBackPressed(); // closes the menu
        // The second back press leaves src for the storage root, where dst is listed.
        activity.onBackPressed();
        tapRow("dst");
        // Action 5 opens the paste panel, and pasteSure confirms it.
        action(5);
        click(R.id.pasteSure);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String toast() {
        // Reads the message text of the latest toast, so older toasts are not checked.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message))
                .getText().toString();
    }

    void idle() {
        // Runs every task queued on the main looper, which Robolectric otherwise holds back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the worker threads and the main looper run until the condition holds. */
    void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds, each followed by idle so results posted to
        // the main thread reach the views.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    void awaitTask() throws InterruptedException {
        // The end of a task is taken as the progress panel being hidden; if it never showed, this
        // returns at once.
        await(() -> !shown(R.id.progressLayout));
    }
}
