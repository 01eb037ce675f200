/*
 * Shows navigation drawer rows, each with a title and icon from a NavDrawerItem, and routes taps
 * by row position. Row 0 opens SettingActivity, 1 shows an animated rate dialog, 2 sends a share
 * text and 3 opens an email draft with device details. The app's version name is read into
 * appVersion on each bind and reused by the email text and by the row titled "Version Info". The
 * share and email actions cast context to Activity, so the adapter must be built with an Activity.
 */
package com.dranoza.evnemex.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.NavDrawerItem;
import com.dranoza.evnemex.settings.SettingActivity;

import java.util.ArrayList;

public class NavDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<NavDrawerItem> items;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Set on every bind from the package manager; it stays null until the first bind or while the
     * lookup fails.
     */
    private String appVersion;

    public NavDrawerAdapter(ArrayList<NavDrawerItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Animates the bar from 0 to 5 stars over 3000 ms by calling setRating on each animation
     * frame.
     */
    private void startRatingAnimation(final RatingBar rate_rating) {
        ValueAnimator rating = ValueAnimator.ofFloat(0, 5);
        rating.setDuration(3000);

        rating.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                rate_rating.setRating(animatedValue);
            }
        });

        rating.start();
    }

    /**
     * Builds a title-less dialog that outside touches cannot close; its ok button opens the store
     * page for this package.
     */
    private void showRateUsDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setBackgroundDrawableResource(R.drawable.rateus_background);
        }
        dialog.setContentView(R.layout.rate_us);
        LinearLayout dialog_layout = dialog.findViewById(R.id.rate_us_dialog);
        RatingBar rate_rating = dialog.findViewById(R.id.review_rating);
        TextView alert_btn_ok = dialog.findViewById(R.id.alert_btn_ok);

        // Animates the bar's rating property from its current value to 5 in 1000 ms;
        // startRatingAnimation, called after show, also drives the same bar from 0 to 5.
        ObjectAnimator anim = ObjectAnimator.ofFloat(rate_rating, "rating",
                rate_rating.getRating(), 5.0f);

        anim.setDuration(1000);
        anim.start();

        alert_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first; if no activity handles it,
                // ActivityNotFoundException falls back to the web store address.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, while NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        });

        dialog.show();
        startRatingAnimation(rate_rating);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the list size for every position, so all rows share one view type and
        // onCreateViewHolder ignores viewType.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only the row whose title equals "Version Info" exactly shows the version text; the else
        // branch hides it again on recycled holders.
        if (items.get(position).getTitle().equals("Version Info")) {
            ((NavViewHolder) holder).versionView.setVisibility(View.VISIBLE);
        } else {
            ((NavViewHolder) holder).versionView.setVisibility(View.GONE);
        }

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Any exception while filling the views is logged, so one bad item does not stop the rest
        // of the bind.
        if (items.size() > 0) {
            try {
                ((NavViewHolder) holder).titleView.setText(items.get(position).getTitle());
                ((NavViewHolder) holder).iconView.setImageResource(items.get(position).getImg());
                ((NavViewHolder) holder).versionView.setText(appVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("TAG", "onClick: " + position);

        ((NavViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "onClick: " + position);
                // Actions are tied to fixed positions, so reordering items changes which action
                // each row runs; positions 4 and above do nothing.
                switch (position) {
                    case 0:
                        Intent settingActivity = new Intent(context, SettingActivity.class);
                        settingActivity.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        context.startActivity(settingActivity);
                        break;
                    case 1:
                        showRateUsDialog();
                        break;
                    case 2:
                        Intent shareApp = new Intent();
                        shareApp.setAction(Intent.ACTION_SEND);
                        // The share text ends with the web store address built from this package
                        // name.
                        String shareText = "Hey I am using " + context.getResources().getString(R.string.app_name) +
                                " check out this app at:" +
                                Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
                        shareApp.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareApp.setType("text/plain");
                        ((Activity) context).startActivityForResult(shareApp, 2);
                        break;
                    case 3:
                        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                        intent.setData(Uri.parse("mailto:" + context.getResources().getString(R.string.feedback_email)));
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                        // The body starts with blank lines for the user's message, followed by
                        // model, SDK level, version name and package, for example SDK: 33.
                        intent.putExtra(Intent.EXTRA_TEXT,
                                "\n\n\n\n----------------" +
                                        "\nMODEL: " + Build.MODEL +
                                        "\nSDK: " + Build.VERSION.SDK_INT +
                                        "\nVERSION: " + appVersion +
                                        "\nPKG:" + context.getPackageName());

                        // resolveActivity returns null when no app handles mailto:, and the draft
                        // is then skipped instead of throwing.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            ((Activity) context).startActivityForResult(intent, 3);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        return new NavViewHolder(view);
    }

    /**
     * Caches the row views; itemLayout is the whole row and receives the click listener.
     */
    class NavViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public TextView titleView;
        public TextView versionView;
        private final RelativeLayout itemLayout;

        public NavViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_title);
            iconView = itemView.findViewById(R.id.img_icon);
            versionView = itemView.findViewById(R.id.txt_version_info);
            itemLayout = itemView.findViewById(R.id.layout_drawer_item);
        }
    }
}
