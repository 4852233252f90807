/*
 * Drives the new, search and display panels of the "more" menu (items 1, 2 and 3) and the
 * select-all and select-none actions (action items 0 and 1) with ScreenTest's tap helpers. It then
 * checks the files on disk, the listed rows, the toasts and the check boxes. Each test makes its
 * files before calling launch, so they are on disk when MainActivity is set up. Several checks
 * confirm that paired boxes act as a choice of one: turning one on turns its partner off.
 */
package com.gui.gui.chen.file.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;

import app.file.manager.res.R;

import java.io.File;
import java.util.Arrays;

/** New folder or file, search, display settings, select all or none. */
public class PanelsTest extends ScreenTest {

    @Test
    public void makesANewFolderThenANewFile() {
        launch();
        menu(1);
        // Item 1 of the "more" menu shows the new panel, with the folder box on by default.
        assertTrue(shown(R.id.newMenuItemLayout));
        type(R.id.newFileFolderNameEditText, "reports");
        click(R.id.newCreate);
        // With the default box left on, the typed name becomes a directory, and the panel closes
        // after a successful create.
        assertTrue(new File(storage, "reports").isDirectory());
        assertFalse(shown(R.id.newMenuItemLayout));

        menu(1);
        // Checking the file box unchecks the folder box, so the two act as a choice of one.
        setChecked(R.id.newFileCheckBox, true);
        assertFalse(checked(R.id.newFolderCheckBox));
        type(R.id.newFileFolderNameEditText, "todo.txt");
        click(R.id.newCreate);
        assertTrue(new File(storage, "todo.txt").isFile());
        assertEquals(Arrays.asList("reports", "todo.txt"), rows());
    }

    @Test
    public void newRefusesAnEmptyOrTakenName() throws Exception {
        make("reports/");
        launch();
        menu(1);
        // A name made only of spaces is refused with the same toast as an empty one.
        type(R.id.newFileFolderNameEditText, "  ");
        click(R.id.newCreate);
        assertEquals(activity.getString(R.string.file_folder_name_empty), toast());
        type(R.id.newFileFolderNameEditText, "reports");
        click(R.id.newCreate);
        assertEquals(activity.getString(R.string.folder_existed), toast());
        // After a refusal the panel stays open, so the user can type another name.
        assertTrue(shown(R.id.newMenuItemLayout));
    }

    @Test
    public void searchesTheListingByNameExactOrFuzzy() throws Exception {
        make("report/", "Report.txt", "old-report.doc", "other.txt");
        launch();
        menu(2);
        // The default search is fuzzy, ignores case and includes folders, so "REPORT" matches
        // three of the four entries and not other.txt.
        type(R.id.searchFileFolderNameEditText, "REPORT");
        click(R.id.searchStart);
        awaitTask();
        // The results replace the main list, with the folder "report" first.
        assertEquals(Arrays.asList("report", "old-report.doc", "Report.txt"), rows());

        activity.onBackPressed(); // at the storage root: leaves
        // A fresh launch sets up a new activity for the second search.
        launch();
        menu(2);
        // Checking exact unchecks fuzzy, as with the other paired boxes.
        setChecked(R.id.searchExactCheckBox, true);
        assertFalse(checked(R.id.searchFuzzyCheckBox));
        setChecked(R.id.searchFolderCheckBox, false);
        // Exact search still ignores case: "report.txt" finds Report.txt, while the folder is left
        // out by the unchecked folder box.
        type(R.id.searchFileFolderNameEditText, "report.txt");
        click(R.id.searchStart);
        awaitTask();
        assertEquals(Arrays.asList("Report.txt"), rows());
    }

    @Test
    public void searchRefusesAnEmptyKeywordOrListAndKeepsOneKindOn() {
        launch();
        menu(2);
        click(R.id.searchStart);
        // The keyword is checked first: with no text, the empty-name toast comes before any look
        // at the list.
        assertEquals(activity.getString(R.string.search_name_empty), toast());
        type(R.id.searchFileFolderNameEditText, "x");
        click(R.id.searchStart);
        // Storage is empty in this test, so a real keyword is refused because there is nothing to
        // search.
        assertEquals(activity.getString(R.string.file_list_empty), toast());

        setChecked(R.id.searchFolderCheckBox, false);
        // Turning off the file box while the folder box is already off turns the folder box back
        // on, so one kind stays searched.
        setChecked(R.id.searchFileCheckBox, false);
        assertTrue(checked(R.id.searchFolderCheckBox));
    }

    @Test
    public void displaySettingsShowHiddenFilesAndFilesFirst() throws Exception {
        make("b.txt", ".hidden", "docs/", ".cache/");
        launch();
        menu(3);
        // Defaults: folders first, and names starting with a dot hidden.
        assertTrue(checked(R.id.priorFolderCheckBox));
        assertFalse(checked(R.id.showDotFileCheckBox));
        setChecked(R.id.showDotFileCheckBox, true);
        setChecked(R.id.priorFileCheckBox, true);
        assertFalse(checked(R.id.priorFolderCheckBox));
        click(R.id.showSetSure);
        // Dot files now show and files come first, but .cache stays hidden because dot folders
        // have their own box, still off.
        assertEquals(Arrays.asList(".hidden", "b.txt", "docs"), rows());

        menu(3);
        setChecked(R.id.showFileCheckBox, false);
        setChecked(R.id.showDotFolderCheckBox, true);
        click(R.id.showSetSure);
        // With files hidden and dot folders shown, only the two folders remain, .cache before
        // docs.
        assertEquals(Arrays.asList(".cache", "docs"), rows());
    }

    @Test
    public void selectAllThenNoneMovesEveryRowsCheckBox() throws Exception {
        make("a.txt", "b/", "c.txt");
        launch();
        // Action 0 selects all, so every row's box is checked and the adapter counts all three.
        action(0);
        for (String name : rows()) {
            assertTrue(((CheckBox) row(name).findViewById(R.id.fileCheckBox)).isChecked());
        }
        assertEquals(3, activity.fileAdapter.getCheckedCount());
        // Action 1 selects none and clears both the boxes and the count.
        action(1);
        assertFalse(((CheckBox) row("b").findViewById(R.id.fileCheckBox)).isChecked());
        assertEquals(0, activity.fileAdapter.getCheckedCount());
    }
}
