/*
 * Builds and shows a list of installed apps, each with a checkbox whose lock state is stored
 * through an ORMLite DAO. The constructor starts AppListLoadTask at once. Off the main thread,
 * that task may first copy a backup database file over the app's database. Then loadApps prunes
 * stored rows for uninstalled packages, and scanInstalledApps adds packages from the fixed name
 * lists to scannedApps; launcher apps not yet stored are written with the lock off. Only
 * onPostExecute moves scannedApps into appList, so the list stays empty until loading finishes,
 * and checkbox taps in onBindViewHolder write the new lock flag back by package name.
 */
package com.dranoza.evnemex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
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
import com.dranoza.evnemex.util.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed package-name lists checked in scanInstalledApps. A match decides the label and the
     * last AppListInfo constructor argument: 5 for these and settingsPackages, 3 for
     * dialerPackages and 1 for socialPackages. Every match creates the entry with the lock on.
     */
    final List<String> systemPackages =
            Arrays.asList(
                    "com.android.packageinstaller",
                    "com.google.android.packageinstaller");
    final List<String> settingsPackages =
            Arrays.asList(
                    "com.android.vending",
                    "com.android.ic_setting",
                    "com.android.settings");
    final List<String> dialerPackages = Arrays.asList("com.android.dialer");
    final List<String> socialPackages =
            Arrays.asList(
                    "com.facebook.orca",
                    "com.facebook.katana",
                    "com.facebook.android",
                    "com.google.android.gm",
                    "com.whatsapp",
                    "com.google.android.youtube",
                    "com.instagram.android",
                    "com.snapchat.android",
                    "com.facebook.lite",
                    "com.google.android.apps.plus",
                    "com.android.chrome",
                    "com.twitter.android");
    /**
     * connectionSource comes from databaseHelper in the constructor and is only used in loadApps
     * to create the table if needed; appDao is fetched again from databaseHelper before each use.
     */
    ConnectionSource connectionSource;
    Dao<AppListInfo, Integer> appDao;
    private DatabaseHelper databaseHelper = null;
    private final Context context;
    private LayoutInflater inflater;
    private PackageManager packageManager;
    private LoadCallback callback;
    /**
     * appList backs the RecyclerView and is only filled in onPostExecute; savedApps mirrors the
     * stored rows and is replaced twice in loadApps.
     */
    private ArrayList<AppListInfo> appList = new ArrayList<>();
    private ArrayList<AppListInfo> savedApps = new ArrayList<>();
    // Filled off the main thread, then handed to appList in onPostExecute
    private final ArrayList<AppListInfo> scannedApps = new ArrayList<>();

    /**
     * Caches the inflater and package manager, then starts loading right away, so callback and a
     * non-null databaseHelper must be ready when the adapter is built.
     */
    public AppListAdapter2(Context context, LoadCallback callback, DatabaseHelper databaseHelper) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = this.context.getPackageManager();
        this.callback = callback;
        this.databaseHelper = databaseHelper;
        this.connectionSource = databaseHelper.getConnectionSource();
        new AppListLoadTask().execute((Void) null);
    }

    /**
     * Walks every installed application and builds a locked AppListInfo for each package in one of
     * the four lists. If an equal entry already sits in savedApps, that stored entry keeps its
     * stored lock flag, which is written back to its row. Otherwise the new entry is inserted into
     * the database and savedApps. Either way the entry goes to scannedApps, which is what the list
     * later shows.
     */
    private void scanInstalledApps(ArrayList<AppListInfo> savedApps) {
        AppListInfo appListInfo = null;
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        int appversion = 0;
        String versionName = null;

        for (ApplicationInfo app : apps) {
            try {
                PackageInfo packageInfo =
                        null;
                // If the package info lookup fails, appversion and versionName keep the values
                // from the previous loop pass, or 0 and null on the first.
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(app.packageName, 0);
                    appversion = packageInfo.versionCode;
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The four checks run in order and each match replaces appListInfo, so a package
                // in more than one list would take the values of the last matching list.
                if (systemPackages.contains(app.packageName)) {
                    appDao = databaseHelper.getAppListInfoDao();

                    // The installer packages get a fixed label from resources instead of their own
                    // loaded label.
                    appListInfo =
                            new AppListInfo(
                                    app.packageName,
                                    context.getString(R.string.applist_app_pkginstaller),
                                    true,
                                    String.valueOf(appversion),
                                    versionName,
                                    5);
                }

                if (settingsPackages.contains(app.packageName)) {
                    appDao = databaseHelper.getAppListInfoDao();

                    appListInfo =
                            new AppListInfo(
                                    app.packageName,
                                    app.loadLabel(packageManager).toString(),
                                    true,
                                    String.valueOf(appversion),
                                    versionName,
                                    5);
                }

                if (dialerPackages.contains(app.packageName)) {
                    appDao = databaseHelper.getAppListInfoDao();

                    appListInfo =
                            new AppListInfo(
                                    app.packageName,
                                    app.loadLabel(packageManager).toString(),
                                    true,
                                    String.valueOf(appversion),
                                    versionName,
                                    3);
                }

                if (socialPackages.contains(app.packageName)) {
                    appDao = databaseHelper.getAppListInfoDao();

                    appListInfo =
                            new AppListInfo(
                                    app.packageName,
                                    app.loadLabel(packageManager).toString(),
                                    true,
                                    String.valueOf(appversion),
                                    versionName,
                                    1);
                }
                if (appListInfo != null) {
                    // contains and indexOf rely on AppListInfo.equals, so the stored copy is found
                    // by whatever equality that class defines.
                    if (savedApps.contains(appListInfo)) {
                        // A saved app keeps the lock the user last chose for it
                        appListInfo = savedApps.get(savedApps.indexOf(appListInfo));
                        // Update column in a table
                        UpdateBuilder<AppListInfo, Integer> updateBuilder =
                                databaseHelper
                                        .getAppListInfoDao()
                                        .updateBuilder(); // Where appListInfo.packageName = appListInfo.packageName
                        updateBuilder.where().eq("package_name", savedApps.get(savedApps.indexOf(appListInfo )).packageName);
                        updateBuilder.updateColumnValue("islocked", appListInfo.isLocked);
                        updateBuilder.update();
                        scannedApps.add(appListInfo);
                    } else {
                        // Add to database and managed app list
                        savedApps.add(appListInfo);
                        appDao.create(appListInfo);
                        scannedApps.add(appListInfo);
                    }
                    // Reset so that a package matching no list in the next pass is not added again
                    // under this entry.
                    appListInfo = null;
                }

            } catch (SQLException e) {
                // A database failure skips only this package; the loop goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException means it is
     * not installed and leaves false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    @Override
    public int getItemCount() {
        // Zero until onPostExecute has appended the scanned apps.
        return appList.size();
    }

    /**
     * Runs on the background thread of AppListLoadTask, and the order matters. The table is
     * created before any query, and stale rows for uninstalled packages are deleted. savedApps is
     * then reloaded so the scan compares against what remains, and the list scan runs before the
     * launcher scan.
     */
    public void loadApps() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, AppListInfo.class);
            appDao = databaseHelper.getAppListInfoDao();
            List<AppListInfo> list = appDao.queryForAll();
            savedApps = new ArrayList<>(list);

            // Rows are deleted in the database by package_name while this loop walks an in-memory
            // copy, so the list being iterated is not changed.
            for(AppListInfo info: savedApps){
                if(!isPackageInstalled(info.getPackageName())){
                    try {
                        DeleteBuilder<AppListInfo, Integer> db =  databaseHelper
                                .getAppListInfoDao().deleteBuilder();
                        db.where().eq("package_name", info.getPackageName());
                        appDao.delete(db.prepare());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            savedApps = new ArrayList<>(appDao.queryForAll());
            scanInstalledApps(savedApps);
            // Matches every activity that declares MAIN with LAUNCHER, that is, apps with a
            // home-screen entry.
            Intent main = new Intent(Intent.ACTION_MAIN, null);
            main.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> packagesInfo = packageManager.queryIntentActivities(main, 0);
            AppListInfo appListInfo;

            String versionName = null;
            int appversion = 0;

            for (ResolveInfo resolveInfo : packagesInfo) {
                // Skips any package whose name contains this app's own package name, so the app
                // never lists itself.
                if (!resolveInfo.activityInfo.packageName.contains(context.getPackageName())) {
                    try {

                        appDao = databaseHelper.getAppListInfoDao();

                        PackageInfo packageInfo =
                                null;
                        try {
                            packageInfo =
                                    context.getPackageManager()
                                            .getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            appversion = packageInfo.versionCode;
                            versionName = packageInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // Launcher apps are created unlocked with 1 as the last argument. They go
                        // into savedApps and the database but are never added to scannedApps.
                        appListInfo =
                                new AppListInfo(
                                        resolveInfo.activityInfo.packageName,
                                        resolveInfo.loadLabel(packageManager).toString(),
                                        false,
                                        String.valueOf(appversion),
                                        versionName,
                                        1);

                        // Packages already stored, including those just added by
                        // scanInstalledApps, are not inserted twice. An app with several launcher
                        // activities is created only once, because it is added to savedApps here.
                        if (!savedApps.contains(appListInfo)) {
                            savedApps.add(appListInfo);
                            appDao.create(appListInfo);
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure ends loading early, but it is swallowed so onPostExecute still
            // runs.
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the label, checked state and icon, then replaces the checkbox listener, since
        // holders are recycled between positions.
        AppListInfo appListInfo = appList.get(position);
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.lockCheckbox.setText(appListInfo.getAppName());
        if (appList.get(position).isLocked) {
            appViewHolder.lockCheckbox.setChecked(true);
        } else {
            appViewHolder.lockCheckbox.setChecked(false);
        }
        try {
            ApplicationInfo applicationInfo = null;

            // getApplicationInfo throws if the package has been removed since loading; the icon
            // view is then left unchanged.
            applicationInfo = packageManager.getApplicationInfo(appListInfo.getPackageName(), 0);
            applicationInfo.loadIcon(packageManager);

            Drawable appIcon = applicationInfo.loadIcon(packageManager);
            if (appIcon == null) {
                appViewHolder.appIcon.setVisibility(View.GONE);
            } else {
                setViewBackground(appViewHolder.appIcon, appIcon);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appViewHolder.lockCheckbox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Acting only while the button is pressed ignores the setChecked calls
                        // made during rebinding, so recycling a holder never triggers a database
                        // write.
                        if (buttonView.isPressed()) {
                            if (isChecked) {
                                try {
                                    if (appList.get(position) != null) {
                                        // The in-memory flag is set before the database update, so
                                        // the row keeps the new state even if the update throws.
                                        appList.get(position).isLocked = true;
                                        // Update column in a table
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder =
                                                databaseHelper
                                                        .getAppListInfoDao()
                                                        .updateBuilder(); // Where appListInfo.packageName =
                                        // appListInfo.packageName
                                        updateBuilder
                                                .where()
                                                .eq("package_name", appList.get(position).packageName);
                                        updateBuilder.updateColumnValue("islocked", true);
                                        updateBuilder.update();
                                    }
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (appList.get(position) != null) {
                                    appList.get(position).isLocked = false;
                                    try {
                                        // Update column in a table
                                        UpdateBuilder<AppListInfo, Integer> updateBuilder =
                                                databaseHelper
                                                        .getAppListInfoDao()
                                                        .updateBuilder(); // Where appListInfo.packageName =
                                        // appListInfo.packageName
                                        updateBuilder
                                                .where()
                                                .eq("package_name", appList.get(position).packageName);
                                        updateBuilder.updateColumnValue("islocked", false);
                                        updateBuilder.update();
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @SuppressLint("NewApi")
    private void setViewBackground(View view, Drawable drawable) {
        // Below API 16 only the older setBackgroundDrawable exists; the icon is drawn as the view
        // background, not as its image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.default_applist_item, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Holds the checkbox, whose text is the app name, and the icon view from default_applist_item.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        CheckBox lockCheckbox;

        public AppViewHolder(View itemView) {
            super(itemView);
            lockCheckbox = itemView.findViewById(R.id.lockAppCheckbox);
            appIcon = itemView.findViewById(R.id.app_icon);
        }
    }

    /**
     * Restores the database backup from external storage, then loads the app list
     */
    private class AppListLoadTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            callback.onLoadStarted();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The restore runs only when external storage is writable, the database file
                // already exists and SettingsStore has no earlier restore recorded. The flag is
                // set only after a copy that did not throw.
                if (Environment.getExternalStorageDirectory().canWrite()) {
                    String currentDBPath = context.getDatabasePath("safeFolder.db").getAbsolutePath();
                    String backupDBPath = Environment.getExternalStorageDirectory() + File.separator + ".SafeFolderAndVault/safeFolder.db";
                    File currentDB = new File(currentDBPath);
                    File backupDB = new File(backupDBPath);

                    if (currentDB.exists() && !SettingsStore.isRestored(context)) {
                        FileChannel src = new FileInputStream(backupDB).getChannel();
                        FileChannel dst = new FileOutputStream(currentDB).getChannel();
                        // transferFrom copies src.size() bytes from the backup into the database
                        // file, which FileOutputStream has already truncated to empty.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();

                        new SettingsStore(context);
                        SettingsStore.markRestored(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Loading runs even when the restore step threw, since that exception is caught
                // above.
                loadApps();
            }catch (Exception ex){
                ex.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread, so appList is only changed there; the callback hears that
            // loading ended before the rows are added and the list is refreshed.
            if (callback != null) {
                callback.onLoadFinished();
            }
            appList.addAll(scannedApps);
            notifyDataSetChanged();
        }
    }
}
