/*
 * Shows installed apps that have a launcher entry in a four-column grid and lets the user send or
 * uninstall the selected ones. createContentView builds installedApps and the AppListAdapter. The
 * adapter's selectedItems and selectedApps hold the selection, which the send, close and delete
 * buttons read and clear. Uninstalls go through DeleteConfirmListener, which registers
 * PackageRemovedReceiver on the activity. Each removal broadcast drops the matching entry from
 * installedApps and redraws the grid, and onDestroy unregisters the receiver.
 */
package app.media.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.evnemex.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBottomBarFragment;
import app.list.AppListAdapter;

public class AppListFragment extends BaseBottomBarFragment implements AppListAdapter.SelectionChangeListener {
    public AppListAdapter adapter;
    public GridLayoutManager layoutManager;
    public PackageManager packageManager;
    public ArrayList<PackageInfo> installedApps;
    /**
     * Null until the first confirmed delete registers it. onDestroy sets it back to null after
     * unregistering, so a later registration starts fresh.
     */
    public PackageRemovedReceiver packageRemovedReceiver;

    public final class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For a package: URI the scheme-specific part is the bare package name, which is
            // matched against each entry's applicationInfo.packageName.
            String schemeSpecificPart = data.getSchemeSpecificPart();
            String TAG = "TAG";
            Log.d(TAG, "Action: " + intent.getAction());
            Log.d(TAG, "The DATA: " + data);
            if (schemeSpecificPart == null || schemeSpecificPart.isEmpty()) {
                return;
            }
            for (PackageInfo packageInfo : installedApps) {
                if (schemeSpecificPart.equals(packageInfo.applicationInfo.packageName)) {
                    installedApps.remove(packageInfo);

                    // Stops at the first match, because continuing the for-each over installedApps
                    // after remove could throw ConcurrentModificationException.
                    break;
                }
            }
            // Runs even when nothing matched, so the grid redraws on every broadcast that carries
            // a non-empty package name.
            AppListFragment.this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onViewsReady() {
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The host gets a copy because refreshList below clears adapter.selectedItems
                // right after.
                ArrayList arrayList = new ArrayList(AppListFragment.this.adapter.selectedItems);
                AppListFragment.this.host.onFilesSelected(arrayList);
                AppListFragment.this.updateSelectionBar(0);
                AppListFragment.this.refreshList();
            }
        });
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppListFragment.this.adapter.selectedItems.clear();
                // Both selection collections are emptied, and the bar is then updated with the
                // resulting count of zero.
                AppListFragment.this.adapter.selectedApps.clear();
                AppListFragment.this.adapter.notifyDataSetChanged();
                AppListFragment.this.updateSelectionBar(AppListFragment.this.adapter.selectedItems.size());
            }
        });
        this.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppListFragment.this.getActivity(),
                        android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setTitle("Are you want to delete selected items?");
                builder.setCancelable(false);
                // Confirm goes to DeleteConfirmListener, which starts the uninstalls. Cancel goes
                // to CancelDeleteListener, which clears the selection.
                builder.setPositiveButton(AppListFragment.this.getResources().getString(R.string.delete_dialog), new DeleteConfirmListener(AppListFragment.this));
                builder.setNegativeButton(AppListFragment.this.getResources().getString(R.string.cancel_dialog), new CancelDeleteListener(AppListFragment.this)).show();
            }
        });
    }

    @Override
    public final void onInitListeners() {

    }

    @Override
    public final void attachHost() {
        super.attachHost();
    }

    @Override
    public final View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.fragment_app, viewGroup, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_app);
        recyclerView.setHasFixedSize(false);
        // Four columns. AppSpanSizeLookup lets items whose view type is not 1 stretch across all
        // four.
        this.layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(this.layoutManager);
        this.packageManager = getContext().getPackageManager();
        this.installedApps = new ArrayList<>();
        this.installedApps.clear();
        // Flags 0 asks for basic PackageInfo only. The loop then keeps just the packages that have
        // a launch intent.
        List installedPackages = this.packageManager.getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) installedPackages.get(i);

            if (this.packageManager.getLaunchIntentForPackage(packageInfo.packageName) != null) {
                this.installedApps.add(packageInfo);
            }

        }
        // The adapter, its selection listener and the span lookup are set only when at least one
        // launchable app was found. Otherwise adapter stays null.
        if (this.installedApps.size() > 0) {
            this.adapter = new AppListAdapter(getContext(), this.installedApps);
            recyclerView.setAdapter(this.adapter);
            this.adapter.selectionListener = this;
            this.layoutManager.setSpanSizeLookup(new AppSpanSizeLookup(this));
        }
        return view;
    }

    public final void refreshList() {
        this.adapter.selectedItems.clear();
        this.adapter.selectedApps.clear();
        this.adapter.notifyDataSetChanged();
        updateSelectionBar(this.adapter.selectedItems.size());
    }

    @Override
    public final void onLoadData() {

    }

    @Override
    public final void onDestroy() {
        // Unregisters only if a delete registered the receiver and the fragment is still attached.
        // Clearing the field keeps a repeat call from unregistering twice.
        if (this.packageRemovedReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(this.packageRemovedReceiver);
            this.packageRemovedReceiver = null;
        }
        super.onDestroy();
    }

}
