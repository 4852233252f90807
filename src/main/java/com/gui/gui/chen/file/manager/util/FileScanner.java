/*
 * Gathers file-system helpers: reading an APK's application icon without installing it, listing a
 * folder's entries sorted by name with hidden entries filtered out, copying an installed app's APK
 * to external storage, and opening this app's store page. The methods share no state. listFiles
 * relies on FileComparator for its ordering, and each of the other methods catches its own
 * exceptions, prints them, and returns null, false or nothing instead of throwing.
 */
package com.gui.gui.chen.file.manager.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.gui.gui.chen.file.manager.component.FileComparator;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

public class FileScanner {

    // load icon of the apk file
    public static Drawable loadApkIcon(Context ctx, String apkPath) {
        // Parses the APK through platform classes outside the public SDK, reached by reflection. A
        // PackageParser built from the path parses the archive, and the result's applicationInfo
        // field supplies the icon resource id. An AssetManager pointed at the same path then backs
        // a Resources object that can load that id. Any failing step, such as a missing class or
        // method, lands in the catch and yields null.
        try {
            Class packageParserClass;
            Object packageParser;
            packageParserClass = Class.forName("android.content.pm.PackageParser");
            Class[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Constructor packageParserConstructor = packageParserClass.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = apkPath;
            packageParser = packageParserConstructor.newInstance(valueArgs);

            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();

            typeArgs = new Class[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = Integer.TYPE;

            Method pkgParser_parsePackageMtd = packageParserClass.getDeclaredMethod(
                    "parsePackage", typeArgs);

            valueArgs = new Object[4];
            valueArgs[0] = new File(apkPath);
            valueArgs[1] = apkPath;
            valueArgs[2] = metrics;
            valueArgs[3] = 0;
            // Flags 0 asks for a plain parse; the returned package object is read only for its
            // applicationInfo field.
            Object pkg = pkgParser_parsePackageMtd.invoke(packageParser, valueArgs);

            Field appInfoFld = pkg.getClass().getDeclaredField("applicationInfo");

            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkg);
            Class assetMagCls = Class.forName("android.content.res.AssetManager");

            // A newly built AssetManager knows no asset paths; the addAssetPath call below makes
            // the APK's resources visible to it.
            Object assetMag = assetMagCls.newInstance();

            typeArgs = new Class[1];
            typeArgs[0] = String.class;

            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", typeArgs);

            valueArgs = new Object[1];
            valueArgs[0] = apkPath;

            assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);
            Class resCls = Resources.class;

            // The constructor is looked up by the runtime classes of its three arguments. The
            // app's own metrics and configuration are passed so the icon resolves for the current
            // screen, not for the default metrics that were given to the parser.
            Constructor resCtor = resCls.getConstructor(assetMag.getClass(),
                    ctx.getResources().getDisplayMetrics().getClass(), ctx.getResources()
                    .getConfiguration().getClass());
            Resources res = (Resources) resCtor.newInstance(assetMag,
                    ctx.getResources().getDisplayMetrics(), ctx.getResources().getConfiguration());

            // An icon id of 0 means the package declares no icon, so the method falls through to
            // return null.
            if (info != null && info.icon != 0) {
                return res.getDrawable(info.icon);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * list the files and folders of a directory, each group sorted by name
     * <p/>
     *
     * @param showDir          include folders
     *
     * @param showFile         include files
     *
     * @param isFolderAtTop    true-folders before files ; false-files before folders
     */
    public static final ArrayList listFiles(File dir, boolean showDir,
                                            boolean showFile, boolean showHiddenFolder, boolean showHiddenFile, boolean isFolderAtTop) {
        ArrayList files = new ArrayList();
        ArrayList dirs = new ArrayList();

        // File.listFiles returns null when dir is not a folder or cannot be read; that case, like
        // an empty folder, gives an empty result.
        File[] rs = dir.listFiles();
        if (rs != null && rs.length > 0) {
            int totalSize = rs.length;
            for (int i = 0; i < totalSize; i++) {
                // An entry counts as hidden when its name starts with a dot; entries that are
                // neither a folder nor a file are skipped.
                if ((rs[i].isDirectory()) && showDir) {
                    if (showHiddenFolder || !rs[i].getName().startsWith("."))
                        dirs.add(rs[i]);
                } else if (rs[i].isFile() && showFile) {
                    if (showHiddenFile || !rs[i].getName().startsWith("."))
                        files.add(rs[i]);
                }
            }
        }


        // sort
        Collections.sort(dirs, new FileComparator(FileComparator.SORT_TYPE_NAME));
        // Each group is sorted by name on its own, so folder and file names never interleave;
        // isFolderAtTop only decides which group leads.
        Collections.sort(files, new FileComparator(FileComparator.SORT_TYPE_NAME));

        if (isFolderAtTop)
            dirs.addAll(files);
        else {
            // For folders [a, c] and files [b], this branch returns [b, a, c] with the files list
            // reused as the result, while the branch above returns [a, c, b].
            files.addAll(dirs);
            dirs = files;
        }

        return dirs;
    }


    //-------------------- BACKUP APP -----------------------
    public static final boolean copyApk(String pkgName, String backApkName, Context ctx) {
        // Copies an installed app's APK to the root of external storage as backApkName. Returns
        // true only when a new copy was fully written. Returns false when storage is not mounted,
        // the package is unknown, the target already exists, or the copy throws; a copy that
        // throws part way is deleted.
        boolean retVal = false;

        // The copy goes straight into the root of external storage, so the path ends with a
        // separator and backApkName is appended as a plain file name.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {

            String appTargetPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator;

            String apkSrcPath = "";

            try {
                // sourceDir is the path of the installed package's APK; an unknown package name
                // throws NameNotFoundException, and the method then returns false without touching
                // storage.
                apkSrcPath = ctx.getPackageManager().getApplicationInfo(pkgName, 0).sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

                return retVal;

            } catch (Exception e) {
                e.printStackTrace();

                return retVal;
            }
            File apkFile = new File(apkSrcPath);
            File backedFile = new File(appTargetPath + backApkName);

            if (apkFile != null && !backedFile.exists()) {
                FileInputStream fin = null;
                FileOutputStream fout = null;
                try {

                    // createNewFile runs before the streams open; if it or any later step throws,
                    // the finally block deletes whatever file was created.
                    backedFile.createNewFile();

                    fin = new FileInputStream(apkFile);
                    fout = new FileOutputStream(backedFile);

                    // The copy runs in 256 KiB (262144-byte) chunks. read returns -1 at end of
                    // stream, which ends the loop, and each pass writes only the bytes actually
                    // read.
                    final int bufSize = 1024 * 256;
                    byte[] buf = new byte[bufSize];
                    int readed = 0;
                    while ((readed = fin.read(buf)) > 0) {
                        fout.write(buf, 0, readed);
                    }
                    fin.close();
                    fout.flush();
                    fout.close();

                    retVal = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // closeQuietly covers the paths where an exception skipped the explicit closes
                    // above; after a successful copy the streams are already closed, and closing
                    // them again has no effect.
                    IOUtils.closeQuietly(fin);
                    IOUtils.closeQuietly(fout);
                    if (!retVal) {
                        backedFile.delete();
                    }
                }
            }

        }
        return retVal;
    }

    public static final void openInMarket(Context ctx) {
        try {
            // Builds a VIEW intent for the store's details page of this app's own package; if
            // starting it throws, the exception is printed and nothing else happens.
            String mAddress = "market://details?id=" + ctx.getPackageName();
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(mAddress));
            ctx.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
