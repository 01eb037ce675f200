package app.video.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.http.handler.MediaListHandler;
import app.storage.Settings2;
import app.video.util.item.MediaEntry;

/**
 * The apps the user installed (system apps left out); the PC page can download their APK or
 * start their uninstall.
 */
public class AppMedia {

    public static List<MediaEntry> getAppList(Context context) {
        List<MediaEntry> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        int count = 0;
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            MediaEntry app = new MediaEntry();
            app.setCount(count++);
            app.setId(info.packageName);
            app.setTitle(String.valueOf(info.loadLabel(pm)));
            app.setPath(info.sourceDir);
            app.setSize(info.sourceDir == null ? "" : VideoUtils.formatSize(new File(info.sourceDir).length()));
            app.setThumb("");
            app.setDataType("App");
            app.can_browse = true;
            app.can_download = Settings2.allowDownload;
            app.can_delete = Settings2.allowDelete;
            apps.add(app);
        }
        return apps;
    }

    /** The next page of at most 20 apps. */
    public static List<MediaEntry> getApplications(Context context) {
        List<MediaEntry> all = getAppList(context);
        List<MediaEntry> page = new ArrayList<>();
        int first = MediaListHandler.appLimit;
        if (all.size() > first + 20) {
            MediaListHandler.appsEnabled = true;
            MediaListHandler.appLimit += 20;
        } else {
            MediaListHandler.appLimit = all.size();
            MediaListHandler.appsEnabled = false;
        }
        for (int i = first; i < MediaListHandler.appLimit; i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
