/*
 * Displays one image from a file path passed in the launching intent's PicturePath extra, loading
 * it into the picture view with Glide. The toolbar's up button finishes the activity. Every resume
 * passes the activity to the application's onActivityAttached.
 */
package com.dranoza.wifitransfer.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.base.App2;
import com.dranoza.wifitransfer.base.BaseActivity;

import java.io.File;

public class PictureActivity extends BaseActivity {
	
	private Toolbar toolbar;
	private ImageView imageView;

	@Override
    protected void setupViews() {
		super.setupViews();
		toolbar = findViewById(ViewIds.toolbar);
		toolbar.setTitle("View Image");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}       

	@Override
    protected void setupListeners() {
		super.setupListeners();

		imageView = findViewById(ViewIds.pictureView);

		Intent intent = getIntent();
		// Without the extra, nothing is loaded and the image view keeps whatever the layout gives
		// it.
		if(intent.getStringExtra("PicturePath") != null) {
			String path = intent.getStringExtra("PicturePath");
			File file = new File(path);

			// Glide.with(this) ties the load to this activity's lifecycle.
			Glide.with(this).load(file).into(imageView);
		}
	}

	@Override
    protected void setupData() {
		super.setupData();
	}

	@Override
    public void setContentLayout() {
		setContentView(LayoutRes.activityPicture);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem aItem)
    {
        if (aItem.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(aItem);
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        ((App2)getApplicationContext()).onActivityAttached(PictureActivity.this);
    }

}
