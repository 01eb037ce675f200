/*
 * Shows the lockable entries stored in the app-list table as a RecyclerView with category headers,
 * app rows that carry a lock switch, and one ad row. On construction a background task reads the
 * table, groups the rows under four fixed headers and swaps the grouped list in on the UI thread;
 * the list is then sorted and copied to allItems, which filter uses as its source. Adapter
 * positions differ from list indices by the ad row, so getItemCount, getItemViewType and
 * toRealPosition all depend on appsHeaderIndex and searching and must be changed together. Turning
 * a switch writes the lock flag to the database and restarts AppListService. The context must be
 * an Activity, because it is cast to one for remote config, UI-thread posting and ad loading.
 */
package com.dranoza.evnemex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.appLock.AppListService;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;
import com.dranoza.evnemex.util.AppUtils;
import com.dranoza.evnemex.util.SettingsStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the ad row when not searching, taken from the list index of the header
     * named "Apps".
     */
    int appsHeaderIndex;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw rows read from the table by loadAppList before grouping.
     */
    private List<AppListInfo> dbAppList;
    /**
     * List the rows are bound from; loadAppList replaces it and filter rebuilds it.
     */
    private ArrayList<AppListInfo> visibleItems;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Fixed header entries; a header's priority minus one is the priority of the rows grouped
     * under it.
     */
    private ArrayList<AppListInfo> categoryItems;
    private LoadCallback listener;
    /**
     * Full sorted list kept after loading, so filter can search it or restore it.
     */
    private ArrayList<AppListInfo> allItems = new ArrayList<>();
    private PackageManager packageManager;
    Dao<AppListInfo, Integer> appListDao;
    private DatabaseHelper databaseHelper = null;
    private boolean adsShown;
    /**
     * True while a non-empty query is active; it removes the ad row and makes every entry render
     * as an app row.
     */
    boolean searching;

    public AppListAdapter(Context context, LoadCallback listener, DatabaseHelper databaseHelper) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();

        dbAppList = new ArrayList<>();
        visibleItems = new ArrayList<>();
        categoryItems = new ArrayList<>();
        this.databaseHelper = databaseHelper;

        if (visibleItems != null) {

            // Headers get priorities 8, 6, 4 and 2, so rows with priority 7, 5, 3 and 1 fall under
            // Switch Lock, important, system and apps respectively.
            categoryItems.add(new AppListInfo("Switch Lock", 8, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_important), 6, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_system), 4, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_apps), 2, false));
        }
        this.listener = listener;

        // Loading starts at once, and the listener is called through onLoadStarted and
        // onLoadFinished.
        new LoadAppListTask().execute();

        this.remoteConfig = AppUtils.initRemoteConfig((Activity) context);
    }


    private void bindAdView(final AdViewHolder holder) {
        // The "square_ads" remote value picks which of the four ad containers is shown; any value
        // that matches none of the four falls back to the AdMob banner.
        String selectedAd = remoteConfig.getString("square_ads");

        if (selectedAd.equals("admob_banner")) {
            // Show AdMob Banner
            holder.fbNativeCard.setVisibility(View.GONE);
            holder.admobNativeCard.setVisibility(View.GONE);
            holder.admobBannerFrame.setVisibility(View.VISIBLE);
            holder.fbBannerFrame.setVisibility(View.GONE);

            // The load is posted to the frame's queue, so it runs after the current bind has
            // returned and the frame has been made visible.
            holder.admobBannerFrame.post(
                    new Runnable() {
                        public void run() {
                            AppUtils.loadAdmobSquareBanner(context, holder.admobBannerFrame);
                        }
                    });

        } else if (selectedAd.equals("admob_native")) {
            // Show AdMob Native
            holder.fbNativeCard.setVisibility(View.GONE);
            holder.admobNativeCard.setVisibility(View.VISIBLE);
            holder.admobBannerFrame.setVisibility(View.GONE);
            holder.fbBannerFrame.setVisibility(View.GONE);

            AppUtils.loadAdmobNativeAd((Activity) context, holder.admobNativeCard);
        } else if (selectedAd.equals("fb_banner")) {
            // Show FB Banner
            holder.fbNativeCard.setVisibility(View.GONE);
            holder.admobNativeCard.setVisibility(View.GONE);
            holder.admobBannerFrame.setVisibility(View.GONE);
            holder.fbBannerFrame.setVisibility(View.VISIBLE);

            AppUtils.loadFacebookSquareBannerAd(context, holder.fbBannerFrame);

        } else if (selectedAd.equals("fb_native")) {
            // Show FB Native
            holder.fbNativeCard.setVisibility(View.VISIBLE);
            holder.admobNativeCard.setVisibility(View.GONE);
            holder.admobBannerFrame.setVisibility(View.GONE);
            holder.fbBannerFrame.setVisibility(View.GONE);

            AppUtils.loadFacebookNativeAd(context, holder.nativeAdContainer);
        } else {
            // Show Default AdMob Banner

            holder.fbNativeCard.setVisibility(View.GONE);
            holder.admobNativeCard.setVisibility(View.GONE);
            holder.admobBannerFrame.setVisibility(View.VISIBLE);
            holder.fbBannerFrame.setVisibility(View.GONE);

            holder.admobBannerFrame.post(
                    new Runnable() {
                        public void run() {
                            AppUtils.loadAdmobSquareBanner(context, holder.admobBannerFrame);
                        }
                    });
        }
    }

    /**
     * Asks remote config to refresh and binds the ad view in the completion callback. bindAdView
     * runs whether or not the check on the task passes, so an ad is still chosen when that check
     * fails.
     */
    private void fetchRemoteConfig(final AdViewHolder holder) {
        remoteConfig.c()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.p()) {
                            Boolean updated = task.getResult();
                            Log.d("TAG", "Config params updated: " + updated.booleanValue());
                        }
                        bindAdView(holder);
                    }
                });
    }

    // Convert adapter position to real data index
    private int toRealPosition(int position) {
        // Search mode has no ad row, so adapter positions map one to one onto list indices.
        if (searching) return position;
        // Example: with appsHeaderIndex 10, position 9 maps to index 9 and position 11 maps to
        // index 10, which is the Apps header pushed down by the ad row. Position 10 is the ad row
        // itself; getItemViewType returns 2 for it before any lookup.
        if (position <= appsHeaderIndex) return position;
        return position - 1; // for ad row
    }

    /**
     * Notifies the listener only when the flag really changes, so repeated calls with the same
     * value stay silent.
     */
    private void setAdsShown(boolean shown) {
        if (adsShown != shown) {
            adsShown = shown;
            if (listener != null)
                listener.onLoadingChanged(shown);
        }
    }

    private void setBackgroundRes(View view, int resId) {
        // Context.getDrawable needs API 21; older versions load the drawable through
        // ResourcesCompat.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            view.setBackground(context.getDrawable(resId));
        } else {
            view.setBackground(ResourcesCompat.getDrawable(context.getResources(), resId, null));
        }
    }

    @SuppressLint("NewApi")
    private void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @Override
    public int getItemCount() {
        // With an empty list and no search this still returns 1 for the ad row; onBindViewHolder
        // then binds nothing, because it checks the list size first.
        if (searching) {
            // No AD-row in search mode
            return visibleItems.size();
        } else {
            // +1 for ad-row
            return visibleItems.size() + 1;
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (searching) return 0; // All items are normal
        // This check comes before indexing, so the ad position never reaches visibleItems.
        if (position == appsHeaderIndex) return 2; // AD row
        // Entries that are not apps are the headers and get type 1.
        return visibleItems.get(toRealPosition(position)).isApp() ? 0 : 1;
    }

    /**
     * An empty query restores allItems and turns search mode off. Otherwise matching is a
     * case-insensitive substring test on the package name or the app name, and entries missing
     * either name are skipped. Both branches redraw the whole list.
     */
    public void filter(String query) {
        visibleItems.clear();
        if (query.isEmpty()) {
            visibleItems.addAll(allItems);
            searching = false;
        } else {
            searching = true;
            String lowerQuery = query.toLowerCase();

            has: for (AppListInfo item : allItems) {
                if (item.getPackageName() == null || item.getAppName() == null)
                    continue has;
                if (item.getPackageName().toLowerCase().contains(lowerQuery) ||
                        item.getAppName().toLowerCase().contains(lowerQuery)) {
                    // Keeps an item from being added twice when it appears more than once in
                    // allItems.
                    if (!visibleItems.contains(item)) {
                        visibleItems.add(item);
                    }
                }
            }

        }
        notifyDataSetChanged();
    }

    public void loadAppList() {

        try {
            // Each run deletes the autosync row and inserts a Bluetooth row and a Wifi row, then
            // reads back every row. A failure in the delete or the inserts is logged, and the
            // query still runs.
            appListDao = databaseHelper.getAppListInfoDao();

            try {
                DeleteBuilder<com.dranoza.evnemex.model.AppListInfo, Integer> deleteBuilder = appListDao.deleteBuilder();
                deleteBuilder.where().eq("package_name", "setting.autosync");
                appListDao.delete(deleteBuilder.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            try {
                appListDao = databaseHelper.getAppListInfoDao();
                // Priority 7 places these entries under the Switch Lock header, whose priority is
                // 8.
                AppListInfo bluetooth = new AppListInfo("setting.bluetooth", "Bluetooth", false, "1", "1", 7);
                appListDao.create(bluetooth);
                AppListInfo wifi = new AppListInfo("setting.wifi", "Wifi", false, "1", "1", 7);
                appListDao.create(wifi);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            dbAppList = appListDao.queryForAll();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Built into a new list here; the field is replaced and the adapter notified on the UI
        // thread, then sorted in onPostExecute.
        final ArrayList<AppListInfo> items = new ArrayList<AppListInfo>();
        int headerIndex = this.appsHeaderIndex;
        for (AppListInfo category : categoryItems) {
            // The header index is the list size just before the header is added, which is the
            // header's own index. If no header name equals "Apps", the previous appsHeaderIndex is
            // kept. Example: with 3 Switch Lock rows, 2 important rows and 4 system rows, the
            // headers sit at 0, 4 and 7, and Apps sits at 12.
            if (category.getAppName().equals("Apps")) headerIndex = items.size();
            items.add(category);
            for (AppListInfo item : dbAppList) {
                // A row appears only under the header whose priority is one above its own; rows
                // with any other priority are left out.
                if (item.getPriority() == (category.getPriority() - 1)) {
                    items.add(item);
                }
            }

        }

        final int newHeaderIndex = headerIndex;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appsHeaderIndex = newHeaderIndex;
                visibleItems = items;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {

        // Nothing is bound while the list is empty, so the lone ad row stays blank until loading
        // ends.
        if (visibleItems.size() > 0) {
            int viewType = getItemViewType(position);
            try{
                if (viewType == 0) {
                    Log.v("TAG", "Position==>" + position + "Real Position==>" + toRealPosition(position));

                    AppListInfo appList = (AppListInfo) visibleItems.get(toRealPosition(position));
                    final AppViewHolder holder = (AppViewHolder) _holder;

                    holder.lockSwitch.setText(appList.getAppName());
                    // The icon starts hidden and is shown only once one is resolved, so a recycled
                    // row does not keep the previous app's icon.
                    holder.appIcon.setVisibility(View.GONE);
                    if (visibleItems.get(toRealPosition(position)).isLocked) {
                        holder .lockSwitch.setChecked(true);
                    } else {
                        holder .lockSwitch.setChecked(false);
                    }

                    holder.lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only user presses are handled. The setChecked calls above run while
                            // the listener from the holder's previous binding is still attached,
                            // and without this check they would write to the database.
                            if (buttonView.isPressed()) {
                                if (isChecked) {
                                    try {
                                        // Updates the in-memory entry, then sets the islocked
                                        // column on every row with the same package name.
                                        visibleItems.get(toRealPosition(position)).isLocked = true;
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", visibleItems.get(toRealPosition(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", visibleItems.get(toRealPosition(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    visibleItems.get(toRealPosition(position)).isLocked = false;
                                    try {
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", visibleItems.get(toRealPosition(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", visibleItems.get(toRealPosition(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The lock service is restarted after each change, even when the
                                // database update failed.
                                AppListService.restart(context);
                            }
                        }
                    });

                    // The two settings entries have no installed package, so fixed drawables are
                    // used instead of PackageManager.
                    if (appList.getPackageName().equals("setting.bluetooth") || appList.getPackageName().equals("setting.wifi")) {
                        holder.appIcon.setVisibility(View.VISIBLE);
                        if (appList.getPackageName().equals("setting.bluetooth"))
                            setBackgroundRes(holder.appIcon, R.drawable.ic_btooth);

                        if (appList.getPackageName().equals("setting.wifi"))
                            setBackgroundRes(holder.appIcon, R.drawable.ic_network_wifi);
                    } else {
                        // For a package that is no longer installed this throws
                        // NameNotFoundException; it is caught below and the row keeps its hidden
                        // icon.
                        ApplicationInfo packageInfo = packageManager.getApplicationInfo(visibleItems.get(toRealPosition(position)).getPackageName(), 0);
                        Log.v("TAG", "Position LoadBackground==>" + position + "Real Position==>" + toRealPosition(position) + "\n Packagenem==>" + appList.getPackageName());

                        Drawable drawable = packageInfo.loadIcon(packageManager);
                        if(drawable==null) {
                            holder.appIcon.setVisibility(View.GONE);
                        }
                        else {
                            setBackgroundCompat(holder.appIcon, drawable);
                            holder.appIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                else if (viewType == 1) {
                    AppListInfo category = (AppListInfo) visibleItems.get(toRealPosition(position));
                    final CategoryViewHolder holder = (CategoryViewHolder) _holder;
                    holder.titleView.setText(category.appName);

                    Log.i("TAG", "onBindViewHolder: App name-->" + category.appName);
                }
                else if (viewType == 2) {
                    final AdViewHolder holder = (AdViewHolder) _holder;
                    // Ad content is loaded only when SettingsStore.isAdsSbs returns false;
                    // otherwise the ad row stays in place with nothing loaded into it.
                    if (!SettingsStore.isAdsSbs(context)) {
                        fetchRemoteConfig(holder);
                    }
                }

            }catch (PackageManager.NameNotFoundException e){

            }catch (Exception e){
                // Any other failure is logged, and the row is left partly bound.
                e.printStackTrace();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.applist_item, parent, false);
            return new AppViewHolder(v);
        }
        else if (viewType == 1) {
            View v = inflater.inflate(R.layout.applist_item_category, parent, false);
            return new CategoryViewHolder(v);
        }
        else if (viewType == 2) {
            View v = inflater.inflate(R.layout.applist_ad, parent, false);
            return new AdViewHolder(v);
        }
        // getItemViewType produces only types 0, 1 and 2.
        return null;
    }

    /**
     * Runs loadAppList off the UI thread. The listener must be non-null here, because onPreExecute
     * calls it without a check.
     */
    public class LoadAppListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadAppList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            sortAndRefresh();

            // The copy is taken after sorting, so filter results follow the sorted order.
            allItems = new ArrayList<>(visibleItems);
            if (listener != null) {
                listener.onLoadFinished();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onLoadStarted();

        }
    }

    public void sortAndRefresh() {
        // Sorts by AppListInfo's own ordering. appsHeaderIndex is not recomputed, so the ad row
        // stays at the index found before sorting.
        Collections.sort(visibleItems);
        notifyDataSetChanged();
        setAdsShown(false);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CategoryViewHolder(final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.listName);
        }
    }

    /**
     * Holds all four ad containers; bindAdView shows exactly one of them.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        CardView fbNativeCard;
        CardView admobNativeCard;
        NativeAdLayout nativeAdContainer;
        FrameLayout commonFrame;

        FrameLayout admobBannerFrame;
        LinearLayout fbBannerFrame;

        public AdViewHolder(View itemView) {
            super(itemView);
            fbNativeCard = itemView.findViewById(R.id.card_square_fb_native);
            admobNativeCard = itemView.findViewById(R.id.card_square_admob_native);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
            commonFrame = itemView.findViewById(R.id.framcommon);

            admobBannerFrame = itemView.findViewById(R.id.banner_square_admob);
            fbBannerFrame = itemView.findViewById(R.id.banner_square_fb);
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        SwitchCompat lockSwitch;
        ImageView appIcon;

        public AppViewHolder(View view) {
            super(view);
            lockSwitch = view.findViewById(R.id.switchAppLock);
            appIcon = view.findViewById(R.id.app_icon);
        }
    }
}
