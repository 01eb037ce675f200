package app.http.handler;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;

import app.hotspot.HotspotUtils;
import app.net.http.QueryStringParser;
import app.storage.Settings2;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

// Sends a file of the phone to the PC as an attachment: /dodownload?fname=<path>
public class DownloadHandler implements HttpRequestHandler {

	private final String rootPath;
	Context context;

	public DownloadHandler(String rootPath, Context context) {
		this.rootPath = rootPath;
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws HttpException, IOException {
		if (!Settings2.allowDownload) {
			response.setStatusCode(HttpStatus.SC_SERVICE_UNAVAILABLE);
			return;
		}
		Map<String, String> params = new QueryStringParser().parseQuery(request);
		String fname = params.get("fname");
		if (fname == null) {
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			return;
		}
		File file = new File(rootPath, URLDecoder.decode(fname, "UTF-8"));
		if (!file.getCanonicalPath().startsWith(new File(rootPath).getCanonicalPath())) {
			response.setStatusCode(HttpStatus.SC_FORBIDDEN);
			return;
		}
		if (!file.isFile()) {
			response.setStatusCode(HttpStatus.SC_NOT_FOUND);
			response.setEntity(new StringEntity("File not found", "UTF-8"));
			return;
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				HotspotUtils.getFileExtension(file).toLowerCase());
		response.setStatusCode(HttpStatus.SC_OK);
		response.setHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
		response.setEntity(new FileEntity(file, type == null ? "application/octet-stream" : type));
	}
}
