/*
 * Shows the device's launchable apps in a four-column grid and lets the user select some. The
 * selection can then be passed to updateList or uninstalled. createView queries the PackageManager
 * once into the packages list and builds the adapter over it. The adapter reports selection
 * changes back through onSelectionChanged, which refreshes the badge. Uninstalling opens the
 * system delete screen for each selected app, and a PackageRemovedReceiver, registered on first
 * use, drops removed packages from the shared packages list until onDestroy unregisters it.
 */
package com.dranoza.wifitransfer.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.StringRes;
import com.dranoza.wifitransfer.ViewIds;
import com.dranoza.wifitransfer.adapter.AppListAdapter;
import com.dranoza.wifitransfer.base.BaseFragment;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.LogUtils;
import com.dranoza.wifitransfer.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type App list fragment.
 */
public class AppListFragment extends BaseFragment implements AppListAdapter.AppSelectionListener {
    /**
     * The Package manager.
     */
    private PackageManager packageManager;
    /**
     * The Packages.
     */
    private ArrayList<PackageInfo> packages;
    /**
     * The Layout manager.
     */
    private GridLayoutManager layoutManager;
    /**
     * The Adapter.
     */
    private AppListAdapter adapter;
    /**
     * The Package removed receiver.
     */
    private PackageRemovedReceiver packageRemovedReceiver;

    /**
     * Load launchable packages.
     *
     * @param packages the packages
     * @param packageManager the package manager
     */
    private void loadLaunchablePackages(ArrayList<PackageInfo> packages, final PackageManager packageManager) {
        // Cleared first so that a second call refills the list rather than appending duplicates.
        packages.clear();
        // Flags of 0 request plain package info with no extra sections such as activities or
        // permissions.
        List<PackageInfo> packagesList = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packagesList.size(); i++) {
            PackageInfo packageInfo = packagesList.get(i);
            // Only apps with a launcher entry pass; a package with no launchable activity gets a
            // null launch intent and is left out.
            if (packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                packages.add(packageInfo);
            }
        }
    }

    @Override
    public void onSelectionChanged() {
        // Called by the adapter when a tile is toggled, so the badge follows the adapter's current
        // count.
        updateBadge(adapter.getSelectedCount());
    }

    @Override
    public void setupViews() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copied before clearSelection runs below, so the list passed on is not the
                // adapter's own list that is emptied next.
                ArrayList list = new ArrayList<>(adapter.getSelectedApps());
                updateList(list);
                clearSelection();
            }
        });
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as clearSelection: the selected items and their positions are both
                // cleared, then every tile is redrawn, or highlighted tiles would stay on screen.
                adapter.getSelectedApps().clear();
                adapter.selectedPositions.clear();
                adapter.notifyDataSetChanged();
                updateBadge(adapter.getSelectedCount());
            }
        });

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting goes through a confirmation dialog; no app is uninstalled from this
                // click alone.
                showDeleteConfirmation();
            }
        });
        super.setupViews();
    }

    @Override
    public void initActivity() {
        super.initActivity();
    }

    @Override
    public void setupListeners() {

        super.setupListeners();
    }

    @Override
    public void setupData() {
        super.setupData();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentAppList, container, false);
        RecyclerView fileRecycler = view.findViewById(ViewIds.appRecycler);
        fileRecycler.setHasFixedSize(false);
        // Four columns; the span lookup below lets items of other view types take all four.
        layoutManager = new GridLayoutManager(getActivity(), 4);
        fileRecycler.setLayoutManager(layoutManager);

        packageManager = getContext().getPackageManager();
        packages = new ArrayList<>();
        // Then Import the launcheable Application into packages.
        loadLaunchablePackages(packages,packageManager);

        // With no launchable app the recycler gets no adapter and stays empty, and the adapter
        // field stays null.
        if (packages.size() > 0) {
            fileRecycler.setAdapter(adapter = new AppListAdapter(getContext(), packages));
            adapter.setSelectionListener(this);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Items of view type 1 take one cell, all others fill the whole row
                    if (adapter.getItemViewType(i) != 1) {
                        return layoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }

        return view;
    }

    /**
     * Show delete confirmation.
     */
    public void showDeleteConfirmation() {
        AlertDialog.Builder builder;
        // The Material alert theme needs API 21; older releases fall back to the default dialog
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Are you want to delete selected items?");
        // Not cancelable, so the user must pick a button and the selection is either deleted or
        // cleared.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(StringRes.positiveButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteSelectedApps();
                    }
                });
        builder.setNegativeButton(getResources().getString(StringRes.negativeButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearSelection();
                    }
                }).show();


    }

    /**
     * Delete selected apps.
     */
    public void deleteSelectedApps() {
        // The progress dialog is shown and dismissed within this call, because startActivity only
        // queues each uninstall screen and returns at once; actual removal is reported later to
        // PackageRemovedReceiver.
        UiUtils.showProgress(getActivity(), "Deleting Files..");
        // Count read once; the selected list is cleared only after the loop, so get(i) stays in
        // range.
        int selectedCount = adapter.getSelectedApps().size();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");

        // Registered only on the first delete and kept until onDestroy, so repeated deletes reuse
        // one receiver.
        if (packageRemovedReceiver == null) {
            packageRemovedReceiver = new PackageRemovedReceiver();
            getActivity().registerReceiver(packageRemovedReceiver, intentFilter);
        }
        for (int i = 0; i < selectedCount; i++) {
            UserFile file = adapter.getSelectedApps().get(i);
            // The package name is read from the archive at the item's data path and wrapped as a
            // package URI, for example package:com.example.app, which ACTION_DELETE expects.
            Uri packageUri = Uri.fromParts("package", getActivity().getPackageManager().getPackageArchiveInfo(file.getData(), 0).packageName, null);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            // Passing an Integer object removes the id as a value rather than using it as an
            // index.
            adapter.selectedPositions.remove(Integer.valueOf(file.getId()));
            // Each call opens a separate system uninstall prompt, and the user may still decline
            // any of them.
            startActivity(intent);
        }
        // The selection is reset whether or not the user confirms the prompts; the grid only loses
        // a tile when the removal broadcast arrives.
        adapter.notifyDataSetChanged();
        adapter.getSelectedApps().clear();
        updateBadge(adapter.getSelectedCount());
        UiUtils.dismissProgress();
    }

    /**
     * Clear selection.
     */
    public void clearSelection() {
        adapter.getSelectedApps().clear();
        adapter.selectedPositions.clear();
        adapter.notifyDataSetChanged();
        updateBadge(adapter.getSelectedCount());
    }


    @Override
    public void onDestroy() {
        // The activity check avoids unregistering through a detached fragment; nulling the field
        // lets a later delete register afresh.
        if (packageRemovedReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(packageRemovedReceiver);
            packageRemovedReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * The type Package removed receiver.
     */
    public class PackageRemovedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Uri uriData = intent.getData();
            // For a package URI the scheme-specific part is the bare package name, e.g.
            // package:com.example.app gives com.example.app.
            String packageName = uriData.getSchemeSpecificPart();
            Log.d("TAG", "Action: " + intent.getAction());
            Log.d("TAG", "The DATA: " + uriData);
            if (packageName != null && !packageName.isEmpty()) {
                // Searches the same packages list the adapter was built over, so removing from it
                // removes the tile on refresh.
                for (PackageInfo item : packages) {
                    if (packageName.equals(item.applicationInfo.packageName)) {
                        LogUtils.logc("TAG", "Found===>" + item.applicationInfo.packageName);
                        packages.remove(item);
                        // Stopping right after the removal is required, because continuing a
                        // for-each loop over a list just modified throws
                        // ConcurrentModificationException.
                        break;
                    }
                }
                // Refreshes even when no match was found, for example when an app outside the
                // launchable list was removed.
                adapter.notifyDataSetChanged();
            }

        }



    }

}
