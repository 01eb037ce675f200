package app.http.handler;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import app.storage.StoragePaths;
import app.video.util.AppMedia;
import app.video.util.ImageMedia;
import app.video.util.VideoUtils;
import app.http.template.TemplateRenderer;
import app.net.http.RequestUtils;
import m.a.a.m_2;
import m.a.a.q;
import m.a.a.t;
import m.a.a.w0.e_2;
import m.a.a.w0.k_2;

public class MediaListHandler
        implements k_2
{
    Context context;
    public static boolean moviesEnabled;
    public static boolean appsEnabled;
    public static boolean imagesEnabled;

    public static int movieLimit;
    public static int appLimit;
    public static int imageLimit;


    public MediaListHandler(String rootPath, Context context) {
        TemplateRenderer.getInstance();
        this.context = context;
    }

    @Override
    public void a(q request, t response, e_2 context)
            throws m_2, IOException
    {
        Log.d("TAG", "Deleting....");
        if (!StoragePaths.Settings2.allowDelete) {
            Log.d("TAG", "delete not allowed");
            response.o(503);
            return;
        }
        if (!RequestUtils.isPost(request)) {
            Log.d("TAG", "delete not PostMethod");
            response.o(403);
            return;
        }
        m.a.a.q0.k_2 mExtendedHttpEntity=null;

        Map<String,String> params =new RequestUtils().parseFormParams(request);
        String imageLnk = (String)params.get("requestfor");
        Log.d("TAG", "imageList=="+ imageLnk);
        response.o(200);
        if (imageLnk != null) {
            if (imageLnk.equals("imageLnk")) {
                if (this.imagesEnabled) {
                    InitialLoadHandler.deleteTempImages();
                    e.g.d.f_2 gson = new e.g.d.f_2();

                    mExtendedHttpEntity = new m.a.a.q0.k_2(gson.s(ImageMedia.getAllImages(this.context)));

                }
                else {
                    mExtendedHttpEntity = new m.a.a.q0.k_2("0");
                }
            }
            else if (imageLnk.equals("appLnk")) {
                if (this.appsEnabled) {
                    InitialLoadHandler.deleteTempOtherFiles();
                    e.g.d.f_2 gson = new e.g.d.f_2();
                    mExtendedHttpEntity = new m.a.a.q0.k_2(gson.s(AppMedia.getApplications(this.context)));

                }
                else {
                    mExtendedHttpEntity = new m.a.a.q0.k_2("0");
                }
            }
            else if (imageLnk.equals("movieLnk")) {
                if (this.moviesEnabled){
                InitialLoadHandler.deleteTempVideos();
                e.g.d.f_2 gson = new e.g.d.f_2();
                    mExtendedHttpEntity = new m.a.a.q0.k_2(gson.s(VideoUtils.getAllMovies(this.context)));
                }
                else {
                    mExtendedHttpEntity = new m.a.a.q0.k_2("0");
                }
            }
        }
        else {
            mExtendedHttpEntity = new m.a.a.q0.k_2("0");
        }
        response.c(mExtendedHttpEntity);
    }
}
