/*
 * Tests the rename panel, action item 8, for one checked item and for several. Several items are
 * renamed as one base name plus a running number. The rename helper fills in the panel and
 * confirms it; refusals show up as toasts, and several-item renames are waited out with awaitTask.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.file.manager.res.R;

import java.util.Arrays;

/** Rename one item, or several numbered. */
public class RenameTest extends ScreenTest {

    /**
     * When keepExtension is true, the item's old extension is added to the typed name.
     */
    void rename(String name, boolean keepExtension) {
        action(8);
        type(R.id.renameNewNameEditText, name);
        setChecked(R.id.retainSuffixCheckBox, keepExtension);
        click(R.id.renameSure);
    }

    @Test
    public void renamesOneItemKeepingItsExtension() throws Exception {
        make("a.txt", "taken.txt");
        launch();
        checkRows("a.txt");
        rename("taken", true);
        // "taken" plus the kept ".txt" hits the existing taken.txt.
        assertEquals(activity.getString(R.string.file_folder_name_exist), toast());
        type(R.id.renameNewNameEditText, "A.TXT");
        setChecked(R.id.retainSuffixCheckBox, false);
        click(R.id.renameSure);
        // "A.TXT" differs from a.txt only in case and counts as the same name.
        assertEquals(activity.getString(R.string.rename_same_name), toast());
        rename("notes", true);
        assertEquals(Arrays.asList("notes.txt", "taken.txt"), rows());
    }

    @Test
    public void numbersSeveralItemsWithAndWithoutKeptExtensions() throws Exception {
        make("dir/", "x.jpg", "y.gif");
        launch();
        checkRows("dir", "x.jpg", "y.gif");
        rename("pic", true);
        awaitTask();
        // Numbers start at 1 in listing order; the folder has no extension to keep, so it gets
        // just "pic1".
        assertEquals(Arrays.asList("pic1", "pic2.jpg", "pic3.gif"), rows());

        checkRows("pic2.jpg", "pic3.gif");
        rename("img.png", false);
        awaitTask();
        // Without kept extensions the number goes before the typed extension: "img.png" gives
        // img1.png and img2.png.
        assertEquals(Arrays.asList("pic1", "img1.png", "img2.png"), rows());
    }

    @Test
    public void aClashKeepsBothOrSkipsOrCancels() throws Exception {
        make("a.jpg", "b.jpg", "c.jpg", "d.jpg", "p2.jpg", "p3.jpg", "p4.jpg");
        launch();
        checkRows("a.jpg", "b.jpg", "c.jpg", "d.jpg");
        // a becomes p1.jpg; b, c and d clash with p2, p3 and p4 in turn.
        rename("p", true);
        await(() -> activity.renameSameNamePending && shown(R.id.renameSameNameLayout));
        setChecked(R.id.renameCopyCheckBox, true);
        // Keep both names b as p2_Copy.jpg.
        click(R.id.renameSameNameSure);
        await(() -> activity.renameSameNamePending && shown(R.id.renameSameNameLayout));
        setChecked(R.id.skipRenameCheckBox, true);
        // Skip leaves c.jpg unrenamed.
        click(R.id.renameSameNameSure);
        await(() -> activity.renameSameNamePending && shown(R.id.renameSameNameLayout));
        // Cancel stops the rename, so d.jpg keeps its name.
        click(R.id.renameSameNameCancel);
        awaitTask();
        assertEquals(Arrays.asList("c.jpg", "d.jpg", "p1.jpg", "p2_Copy.jpg", "p2.jpg", "p3.jpg", "p4.jpg"), rows());
    }
}
