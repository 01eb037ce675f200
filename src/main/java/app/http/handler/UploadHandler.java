/*
 * Accepts multipart file uploads and sorts each file by type into folders under storageRoot.
 * handle() checks Settings2, requires a multipart body and needs dir and id in the query plus a
 * Referer header. It makes sure the .wifiFileTransfer/other folder exists, then passes it to
 * receiveUpload as the temp folder. receiveUpload parses the body with a ProgressListener, which
 * records percentages in ProgressCache under id for IdLookupHandler to report. saveUploadedItem
 * picks an image, video, audio, app or other subfolder from the name, writes the file there and
 * adds media files to MediaStore.
 */
package app.http.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.net.http.ProgressCache;
import app.net.http.QueryStringParser;
import app.storage.Settings2;

import app.http.EntityRequestWrapper;
import app.http.ParcelWrapperBase;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

// Receives uploaded files and stores them in folders by file type
public class UploadHandler implements HttpRequestHandler {
	/**
	 * Base of every stored upload: the .wifiFileTransfer folder and its type subfolders live under
	 * it.
	 */
	String storageRoot = Environment.getExternalStorageDirectory()
			+ "/.SafeFolderAndVault";
	/**
	 * Parent for dir when the referring page is /, and the prefix every other Referer path must
	 * start with.
	 */
	private String rootPath;
	Context context;

	public UploadHandler(String rootPath, Context context) {
		this.rootPath = rootPath;
		this.context = context;
	}

	/**
	 * Called only from handle(), which always passes the "other" folder as destDir.
	 */
	private void receiveUpload(HttpRequest request, File destDir,
			String id) throws Exception {

		// Parts up to 1,048,576 bytes (1 MiB) are kept in memory; larger ones are buffered as temp
		// files in destDir before being written to their final place.
		DiskFileItemFactory factory = new DiskFileItemFactory(
				1048576, destDir);
		FileUploadBase upload = new ParcelWrapperBase(factory);

		// Set before parsing, because parseParameterMap reads the stream and reports progress as
		// it goes.
		upload.setProgressListener(new ProgressListener(id));

		// FileItems
		for (java.util.List<FileItem> field : upload.parseParameterMap(new EntityRequestWrapper(request)).values()) for (FileItem item : field) {
			Log.d("TAG", "item=" + item);
			if (item.isFormField()) {
				handleFolder(item);
			} else {
				// File parts are stored under storageRoot by type, not in destDir.
				saveUploadedItem(item, destDir);
			}
		}
	}

	private void handleFolder(FileItem item) {

	}

	/**
	 * Keeps what follows the last / or \, so client paths from either system reduce to a base
	 * name: "C:\pics\a.jpg" has its last \ at index 7 and gives "a.jpg". A name that ends in a
	 * separator, or is . or .., throws IOException, which handle() turns into 400.
	 */
	private static String fileNameOnly(String name) throws IOException {
		String base = name.substring(Math.max(name.lastIndexOf('/'),
				name.lastIndexOf('\\')) + 1);
		if (base.isEmpty() || base.equals(".") || base.equals("..")) {
			throw new IOException("Invalid file name: " + name);
		}
		return base;
	}

	private void saveUploadedItem(FileItem item, File destDir)
			throws Exception {
		
		String filename = fileNameOnly(item.getName());//Get File Name & extension

		Log.d("TAG", "HttopUpHandler : Filename=" + filename);
		// The first matching list wins and matching is by substring, so "song.mp3.jpg" is filed as
		// an image.
		String lowerName = filename.toLowerCase(Locale.ENGLISH);
		if (lowerName.contains(".jpeg") || lowerName.contains(".jpg")|| lowerName.contains(".png") || lowerName.contains(".bmp") || lowerName.contains(".gif")){
			File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","image");
			
			// mkdir creates only the last level. It relies on handle() having created .wifiFileTransfer
			// before the upload is read.
			if(!finaldirectory.exists()){
				finaldirectory.mkdir();
			}
		    // Same path as finaldirectory; the part is written as image/<filename>.
		    File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/image/");
		    File finalName = new File(fileDirectory,filename);
		    item.write(finalName);
		   
		    // The gallery entry reads size and modified time from finalName, so it comes after
		    // item.write.
		    addImageToGallery(finalName, context);
		}else if (lowerName.contains(".mp4") || lowerName.contains(".avi")|| lowerName.contains(".3gp") || lowerName.contains(".asf") || lowerName.contains(".m4u") || lowerName.contains(".mpv") || lowerName.contains(".mov") || lowerName.contains(".mpe") || lowerName.contains(".mpeg") || lowerName.contains(".mpg") || lowerName.contains(".mpg4") || lowerName.contains(".wmv") || lowerName.contains(".rmvb")){
			// This video list is not the one in deleteTempVideos: it adds .mov, .wmv and .rmvb and
			// has no .mvo.
			File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","video");
			
			if(!finaldirectory.exists()){
				finaldirectory.mkdir();
			}
		    File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/video/");
		    File finalName = new File(fileDirectory,filename);
		    item.write(finalName);
		    addVideoToGallery(finalName, context);
		} else if(lowerName.contains(".mp3") || lowerName.contains(".m3u") || lowerName.contains(".m4a") || lowerName.contains(".m4b") || lowerName.contains(".m4p") || lowerName.contains(".mp2") || lowerName.contains(".mpga") || lowerName.contains(".wav")|| lowerName.contains(".wma") || lowerName.contains(".ogg")){
			// Audio names go to audio/ and get a MediaStore Audio row.
			File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","audio");
			
			if(!finaldirectory.exists()){
				finaldirectory.mkdir();
			}
		    File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/audio/");
		    File finalName = new File(fileDirectory,filename);
		    item.write(finalName);
		    addAudioToGallery(finalName, context);
		} else if (filename.contains(".apk")){
			// The .apk test runs on the name as sent, not on lowerName, so it is case-sensitive.
			// App files get no MediaStore row.
			File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","app");
			
			if(!finaldirectory.exists()){
				finaldirectory.mkdir();
			}
		    File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/app/");
		    File finalName = new File(fileDirectory,filename);
		    item.write(finalName);
		} else{
		    // Any name that matches no list, including one with no extension, lands in other/, the
		    // same folder receiveUpload uses for temp buffering.
		    File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","other");
			
			if(!finaldirectory.exists()){
				finaldirectory.mkdir();
			}
		    File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/other/");
		    File finalName = new File(fileDirectory,filename);
		    item.write(finalName);
		}
	
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws HttpException, IOException {
		
		// With uploads switched off the answer is 503, and the body is not read.
		if (!Settings2.allowUpload) {
			response.setStatusCode(HttpStatus.SC_SERVICE_UNAVAILABLE);
			return;
		}
		
		if (!ParcelWrapperBase.isMultipartRequest(request)) {
			response.setStatusCode(HttpStatus.SC_FORBIDDEN);
			return;
		}
		
		// dir and id come from the URL query string, since the multipart body is parsed only later
		// in receiveUpload.
		Map<String, String> params = new QueryStringParser().parseQuery(request);
		
		String dir = params.get("dir");
		
		String id = params.get("id");
		String ftype = params.get("ftype");
		Header referer = request.getFirstHeader("Referer");// Get Last Page or Directory
		Log.d("TAG", "HttpUpHandler : referer=" + referer);
		// All three are required; id is the key under which progress is stored.
		if (dir == null || id == null || referer == null) {
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			return;
		}

		dir = URLDecoder.decode(dir, "UTF-8");//uploadFolder
		
		// The whole Referer is URL-decoded before parsing, so a path such as /sdcard/My%20Files
		// becomes /sdcard/My Files.
		URL refUrl = new URL(URLDecoder.decode(
				referer.getValue(), "UTF-8"));
		String refPath = refUrl.getPath();//Current path
		Log.d("TAG", "HttpUploadHandler : REFPATH=" + refPath);

		File uploadDir;

		// A Referer path of / means the root page, so dir is resolved under rootPath; any other
		// page path must begin with rootPath, or the request gets 403.
		if (refPath.equals("/")) {
			
			uploadDir = new File(rootPath, dir);
			Log.d("TAG", "if uploadDir=" + uploadDir);
			
		} else {
			if (!refPath.startsWith(rootPath)) {
				Log.d("TAG", "SC_FORBIDDEN");
				response.setStatusCode(HttpStatus.SC_FORBIDDEN);
				return;
			}
			uploadDir = new File(refPath,dir);
			Log.d("TAG", "HttpUpHandler : else part uploadDir=" + uploadDir);
		}
		// 200 is set before the body is read; a failure in receiveUpload replaces it with 400 and
		// leaves no body.
		response.setStatusCode(HttpStatus.SC_OK);
		// mkdirs builds the whole chain here, which the single-level mkdir calls in
		// saveUploadedItem rely on.
		File fDir = new File(storageRoot,".wifiFileTransfer");
		if (!fDir.exists())
			fDir.mkdirs();

		// other/ must exist before parsing because parts over the 1 MiB threshold are buffered
		// there.
		File finaldirectory = new File(storageRoot+"/.wifiFileTransfer/","other");

		if(!finaldirectory.exists()){
			finaldirectory.mkdir();
		}
		File fileDirectory = new File(storageRoot+"/.wifiFileTransfer/other/");

		try {
			receiveUpload(request, fileDirectory, id);
			// "ok" is sent only when every part was saved.
			response.setEntity(new StringEntity("ok", "UTF-8"));

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a rejected file name or a failed write, ends as 400, and parts
			// saved before it stay on disk.
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
		}

	}

	
	/**
	 * Takes the extension from the file's URI and looks it up in MimeTypeMap; an unknown extension
	 * yields null, which the gallery methods store as the MIME type.
	 */
	public String getMimeType(File file) {
		String mimeType = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(Uri
				.fromFile(file).toString());
		mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				extension);
		Log.d("TAG", "MimeType=" + mimeType);
		return mimeType;
	}
	/**
	 * Registers a written image in MediaStore so gallery apps list it. lastModified is divided by
	 * 1000 because File gives milliseconds and DATE_MODIFIED holds seconds, so 5,000 ms is stored
	 * as 5.
	 */
	public void addImageToGallery(File imageFile, Context context) {
	    ContentResolver cr = context.getContentResolver();
	    File imageFileToUpload = new File(imageFile.getPath());

	    ContentValues contentValues = new ContentValues();
	    Log.d("TAg", "FIle Name=" + imageFile.getName() + " File Path=" + imageFile.getPath());
	    try {
			Log.d("TAg", "LastMdate="+imageFileToUpload.lastModified()+" size="+imageFileToUpload.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    // Set the title of file for Upload
	    contentValues.put(MediaStore.Images.Media.TITLE, imageFile.getName());
	    
	    // Set the filename of the file
	    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFile.getName());
	    
	    // Save a reference to the file
	    contentValues.put(MediaStore.Images.Media.DATA, imageFile.getPath());
	    contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, imageFileToUpload.lastModified() / 1000);
	    contentValues.put(MediaStore.Images.Media.SIZE, imageFileToUpload.length());
	    contentValues.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(imageFileToUpload));
	    // add the image to the media store
	    Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
	    // A null Uri means no row was added; it is not reported, and the upload still counts as a
	    // success.
	    if(uri!=null){
	    	Log.d("TAg", "ConetentUri"+uri);
	    }

	}
	   /**
	    * Same steps as addImageToGallery, against the Video table.
	    */
	   public void addVideoToGallery(File videoFile, Context context) {
		    ContentResolver cr = context.getContentResolver();
		    File videoFileToUpload = new File(videoFile.getPath());

		    ContentValues contentValues = new ContentValues();
		    Log.d("TAg", "Movie FIle Name=" + videoFile.getName() + " File Path=" + videoFile.getPath());
		    try {
		    	Log.d("TAg", "Movie LastMdate="+videoFileToUpload.lastModified()+" size="+videoFileToUpload.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		    // Set the title of file for Upload
		    contentValues.put(MediaStore.Video.Media.TITLE, videoFile.getName());
		    
		    // Set the filename of the file
		    contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
		    
		    // Save a reference to the file
		    contentValues.put(MediaStore.Video.Media.DATA, videoFile.getPath());
		    contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, videoFileToUpload.lastModified() / 1000);
		    contentValues.put(MediaStore.Video.Media.SIZE, videoFileToUpload.length());
		    contentValues.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(videoFileToUpload));
		    // Add the video to the media store
		    Uri uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,contentValues);
		    if(uri!=null){
		    	Log.d("TAg", "ConetentUri"+uri);
		    }

		} 
	   /**
	    * Same steps as addImageToGallery, against the Audio table.
	    */
	   public void addAudioToGallery(File audioFile, Context context) {
		    ContentResolver cr = context.getContentResolver();
		    File audioFileToUpload = new File(audioFile.getPath());

		    ContentValues contentValues = new ContentValues();
		    Log.d("TAg", "Music FIle Name=" + audioFile.getName() + " File Path=" + audioFile.getPath());
		    try {
		    	Log.d("TAg", "Music LastMdate="+audioFileToUpload.lastModified()+" size="+audioFileToUpload.length());
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		    // Set the title of file for Upload
		    contentValues.put(MediaStore.Audio.Media.TITLE, audioFile.getName());
		    
		    // Set the filename of the file
		    contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, audioFile.getName());
		    
		    // Save a reference to the file
		    contentValues.put(MediaStore.Audio.Media.DATA, audioFile.getPath());
		    contentValues.put(MediaStore.Audio.Media.DATE_MODIFIED, audioFileToUpload.lastModified() / 1000);
		    contentValues.put(MediaStore.Audio.Media.SIZE, audioFileToUpload.length());
		    contentValues.put(MediaStore.Audio.Media.MIME_TYPE, getMimeType(audioFileToUpload));
		    // Add the audio to the media store
		    Uri uri = cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,contentValues);
		    if(uri!=null){
		    	Log.d("TAg", "ConetentUri"+uri);
		    }

		} 
	/**
	 * Turns commons-fileupload progress callbacks into whole percentages stored in ProgressCache
	 * under the upload id.
	 */
	class ProgressListener implements org.apache.commons.fileupload.ProgressListener {

		final String uploadId;

		public ProgressListener(String id) {
			this.uploadId = id;
		}

		@Override
		public void update(long pBytesRead, long pContentLength,
				int pItems) {
			// A length of -1 means the request gave no size, so no progress is stored.
			if (pContentLength != -1) {
				// Multiplying before dividing keeps long precision, and the cast truncates: 512 of
				// 2048 bytes gives 51200 / 2048 = 25.
				int percent = (int) (pBytesRead * 100 / pContentLength);
				ProgressCache.setProgress(uploadId, percent);
			}

		}
	}
}
