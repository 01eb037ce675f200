/*
 * Feeds a RecyclerView with lockable entries read from an ORMLite table, grouped under four
 * category header rows, plus one ad row at the position recorded for the "Apps" header.
 * LoadAppsTask rewrites the settings rows and reads all rows on a background thread. On the main
 * thread it then replaces displayedApps, keeps a copy in allApps and notifies the
 * SelectionCallback. filterApps rebuilds displayedApps from that copy, and while a filter is
 * active the ad row and its position shift disappear. Every binding path maps adapter positions
 * through toDataPosition, and toggling a switch writes the islocked column and restarts
 * AppListService.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.AdModel;
import com.dranoza.evnemex.ads.AdsManager;
import com.dranoza.evnemex.appLock.AppListService;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;

import app.security.AppUtils;
import app.security.PreferenceHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The list the RecyclerView shows. LoadAppsTask replaces it whole, and filterApps clears and
     * refills it in place.
     */
    public ArrayList<AppListInfo> displayedApps;
    /**
     * Rows read from the database by the last load; stays the empty list from the constructor if
     * the query fails.
     */
    public List<AppListInfo> installedApps;
    /**
     * Unfiltered snapshot of displayedApps taken after each load. filterApps reads from it, so
     * filtering before the first load finishes shows nothing.
     */
    public ArrayList<AppListInfo> allApps = new ArrayList<>();
    /**
     * The four header entries; a header with priority p collects the database rows with priority p
     * - 1.
     */
    public ArrayList<AppListInfo> categoryItems;
    public PackageManager packageManager;
    /**
     * When true, the next finished load calls onReloaded before onLoaded and resets the flag;
     * nothing in this class sets it to true.
     */
    public boolean reloadPending;
    public DatabaseHelper databaseHelper = null;

    public SelectionCallback listener;

    /**
     * Adapter position of the ad row while not filtering; stays 0 until a load finds a header
     * named exactly "Apps".
     */
    public int appsHeaderPosition;
    /**
     * Assigned on the background thread in doInBackground.
     */
    public Dao<AppListInfo, Integer> dao;


    /**
     * databaseHelper must be non-null, since the load started below uses it without a check.
     */
    public AppListAdapter(Context context, final SelectionCallback listener, DatabaseHelper databaseHelper) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();
        installedApps = new ArrayList<>();
        displayedApps = new ArrayList<>();
        categoryItems = new ArrayList<>();
        this.databaseHelper = databaseHelper;
        if (displayedApps != null) {
            // Priorities 8, 6, 4 and 2 gather rows with priority 7, 5, 3 and 1, so the Bluetooth
            // and Wifi rows, created with 7, land under "Switch Lock".
            categoryItems.add(new AppListInfo("Switch Lock", 8, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_important), 6, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_system), 4, false));
            categoryItems.add(new AppListInfo(context.getString(R.string.applist_tit_apps), 2, false));

        }
        this.listener = listener;
        // Loading starts from the constructor. listener must already be non-null, because
        // onPreExecute calls onLoadStarted without a null check.
        new LoadAppsTask().execute();
    }

    /**
     * Each instance can run only once, as AsyncTask requires, so every load needs a new task.
     */
    public final class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<AppListInfo> loadedApps;
        /**
         * -1 means no header named "Apps" was seen, which leaves appsHeaderPosition unchanged.
         */
        private int loadedHeaderPosition = -1;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            listener.onLoadStarted();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                dao = databaseHelper.getAppListInfoDao();
                try {
                    // Removes every row whose package_name is "setting.autosync" before the
                    // settings rows are added; a failure is printed and the load continues.
                    DeleteBuilder<AppListInfo, Integer> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where()
                            .eq("package_name", "setting.autosync");
                    dao.delete(deleteBuilder.prepare());
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                try {
                    dao = databaseHelper.getAppListInfoDao();

                    // Both settings rows use priority 7 so they fall under "Switch Lock". create
                    // is attempted on every load, and an error is printed while the query below
                    // still runs.
                    AppListInfo bluetoothEntry = new AppListInfo("setting.bluetooth", "Bluetooth", false, "1", "1", 7);
                    dao.create(bluetoothEntry);

                    AppListInfo wifiEntry = new AppListInfo("setting.wifi", "Wifi", false, "1", "1", 7);
                    dao.create(wifiEntry);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // If getting the DAO or this query throws, installedApps keeps its previous value
                // and the grouping below runs on that.
                installedApps = dao.queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            loadedApps = new ArrayList<>();

            // Example: with the Bluetooth and Wifi rows, one priority-5 row and three priority-3
            // rows, the list is 0 Switch Lock, 1-2 settings, 3 Important, 4 app, 5 System, 6-8
            // apps, 9 Apps header, giving loadedHeaderPosition 9. Rows whose priority is not a
            // header's priority minus one are left out.
            for (AppListInfo categoryItem : categoryItems) {
                // Compared with the literal "Apps", not with the string resource the header was
                // built from. The size is read before the header is added, so it is the header's
                // own index.
                if (categoryItem.getAppName().equals("Apps")) {
                    loadedHeaderPosition = loadedApps.size();
                }

                loadedApps.add(categoryItem);
                for (AppListInfo installedApp : installedApps) {
                    if (installedApp.getPriority() == categoryItem.getPriority() - 1) {
                        loadedApps.add(installedApp);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            // onPostExecute runs on the main thread, so the list swap and notifyDataSetChanged
            // happen on the thread where the RecyclerView reads the data.
            displayedApps = loadedApps;
            if (loadedHeaderPosition >= 0) {
                appsHeaderPosition = loadedHeaderPosition;
            }
            // The sort comes after the header index was taken from the unsorted order, so
            // appsHeaderPosition refers to that order; the order itself comes from AppListInfo's
            // compareTo.
            Collections.sort(displayedApps);
            notifyDataSetChanged();

            // onReloaded runs once per pending reload, and the flag is cleared first.
            if (reloadPending) {
                reloadPending = false;
                if (null != listener) {
                    listener.onReloaded();
                }
            }
            // This is a separate copy, so clearing displayedApps in filterApps leaves the snapshot
            // intact.
            allApps = new ArrayList<>(displayedApps);
            if (null != listener) {
                listener.onLoaded();
            }
        }
    }

    /**
     * true while a filter text is applied
     */
    public boolean filtering;

    /**
     * provides filtering for this adapter
     */
    public void filterApps(final String filterText) {
        // filterText must be non-null. displayedApps is cleared in place and refilled from
        // allApps, so the notification below always follows a full rebuild.
        displayedApps.clear();
        if (filterText.isEmpty()) {
            // no filter text, display all apps
            displayedApps.addAll(allApps);
            filtering = false;
        } else {
            filtering = true;

            // Matching is a case-insensitive substring test on package name or app name, e.g.
            // "blu" matches "setting.bluetooth". Entries with a null name or package are skipped,
            // and toLowerCase uses the default locale.
            final String filterTextLower = filterText.toLowerCase();

            for (AppListInfo pi : allApps) {
                if (pi.getPackageName() != null && pi.getAppName() != null && (
                        pi.getPackageName().toLowerCase().contains(filterTextLower)
                                || pi.getAppName().toLowerCase().contains(filterTextLower)
                )) {
                    // contains relies on AppListInfo.equals, so entries equal to one already added
                    // are shown only once.
                    if (!displayedApps.contains(pi)) {
                        displayedApps.add(pi);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Takes the ad row out of the count. Positions up to appsHeaderPosition map unchanged and
     * later ones drop by one: with appsHeaderPosition 9, position 8 gives index 8, 9 is the ad
     * slot and 10 gives index 9. While filtering there is no ad row, so positions pass straight
     * through.
     */
    public int toDataPosition(int position) {
        if (filtering) {
            return position;
        }
        if (position <= appsHeaderPosition) {
            return position;
        } else {
            // (apps heading item)
            return position - 1;
        }
    }

    @Override
    public int getItemCount() {
        if (filtering) {
            // we don't need/show headers while filtering
            return displayedApps.size();
        } else {
            // One extra row for the ad placed at appsHeaderPosition.
            return displayedApps.size() + 1;
        }
    }

    // view types: 0 = app, 1 = category header, 2 = ad
    @Override
    public int getItemViewType(int position) {
        if (filtering) {
            return 0;
        }
        // The ad slot is tested before any list lookup, because toDataPosition maps both the ad
        // slot and the next position to the same index.
        if (position == appsHeaderPosition) {
            return 2;
        } else if (displayedApps.get(toDataPosition(position)).isApp()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped while the list is empty, e.g. before the first load. Any exception
        // below, such as a ClassCastException when context is not an Activity, is printed and
        // leaves the row partly bound.
        if ((displayedApps.size()) > 0) {
            int itemViewType = getItemViewType(position);
            try {
                if(itemViewType == 0){
                    Log.v("TAG", "Position==>" + position + "Real Position==>" + toDataPosition(position));
                    AppListInfo appListInfo = displayedApps.get(toDataPosition(position));
                    AppViewHolder vh = (AppViewHolder) holder;
                    String appName = appListInfo.getAppName();
                    vh.lockSwitch.setText(appName);
                    // The icon starts hidden and is shown only for the two settings rows or when
                    // the package's icon loads.
                    vh.appIcon.setVisibility(View.GONE);
                    if (displayedApps.get(toDataPosition(position)).isLocked) {
                        vh.lockSwitch.setChecked(true);
                    } else {
                        vh.lockSwitch.setChecked(false);
                    }

                    // The settings rows are not installed packages, so they get built-in drawables
                    // instead of a PackageManager lookup.
                    if (appListInfo.getPackageName().equals("setting.bluetooth") || appListInfo.getPackageName().equals("setting.wifi")) {
                        vh.appIcon.setVisibility(View.VISIBLE);
                        if (appListInfo.getPackageName().equals("setting.bluetooth"))
                            vh.appIcon.setBackground(context.getDrawable(R.drawable.ic_btooth));
                        if (appListInfo.getPackageName().equals("setting.wifi"))
                            vh.appIcon.setBackground(context.getDrawable(R.drawable.ic_network_wifi));
                    } else {
                        // For a package that is no longer installed this throws
                        // NameNotFoundException, which is caught here. The row keeps its name
                        // and switch state, and the icon stays hidden.
                        try {
                            PackageItemInfo applicationInfo =
                                    packageManager.getApplicationInfo(displayedApps.get(toDataPosition(position)).getPackageName(), 0);
                            Log.v("TAG", "Position LoadBackground==>" + position + "Real Position==>" + toDataPosition(position) + "\n Packagenem==>" + appListInfo.getPackageName());
                            Drawable icon = applicationInfo.loadIcon(packageManager);
                            if (icon == null) {
                                vh.appIcon.setVisibility(View.GONE);
                            } else {
                                vh.appIcon.setBackground(icon);
                                vh.appIcon.setVisibility(View.VISIBLE);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            vh.appIcon.setVisibility(View.GONE);
                        }
                    }

                    // Set on every bind, replacing the listener from the holder's previous row.
                    // That old listener is still attached when setChecked runs above, and the
                    // isPressed check keeps such programmatic changes from writing to the
                    // database.
                    vh.lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (buttonView.isPressed()) {
                                // Each branch updates the in-memory entry, then sets islocked on
                                // every row with the same package_name. A database failure is only
                                // printed, leaving the list and the table out of step.
                                if (isChecked) {
                                    try {
                                        displayedApps.get(toDataPosition(position)).isLocked = Boolean.TRUE;
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", displayedApps.get(toDataPosition(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", displayedApps.get(toDataPosition(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    displayedApps.get(toDataPosition(position)).isLocked = Boolean.FALSE;
                                    try {
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                                        updateBuilder.where().eq("package_name", displayedApps.get(toDataPosition(position)).packageName);
                                        updateBuilder.updateColumnValue("islocked", displayedApps.get(toDataPosition(position)).isLocked);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Sent after every user toggle, even when the update failed.
                                Intent intent = new Intent(context, AppListService.class);
                                intent.setAction("action_restart");
                                context.startService(intent);
                            }
                        }
                    });
                }else if(itemViewType == 1){
                    AppListInfo categoryTitle = displayedApps.get(toDataPosition(position));
                    CategoryViewHolder vh = (CategoryViewHolder) holder;
                    vh.titleView.setText(categoryTitle.appName);
                    Log.i("TAG", "onBindViewHolder: App name-->"+categoryTitle.appName);
                }else if(itemViewType == 2){
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    // The placeholder is hidden when PreferenceHelper.isSbsAdsEnabled returns true
                    // or when no network is available. Only otherwise is an ad requested, and that
                    // path needs context to be an Activity.
                    if (PreferenceHelper.isSbsAdsEnabled(context)) {
                        adViewHolder.placeholderView.setVisibility(View.GONE);
                    } else if (AppUtils.isNetworkAvailable(context)) {
                        adViewHolder.placeholderView.setVisibility(View.VISIBLE);
                        AdModel adModel = new AdModel((Activity)context, adViewHolder.adContainer, adViewHolder.placeholderView);
                        AdsManager.showSqureCommonAd(adModel);
                    } else {
                        adViewHolder.placeholderView.setVisibility(View.GONE);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types match getItemViewType; any other value returns null.
        if (viewType == 0) {
            // app list items
            final View itemView = inflater.inflate(R.layout.applist_item, parent, false);
            return new AppViewHolder(itemView);
        } else if (viewType == 1) {
            // category items
            final View itemView = inflater.inflate(R.layout.applist_item_category, parent, false);
            return new CategoryViewHolder(itemView);
        }else if(viewType == 2){
            final View itemView = inflater.inflate(R.layout.applist_ad, parent, false);
            return new AdViewHolder(itemView);
        }
        return null;
    }


    /**
     * lockSwitch carries the entry's name as its text; appIcon is shown or hidden per row during
     * binding.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public SwitchCompat lockSwitch;
        public ImageView appIcon;

        public AppViewHolder(View v) {
            super(v);
            lockSwitch = v.findViewById(R.id.switchAppLock);
            appIcon = v.findViewById(R.id.app_icon);
        }
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public CategoryViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.listName);
        }
    }

    /**
     * The ad is loaded into adContainer, and placeholderView is made visible only while an ad is
     * being requested.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout adContainer;
        public TextView placeholderView;

        public AdViewHolder(View v) {
            super(v);
            adContainer = v.findViewById(R.id.frameNative);
            placeholderView = v.findViewById(R.id.tvNativePlaceholder);
        }
    }


}
