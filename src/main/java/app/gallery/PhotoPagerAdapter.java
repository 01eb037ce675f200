/*
 * Pages through a list of photos as full-screen, zoomable SubsamplingScaleImageView pages.
 * instantiateItem builds a view on demand, adds it to the container, and returns that view as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes the same
 * view. Tapping a page shows the host PhotoPagerActivity's controls and schedules its hide task,
 * so the context must be that activity.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.photoMovieVault.PhotoPagerActivity;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends PagerAdapter {
    public final ArrayList<HidePhoto> photos;
    public final Context context;

    public PhotoPagerAdapter(Context context, ArrayList<HidePhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public final int getCount() {
        return photos.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
        String filePath = photos.get(position).getNewPathUrl();
        // A photo with no path fails here with a NullPointerException instead of inside Uri.parse.
        if (filePath == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if(!filePath.contains("://")) {
            if(filePath.startsWith("/")) {
                filePath = filePath.substring(1);
            }
            filePath = "file:///" + filePath;
        }
        imageView.setImage(ImageSource.uri(Uri.parse(filePath)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PhotoPagerActivity)context).controlsLayout.setVisibility(View.VISIBLE);
                // Posts the activity's hide task 3000 ms later on its handler. Each tap posts
                // another run.
                if (((PhotoPagerActivity)context).controlsLayout.getVisibility() == View.VISIBLE) {
                    ((PhotoPagerActivity)context).handler.postDelayed(((PhotoPagerActivity)context).hideControlsTask, 3000L);
                }
            }
        });
        // Gives each page a tag naming its position, e.g. "view_tag4" for position 4.
        imageView.setTag("view_tag" + position);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((SubsamplingScaleImageView)object);
    }
}
