/*
 * Orders java.io.File objects for sorting by one of six rules fixed when the comparator is built:
 * modification time newest-first or oldest-first, size largest-first or smallest-first, name under
 * Chinese-locale collation, or folders before files with each group ordered by name. compare casts
 * its arguments and hands them to compareFiles, which switches on the stored sort type and
 * delegates to one private helper. Both size orders also place folders ahead of files and treat
 * any two folders as equal, so under a stable sort such as Collections.sort those folders keep
 * their incoming order.
 */
package com.gui.gui.chen.file.manager.component;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FileComparator implements Comparator {

    public static final int SORT_TYPE_TIME_DOWN = 1;
    public static final int SORT_TYPE_TIME_UP = 2;
    public static final int SORT_TYPE_SIZE_DOWN = 3;
    public static final int SORT_TYPE_SIZE_UP = 4;
    public static final int SORT_TYPE_NAME = 5;
    public static final int SORT_TYPE_DIRS_FIRST_THEN_NAME = 7;

    // 排序类型
    private int sortType = -1;

    @Override
    public int compare(Object o1, Object o2)
    {

        // Both arguments must be File instances; any other element type throws ClassCastException
        // here, before any ordering rule runs.
        return compareFiles((File) o1, (File) o2);
    }

    public FileComparator(int sType) {
        // Values 0 to 7 are stored as given, but 0 and 6 match no case in compareFiles and fall to
        // the default, which gives the same folders-first order; anything outside the range, such
        // as -1 or 9, is replaced by the folders-first type directly.
        if (sType >= 0 && sType <= 7)
            sortType = sType;
        else
            sortType = SORT_TYPE_DIRS_FIRST_THEN_NAME;  // default sort Type
    }

    public int compareFiles(File file1, File file2) {
        int retVal = 0;
        switch (sortType) {
            case FileComparator.SORT_TYPE_SIZE_DOWN:
                retVal = compareBySizeDesc(file1, file2);
                break;
            case FileComparator.SORT_TYPE_SIZE_UP:
                retVal = compareBySizeAsc(file1, file2);
                break;
            case FileComparator.SORT_TYPE_TIME_DOWN:
                retVal = compareByTimeDesc(file1, file2);
                break;
            case FileComparator.SORT_TYPE_TIME_UP:
                retVal = compareByTimeAsc(file1, file2);
                break;
            case FileComparator.SORT_TYPE_NAME:
                retVal = compareByName(file1, file2);
                break;
            case FileComparator.SORT_TYPE_DIRS_FIRST_THEN_NAME:
                retVal = compareDirsFirstThenName(file1, file2);
                break;
            default:
                retVal = compareDirsFirstThenName(file1, file2);
                break;
        }
        return retVal;
    }

    /**
     * ************* 时间
     ************************/
    // 时间从新到旧
    private int compareByTimeDesc(File file1, File file2) {
        int retVal = 0;
        long time1 = file1.lastModified();
        long time2 = file2.lastModified();

        // The comparison is reversed so newer files come first: with time1 = 100 and time2 = 200
        // the result is 1, so file1 sorts after the newer file2. Equal stamps compare as equal.
        if (time1 == time2)
            retVal = 0;
        else if (time1 < time2)
            retVal = 1;
        else
            retVal = -1;

        return retVal;
    }

    private int compareByTimeAsc(File file1, File file2) {
        int retVal = 0;
        long time1 = file1.lastModified();
        long time2 = file2.lastModified();

        if (time1 == time2)
            retVal = 0;
        else if (time1 > time2)
            retVal = 1;
        else
            retVal = -1;

        return retVal;
    }

    /**
     * ************* 大小
     ************************/
    // 大小从大到小 and 目录优先级比文件大
    private int compareBySizeDesc(File file1, File file2) {

        int retVal = 0;
        // Folders always precede files, in this descending order as well as in the ascending one
        // below, and two folders are never ordered among themselves.
        if (file1.isDirectory() && file2.isDirectory()) {
            retVal = 0;
        } else if (file1.isDirectory() && file2.isFile()) {
            retVal = -1;
        } else if (file1.isFile() && file2.isDirectory()) {
            retVal = 1;
        } else {
            // Lengths are compared only when neither folder/file pairing above matched, largest
            // first: sizes 500 and 200 give -1, so the 500-byte file comes first.
            long size1 = file1.length();

            long size2 = file2.length();

            if (size1 == size2)
                retVal = 0;
            else if (size1 < size2)
                retVal = 1;
            else
                retVal = -1;
        }
        return retVal;
    }

    //文件大小正常升序
    private int compareBySizeAsc(File file1, File file2) {
        int retVal = 0;
        if (file1.isDirectory() && file2.isDirectory()) {
            retVal = 0;
        } else if (file1.isDirectory() && file2.isFile()) {
            retVal = -1;
        } else if (file1.isFile() && file2.isDirectory()) {
            retVal = 1;
        } else {
            long size1 = file1.length();
            long size2 = file2.length();

            if (size1 == size2)
                retVal = 0;
            else if (size1 > size2)
                retVal = 1;
            else
                retVal = -1;
        }
        return retVal;
    }

    private int compareByName(File file1, File file2) {
        // Names are ordered by the collation rules of the Chinese locale rather than by raw char
        // values; a fresh Collator is fetched on every comparison.
        Collator collator = Collator.getInstance(Locale.CHINA);
        return collator.compare(file1.getName(), file2.getName());
    }

    private int compareDirsFirstThenName(File file1, File file2) {
        int retVal = 0;
        // A folder paired with a file returns -1 and the reverse returns 1; two folders, or any
        // other pairing, fall back to name order.
        if (file1.isDirectory() && file2.isFile()) {
            retVal = -1;
        } else if (file1.isDirectory() && file2.isDirectory()) {
            retVal = compareByName(file1, file2);
        } else if (file1.isFile() && file2.isDirectory()) {
            retVal = 1;
        } else {
            retVal = compareByName(file1, file2);
        }
        return retVal;
    }
}
