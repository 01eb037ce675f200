/*
 * Serves the file browser's GET pages. The decoded request URI picks a file or directory, which is
 * checked against the allowed roots and then rendered through the shared TemplateEngine as a 403,
 * 404, file or directory page. The root URI maps to external storage on Android N and later, and
 * to rootPath otherwise. A directory page is a dashboard for view.html, built from internal and
 * secondary storage usage, four media count tiles and the music list, all placed in one context
 * map. ProgressCache is cleared once a page has been chosen.
 */
package app.http.handler;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.storage.Settings2;
import app.video.util.AppMedia;
import app.video.util.ImageMedia;
import app.video.util.MusicMedia;
import app.video.util.VideoUtils;
import app.video.util.item.ItemInfo;
import app.render.TemplateEngine;
import app.net.http.ProgressCache;
import app.hotspot.HotspotUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class HomeHandler
        implements HttpRequestHandler
{
    private String rootPath;
    private TemplateEngine renderer;
    Context context;
    public HomeHandler(String rootPath, Context context)
    {
        HotspotUtils.init(context);
        this.renderer = TemplateEngine.getInstance();

        this.rootPath = rootPath;
        this.context = context;
        Log.d("TAG", "HttpFBHandler : constructor call");
    }

    /**
     * Picks the largest binary unit reached. Values of 100 or less in MB or KB keep two decimals
     * and larger values keep none, while GB always keeps two. For example, 500 gives "500 B", 1536
     * gives "1.50 KB" and 157286400 gives "150 MB".
     */
    public static String formatSize(long size)
    {
        if (size >= 1073741824L)
            return String.format("%.2f GB", new Object[] { Float.valueOf((float)size / 1073741824L) });
        if (size >= 1048576L) {
            float fs = (float)size / 1048576L;
            return String.format(fs > 100.0F ? "%.0f MB" : "%.2f MB", new Object[] { Float.valueOf(fs) });
        }
        if (size >= 1024L) {
            float fs = (float)size / 1024L;
            return String.format(fs > 100.0F ? "%.0f KB" : "%.2f KB", new Object[] { Float.valueOf(fs) });
        }
        return String.format("%d B", new Object[] { Long.valueOf(size) });
    }

    /**
     * Returns true when webPath is rootPath itself or rootPath plus one "/". With rootPath
     * /sdcard, "/sdcard" and "/sdcard/" are roots and "/sdcard/a" is not. webPath must be at least
     * as long as rootPath, or substring throws.
     */
    private boolean isRootDir(String webPath, String rootPath)
    {
        String relative = webPath.substring(rootPath.length(), webPath.length());

        if (relative.length() >= 2)
            return false;
        return (relative.length() != 1) || (relative.equals("/"));
    }

    /**
     * The canonical comparison resolves ".." and symlinks, and the separator-ended prefix keeps
     * /sdcard2 from counting as inside /sdcard. A null root counts as containing nothing.
     */
    private boolean isUnder(File file, String root)
            throws IOException
    {
        if (root == null)
            return false;
        String base = new File(root).getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    private HttpEntity forbiddenPage(HttpRequest request)
            throws IOException
    {
        return this.renderer.renderPage(request, "403.html");
    }

    private HttpEntity notFoundPage(HttpRequest request)
            throws IOException
    {
        return this.renderer.renderPage(request, "404.html");
    }

    private HttpEntity renderFile(HttpRequest request, File file)
            throws IOException
    {
        return this.renderer.renderFile(request, file);
    }

    private HttpEntity renderDirectory(HttpRequest request, File file)
            throws IOException
    {
        // The helpers below fill keys that view.html reads; storage keys are left out when their
        // stats cannot be read.
        Map<String, Object> context = new HashMap();

        addInternalStorage(context);
        addSecondaryStorage(context);

        context.put("homeItemCount", buildHomeItems());

        context.put("musicRows", MusicMedia.getMp3Infos(this.context));
        Log.d("TAG", "httpEntity Respview");


        Log.d("TAG", "DirPath=" + file.getPath());
        Log.d("TAG", "HasParent=" + !isRootDir(file.getPath(), this.rootPath));

        return this.renderer.renderTemplate(request, "view.html", context);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException
    {
        Log.d("TAG", "HttpFBHandler : Handler...");

        // The whole request URI, query string included, is decoded and then used as a filesystem
        // path.
        String uri = URLDecoder.decode(request.getRequestLine().getUri(), "UTF-8");
        Log.v("TAG", "Target==>" + uri);
        File file = null;
        if (uri.equals("/")) {
            int API_VERSION = Build.VERSION.SDK_INT;
            if (API_VERSION >= Build.VERSION_CODES.N)
            {
                Log.v("TAG", "Load Strorage Emulated" + API_VERSION);
                file = Environment.getExternalStorageDirectory();
            }
            else
            {
                Log.v("TAG", "Load Web Root" + API_VERSION);
                file = new File(this.rootPath);
            }
        }
        else if ((uri.startsWith(Settings2.rootDir)) || (uri.startsWith(this.rootPath))) {
            file = new File(uri);
            if (!isUnder(file, Settings2.rootDir) && !isUnder(file, this.rootPath)) {
                response.setStatusCode(HttpStatus.SC_FORBIDDEN);
                response.setEntity(forbiddenPage(request));
                return;
            }
        }
        else {
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            response.setEntity(forbiddenPage(request));
            return;
        }


        HttpEntity entity;
        String contentType;
        // Existence is checked before readability, so a missing path gives 404 rather than 403.
        if (!file.exists())
        {
            Log.v("TAG", "404 Page Render");
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            entity = notFoundPage(request);
            contentType = "text/html;charset=UTF-8";
        }
        else if (!file.canRead())
        {
            Log.v("TAG", "403 Page Render");
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            entity = forbiddenPage(request);
            contentType = "text/html;charset=UTF-8";
        }
        else
        {
            response.setStatusCode(HttpStatus.SC_OK);
            Log.v("TAG", "RespectView Render");
            if (file.isDirectory())
            {
                Log.v("TAG", "RespectView Render");
                entity = renderDirectory(request, file);
                contentType = "text/html;charset=UTF-8";
            }
            else
            {
                Log.v("TAG", "Respect File Render");
                entity = renderFile(request, file);
                // A file takes its Content-Type from the entity renderFile built, while
                // directories and error pages are always UTF-8 HTML.
                contentType = entity.getContentType().getValue();
            }
        }
        response.setHeader("Content-Type", contentType);
        response.setEntity(entity);

        // This is reached only when a page entity was produced; the early 403 returns above leave
        // ProgressCache untouched.
        ProgressCache.clear();
    }


    public void addSecondaryStorage(Map<String, Object> context) {
        // Secondary storage is found only through the SECONDARY_STORAGE environment variable, and
        // when that is unset or empty no sdcard keys are added.
        String secondaryStorage = System.getenv("SECONDARY_STORAGE");

        if (secondaryStorage == null || secondaryStorage.isEmpty()) {
            Log.d("TAg", "HttpFBHandler : External Storage else...");
            return;
        }
        File dir = new File(secondaryStorage);
        long size = dir.length();
        if (size > 0L) {
            StatFs fso = new StatFs(dir.getPath());
            long bSize = fso.getBlockSize();
            long bFree = fso.getAvailableBlocks();
            long bTotal = fso.getBlockCount();
            // Total is blocks times block size, and used is total minus available space. For
            // example, 1000 blocks of 4096 bytes with 250 available give 3072000 bytes used and a
            // percentage of 75.
            long tSize = bTotal * bSize;
            long uSize = tSize - bFree * bSize;
            // When the used size is zero, none of the three keys is set.
            if (uSize != 0L) {
                long percentage = 100L * uSize / tSize;
                context.put("sdcardSpace", formatSize(tSize));
                context.put("sdcardUsedSpace", formatSize(uSize));
                context.put("sdcardTotalPercentage", String.valueOf(percentage));
            }
        }
    }

    public ArrayList<ItemInfo> buildHomeItems()
    {
        // Tiles are added in a fixed order: Images, Movies, Music, Applications. The imageLnk,
        // movieLnk and appLnk links are the requestfor values MediaListHandler answers with JSON.
        ArrayList<ItemInfo> homeItemList = new ArrayList();

        ItemInfo imageItem = new ItemInfo();
        imageItem.setItemIcon("picture");
        imageItem.setItemColor("primary");
        imageItem.setItemType("Images");
        imageItem.setItemCount(ImageMedia.getImageCount(this.context));
        imageItem.setItemLink("imageLnk");
        homeItemList.add(imageItem);

        ItemInfo movieItem = new ItemInfo();
        movieItem.setItemIcon("film");
        movieItem.setItemColor("green");
        movieItem.setItemType("Movies");
        movieItem.setItemCount(VideoUtils.getMovieCount(this.context));
        movieItem.setItemLink("movieLnk");
        homeItemList.add(movieItem);

        ItemInfo musicItem = new ItemInfo();
        musicItem.setItemIcon("music");
        musicItem.setItemColor("yellow");
        musicItem.setItemType("Music");
        musicItem.setItemCount(MusicMedia.getAudioCount(this.context));
        musicItem.setItemLink("musicLnk");
        homeItemList.add(musicItem);

        ItemInfo appItem = new ItemInfo();
        appItem.setItemIcon("th-large");
        appItem.setItemColor("red");
        appItem.setItemType("Applications");
        // The Applications count comes from building the full app list and taking its size, while
        // the other counts come directly from their media helpers.
        appItem.setItemCount(String.valueOf(AppMedia.getAppList(this.context).size()));
        appItem.setItemLink("appLnk");
        homeItemList.add(appItem);

        return homeItemList;
    }

    public void addInternalStorage(Map<String, Object> context)
    {
        String state = Environment.getExternalStorageState();
        File rootDir = Environment.getExternalStorageDirectory();
        try {
            StatFs stats = new StatFs(rootDir.getPath());
            long blockCount = stats.getBlockCount();
            long blockSize = stats.getBlockSize();
            // Free space uses the available blocks, those usable by ordinary apps, so reserved
            // blocks count as used.
            long freeBlockOld = stats.getAvailableBlocks();
            long freeBlock = stats.getFreeBlocks();

            long intQTotalSize = blockCount * blockSize;
            Log.d("TAG", "HttpFBHandler : Internal Space=" + intQTotalSize);
            Log.d("TAG", "HttpFBHandler : Internal Space2=" + formatSize(intQTotalSize));
            long intQFreeSize = freeBlockOld * blockSize;
            Log.d("TAG", "HttpFBHandler : new free=" + formatSize(intQFreeSize));
            Log.d("TAG", "HttpFBHandler : new free=" + intQFreeSize);
            long intQUsedSize = intQTotalSize - intQFreeSize;
            // The integer percentage truncates, so 2 of 3 GB used gives 66. A zero total throws
            // ArithmeticException, which is caught below, so no space keys are added.
            long percentage = 100L * intQUsedSize / intQTotalSize;


            context.put("totalSpace", formatSize(intQTotalSize));
            context.put("usedSpace", formatSize(intQUsedSize));
            context.put("totalPercentage", String.valueOf(percentage));
            Log.d("TAg", formatSize(intQTotalSize) + " " + formatSize(intQUsedSize) + " " + String.valueOf(percentage));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
