package com.dranoza.wifitransfer.utils;

/**
 * File kinds of the transfer by extension.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** "audio/*", "video/*", "image/*", "apk/*", or "*\/*" for any other extension. */
    public static String getMimeType(String fileName) {
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String type;
        if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("wav")) {
            type = "audio";
        } else if (ext.equals("mp4") || ext.equals("3gp")) {
            type = "video";
        } else if (ext.equals("jpg") || ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp") || ext.equals("gif")) {
            type = "image";
        } else if (ext.equals("apk")) {
            type = "apk";
        } else {
            type = "*";
        }
        return type + "/*";
    }
}
