/*
 * Answers the client's first listing request for images, applications or movies with a JSON array
 * built by Gson. Each request first resets the limits and enabled flags in MediaListHandler. On
 * POST it clears the matching kind of file from the shared .ws/.temp folder and serializes the
 * list for the requestfor value. The image and movie branches also store a second list in the
 * static fields. The three cleanup methods share one folder path and sort files by matching
 * extension substrings in the name.
 */
package app.http.handler;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.net.http.RequestUtils;
import app.video.util.AppMedia;
import app.video.util.ImageMedia;
import app.video.util.VideoUtils;
import app.video.util.item.MediaEntry;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

// Answers the initial listing request for images, applications or movies as JSON
public class InitialLoadHandler implements HttpRequestHandler {
	/**
	 * Public and static, so the list from the last Movies request is shared by every instance
	 * until the next one replaces it.
	 */
	public static List<MediaEntry> videoInfos;
	/**
	 * Replaced on each Images request; like videoInfos it is shared across instances.
	 */
	public static List<MediaEntry> shownImagePaths;
	Context context;

	public InitialLoadHandler(String rootPath, Context context) {
		this.context = context;
		Log.d("TAG", "HttpInitialLoadHandler Constructor..");
	}

	// Deletes cached image files from the temp folder
	public static void deleteTempImages() {
		// If this path is missing or is not a directory, nothing is deleted.
		String path = Environment.getExternalStorageDirectory() + "/.ws/"
				+ ".temp/";
		File f = new File(path);
		String file[];
		if (f.isDirectory()) {
			file = f.list();
			for (int i = 0; i < file.length; i++) 
			{
				// Matching is by substring, not suffix, so "a.jpg.txt" is also deleted; a failed
				// delete is ignored.
				if(file[i].contains(".jpeg") || file[i].contains(".jpg") || file[i].contains(".png") || file[i].contains(".bmp") || file[i].contains(".gif")){
					Log.d("TAg", "HttpDataHandler: if -> Deleted Image Name" + file[i]);
					new File(f, file[i]).delete();
				}
			}
		}
	}

	// Deletes cached video files from the temp folder
	public static void deleteTempVideos() {
		String path = Environment.getExternalStorageDirectory() + "/.ws/"
				+ ".temp/";
		File f = new File(path);
		String file[];
		if (f.isDirectory()) {
			file = f.list();
			for (int i = 0; i < file.length; i++) {
				// The list overlaps, since ".mpeg" already contains ".mpe", but overlap does not
				// change which files match.
				if(file[i].contains(".mp4") || file[i].contains(".avi") || file[i].contains(".3gp") || file[i].contains(".asf") || file[i].contains(".m4u") || file[i].contains(".mpv") || file[i].contains(".mvo") || file[i].contains(".mpe") || file[i].contains(".mpeg") || file[i].contains(".mpg") || file[i].contains(".mpg4")){
					Log.d("TAg", "if Deleted File Name" + file[i]);
					new File(f, file[i]).delete();
				}
			}
		}
	}

	// Deletes cached files that are neither images nor videos from the temp folder
	public static void deleteTempOtherFiles() {
		String path = Environment.getExternalStorageDirectory() + "/.ws/"
				+ ".temp/";
		File f = new File(path);
		String file[];
		if (f.isDirectory()) {
			file = f.list();
			for (int i = 0; i < file.length; i++) {
				// A file is kept only if its name contains one of the image markers here or one of
				// the video markers on the next line. Those markers repeat the lists in
				// deleteTempImages and deleteTempVideos and must change with them.
				if(!file[i].contains(".jpeg") && !file[i].contains(".jpg") && !file[i].contains(".png") && !file[i].contains(".bmp") && !file[i].contains(".gif")){
					if(!file[i].contains(".mp4") && !file[i].contains(".avi") && !file[i].contains(".3gp") && !file[i].contains(".asf") && !file[i].contains(".m4u") && !file[i].contains(".mpv") && !file[i].contains(".mvo") && !file[i].contains(".mpe") && !file[i].contains(".mpeg") && !file[i].contains(".mpg") && !file[i].contains(".mpg4")){
						Log.d("TAg", "if Deleted File Name" + file[i]);
						new File(f, file[i]).delete();
					}
				}
			}
		}
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext httpContext) throws HttpException, IOException {
		Log.d("TAG", "InitialLoading....");
		// The reset runs before the method check, so even a rejected GET clears earlier limits and
		// flags.
		MediaListHandler.imageLimit = 0;
		MediaListHandler.imagesEnabled = false;
		MediaListHandler.movieLimit = 0;
		MediaListHandler.moviesEnabled = false;
		MediaListHandler.appLimit = 0;
		MediaListHandler.appsEnabled = false;

		// Only POST is served; any other method gets 403 with no body.
		if (RequestUtils.isPost(request)) {
			Map<String, String> params = new RequestUtils()
					.parseFormParams(request);
			String requestFor = params.get("requestfor");
			Log.d("TAG", "Initial requestFor==" + requestFor);

			StringEntity entity = null;
			// 200 is set first, and the unknown-value branch below overwrites it with 400.
			response.setStatusCode(HttpStatus.SC_OK);
			// A missing requestfor gives the body "0". An unrecognised value gets status 400.
			if (requestFor != null) {
				if (requestFor.equals("Images")) {
					// Each branch clears only its own kind of temp file, so listing images leaves
					// cached videos in place.
					deleteTempImages();
					// This list is only stored; the response body comes from getAllImages.
					shownImagePaths = ImageMedia.getAllShownImagesPath(context);
					Gson gson = new Gson();
					// Built without a charset argument, unlike the UTF-8 entity in
					// IdLookupHandler.
					entity = new StringEntity(
							gson.toJson(ImageMedia.getAllImages(context)));

				} else if (requestFor.equals("Applications")) {
					deleteTempOtherFiles();
					Gson gson = new Gson();
					entity = new StringEntity(
							gson.toJson(AppMedia.getApplications(context)));
					
				}  else if (requestFor.equals("Movies")) {
					deleteTempVideos();
					// Stored for later use; only the getAllMovies result is sent.
					videoInfos = VideoUtils.getVideoInfos(context);
					Gson gson = new Gson();
					entity = new StringEntity(
							gson.toJson(VideoUtils.getAllMovies(context)));

				} else {
					response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
					return;
				}
			} else {
				entity = new StringEntity("0");
			}
			response.setEntity(entity);
		} else {
			Log.d("TAG", "InitialLoad: not PostMethod");

			response.setStatusCode(HttpStatus.SC_FORBIDDEN);
		}
	}

}
