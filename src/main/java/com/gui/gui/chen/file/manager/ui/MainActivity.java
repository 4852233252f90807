/*
 * Shows one folder of external storage at a time, starting at the storage root, and runs the file
 * operations started from its panels. refreshFileList rescans currentDir with the show flags and
 * builds a new adapter, so row check marks reset on every listing. The menus and dialogs are views
 * in one layout that are shown and hidden; back closes the first visible one, or else climbs one
 * folder, and leaves the screen only at the storage root. Delete, paste, copy, rename, search and
 * backup run on plain threads started here and report through messageHandler on the main looper.
 * compressFiles and uncompressAll do their work directly and post taskDoneRunnable when they
 * finish, which hides the progress panel and rescans.
 */
package com.gui.gui.chen.file.manager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.junrar.Junrar;
import com.gui.gui.chen.file.manager.adapter.FileListAdapter;
import com.gui.gui.chen.file.manager.adapter.FileListAdapter2;
import com.gui.gui.chen.file.manager.component.MarqueeTextView;
import com.gui.gui.chen.file.manager.util.FileOpener;
import com.gui.gui.chen.file.manager.util.FileScanner;
import com.gui.gui.chen.file.manager.util.PreferenceUtil;

import org.apache.commons.io.FileUtils;

import app.file.manager.res.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 主界面: lists a folder of external storage; its menus and panels are handled by the listeners
 * of this package, its long work by the tasks, which report to messageHandler.
 */
public class MainActivity extends BaseActivity {

    // 当前目录及其列表
    File currentDir;
    /**
     * The rows in display order; fileAdapter is built from this same list, so a list position
     * indexes both.
     */
    ArrayList<File> fileItems;
    /**
     * Replaced on every listing by showFileItems, which clears all check marks.
     */
    FileListAdapter fileAdapter;
    ListView fileListView;
    MarqueeTextView currentPathTextView;

    // 显示设置
    boolean showFolder = true;
    boolean showFile = true;
    boolean showDotFolder = false;
    boolean showDotFile = false;
    /**
     * True lists folders before files; updateShowSettings keeps priorFolderCheckBox and
     * priorFileCheckBox opposite from this one flag.
     */
    boolean priorityFolder = true;

    // 菜单与面板
    View menuMoreLayout, menuLayout, newMenuItemLayout, searchMenuItemLayout, showMenuItemLayout,
            deleteConfirmLayout, pasteConfirmLayout, renameConfirmLayout, compressLayout,
            uncompressLayout, progressLayout, sameNameLayout, renameSameNameLayout;
    TextView deleteConfirmTextView, pasteTitleTextView, pasteConfirmTextView, sameNameTextView,
            renameSameNameTextView;
    EditText newFileFolderNameEditText, searchFileFolderNameEditText, renameNewNameEditText,
            compressNameEditText, uncompressNameEditText;
    CheckBox newFolderCheckBox, newFileCheckBox, searchFolderCheckBox, searchFileCheckBox,
            searchExactCheckBox, searchFuzzyCheckBox, showFolderCheckBox, showFileCheckBox,
            showDotFolderCheckBox, showDotFileCheckBox, priorFolderCheckBox, priorFileCheckBox,
            retainSuffixCheckBox, compressToCurDirCheckBox, compressToAssignDirCheckBox,
            uncompressToCurDirCheckBox, uncompressToAssignDirCheckBox, pasteMergeCheckBox,
            pasteCopyCheckBox, pasteSkipCheckBox, renameCopyCheckBox, skipRenameCheckBox;

    // 压缩/解压的目标目录选择
    ListView compressFolderListView, uncompressFolderListView;
    FileListAdapter2 compressFolderAdapter, uncompressFolderAdapter;
    /**
     * compressTargetDir is used only when compressToCurDirCheckBox is unchecked;
     * uncompressTargetDir only when uncompressToCurDirCheckBox is unchecked.
     */
    File compressTargetDir, uncompressTargetDir;

    // 粘贴: 101 剪切(cutFiles), 102 复制(copiedFiles), 100 无
    ArrayList<File> cutFiles, copiedFiles;
    int pasteMode = 100;
    /**
     * Reloaded in onResume from the "_Copy" preference, falling back to the _copy string resource.
     */
    String copySuffix;

    // read and cleared by the worker threads and the UI thread
    volatile boolean deleting, pasting, renaming, sameNamePending, renameSameNamePending;

    /**
     * Bound to the main looper so worker threads can report here and the views are touched only on
     * the UI thread. Codes 1041/1042 show the paste same-name panel and 1091/1092 the rename one,
     * each with msg.obj as the name; 1052 shows fileItems as they stand without rescanning
     * currentDir; the four finishing codes rescan.
     */
    final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1041: // 同名文件夹
                case 1042: // 同名文件
                    sameNameTextView.setText(getString(R.string.same_name_exists, msg.obj));
                    sameNameLayout.setVisibility(View.VISIBLE);
                    break;
                case 1091:
                case 1092:
                    renameSameNameTextView.setText(getString(R.string.same_name_exists, msg.obj));
                    renameSameNameLayout.setVisibility(View.VISIBLE);
                    break;
                case 1052: // 搜索完成
                    progressLayout.setVisibility(View.GONE);
                    showFileItems();
                    break;
                case 1063: // 删除完成
                case 1072: // 剪切粘贴完成
                case 1073: // 复制粘贴完成
                case 1093: // 重命名完成
                    taskDone();
                    // arg1 == 1 marks a failed task; the toast appears after the rescan, and any
                    // other arg1 finishes silently.
                    if (msg.arg1 == 1) {
                        showToast(R.string.paste_failed);
                    }
                    break;
            }
        }
    };

    /**
     * One shared instance, posted by compressFiles and uncompressAll; it finishes like the task
     * codes above but never shows the failure toast.
     */
    private final Runnable taskDoneRunnable = new Runnable() {
        @Override
        public void run() {
            taskDone();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViews();
        bindListeners();
        // onBackPressed compares against this same directory to decide when to leave the screen.
        currentDir = Environment.getExternalStorageDirectory();
        refreshFileList();
        // Backup starts on every launch for as long as the "backupSelf" preference is false.
        if (!PreferenceUtil.getBoolean(this, "backupSelf", false)) {
            new Thread(new BackupSelfTask(this)).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置界面可能改了后缀
        copySuffix = PreferenceUtil.getString(this, "_Copy", getString(R.string._copy));
    }

    private void findViews() {
        currentPathTextView = findViewById(R.id.currentPath);
        fileListView = findViewById(R.id.fileListView);
        menuMoreLayout = findViewById(R.id.menuMoreLayout);
        menuLayout = findViewById(R.id.menuLayout);
        newMenuItemLayout = findViewById(R.id.newMenuItemLayout);
        searchMenuItemLayout = findViewById(R.id.searchMenuItemLayout);
        showMenuItemLayout = findViewById(R.id.showMenuItemLayout);
        deleteConfirmLayout = findViewById(R.id.deleteConfirmLayout);
        pasteConfirmLayout = findViewById(R.id.pasteConfirmLayout);
        renameConfirmLayout = findViewById(R.id.renameConfirmLayout);
        compressLayout = findViewById(R.id.compressLayout);
        uncompressLayout = findViewById(R.id.uncompressLayout);
        progressLayout = findViewById(R.id.progressLayout);
        sameNameLayout = findViewById(R.id.sameNameLayout);
        renameSameNameLayout = findViewById(R.id.renameSameNameLayout);
        deleteConfirmTextView = findViewById(R.id.deleteConfirmTextView);
        pasteTitleTextView = findViewById(R.id.pasteTitleTextView);
        pasteConfirmTextView = findViewById(R.id.pasteConfirmTextView);
        sameNameTextView = findViewById(R.id.sameNameTextView);
        renameSameNameTextView = findViewById(R.id.renameSameNameTextView);
        newFileFolderNameEditText = findViewById(R.id.newFileFolderNameEditText);
        searchFileFolderNameEditText = findViewById(R.id.searchFileFolderNameEditText);
        renameNewNameEditText = findViewById(R.id.renameNewNameEditText);
        compressNameEditText = findViewById(R.id.compressNameEditText);
        uncompressNameEditText = findViewById(R.id.uncompressNameEditText);
        retainSuffixCheckBox = findViewById(R.id.retainSuffixCheckBox);
        showFolderCheckBox = findViewById(R.id.showFolderCheckBox);
        showFileCheckBox = findViewById(R.id.showFileCheckBox);
        showDotFolderCheckBox = findViewById(R.id.showDotFolderCheckBox);
        showDotFileCheckBox = findViewById(R.id.showDotFileCheckBox);
        compressFolderListView = findViewById(R.id.compressFolderListView);
        uncompressFolderListView = findViewById(R.id.uncompressFolderListView);
        // each box below keeps another box in step through its listener
        newFolderCheckBox = findCheckBox(R.id.newFolderCheckBox, new NewFolderCheckListener(this));
        newFileCheckBox = findCheckBox(R.id.newFileCheckBox, new NewFileCheckListener(this));
        searchFolderCheckBox = findCheckBox(R.id.searchFolderCheckBox, new SearchFolderCheckListener(this));
        searchFileCheckBox = findCheckBox(R.id.searchFileCheckBox, new SearchFileCheckListener(this));
        searchExactCheckBox = findCheckBox(R.id.searchExactCheckBox, new ExactMatchToggleListener(this));
        searchFuzzyCheckBox = findCheckBox(R.id.searchFuzzyCheckBox, new ContainsMatchToggleListener(this));
        priorFolderCheckBox = findCheckBox(R.id.priorFolderCheckBox, new PriorFolderToggleListener(this));
        priorFileCheckBox = findCheckBox(R.id.priorFileCheckBox, new PriorFileToggleListener(this));
        compressToCurDirCheckBox = findCheckBox(R.id.compressToCurDirCheckBox, new CompressOptionToggleListener(this));
        compressToAssignDirCheckBox = findCheckBox(R.id.compressToAssignDirCheckBox, new CompressToAssignDirToggleListener(this));
        uncompressToCurDirCheckBox = findCheckBox(R.id.uncompressToCurDirCheckBox, new UncompressOptionToggleListener(this));
        uncompressToAssignDirCheckBox = findCheckBox(R.id.uncompressToAssignDirCheckBox, new UncompressToAssignDirToggleListener(this));
        pasteMergeCheckBox = findCheckBox(R.id.pasteMergeCheckBox, new MergeOptionListener(this));
        pasteCopyCheckBox = findCheckBox(R.id.pasteCopyCheckBox, new KeepBothOptionListener(this));
        pasteSkipCheckBox = findCheckBox(R.id.pasteSkipCheckBox, new SkipOptionListener(this));
        renameCopyCheckBox = findCheckBox(R.id.renameCopyCheckBox, new RenameCopyToggleListener(this));
        skipRenameCheckBox = findCheckBox(R.id.skipRenameCheckBox, new SkipRenameToggleListener(this));
    }

    /**
     * The listener is attached when the box is found, before any code calls setChecked, so later
     * programmatic changes such as those in updateShowSettings also fire these listeners.
     */
    private CheckBox findCheckBox(int id, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox checkBox = findViewById(id);
        checkBox.setOnCheckedChangeListener(listener);
        return checkBox;
    }

    private void bindListeners() {
        // One MainClickListener instance serves every button in the list below.
        MainClickListener clickListener = new MainClickListener(this);
        int[] buttonIds = {R.id.menuMore, R.id.delSure, R.id.delCancel, R.id.pasteSure,
                R.id.pasteCancel, R.id.renameSure, R.id.renameCancel, R.id.showSetSure,
                R.id.showSetCancel, R.id.newCreate, R.id.newCancel, R.id.searchStart,
                R.id.searchCancel, R.id.compressSure, R.id.compressCancel, R.id.uncompressSure,
                R.id.uncompressCancel, R.id.sameNameSure, R.id.sameNameCancel,
                R.id.renameSameNameSure, R.id.renameSameNameCancel};
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
        NoOpTouchListener noOpTouchListener = new NoOpTouchListener(this);
        for (View panel : new View[]{newMenuItemLayout, searchMenuItemLayout, showMenuItemLayout,
                deleteConfirmLayout, pasteConfirmLayout, renameConfirmLayout, compressLayout,
                uncompressLayout, progressLayout, sameNameLayout, renameSameNameLayout}) {
            panel.setOnTouchListener(noOpTouchListener);
        }
        ((ListView) menuMoreLayout).setOnItemClickListener(new MenuItemListener(this));
        ((ListView) menuLayout).setOnItemClickListener(new ActionItemClickListener(this));
        compressFolderListView.setOnItemClickListener(new CompressFolderItemClickListener(this));
        uncompressFolderListView.setOnItemClickListener(new UncompressFolderItemClickListener(this));
        // A folder row becomes currentDir and is rescanned; any other row goes to FileOpener. The
        // position indexes fileItems, which matches the adapter because both come from the same
        // list.
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = fileItems.get(position);
                if (file.isDirectory()) {
                    currentDir = file;
                    refreshFileList();
                } else {
                    FileOpener.openFile(file, MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 后台任务进行中, 不离开当前目录
        if (progressLayout.getVisibility() == View.VISIBLE) {
            // While a background task shows its progress panel, back does nothing, so the folder
            // and panels don't change under it.
            return;
        }
        // Only the first visible panel in this order closes, one per press. The progress and both
        // same-name panels aren't listed, so back never dismisses them.
        for (View panel : new View[]{menuMoreLayout, menuLayout, newMenuItemLayout,
                searchMenuItemLayout, showMenuItemLayout, deleteConfirmLayout, pasteConfirmLayout,
                renameConfirmLayout, compressLayout, uncompressLayout}) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
                return;
            }
        }
        // File.equals compares paths, so the screen finishes only at the storage root; anywhere
        // else back goes up one level.
        if (currentDir.equals(Environment.getExternalStorageDirectory())) {
            super.onBackPressed();
        } else {
            currentDir = currentDir.getParentFile();
            refreshFileList();
        }
    }

    /**
     * Rescans currentDir with the current show flags and rebuilds the adapter, which also clears
     * every check mark.
     */
    void refreshFileList() {
        fileItems = FileScanner.listFiles(currentDir, showFolder, showFile, showDotFolder,
                showDotFile, priorityFolder);
        currentPathTextView.setText(currentDir.getAbsolutePath());
        showFileItems();
    }

    private void showFileItems() {
        // A new adapter rather than a refresh, so its checked array is sized to the new list.
        fileAdapter = new FileListAdapter(this, fileItems);
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * Reached from the finishing message codes and from taskDoneRunnable, so every finished task
     * rescans currentDir.
     */
    private void taskDone() {
        progressLayout.setVisibility(View.GONE);
        refreshFileList();
    }

    /**
     * Copies the show fields into their boxes; for example, priorityFolder false checks
     * priorFileCheckBox and unchecks priorFolderCheckBox.
     */
    void updateShowSettings() {
        showFolderCheckBox.setChecked(showFolder);
        showFileCheckBox.setChecked(showFile);
        showDotFolderCheckBox.setChecked(showDotFolder);
        showDotFileCheckBox.setChecked(showDotFile);
        priorFolderCheckBox.setChecked(priorityFolder);
        priorFileCheckBox.setChecked(!priorityFolder);
    }

    void openSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    void startSearch(String keyword) {
        // Unlike the starters below, it sets no flag and doesn't show progressLayout; the 1052
        // message hides that panel.
        new Thread(new SearchTask(this, keyword)).start();
    }

    void startDelete() {
        // The flag is set before the thread starts, so the task sees true on its first read.
        deleting = true;
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new DeleteTask(this)).start();
    }

    /**
     * Cut-paste runs PasteTask, and startCopy below runs CopyFilesTask.
     */
    void startMove() {
        pasting = true;
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new PasteTask(this)).start();
    }

    void startCopy() {
        pasting = true;
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new CopyFilesTask(this)).start();
    }

    void startRename(String newName) {
        renaming = true;
        progressLayout.setVisibility(View.VISIBLE);
        new Thread(new RenameFilesTask(this, newName)).start();
    }

    /**
     * true when the current folder is one of the folders or lies inside one
     */
    boolean containsCurrentDir(ArrayList<File> files) {
        // The trailing separator stops prefix matches across sibling names: current "/s/docs/sub/"
        // starts with "/s/docs/", so it returns true, while "/s/docs2/" does not. A current folder
        // equal to one of the files also gives true.
        String current = currentDir.getAbsolutePath() + File.separator;
        for (File file : files) {
            if (current.startsWith(file.getAbsolutePath() + File.separator)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zips the checked items, folders with their contents, into one archive; runs on a worker.
     */
    void compressFiles(String archiveName) {
        // The destination is the current folder when its box is checked, otherwise the folder
        // picked in compressFolderListView.
        File targetDir = compressToCurDirCheckBox.isChecked() ? currentDir : compressTargetDir;
        // try-with-resources closes the stream, which finishes the archive. An IOException partway
        // through is only printed, leaving whatever was written, and the task still reports done
        // below.
        try (ZipOutputStream zip = new ZipOutputStream(
                new FileOutputStream(new File(targetDir, archiveName)))) {
            for (File file : fileAdapter.getCheckedFiles()) {
                // Entries are named from the item's own name, so checking "docs" gives "docs/",
                // "docs/a.txt" and so on, relative to the current folder.
                addToZip(zip, file, file.getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted after the stream is closed, so the rescan lists the finished archive.
        messageHandler.post(taskDoneRunnable);
    }

    private static void addToZip(ZipOutputStream zip, File file, String entryName)
            throws IOException {
        // A folder gets its own entry ending in "/", even when empty, and then each child is added
        // recursively. Names always use "/" whatever File.separator is, and children come in
        // listFiles order.
        if (file.isDirectory()) {
            zip.putNextEntry(new ZipEntry(entryName + "/"));
            zip.closeEntry();
            for (File child : file.listFiles()) {
                addToZip(zip, child, entryName + "/" + child.getName());
            }
        } else {
            zip.putNextEntry(new ZipEntry(entryName));
            // FileUtils.copyFile writes the file's bytes into the entry opened above, and
            // closeEntry ends that entry before the next one.
            FileUtils.copyFile(file, zip);
            zip.closeEntry();
        }
    }

    /**
     * Extracts each checked zip or rar into a folder named by uncompressNameEditText, else by the
     * archive; runs on a worker.
     */
    void uncompressAll() {
        // The trimmed name applies to every checked archive, so two archives with one name typed
        // both extract into the same folder.
        String folderName = uncompressNameEditText.getText().toString().trim();
        for (File archive : fileAdapter.getCheckedFiles()) {
            String name = archive.getName();
            // Beside the archive means the archive's parent, which for listed rows is currentDir.
            File baseDir = uncompressToCurDirCheckBox.isChecked() ? archive.getParentFile()
                    : uncompressTargetDir;
            // With no name typed, the archive name loses its last extension: "old.RAR" gives "old"
            // and "a.b.zip" gives "a.b".
            File targetDir = new File(baseDir, folderName.length() > 0 ? folderName
                    : name.substring(0, name.lastIndexOf(".")));
            // mkdirs creates the base and target folders together; an existing folder is simply
            // reused.
            targetDir.mkdirs();
            try {
                // Only a ".zip" suffix, in any case, goes to unzip; every other name goes to
                // Junrar.
                if (name.toLowerCase().endsWith(".zip")) {
                    unzip(archive, targetDir);
                } else {
                    Junrar.extract(archive, targetDir);
                }
            } catch (Exception e) {
                // A failure on one archive is printed and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        messageHandler.post(taskDoneRunnable);
    }

    private static void unzip(File archive, File targetDir) throws IOException {
        // ZipFile is closed by try-with-resources. Entries are read in archive order: a folder
        // entry creates its folder, and a file entry is written by copyInputStreamToFile, which
        // also creates any missing parent folders.
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(targetDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    FileUtils.copyInputStreamToFile(zip.getInputStream(entry), file);
                }
            }
        }
    }
}
