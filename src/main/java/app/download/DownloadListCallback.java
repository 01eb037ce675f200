/*
 * Retrofit callback for a listing of downloadable paths. On a status-200 body it groups each path
 * by its first segment into DigitalOceanSync's shared folderFiles and pathSet, records that map at
 * startIndex in folderFilesByLevel, and opens FileDownloadActivity with the map and level. A
 * non-200 status or a null body hides the progress dialog and shows a toast. An HTTP error still
 * opens the file screen with whatever folderFiles already holds. Nothing here clears pathSet, so
 * paths added earlier stay in it and join the grouping.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.security.AppUtils;

import com.dranoza.evnemex.files.FileDownloadActivity;
import com.dranoza.evnemex.model.digiModel.DownloadDigiPath;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadListCallback implements Callback<DownloadDigiPath> {
    public final Activity activity;

    public DownloadListCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<DownloadDigiPath> call, Response<DownloadDigiPath> response) {
        try {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    String folder;
                    if ((response.body().getStatus().intValue() == 200)) {
                        // An empty data list skips the grouping below; the file screen still opens,
                        // with no folders.
                        if (response.body().getData().size() > 0) {

                            for (int i = 0; i < response.body().getData().size(); i++) {
                                String dir1 = response.body().getData().get(i).getPath().split("/")[0];

                                folder = response.body().getData().get(i).getPath().split("/")[0];
                                String path = response.body().getData().get(i).getPath();
                                // Sets this folder to an empty set that the grouping loop refills.
                                // A path without '/' is its own folder: "songs/a.mp3" gives
                                // "songs", and "readme" gives "readme".
                                DigitalOceanSync.folderFiles.put(folder, new HashSet<>());

                                // The folder was taken from this same path, so every path passes
                                // and is added.
                                if (folder.equals(path.split("/")[0])) {
                                    DigitalOceanSync.pathSet.add(path);
                                }

                            }
                            // Records the folder map under the current level index startIndex.
                            DigitalOceanSync.folderFilesByLevel.put(DigitalOceanSync.startIndex, DigitalOceanSync.folderFiles);

                            Objects.toString(DigitalOceanSync.pathSet);

                            folder = null;

                            HashSet<String> pathSet = DigitalOceanSync.pathSet;
                            // Array snapshot so each folder can scan all paths. With F folders and
                            // P paths the grouping does F×P splits.
                            String[] paths = pathSet.toArray(new String[pathSet.size()]);

                            // Group the collected paths by their top-level folder
                            Iterator it = DigitalOceanSync.folderFiles.keySet().iterator();
                            // Example: paths {"a/1", "a/2", "b/3"} end as a→{"a/1", "a/2"} and
                            // b→{"b/3"}.
                            while (it.hasNext()) {
                                folder = (String) it.next();

                                HashSet hashSet = new HashSet();
                                for (int index = 0; index < paths.length; index++) {
                                    if (paths[index].split("/")[0].equals(folder)) {
                                        hashSet.add(paths[index]);
                                    }
                                }
                                DigitalOceanSync.folderFiles.put(folder, hashSet);
                            }
                        }

                        // Reached for any status-200 body, whether or not the data list was empty.
                        AppUtils.hideProgressDialog(activity);

                        Objects.toString(DigitalOceanSync.downloadItems);
                        Objects.toString(DigitalOceanSync.folderFiles);

                        Intent intent = new Intent(activity, FileDownloadActivity.class);
                        intent.putExtra("folderListMap", DigitalOceanSync.folderFiles);
                        intent.putExtra("level", DigitalOceanSync.startIndex);
                        activity.startActivity(intent);

                    } else {
                        // A body status other than 200 shows the server's message from the body.
                        AppUtils.hideProgressDialog(activity);
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A successful HTTP code with a null body shows the HTTP reason phrase from
                    // response.message().
                    AppUtils.hideProgressDialog(activity);
                    Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // On an HTTP error status the file screen still opens with the current
                // folderFiles, followed by a toast.
                AppUtils.hideProgressDialog(activity);
                Intent intent = new Intent(activity, FileDownloadActivity.class);
                intent.putExtra("folderListMap", DigitalOceanSync.folderFiles);
                intent.putExtra("level", DigitalOceanSync.startIndex);
                activity.startActivity(intent);
                Toast.makeText(activity, "Files not available", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // A null status, data list or path ends here, as does any other exception during
            // parsing.
            e.printStackTrace();
            AppUtils.hideProgressDialog(activity);
            Toast.makeText(activity, "Exception in data parsing", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(Call<DownloadDigiPath> call, Throwable th) {
        // On a network or conversion failure only the dialog is hidden; no toast is shown.
        th.printStackTrace();
        AppUtils.hideProgressDialog(this.activity);
        th.getMessage();
    }
}
