package com.dranoza.evnemex.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.SplashActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "More apps": the apps of the ads config (SplashActivity.moreApps, ResponseAds.MoreApp entries);
 * a tap opens the app's store page.
 */
public class AdsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_list);
        final List<ResponseAds.MoreApp> apps = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Object item : SplashActivity.moreApps) {
            if (item instanceof ResponseAds.MoreApp) {
                apps.add((ResponseAds.MoreApp) item);
                names.add(((ResponseAds.MoreApp) item).getName());
            }
        }
        ListView list = findViewById(R.id.lv_apps);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName()))));
    }
}
