/*
 * Builds ViewPager pages that each offer one fake cover choice, with a title, an image and an
 * on/off switch. Each switch is checked only when the stored cover number equals the page position
 * plus one; the default of 3 selects the third page when nothing is stored. Turning the switch on
 * for either of the first two pages opens FakeLockCoverActivity for a result with request code
 * 1200. Turning on the third page stores 3 directly and calls notifyDataSetChanged, which rebuilds
 * every page so all the switches re-read the stored value.
 */
package com.dranoza.evnemex.adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.appLock.FakeLockCoverActivity;
import com.dranoza.evnemex.util.SettingsStore;

public class FakeCoverPagerAdapter extends PagerAdapter {
    Context context;
    String[] titles;
    String[] subtitles;
    int[] imageIds;
    LayoutInflater inflater;
    SettingsStore preferences;
    /**
     * The three arrays are read by the same position, and getCount uses titles alone, so subtitles
     * and imageIds need at least as many entries. The context is later cast to Activity, so it
     * must be one.
     */
    public FakeCoverPagerAdapter(Context context, String title[], String[] subtitles, int[] imageIds){
        this.context = context;
        this.titles = title;
        this.subtitles = subtitles;
        this.imageIds = imageIds;
        preferences = new SettingsStore(context);
    }

    /**
     * The layout root must be a RelativeLayout, because this method and isViewFromObject cast the
     * page object to that type.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((RelativeLayout)object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewItem = inflater.inflate(R.layout.view_pager_item_layout, container, false);

        TextView textView = viewItem.findViewById(R.id.text_rank);
        textView.setText(titles[position]);
        ImageView image = viewItem.findViewById(R.id.image_fake_cover);
        image.setImageResource(imageIds[position]);
        final SwitchCompat switchCompat = viewItem.findViewById(R.id.switch_on_off);
        switchCompat.setText(subtitles[position]);
        // For example, a stored 2 gives check == 1 + 1, so only the page at position 1 is checked.
        int check = preferences.getIntOr(R.string.pref_is_fake_cover_selected, 3);
        if(check == position + 1){
            Log.i("TAG", "instantiateItem: " + preferences.getIntOr(R.string.pref_is_fake_cover_selected, 3));
            switchCompat.setChecked(true);
        }else{
            Log.i("TAG", "instantiateItem: else " + preferences.getIntOr(R.string.pref_is_fake_cover_selected, 3));
            switchCompat.setChecked(false);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // isPressed lets only the user's touch act here, so changes not made by a press do
                // not open an activity or write the setting.
                if(compoundButton.isPressed()) {
                    // Turning a switch off does nothing, and the stored choice stays as it was.
                    if (isChecked) {
                        switch (position) {
                            case 0:
                                // Positions 0 and 1 store nothing here; the chosen position
                                // travels as the POSITION extra, and the result comes back to the
                                // host Activity under request code 1200.
                                Intent intentBrowser = new Intent(context, FakeLockCoverActivity.class);
                                intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intentBrowser.putExtra("POSITION",position);
                                ((Activity)context).startActivityForResult(intentBrowser,1200);
                                break;
                            case 1:
                                Intent intentCalc = new Intent(context, FakeLockCoverActivity.class);
                                intentCalc.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intentCalc.putExtra("POSITION",position);
                                ((Activity)context).startActivityForResult(intentCalc,1200);
                                break;
                            case 2:
                                // Stores position + 1 for this page, then rebuilds the pages so
                                // the other switches turn off.
                                preferences.putValue(R.string.pref_is_fake_cover_selected,3).apply();
                                notifyDataSetChanged();
                                break;
                        }
                    }
                }

            }
        });
        ((ViewPager) container).addView(viewItem);
        // The view itself is the key object that destroyItem and isViewFromObject later receive.
        return viewItem;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((RelativeLayout) object);
    }

    // Forces every page to be rebuilt on notifyDataSetChanged so the switches refresh
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
