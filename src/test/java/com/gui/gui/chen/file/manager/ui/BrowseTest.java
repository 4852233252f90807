/*
 * Screen tests for browsing the storage root, built on the ScreenTest helpers. They cover entering
 * a folder and going back, opening a file through a view intent, and a file no app can open. They
 * also check the default listing's order and its hiding of dot names, and that back closes an open
 * menu before leaving. The rest cover the more-menu toggle, the row check boxes and the APK icon
 * fallback.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;

import app.file.manager.res.R;

import java.io.File;
import java.util.Arrays;

public class BrowseTest extends ScreenTest {

    @Test
    public void opensAFolderGoesBackUpAndOpensAFile() throws Exception {
        make("docs/notes.txt", "photo.png");
        launch();
        // Folders are listed before files.
        assertEquals(Arrays.asList("docs", "photo.png"), rows());

        tapRow("docs");
        assertEquals(Arrays.asList("notes.txt"), rows());
        assertEquals(new File(storage, "docs").getAbsolutePath(),
                text(R.id.currentPath));

        activity.onBackPressed();
        assertEquals(Arrays.asList("docs", "photo.png"), rows());

        tapRow("photo.png");
        // The file opens through an ACTION_VIEW intent whose type comes from the extension and
        // whose data is the file's path.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("image/png", intent.getType());
        assertEquals(new File(storage, "photo.png").getAbsolutePath(), intent.getData().getPath());
    }

    @Test
    public void aFileThatNoAppOpensLeavesTheListUp() throws Exception {
        make("notes.xyz");
        launch();
        // With this Robolectric setting, starting an activity that no app resolves throws, so the
        // assertions below show that failure is handled without leaving or changing the screen.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapRow("notes.xyz");
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("notes.xyz"), rows());
    }

    @Test
    public void listsFoldersFirstAndHidesHiddenItems() throws Exception {
        make("b.txt", "A.txt", "zed/", "alpha/", ".cache/", ".hidden");
        launch();
        // By default dot-named folders and files are hidden, and within each group folders come
        // before files, each sorted by name.
        assertEquals(Arrays.asList("alpha", "zed", "A.txt", "b.txt"), rows());
    }

    @Test
    public void backClosesAnOpenMenuFirstAndLeavesAtTheStorageRoot() {
        launch();
        click(R.id.menuMore);
        assertTrue(shown(R.id.menuMoreLayout));
        activity.onBackPressed();
        assertFalse(shown(R.id.menuMoreLayout));
        assertFalse(activity.isFinishing());

        // At the storage root with no panel open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreButtonTogglesItsMenuAndItsFirstItemOpensTheActions() {
        launch();
        click(R.id.menuMore);
        assertTrue(shown(R.id.menuMoreLayout));
        click(R.id.menuMore);
        assertFalse(shown(R.id.menuMoreLayout));
        // The first item of the more menu closes that menu and opens the action menu.
        menu(0);
        assertFalse(shown(R.id.menuMoreLayout));
        assertTrue(shown(R.id.menuLayout));
    }

    @Test
    public void rowCheckBoxSetsTheRowsCheckedState() throws Exception {
        make("a.txt", "b.txt", "app.apk");
        launch();
        checkRows("b.txt");
        // Only the row whose box was clicked comes back, as its File under storage.
        assertEquals(Arrays.asList(new File(storage, "b.txt")), activity.fileAdapter.getCheckedFiles());

        // an APK whose icon cannot be read shows the file icon
        ImageView icon = row("app.apk").findViewById(R.id.fileIcon);
        // loadApkIcon gives nothing for this APK, so the row falls back to the generic file
        // drawable.
        assertEquals(R.drawable.file, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
