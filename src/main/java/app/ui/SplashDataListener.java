/*
 * Handles the Firestore query result during splash. On success it looks for the document with id
 * app_data, maps it to FStoreModel and copies three URLs into static fields on SplashActivity. If
 * the third URL is set, it requests ads for the app's package through the ads API client, with
 * AdsResponseCallback continuing from there; otherwise splash moves on through showIntroOrNext. A
 * failed query also moves straight on.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.dranoza.evnemex.App;
import com.dranoza.evnemex.SplashActivity;
import com.dranoza.evnemex.ads.DigiApiClientAds;
import com.dranoza.evnemex.ads.DigiOceanApiServiceAds;
import com.dranoza.evnemex.ads.FStoreModel;
import com.dranoza.evnemex.webApi.WebApiService;

import java.util.Objects;

public final class SplashDataListener implements OnCompleteListener<QuerySnapshot> {
    public final SplashActivity activity;

    public SplashDataListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(final Task<QuerySnapshot> task) {
        WebApiService webApiService = App.webApi;
        if (task.isSuccessful()) {
            // Only a document with id app_data is acted on; a successful query with no such
            // document runs neither branch below, so the splash is not advanced here.
            for (QueryDocumentSnapshot element : task.getResult()) {
                if (element.getId().equals("app_data")) {
                    this.activity.storeModel = element.toObject(FStoreModel.class);
                    Objects.toString(this.activity.storeModel);
                    webApiService = App.webApi;
                    // Static fields, so the URLs stay readable from SplashActivity after this
                    // listener returns.
                    SplashActivity.imageBaseUrl = this.activity.storeModel.getBase_url();
                    SplashActivity.apiBaseUrl = this.activity.storeModel.getBase_url_qureka();
                    SplashActivity.fallbackUrl = this.activity.storeModel.getBase_url_live();
                    String url = SplashActivity.fallbackUrl;
                    // Both null and the empty string count as unset and send splash straight on.
                    if (url != null && !url.equals("")) {
                        SplashActivity splash = this.activity;
                        String packageName = splash.getPackageName();
                        splash.apiService = DigiApiClientAds.getClient().create(DigiOceanApiServiceAds.class);
                        // The request runs asynchronously; AdsResponseCallback is given the splash
                        // activity so it can continue the flow when the response arrives.
                        splash.apiService.getAds(packageName).enqueue(new AdsResponseCallback(splash));
                    } else {
                        this.activity.showIntroOrNext();
                    }
                }
            }
        } else {
            Objects.toString(task.getException());
            // On failure no URLs are set and splash continues without fetching ads.
            this.activity.showIntroOrNext();
        }
    }
}
