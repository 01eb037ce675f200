/*
 * Supplies one full page per intruder record to a ViewPager. Each page inflates intruder_item,
 * loads the record's image with Glide using fit-center, and shows its date and time on one line.
 * Pages are added to the container when instantiated and removed when destroyed. The inflated view
 * itself serves as the page key, which isViewFromObject compares by identity.
 */
package com.dranoza.evnemex.intruderui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.Intruder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Intruder> intruders;

    private final PackageManager packageManager;

    public IntruderPagerAdapter(Context context, ArrayList<Intruder> intruders ) {
        super();
        this.context = context;
        this.intruders = intruders;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return intruders.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {


        // Inflated with attachToRoot false and added explicitly below, so the returned view is
        // exactly the one destroyItem later removes.
        View view = LayoutInflater.from(context).inflate(R.layout.intruder_item, container, false);


        RequestBuilder<Drawable> itemBuilder = Glide.with(context)
                .load(intruders.get(position).getFilePath());

        // Unlike the list thumbnails, there is no size override here, so Glide sizes the image to
        // the ImageView; a failed load shows ic_safe1.
        itemBuilder.apply((new RequestOptions()
                .fitCenter())
                .error(R.drawable.ic_safe1))
                .into((ImageView) view.findViewById(R.id.alertImage));



        Date date = new Date(intruders.get(position).getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        ((TextView) view.findViewById(R.id.timeText)).setText(sdf.format(date));

        try {
            // If the package is uninstalled, NameNotFoundException is logged and the page is still
            // added.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(intruders.get(position).getAppPackageName(), 0);
            Drawable intruderAppIcon = appInfo.loadIcon(packageManager);
            Drawable appIcon = appInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so a reference comparison is enough to
        // match a view to its key.
        return view == object;
    }
}
