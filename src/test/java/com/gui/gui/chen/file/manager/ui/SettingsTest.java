/*
 * Opens SettingActivity from "more" item 4. It checks that the copy suffix is saved on leaving and
 * used by a later keep-both paste, that a blank suffix is not saved, and that evaluate starts a
 * store link. The backup tests set ScreenTest's backupSelf flag back to false, so that launch
 * copies the app's package into storage once.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.gui.gui.chen.file.manager.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.file.manager.res.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The settings screen and the app's own backup. */
public class SettingsTest extends ScreenTest {

    SettingActivity openSettings() {
        menu(4);
        // The started intent is only recorded by the shadow, so the test checks its target and
        // builds that activity itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // The main activity is paused, as it would be behind the settings screen, and resumed
        // later by the test.
        controller.pause();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void editedSuffixIsSavedOnBackAndUsedByTheNextKeepBothPaste() throws Exception {
        make("src/a.txt", "dst/a.txt");
        launch();
        SettingActivity settings = openSettings();
        EditText suffix = settings.findViewById(R.id._copyET);
        // The suffix field starts at "_Copy", the value that keep-both pastes use.
        assertEquals("_Copy", suffix.getText().toString());
        suffix.setText("-bak");
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
        // Back finishes the screen with the left-in enter animation.
        assertEquals(R.anim.activity_left_in, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
        controller.resume();

        pasteFromSrcToDst(4, "a.txt");
        await(() -> activity.sameNamePending && shown(R.id.sameNameLayout));
        setChecked(R.id.pasteCopyCheckBox, true);
        click(R.id.sameNameSure);
        awaitTask();
        // The saved "-bak" goes before the extension, giving a-bak.txt.
        assertEquals(Arrays.asList("a.txt", "a-bak.txt"), rows());
    }

    @Test
    public void aBlankSuffixKeepsTheOldOneAndEvaluateOpensTheStorePage() {
        launch();
        SettingActivity settings = openSettings();
        ((EditText) settings.findViewById(R.id._copyET)).setText("-old");
        settings.onBackPressed();
        // Resuming main stands for returning from settings; the next openSettings pauses it again.
        controller.resume();
        settings = openSettings();
        EditText suffix = settings.findViewById(R.id._copyET);
        assertEquals("-old", suffix.getText().toString());
        suffix.setText("   ");
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // A suffix of only spaces is not saved; the stored "_Copy" value stays "-old".
        assertEquals("-old", PreferenceUtil.getString(settings, "_Copy", "none"));

        settings.findViewById(R.id.evaluate).performClick();
        Intent market = shadowOf(settings).getNextStartedActivity();
        // The store link carries the app's package name.
        assertEquals("market://details?id=app.file.manager.res", market.getDataString());
    }

    @Test
    public void backsUpTheAppsOwnPackageOnce() throws Exception {
        // Undoes ScreenTest's setting so that this launch makes the backup.
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "backupSelf", false);
        launch();
        File backup = new File(storage, activity.getString(R.string.app_name) + ".apk");
        // The flag turns true once the backup is written, so the test waits for it.
        await(() -> PreferenceUtil.getBoolean(activity, "backupSelf", false));
        byte[] own = Files.readAllBytes(new File(activity.getApplicationInfo().sourceDir).toPath());
        // The copy is byte for byte the installed package file at sourceDir.
        assertArrayEquals(own, Files.readAllBytes(backup.toPath()));

        backup.delete();
        launch();
        // With the flag now true, a second launch writes nothing; the sleep gives any background
        // work time to run.
        Thread.sleep(500);
        assertFalse(backup.exists());
    }

    @Test
    public void noBackupWhileStorageIsNotMounted() throws Exception {
        PreferenceUtil.putBoolean(RuntimeEnvironment.getApplication(), "backupSelf", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        launch();
        Thread.sleep(500);
        // Unmounted storage leaves the flag false and nothing is written.
        assertFalse(PreferenceUtil.getBoolean(activity, "backupSelf", false));
        assertEquals(0, storage.list().length);
    }
}
