/*
 * Answers a POST whose requestfor parameter names a media kind: it clears matching files from the
 * .ws/.temp folder on external storage, then serializes that kind's list with Gson into a k_2
 * stored in the response's g field. It first resets MediaListHandler's list states and enabled
 * flags. The Images and Movies branches also refresh the static imagePaths and movieInfos lists.
 * The three delete helpers share one folder and one extension test, and each removes a different
 * subset.
 */
package app.server.handler;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import nd.k_2;

import app.repository.AppRepository;
import app.repository.ImageRepository;
import app.repository.MovieRepository;

import app.todo.model.MediaEntry;

import app.util.RequestParams;

import vc.l_2;
import vc.p_2;

import app.registry.j_2;

public final class InitialLoadHandler implements j_2 {
    // Declaring variables
    public static List<MediaEntry> imagePaths;
    public static List<MediaEntry> movieInfos;
    public Context context;

    public InitialLoadHandler(Context context) // Constructor
    {
        // Assigning variables
        this.context = context;
        Log.d("TAG", "HttpInitialLoadHandler Constructor..");
    }

    /**
     * Deletes each temp-folder entry whose name contains an image extension. The test is
     * case-sensitive and matches anywhere in the name, so "a.jpg.txt" is removed but "A.JPG" is
     * not. Nothing happens when the folder is missing.
     */
    public static void deleteTempImages() {
        String tempDirPath = Environment.getExternalStorageDirectory() + "/.ws/.temp/";
        File dir = new File(tempDirPath);
        if (dir.isDirectory() == true) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(".jpeg") || children[i].contains(".jpg") || children[i].contains(".png") || children[i].contains(".bmp") || children[i].contains(".gif")) {
                    Log.d("TAg", "HttpDataHandler: if -> Deleted Image Name" + children[i]);
                    new File(dir, children[i]).delete();
                }
            }
        }
    }

    public static void deleteTempVideos() {
        String tempDirPath = Environment.getExternalStorageDirectory() + "/.ws/.temp/";
        File dir = new File(tempDirPath);
        if (dir.isDirectory() == true) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(".mp4") || children[i].contains(".avi") || children[i].contains(".3gp") || children[i].contains(".asf") || children[i].contains(".m4u") || children[i].contains(".mpv") || children[i].contains(".mvo") || children[i].contains(".mpe") || children[i].contains(".mpeg") || children[i].contains(".mpg") || children[i].contains(".mpg4")) {
                    Log.d("TAg", "if Deleted File Name" + children[i]);
                    new File(dir, children[i]).delete();
                }
            }
        }
    }

    /**
     * Deletes what the other two helpers leave. A name matching an image or video extension falls
     * into an empty branch and stays, so only names matching neither list, such as "notes.txt",
     * are removed.
     */
    public static void deleteTempOtherFiles() {
        String tempDirPath = Environment.getExternalStorageDirectory() + "/.ws/.temp/";
        File dir = new File(tempDirPath);
        if (dir.isDirectory() == true) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].contains(".jpeg") || children[i].contains(".jpg") || children[i].contains(".png") || children[i].contains(".bmp") || children[i].contains(".gif")) {
                } else if (children[i].contains(".mp4") || children[i].contains(".avi") || children[i].contains(".3gp") || children[i].contains(".asf") || children[i].contains(".m4u") || children[i].contains(".mpv") || children[i].contains(".mvo") || children[i].contains(".mpe") || children[i].contains(".mpeg") || children[i].contains(".mpg") || children[i].contains(".mpg4")) {
                } else {
                    Log.d("TAg", "if Deleted File Name" + children[i]);
                    new File(dir, children[i]).delete();
                }
            }
        }
    }

    @Override
    public final void a(p_2 request, xd.h_2 response, zd.a_2 httpContext) throws l_2, IOException {
        Log.d("TAG", "InitialLoading....");
        // These resets run before the method check, so even a rejected GET clears them.
        MediaListHandler.imageListState = 0;
        MediaListHandler.imageEnabled = false;
        MediaListHandler.movieListState = 0;
        MediaListHandler.movieEnabled = false;
        MediaListHandler.appListState = 0;
        MediaListHandler.appEnabled = false;
        boolean isPost = "POST".equalsIgnoreCase(request.getRequestLine().getMethod());
        if (!isPost) {
            Log.d("TAG", "InitialLoad: not PostMethod");
            response.b(403);
            return;
        }

        // Matching is exact and case-sensitive on Images, Applications or Movies.
        String includeOnly = (String) RequestParams.parse(request).get("requestfor");
        Log.d("TAG", "Initial requestFor==" + includeOnly);
        // 200 is passed before the branch is chosen, so an unknown requestfor passes 400 after it
        // and leaves g unset.
        response.b(200);
        Gson gson = null;
        k_2 data = null;
        if (includeOnly != null) {
            if (includeOnly.equals("Images")) {
                deleteTempImages();
                // The static list and the JSON list come from two separate repository reads.
                imagePaths = ImageRepository.getAllShownImagesPath(context);
                gson = new Gson();
                data = new k_2(gson.toJson(ImageRepository.getAllImages(context)));
            } else if (includeOnly.equals("Applications")) {
                deleteTempOtherFiles();
                gson = new Gson();
                data = new k_2(gson.toJson(AppRepository.getApplications(context)));

            } else if (includeOnly.equals("Movies")) {
                deleteTempVideos();
                movieInfos = MovieRepository.getVideoInfos(context);
                gson = new Gson();
                data = new k_2(gson.toJson(MovieRepository.getAllMovies(context)));
            } else {
                response.b(400);
                return;
            }
        } else {
            // With no requestfor parameter the body is the text "0" and no temp file is deleted.
            data = new k_2("0");
        }
        response.g = (data);
    }
}
