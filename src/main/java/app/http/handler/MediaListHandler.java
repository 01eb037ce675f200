/*
 * Answers POST form requests from the home page tiles with a JSON list of images, apps or movies,
 * serialised with Gson from the media helpers. The requestfor value chooses the list, and the
 * matching static enable flag decides whether the list or the body "0" is sent. Temporary files of
 * that kind are cleared through InitialLoadHandler before each list is built. A request passes
 * only when Settings2.allowDelete is on and the method is POST, the same gate DeleteHandler uses.
 */
package app.http.handler;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import app.storage.Settings2;
import app.video.util.AppMedia;
import app.video.util.ImageMedia;
import app.video.util.VideoUtils;
import app.render.TemplateEngine;
import app.net.http.RequestUtils;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class MediaListHandler
        implements HttpRequestHandler
{
    Context context;
    /**
     * The flags are static, so every instance shares them and they are read on each request rather
     * than fixed at construction.
     */
    public static boolean moviesEnabled;
    public static boolean appsEnabled;
    public static boolean imagesEnabled;

    public static int movieLimit;
    public static int appLimit;
    public static int imageLimit;


    public MediaListHandler(String rootPath, Context context) {
        TemplateEngine.getInstance();
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws HttpException, IOException
    {
        Log.d("TAG", "Deleting....");
        if (!Settings2.allowDelete) {
            Log.d("TAG", "delete not allowed");
            response.setStatusCode(HttpStatus.SC_SERVICE_UNAVAILABLE);
            return;
        }
        if (!RequestUtils.isPost(request)) {
            Log.d("TAG", "delete not PostMethod");
            response.setStatusCode(HttpStatus.SC_FORBIDDEN);
            return;
        }
        StringEntity entity=null;

        Map<String,String> params =new RequestUtils().parseFormParams(request);
        String requestFor = params.get("requestfor");
        Log.d("TAG", "imageList=="+ requestFor);
        // 200 is set before branching. Only an unknown requestfor overrides it with 400, and that
        // path sends no body.
        response.setStatusCode(HttpStatus.SC_OK);
        if (requestFor != null) {
            if (requestFor.equals("imageLnk")) {
                if (this.imagesEnabled) {
                    InitialLoadHandler.deleteTempImages();
                    com.google.gson.Gson gson = new com.google.gson.Gson();

                    // The whole list is serialised into one string, so the body grows with the
                    // number of images on the device.
                    entity = new StringEntity(gson.toJson(ImageMedia.getAllImages(this.context)));

                }
                else {
                    entity = new StringEntity("0");
                }
            }
            else if (requestFor.equals("appLnk")) {
                if (this.appsEnabled) {
                    InitialLoadHandler.deleteTempOtherFiles();
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    entity = new StringEntity(gson.toJson(AppMedia.getApplications(this.context)));

                }
                else {
                    entity = new StringEntity("0");
                }
            }
            else if (requestFor.equals("movieLnk")) {
                if (this.moviesEnabled){
                InitialLoadHandler.deleteTempVideos();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                    entity = new StringEntity(gson.toJson(VideoUtils.getAllMovies(this.context)));
                }
                else {
                    entity = new StringEntity("0");
                }
            }
            else {
                response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
                return;
            }
        }
        else {
            // A missing requestfor is answered like a disabled list, with "0" and status 200.
            entity = new StringEntity("0");
        }
        response.setEntity(entity);
    }
}
