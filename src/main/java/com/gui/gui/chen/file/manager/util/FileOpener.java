package com.gui.gui.chen.file.manager.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public class FileOpener {
    /**
     * mime types by file extension
     */
    private static HashMap mimeTypes = new HashMap(64, 1f);

    static {
        // Keys include the leading dot and are all lowercase, matching the form getMimeType builds
        // before the lookup; several extensions share one type, such as .jpeg and .jpg both giving
        // image/jpeg.
        mimeTypes.put(".3gp", "video/3gpp");
        mimeTypes.put(".apk", "application/vnd.android.package-archive");
        mimeTypes.put(".asf", "video/x-ms-asf");
        mimeTypes.put(".avi", "video/x-msvideo");
        mimeTypes.put(".bin", "application/octet-stream");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".c", "text/plain");
        mimeTypes.put(".class", "application/octet-stream");
        mimeTypes.put(".conf", "text/plain");
        mimeTypes.put(".cpp", "text/plain");
        mimeTypes.put(".doc", "application/msword");
        mimeTypes.put(".exe", "application/octet-stream");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".gtar", "application/x-gtar");
        mimeTypes.put(".gz", "application/x-gzip");
        mimeTypes.put(".h", "text/plain");
        mimeTypes.put(".htm", "text/html");
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".jar", "application/java-archive");
        mimeTypes.put(".java", "text/plain");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".js", "application/x-javascript");
        mimeTypes.put(".log", "text/plain");
        mimeTypes.put(".m3u", "audio/x-mpegurl");
        mimeTypes.put(".m4a", "audio/mp4a-latm");
        mimeTypes.put(".m4b", "audio/mp4a-latm");
        mimeTypes.put(".m4p", "audio/mp4a-latm");
        mimeTypes.put(".m4u", "video/vnd.mpegurl");
        mimeTypes.put(".m4v", "video/x-m4v");
        mimeTypes.put(".mov", "video/quicktime");
        mimeTypes.put(".mp2", "audio/x-mpeg");
        mimeTypes.put(".mp3", "audio/x-mpeg");
        mimeTypes.put(".mp4", "video/mp4");
        mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
        mimeTypes.put(".mpe", "video/mpeg");
        mimeTypes.put(".mpeg", "video/mpeg");
        mimeTypes.put(".mpg", "video/mpeg");
        mimeTypes.put(".mpg4", "video/mp4");
        mimeTypes.put(".mpga", "audio/mpeg");
        mimeTypes.put(".msg", "application/vnd.ms-outlook");
        mimeTypes.put(".ogg", "audio/ogg");
        mimeTypes.put(".pdf", "application/pdf");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
        mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
        mimeTypes.put(".prop", "text/plain");
        mimeTypes.put(".rar", "application/x-rar-compressed");
        mimeTypes.put(".rc", "text/plain");
        mimeTypes.put(".rmvb", "audio/x-pn-realaudio");
        mimeTypes.put(".rtf", "application/rtf");
        mimeTypes.put(".sh", "text/plain");
        mimeTypes.put(".tar", "application/x-tar");
        mimeTypes.put(".tgz", "application/x-compressed");
        mimeTypes.put(".txt", "text/plain");
        mimeTypes.put(".wav", "audio/x-wav");
        mimeTypes.put(".wma", "audio/x-ms-wma");
        mimeTypes.put(".wmv", "audio/x-ms-wmv");
        mimeTypes.put(".wps", "application/vnd.ms-works");
        mimeTypes.put(".xml", "text/plain");
        mimeTypes.put(".z", "application/x-compress");
        mimeTypes.put(".zip", "application/zip");
        mimeTypes.put("", "*/*");
    }

    public static String getMimeType(File file) {
        String mime = "*/*";
        String fileName = file.getName();

        // get extension
        int extensionPos = fileName.lastIndexOf(".");
        if (extensionPos >= 0) {
            // The substring keeps the dot and is lowercased, so "Clip.MP4" yields ".mp4" and maps
            // to video/mp4, while "backup.tar.gz" yields only ".gz" and maps to
            // application/x-gzip.
            String extension = fileName.substring(extensionPos, fileName.length()).toLowerCase();

            if (extension != "") {

                for (int i = 0; i < mimeTypes.size(); i++) {
                    if (mimeTypes.containsKey(extension))
                        return (String) mimeTypes.get(extension);
                }
            }
        }

        // Reached when the name has no dot or its extension is not a key, for example "README" or
        // "notes.md".
        return mime;
    }

    public static void openFile(File file, Activity activity) {
        //new一个intent
        Intent intent = new Intent();
        //给这个intent加一个标记 此标记代表给他一个新的任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //构造intent的动作
        intent.setAction(Intent.ACTION_VIEW);
        //获取mimetype
        String mimeType = getMimeType(file);

        //让intent知道 他要打开啥？且是啥类型的
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // When no installed app handles this type, the exception is printed and dropped.
        try {
            // Uri.fromFile gives a file-scheme URI, and pairing it with the looked-up type lets
            // the system pick an app registered for that type.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
