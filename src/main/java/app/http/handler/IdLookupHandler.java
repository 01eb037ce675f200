/*
 * Serves upload progress as plain text. It reads the id form parameter and looks up the value
 * ProgressCache holds for that id, which UploadHandler's ProgressListener stores as a whole
 * percentage while a body is read.
 */
package app.http.handler;

import app.net.http.ProgressCache;
import app.net.http.RequestUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

// Returns the upload progress stored for the requested id
public class IdLookupHandler implements HttpRequestHandler {
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws HttpException, IOException {
		Map<String, String> params = new RequestUtils().parseFormParams(request);
		String id = params.get("id");
		// Without an id the response is 400 with no body.
		if (id == null) {
			response.setStatusCode(HttpStatus.SC_BAD_REQUEST);
			return;
		}
		// Concatenating with an empty string turns whatever getProgress returns into text, so a
		// stored 42 becomes the body "42".
		String progress = "" + ProgressCache.getProgress(id);
		response.setEntity(new StringEntity(progress, "UTF-8"));
	}
}
