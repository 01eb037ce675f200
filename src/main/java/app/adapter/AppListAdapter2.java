/*
 * Shows a RecyclerView list of apps with a lock checkbox per row, backed by an ORMLite table of
 * AppListInfo rows. The constructor starts AppScanTask, which may first copy a backup database
 * file from external storage over the app's database, then runs syncAppDatabase. That method
 * deletes rows for packages no longer installed, reloads storedApps, and calls scanInstalledApps
 * to collect apps from the fixed package lists into scannedApps. It then inserts rows for launcher
 * apps, which are stored but not shown. onPostExecute copies scannedApps into displayedApps, and
 * checkbox taps write islocked back to the row with the same package name.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.data.DatabaseHelper;
import com.dranoza.evnemex.model.AppListInfo;

import app.security.PreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed package-name lists that scanInstalledApps matches against with exact equality; a
     * package in none of them is never added to scannedApps.
     */
    public final List<String> pkgInstallerPackages = Arrays.asList("com.android.packageinstaller", "com.google.android.packageinstaller");
    public final List<String> storePackages = Arrays.asList("com.android.vending", "com.android.ic_setting", "com.android.settings");
    public final List<String> dialerPackages = Arrays.asList("com.android.dialer");
    public final List<String> socialPackages = Arrays.asList("com.facebook.orca", "com.facebook.katana", "com.facebook.android", "com.google.android.gm", "com.whatsapp", "com.google.android.youtube", "com.instagram.android", "com.snapchat.android", "com.facebook.lite", "com.google.android.apps.plus", "com.android.chrome", "com.twitter.android");
    public Context context;
    public DatabaseHelper databaseHelper = null;
    public Dao<AppListInfo, Integer> appListDao;
    public ConnectionSource connectionSource;
    /**
     * displayedApps is what the RecyclerView shows. storedApps mirrors the table rows. scannedApps
     * is filled on the background thread and copied into displayedApps only in onPostExecute.
     */
    public ArrayList<AppListInfo> displayedApps = new ArrayList<>();
    public ArrayList<AppListInfo> storedApps = new ArrayList<>();
    private final ArrayList<AppListInfo> scannedApps = new ArrayList<>();
    public LayoutInflater layoutInflater;
    public PackageManager packageManager;
    public SelectionCallback callback;

    /**
     * Starts the background scan at once, so the callback and a non-null databaseHelper must be
     * passed in; getConnectionSource is called on the helper right away.
     */
    public AppListAdapter2(Context context, SelectionCallback selectionCallback, DatabaseHelper databaseHelper) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = this.context.getPackageManager();
        callback = selectionCallback;
        this.databaseHelper = databaseHelper;
        connectionSource = databaseHelper.getConnectionSource();
        new AppScanTask().execute();
    }

    /**
     * The parameter shadows the field; syncAppDatabase passes this.storedApps, so the add below
     * and the contains and indexOf lookups all work on one list.
     */
    public final void scanInstalledApps(ArrayList<AppListInfo> storedApps) {
        // Declared outside the loop, so these keep the values from the last successful
        // getPackageInfo call.
        String app_version_name= null;
        AppListInfo app = null;
        int app_version_code = 0;
        for (ApplicationInfo packageInfo : this.packageManager.getInstalledApplications(0)) {

            try {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageInfo.packageName, 0);
                     app_version_code = info.versionCode;
                     app_version_name = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // These are separate ifs rather than else-ifs, so a package found in several lists
                // would take the last match; the lists shown do not overlap.
                if (this.pkgInstallerPackages.contains(packageInfo.packageName)) {
                    this.appListDao = this.databaseHelper.getAppListInfoDao();

                    // Package installers get a label from a string resource instead of their own
                    // loaded label.
                    app = new AppListInfo(packageInfo.packageName, this.context.getString(R.string.applist_app_pkginstaller), Boolean.valueOf(true),String.valueOf(app_version_code),app_version_name,5);
                }
                if (this.storePackages.contains(packageInfo.packageName)) {
                    this.appListDao = this.databaseHelper.getAppListInfoDao();
                    app = new AppListInfo(packageInfo.packageName, packageInfo.loadLabel(this.packageManager).toString(), Boolean.valueOf(true),String.valueOf(app_version_code),app_version_name,5);
                }
                if (this.dialerPackages.contains(packageInfo.packageName)) {
                    this.appListDao = this.databaseHelper.getAppListInfoDao();
                    app = new AppListInfo(packageInfo.packageName, packageInfo.loadLabel(this.packageManager).toString(), Boolean.valueOf(true),String.valueOf(app_version_code),app_version_name,3);
                }
                if (this.socialPackages.contains(packageInfo.packageName)) {
                    this.appListDao = this.databaseHelper.getAppListInfoDao();
                    app = new AppListInfo(packageInfo.packageName, packageInfo.loadLabel(this.packageManager).toString(), Boolean.valueOf(true),String.valueOf(app_version_code),app_version_name,1);
                }
                // app is non-null only when one of the lists matched, and it is reset to null
                // below so the next package starts clean.
                if (app != null) {

                    // Matching relies on AppListInfo's equals. On a hit, the freshly built object
                    // is swapped for the stored instance, so its saved values are the ones
                    // displayed.
                    if (this.storedApps.contains(app)) {
                        // A stored app keeps the lock the user last chose for it
                        app = this.storedApps.get(this.storedApps.indexOf(app));
                        // Writes the stored object's own isLocked value back to the row with the
                        // same package name.
                        UpdateBuilder<AppListInfo, Integer> updateBuilder = databaseHelper.getAppListInfoDao().updateBuilder();
                        updateBuilder.where().eq("package_name", this.storedApps.get(this.storedApps.indexOf(app)).packageName);
                        updateBuilder.updateColumnValue("islocked", app.isLocked);
                        updateBuilder.update();
                        scannedApps.add(app);
                    } else {
                        // A new package is added to both the list and the table, so a later
                        // contains check finds it.
                        storedApps.add(app);
                        this.appListDao.create(app);
                        this.scannedApps.add(app);
                    }
                    app = null;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters. The table must exist before queries run, stale rows are deleted before the
     * reload, and the scan runs before launcher apps are inserted, so scanned rows are created
     * with the scan's own values.
     */
    public final void syncAppDatabase() {

        try {
            TableUtils.createTableIfNotExists(connectionSource, AppListInfo.class);
            this.appListDao = this.databaseHelper.getAppListInfoDao();
            this.storedApps = (ArrayList) this.appListDao.queryForAll();
            Iterator it = this.storedApps.iterator();
            while (it.hasNext()) {
                AppListInfo storedApp = (AppListInfo) it.next();
                String appPackageName = storedApp.getPackageName();
                PackageManager pm = context.getPackageManager();
                boolean isAppExist = false;
                try {
                    // NameNotFoundException here means the stored package is no longer installed,
                    // and its row is deleted by package name.
                    pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
                    isAppExist = true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (!isAppExist)
                    try {
                        DeleteBuilder<AppListInfo, Integer> deleteBuilder = databaseHelper.getAppListInfoDao().deleteBuilder();
                        deleteBuilder.where().eq("package_name", storedApp.getPackageName());
                        appListDao.delete(deleteBuilder.prepare());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
            }
            // Reloaded because the deletions above changed the table but not the in-memory list.
            this.storedApps = (ArrayList) this.appListDao.queryForAll();
            scanInstalledApps(this.storedApps);
            Intent main = new Intent("android.intent.action.MAIN");
            main.addCategory("android.intent.category.LAUNCHER");
            // Every activity that answers MAIN/LAUNCHER, so one package can appear more than once;
            // the contains check below stops duplicate rows.
            List resolveInfos = this.packageManager.queryIntentActivities(main, 0);
            AppListInfo app;
            String app_version_name= null;
            int app_version_code = 0;
            for (Iterator it2 = resolveInfos.iterator(); it2.hasNext(); ) {
                ResolveInfo resolveInfo = (ResolveInfo) it2.next();
                // This is a substring test. It skips this app and any package whose name contains
                // this app's package name, e.g. own "a.b" would also skip "a.b.extra".
                if (!resolveInfo.activityInfo.packageName.contains(this.context.getPackageName())) {
                    try {

                        this.appListDao = this.databaseHelper.getAppListInfoDao();
                        PackageInfo info = null;
                        try {
                            info = context.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            app_version_code = info.versionCode;
                            app_version_name = info.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Launcher apps are built with false as the third argument. They go into
                        // storedApps and the table but not into scannedApps, so they are never
                        // displayed.
                        app = new AppListInfo(resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(this.packageManager).toString(), Boolean.valueOf(false),String.valueOf(app_version_code),app_version_name,1);
                        // Already-stored packages, including those just added by the scan, are
                        // left untouched.
                        if (!this.storedApps.contains(app)) {

                            this.storedApps.add(app);
                            this.appListDao.create(app);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getItemCount() {
        return this.displayedApps.size();
    }

    /**
     * Rebinds a recycled row: text, checked state, icon and a fresh listener. The listener reads
     * displayedApps by the bound position on each change.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppListInfo anApp = this.displayedApps.get(position);
        final AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.lockCheckBox.setText(anApp.getAppName());

        // setChecked runs while the previous bind's listener is still attached. The isPressed
        // check in that listener keeps this programmatic change from writing to the database.
        if (this.displayedApps.get(position).isLocked) {
            appViewHolder.lockCheckBox.setChecked(true);
        } else {
            appViewHolder.lockCheckBox.setChecked(false);
        }
        try {
            // If the package is gone, the exception is logged and the icon view keeps whatever it
            // showed before.
            PackageItemInfo itemInfo = this.packageManager.getApplicationInfo(anApp.getPackageName(), 0);
            itemInfo.loadIcon(this.packageManager);
            Drawable mIcon = itemInfo.loadIcon(this.packageManager);
            if (mIcon != null) {
                appViewHolder.iconView.setBackground(mIcon);
            }else {
                appViewHolder.iconView.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appViewHolder.lockCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by a user press are saved, not those caused by setChecked
                // during binding.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        try {
                            if (AppListAdapter2.this.displayedApps.get(position) != null) {
                                Boolean isLocked = Boolean.valueOf(true);
                                // The in-memory item is updated first, then the row with the same
                                // package name, so the next bind shows the new state.
                                AppListAdapter2.this.displayedApps.get(position).isLocked = isLocked;
                                UpdateBuilder<AppListInfo, Integer> updateBuilder = AppListAdapter2.this.databaseHelper.getAppListInfoDao().updateBuilder();

                                updateBuilder.where().eq("package_name", AppListAdapter2.this.displayedApps.get(position).packageName);
                                updateBuilder.updateColumnValue("islocked", isLocked);
                                updateBuilder.update();
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else if (AppListAdapter2.this.displayedApps.get(position) != null) {
                        Boolean isLock = Boolean.valueOf(false);
                        AppListAdapter2.this.displayedApps.get(position).isLocked = isLock;
                        try {
                            UpdateBuilder<AppListInfo, Integer> updateBuilder = AppListAdapter2.this.databaseHelper.getAppListInfoDao().updateBuilder();
                            updateBuilder.where().eq("package_name", AppListAdapter2.this.displayedApps.get(position).packageName);
                            updateBuilder.updateColumnValue("islocked", isLock);
                            updateBuilder.update();
                        } catch (SQLException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(this.layoutInflater.inflate(R.layout.default_applist_item, parent, false));
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public CheckBox lockCheckBox;
        public ImageView iconView;

        public AppViewHolder(View view) {
            super(view);
            this.lockCheckBox = view.findViewById(R.id.lockAppCheckbox);
            this.iconView = view.findViewById(R.id.app_icon);
        }
    }

    /**
     * AsyncTask order: onPreExecute on the UI thread, doInBackground on a worker thread, then
     * onPostExecute back on the UI thread.
     */
    public final class AppScanTask extends AsyncTask<Void, Void, Void> {
        AppScanTask() {
        }

        protected Void doInBackground(Void... voids) {
            // Copies the backup database from external storage over the app's database once, then syncs the app list
            try {
                // The restore is attempted only when external storage is writable.
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    String databasepath = AppListAdapter2.this.context.getDatabasePath("safeFolder.db").getAbsolutePath();
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(Environment.getExternalStorageDirectory());
                    stringBuilder2.append(File.separator);
                    stringBuilder2.append(".SafeFolderAndVault/");
                    stringBuilder2.append("safeFolder.db");
                    String restorepath = stringBuilder2.toString();
                    File trueCurrent = new File(databasepath);
                    File backup = new File(restorepath);
                    // Copies only when the app's database file exists and the flag is unset. If
                    // the backup file is missing, FileInputStream throws, the catch below logs it,
                    // and the flag stays false, so the copy is tried again on the next scan.
                    if (trueCurrent.exists() && !PreferenceManager.getDefaultSharedPreferences(AppListAdapter2.this.context).getBoolean("pref_is_restored", false)) {
                        FileChannel src = new FileInputStream(backup).getChannel();
                        FileChannel dst = new FileOutputStream(trueCurrent).getChannel();
                        // Overwrites the current database file with src.size() bytes from the
                        // backup, starting at offset 0.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                        new PreferenceHelper(AppListAdapter2.this.context);
                        // commit writes synchronously. Once it returns true, later scans skip the
                        // copy.
                        PreferenceManager.getDefaultSharedPreferences(AppListAdapter2.this.context).edit().putBoolean("pref_is_restored", true).commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Runs whether or not the restore succeeded or was attempted.
                AppListAdapter2.this.syncAppDatabase();
                return null;
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }

        /**
         * onLoaded is called before the list is swapped and redrawn.
         */
        protected void onPostExecute(Void aVoid) {
            if (AppListAdapter2.this.callback != null) {
                AppListAdapter2.this.callback.onLoaded();
            }
            // The list is cleared first, so a repeated load does not append to rows already shown.
            AppListAdapter2.this.displayedApps.clear();
            AppListAdapter2.this.displayedApps.addAll(AppListAdapter2.this.scannedApps);
            AppListAdapter2.this.notifyDataSetChanged();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if (AppListAdapter2.this.callback != null) {
                AppListAdapter2.this.callback.onLoadStarted();
            }
        }
    }
}
