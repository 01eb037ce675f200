/*
 * Sends, as plain text, the progress number stored in UploadProgress.progressById for the
 * request's id, for example "42", or "-1" when that id has no entry. A missing id passes 400 and
 * sends no body.
 */
package app.server.handler;

import java.io.IOException;

import nd.k_2;

import app.util.RequestParams;
import app.util.UploadProgress;

import vc.l_2;
import vc.p_2;

import app.registry.j_2;

public final class ItemStatusHandler implements j_2 {

    @Override
    public final void a(final p_2 request, final xd.h_2 response, final zd.a_2 context)
            throws l_2, IOException {

        String id = (String) RequestParams.parse(request).get("id");
        if (id == null)  {
            response.b(400);
            return;
        }
        StringBuilder jsonStr = new StringBuilder();            // Get the status

        Integer progress = (Integer) UploadProgress.progressById.get(id);
        if (progress == null) progress = -1;
        jsonStr.append(progress.intValue()).append("");
        k_2 entity = new k_2(jsonStr.toString(), 0);
        response.g = (entity);
    }
}
