/*
 * Shows one ViewPager page per title, each with an image and a switch, and checks the switch on
 * the page whose 1-based index is stored under pref_is_fake_cover_selected. Turning on the third
 * page's switch stores its index, and notifyDataSetChanged with POSITION_NONE rebuilds every page
 * so the other switches uncheck. The first two pages instead open FakeLockCoverActivity for a
 * result, and this adapter does not write the preference for them. context must be an Activity for
 * those two cases.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.security.PreferenceHelper;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.appLock.FakeLockCoverActivity;

import androidx.viewpager.widget.PagerAdapter;

public final class FakeCoverPagerAdapter extends PagerAdapter {
    public Context context;
    public String[] titles;
    public String[] subtitles;
    public int[] imageResIds;

    public PreferenceHelper prefsHelper;

    /**
     * titles sets the page count. subtitles and imgIds must be at least as long, or
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    public FakeCoverPagerAdapter(Context context, String[] titles, String[] subtiles, int[] imgIds) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtiles;
        this.imageResIds = imgIds;
        prefsHelper = new PreferenceHelper(context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page layout's root must be a RelativeLayout, because both this cast and the one in
        // destroyItem assume it.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item_layout, container, false);

        TextView textTitle = view.findViewById(R.id.text_rank);
        textTitle.setText(titles[position]);

        ImageView imageImageView = view.findViewById(R.id.image_fake_cover);
        imageImageView.setImageResource(imageResIds[position]);

        SwitchCompat autoSwitch = view.findViewById(R.id.switch_on_off);
        autoSwitch.setText(subtitles[position]);

        // The stored value is position + 1 with a default of 3, so with nothing stored the page at
        // index 2 is checked, since 3 == 2 + 1.
        if (prefsHelper.getIntForKey(R.string.pref_is_fake_cover_selected, 3) == (position + 1)) {
            Log.i("TAG", "instantiateItem: " + prefsHelper.getIntForKey(R.string.pref_is_fake_cover_selected, 3));
            autoSwitch.setChecked(true);
        } else {
            Log.i("TAG", "instantiateItem: else " + prefsHelper.getIntForKey(R.string.pref_is_fake_cover_selected, 3));
            autoSwitch.setChecked(false);
        }

        autoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed limits this to user touches, so setChecked above does not trigger it.
                // Turning a switch off does nothing, and positions above 2 have no case.
                if (compoundButton.isPressed()) {
                    if (isChecked) {
                        switch (position) {
                            case 0:
                            case 1: {

                                // The request goes out with request code 1200 and the page index
                                // as the POSITION extra, and the preference is left unchanged
                                // here.
                                Intent intent = new Intent(context, FakeLockCoverActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.putExtra("POSITION", position);
                                ((Activity) context).startActivityForResult(intent, 1200);
                            }
                            break;
                            case 2: {
                                prefsHelper.putValue(R.string.pref_is_fake_cover_selected, position + 1).apply();
                                notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are rebuilt on every notifyDataSetChanged
        return POSITION_NONE;
    }
}
