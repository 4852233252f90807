/*
 * Covers the delete, cut, copy and paste items of the action menu (2, 3, 4 and 5). It also covers
 * the panel that asks what to do when a pasted name already exists in the target. Files made by
 * make hold their own relative path as content, so reading a target file tells which source it
 * came from. The work runs while the progress panel shows, so each test waits with awaitTask, or
 * with answer for each clash, before checking disk and rows.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.file.manager.res.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** Delete, cut then paste, copy then paste, and the clash of names. */
public class PasteTest extends ScreenTest {

    String read(String path) throws Exception {
        // Bytes are decoded with the platform charset, the same one make used to write the path,
        // e.g. dst/sub/b.txt reads "src/sub/b.txt".
        return new String(Files.readAllBytes(new File(storage, path).toPath()));
    }

    /** Waits for the clash panel, picks the answer's box and confirms it. */
    void answer(int box) throws Exception {
        // Both the pending flag and the visible panel must hold before answering; the panel comes
        // back for each clash, so answer is called once per clash.
        await(() -> activity.sameNamePending && shown(R.id.sameNameLayout));
        setChecked(box, true);
        click(R.id.sameNameSure);
    }

    @Test
    public void deletesTheCheckedItemsAfterConfirming() throws Exception {
        make("a.txt", "dir/inner/x.txt", "keep.txt");
        launch();
        checkRows("a.txt", "dir");
        action(2);
        // The confirm text is formatted with the number of checked items, two here.
        assertEquals(activity.getString(R.string.delete_confirm, 2),
                text(R.id.deleteConfirmTextView));
        click(R.id.delSure);
        awaitTask();
        assertEquals(Arrays.asList("keep.txt"), rows());
        // The folder is removed together with its nested contents.
        assertFalse(new File(storage, "dir").exists());
    }

    @Test
    public void cutThenPasteMovesTheItems() throws Exception {
        make("src/a.txt", "src/sub/b.txt", "dst/");
        launch();
        // Action 3 is cut.
        pasteFromSrcToDst(3, "a.txt", "sub");
        // On cut, a toast reports how many items were selected and the paste panel is titled as a
        // cut paste.
        assertEquals(activity.getString(R.string.select_count_toast, 2), toast());
        assertEquals(activity.getString(R.string.cut_paste), text(R.id.pasteTitleTextView));
        awaitTask();
        // These are dst's rows, with the folder first.
        assertEquals(Arrays.asList("sub", "a.txt"), rows());
        assertEquals("src/sub/b.txt", read("dst/sub/b.txt"));
        // A move leaves src with no entries at all.
        assertEquals(Collections.emptyList(), Arrays.asList(new File(storage, "src").list()));
    }

    @Test
    public void copyThenPasteCopiesTheItems() throws Exception {
        make("src/a.txt", "src/sub/b.txt", "dst/");
        launch();
        // Action 4 is copy.
        pasteFromSrcToDst(4, "a.txt", "sub");
        awaitTask();
        assertEquals(Arrays.asList("sub", "a.txt"), rows());
        assertEquals("src/sub/b.txt", read("dst/sub/b.txt"));
        // Unlike a cut, a copy leaves the source in place.
        assertTrue(new File(storage, "src/sub/b.txt").exists());
    }

    @Test
    public void eachClashAnswerMergesKeepsBothOrSkips() throws Exception {
        make("src/a.txt", "src/b.txt", "src/c.txt", "dst/a.txt", "dst/b.txt", "dst/c.txt");
        launch();
        pasteFromSrcToDst(4, "a.txt", "b.txt", "c.txt");
        // Clashes come in the order a, b, c: merge overwrites dst/a.txt with the source's content.
        answer(R.id.pasteMergeCheckBox);
        // Keep both writes the source beside the target, adding the suffix "_Copy" before the
        // extension (b_Copy.txt); the answer boxes act as a choice of one.
        answer(R.id.pasteCopyCheckBox);
        assertFalse(checked(R.id.pasteMergeCheckBox));
        // Skip leaves dst/c.txt as it was.
        answer(R.id.pasteSkipCheckBox);
        assertFalse(checked(R.id.pasteCopyCheckBox));
        awaitTask();
        assertEquals("src/a.txt", read("dst/a.txt"));
        assertEquals("dst/b.txt", read("dst/b.txt"));
        assertEquals("src/b.txt", read("dst/b_Copy.txt"));
        assertEquals("dst/c.txt", read("dst/c.txt"));
        assertEquals(Arrays.asList("a.txt", "b_Copy.txt", "b.txt", "c.txt"), rows());
    }

    @Test
    public void cancelOnAFolderClashStopsTheMove() throws Exception {
        make("src/d/x.txt", "src/e.txt", "dst/d/");
        launch();
        pasteFromSrcToDst(3, "d", "e.txt");
        // The folder d is asked about first, and the question names it.
        await(() -> activity.sameNamePending && shown(R.id.sameNameLayout));
        assertEquals(activity.getString(R.string.same_name_exists, "d"),
                text(R.id.sameNameTextView));
        // Cancel ends the whole paste, not just this item: e.txt stays in src and dst keeps only
        // its own d.
        click(R.id.sameNameCancel);
        awaitTask();
        assertEquals(Arrays.asList("d"), rows());
        assertTrue(new File(storage, "src/e.txt").exists());
    }

    @Test
    public void refusesAPasteIntoThePastedFolderOrAMoveIntoItsOwnFolder() throws Exception {
        make("dir/sub/", "f.txt");
        launch();
        checkRows("dir");
        action(4);
        // The copied folder is entered and then its subfolder, so the target lies inside the
        // source.
        tapRow("dir");
        tapRow("sub");
        action(5);
        click(R.id.pasteSure);
        assertEquals(activity.getString(R.string.target_dir_contains_source_dir), toast());
        // After the refusal the confirm panel stays open.
        assertTrue(shown(R.id.pasteConfirmLayout));

        activity.onBackPressed();
        activity.onBackPressed();
        activity.onBackPressed();
        // After the back presses, f.txt is listed again at the storage root.
        checkRows("f.txt");
        action(3);
        action(5);
        click(R.id.pasteSure);
        // Pasting a cut item into the folder it came from is refused, and the listing stays
        // unchanged.
        assertEquals(activity.getString(R.string.source_target_dir_same), toast());
        assertEquals(Arrays.asList("dir", "f.txt"), rows());
    }
}
