package app.mime;

import java.util.HashMap;
import java.util.Map;

/** Media types of the files the web server sends, by lowercase file extension. */
public final class MimeTypes {

    public static final Map<String, String> extensionTypes = new HashMap<>();

    static {
        String[][] types = {
                {"htm", "text/html"}, {"html", "text/html"}, {"css", "text/css"},
                {"js", "application/javascript"}, {"json", "application/json"}, {"txt", "text/plain"},
                {"png", "image/png"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"svg", "image/svg+xml"}, {"ico", "image/x-icon"},
                {"mp3", "audio/mpeg"}, {"wav", "audio/x-wav"}, {"ogg", "audio/ogg"}, {"m4a", "audio/mp4"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"avi", "video/x-msvideo"},
                {"pdf", "application/pdf"}, {"zip", "application/zip"},
                {"apk", "application/vnd.android.package-archive"},
                {"ttf", "font/ttf"}, {"woff", "font/woff"},
        };
        for (String[] type : types) {
            extensionTypes.put(type[0], type[1]);
        }
    }
}
