package com.dranoza.evnemex.photoMovieVault;

import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.HidePhoto;

import java.sql.SQLException;
import java.util.ArrayList;

import app.evnemex.settingsui.FaceDownActivity;
import app.gallery.SlideShowAnimatorListener;

/**
 * Shows the hidden photos of one vault folder ("image_file_path" = parentDir) one after another,
 * starting at "position": each slide fades in and stays SLIDE_MILLIS; the fade's end moves
 * currentSlide on (SlideShowAnimatorListener), and after the last photo the show starts over. A tap
 * ends the show.
 */
public class PhotoSlideShowActivity extends FaceDownActivity {
    public static final long SLIDE_MILLIS = 3000L;
    public static final long FADE_MILLIS = 1000L;
    public ImageView slideView;
    public ArrayList<HidePhoto> photos = new ArrayList<>();
    public int currentSlide;
    public final Handler handler = new Handler();
    public final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            showSlide();
            handler.postDelayed(this, SLIDE_MILLIS);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_slideshow);
        slideView = findViewById(R.id.slide_image);
        slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        currentSlide = getIntent().getIntExtra("position", 0);
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        try {
            photos = (ArrayList<HidePhoto>) databaseHelper.gethidePhotosDao().queryBuilder().where()
                    .eq("parentDir", getIntent().getStringExtra("image_file_path")).query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            OpenHelperManager.releaseHelper();
        }
        if (photos.isEmpty()) {
            finish();
            return;
        }
        handler.post(slideTask);
    }

    public void showSlide() {
        if (currentSlide >= photos.size()) {
            currentSlide = 0;
        }
        slideView.setImageBitmap(BitmapFactory.decodeFile(photos.get(currentSlide).getNewPathUrl()));
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(slideView, View.ALPHA, 0f, 1f);
        fadeIn.setDuration(FADE_MILLIS);
        fadeIn.addListener(new SlideShowAnimatorListener(this));
        fadeIn.start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(slideTask);
        super.onDestroy();
    }
}
