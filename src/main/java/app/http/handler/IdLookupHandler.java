package app.http.handler;

import app.net.http.ProgressCache;
import app.net.http.RequestUtils;

import java.io.IOException;
import java.util.Map;

import m.a.a.m_2;
import m.a.a.q;
import m.a.a.t;
import m.a.a.w0.k_2;

// Returns the upload progress stored for the requested id
public class IdLookupHandler implements k_2 {
	@Override
	public void a(q request, t response,
			m.a.a.w0.e_2 content) throws m_2, IOException {
		Map<String, String> params = new RequestUtils().parseFormParams(request);
		String id = params.get("id");
		if (id == null) {
			response.o(400);
			return;
		}
		// Concatenating with "" turns the stored value into text, so progress 42 is sent as "42".
		String s = "" + ProgressCache.getProgress(id);
		response.c(new m.a.a.q0.k_2(s, "UTF-8"));
	}
}
