/*
 * Shows a help screen built from two parallel string arrays, one of titles and one of
 * descriptions. onCreate finds the container view, colours the action bar and, from Lollipop on,
 * the status bar with the primary colour, then builds one collapsible item per title. Each item
 * stacks a title, a hidden description and a thin divider. Tapping a title toggles its description
 * and swaps the arrow icon and the typeface. The toolbar's up button closes the activity.
 */
package com.dranoza.wifitransfer.activity;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.dranoza.wifitransfer.ColorRes;
import com.dranoza.wifitransfer.DrawableRes;
import com.dranoza.wifitransfer.LayoutIds;
import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.StringRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.base.BaseActivity;

public class HelpActivity extends BaseActivity {
	
	@Override
    protected void setupViews() {
		super.setupViews();
		Toolbar toolbar = findViewById(ViewIds.toolbar);
		toolbar.setTitle(getResources().getString(StringRes.helpTitle));
		setSupportActionBar(toolbar);
		// setDisplayHomeAsUpEnabled(true) is called on the action bar that setSupportActionBar has
		// just installed from this toolbar, so the toolbar must be set first.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}       

	@Override
    protected void setupListeners() {
		super.setupListeners();
	}

	@Override
    protected void setupExtras() {
		super.setupExtras();
	}

	@Override
    protected void setupData() {
		super.setupData();
	}

	@Override
    public void setContentLayout() {
		setContentView(LayoutRes.activityHelp);
	}
	/**
	 * Container that receives every help item. It is assigned in onCreate and must be non-null
	 * before populateHelpItems runs, or the first addView throws.
	 */
	private LinearLayout contentLayout;

	public void populateHelpItems() {
        // Titles and descriptions are matched by index, so the descriptions array needs at least
        // as many entries as titles or descriptions[i] throws. An empty titles array adds no
        // items.
        String[] titles = getResources().getStringArray(LayoutIds.helpTitles);
        String[] descriptions = getResources().getStringArray(LayoutIds.helpDescriptions);

        for (int i = 0; i < titles.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Create the layout for each help item
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setLayoutParams(params);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            // Title TextView
            final TextView titleTextView = new TextView(this);
            titleTextView.setText(titles[i]);
            titleTextView.setTextColor(getResources().getColor(ColorRes.textColor));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // setPadding takes raw pixels, so this padding does not scale with screen density the
            // way the 16sp text size does.
            titleTextView.setPadding(16, 16, 16, 16);

            // Description TextView (initially hidden)
            final TextView descriptionTextView = new TextView(this);
            descriptionTextView.setText(descriptions[i]);
            descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            descriptionTextView.setPadding(16, 16, 16, 16);

            // Initially show right arrow
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrowRight, 0);

            // Add click listener to title TextView
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The description's visibility is the only open or closed state an item has.
                    // VISIBLE means expanded, anything else counts as collapsed.
                    if (descriptionTextView.getVisibility() == View.VISIBLE) {
                        // If visible, hide it and change arrow to right
                        descriptionTextView.setVisibility(View.GONE);
                        // Passing null picks the default typeface rather than the current one,
                        // which clears the bold italic set when expanding. Expanding builds on the
                        // current typeface instead.
                        titleTextView.setTypeface(null, Typeface.NORMAL);
                        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrowRight, 0);
                    } else {
                        // If hidden, show it and change arrow to down
                        descriptionTextView.setVisibility(View.VISIBLE);
                        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD_ITALIC);
                        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes.arrowDown, 0);
                    }
                }
            });

            // Create the divider
            View divider = new View(this);  // Pass `this` for the context
            // The height is 2 raw pixels, not dp.
            divider.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Full width
                    2 // Height of the line in pixels
            ));
            divider.setBackgroundColor(getResources().getColor(ColorRes.dividerColor)); // Set color
            divider.setPadding(0, 2, 0, 2); // Set some padding


            // Initially hide the description
            descriptionTextView.setVisibility(View.GONE);

            // Add the views to the item layout
            itemLayout.addView(titleTextView);
            itemLayout.addView(descriptionTextView);
            itemLayout.addView(divider);  // Add the divider after the description

            // Add the item layout to the main content layout
            contentLayout.addView(itemLayout);
        }
    }
	
	@Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // This lookup comes after super.onCreate, so the content view must already be set by then.
        // Otherwise this is null and populateHelpItems fails.
        contentLayout = findViewById(ViewIds.helpList);

        // This depends on a support action bar already being installed from the toolbar, as
        // setupViews does. Without it this is null and the next line throws.
        ActionBar lActionBar = getSupportActionBar();
        lActionBar.setBackgroundDrawable(new ColorDrawable(ResourcesCompat.getColor(getResources(), ColorRes.primaryColor, null)));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window lWindow = getWindow();
            lWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            lWindow.setStatusBarColor(ResourcesCompat.getColor(getResources(), ColorRes.primaryColor, null));
        }
        // Items are built once per creation. A second call would append a duplicate of every item,
        // because nothing clears contentLayout first.
        populateHelpItems();
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem aItem)
    {
        if (aItem.getItemId() == android.R.id.home)
        {
            // Up closes this screen, and the event is still passed on to super afterwards.
            finish();
        }
        return super.onOptionsItemSelected(aItem);
    }
}
