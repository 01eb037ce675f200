/*
 * Shows installed packages as rows of icon and label, followed by one footer row, and lets the
 * user toggle packages into a selection for transfer. Each tap builds a UserFile of type 4 from
 * the package's installed source path and size. It then either adds that file to selectedApps and
 * records its position in selectedPositions, or removes it from both. selectedPositions restores
 * the selected overlay when rows are rebound, while callers read selectedApps through
 * getSelectedApps and getSelectedCount. After each successful change, the optional
 * AppSelectionListener is told so the caller can refresh its counts.
 */
package com.dranoza.wifitransfer.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dranoza.wifitransfer.LayoutRes;
import com.dranoza.wifitransfer.R;
import com.dranoza.wifitransfer.model.UserFile;
import com.dranoza.wifitransfer.utils.Logger;
import com.dranoza.wifitransfer.utils.RandomUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package list supplied by the caller and kept by reference; one footer position follows its
     * last entry.
     */
    private ArrayList<PackageInfo> packages;
    /**
     * Keys are adapter positions of selected rows; only presence matters, since the value put here
     * is always true.
     */
    public HashMap<Integer, Boolean> selectedPositions;
    /**
     * UserFile entries built when rows are selected, in selection order.
     */
    protected ArrayList<UserFile> selectedApps;
    private Context context;
    public AppSelectionListener selectionListener;

    public AppListAdapter(Context context, ArrayList<PackageInfo> packages) {
        this.context = context;
        this.packages = packages;
        selectedPositions = new HashMap<>();
        selectedApps = new ArrayList<>();
    }

    // The position after the last package holds the footer
    private boolean isFooterPosition(int position) {
        return position == packages.size();
    }

    /**
     * Returns the list itself rather than a copy, so later taps change what a caller already
     * holds.
     */
    public ArrayList<UserFile> getSelectedApps() {
        return selectedApps;
    }

    public int getSelectedCount() {
        return selectedApps.size();
    }

    public interface AppSelectionListener {
        void onSelectionChanged();
    }

    public void setSelectionListener(AppSelectionListener listener) {
        this.selectionListener = listener;
    }


    @Override
    public int getItemCount() {
        // One extra position holds the footer: 3 packages give a count of 4, with the footer at
        // position 3.
        return packages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks the footer and type 1 a package row; onCreateViewHolder inflates the footer
        // for any type other than 1.
        if (isFooterPosition(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it stays tied to one package only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only package rows are bound; footer holders reach the empty branch below.
        if (holder instanceof AppViewHolder) {

            // Icon and label are loaded through the package manager on every bind, and only when
            // the package has application info.
            if (packages.get(position).applicationInfo != null) {
                ((AppViewHolder) holder).icon.setImageDrawable(packages.get(position).applicationInfo.loadIcon(context.getPackageManager()));
                ((AppViewHolder) holder).label.setText(packages.get(position).applicationInfo.loadLabel(context.getPackageManager()));
            }



            // Restores the selected look from selectedPositions, because a recycled holder may
            // still show another row's state.
            if (!selectedPositions.containsKey(position)) {
                ((AppViewHolder) holder).itemView.setSelected(false);
                ((AppViewHolder) holder).selectedOverlay.setVisibility(View.GONE);
            } else {
                ((AppViewHolder) holder).itemView.setSelected(true);
                ((AppViewHolder) holder).selectedOverlay.setVisibility(View.VISIBLE);
            }

            ((AppViewHolder) holder).setItemClickListener(new AppItemClickListener() {

                @Override
                public void onItemClick(View v, final int pos, boolean isLongClick) {

                    // A new listener is installed on each bind; short and long clicks are handled
                    // the same, since isLongClick is not read.
                    try {

                        // pos is the holder's position at click time, which can differ from the
                        // bind-time position captured in the enclosing method.
                        PackageInfo packageInfo = packages.get(pos);

                        // Looks the application up again to read its current source path; a
                        // NameNotFoundException skips the whole toggle and is only printed.
                        ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);


                        // sourceDir is the installed package file, and its length on disk becomes
                        // the transfer size.
                        String path = app.sourceDir;


                        // Type 4 and state 0 are what FileListAdapter shows as a package with the
                        // INSTALL label and as a queued row.
                        UserFile file = new UserFile();
                        file.setId(pos);
                        file.setName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        file.setType(4);
                        file.setSize(new File(path).length());
                        file.setState(0);
                        file.setData(path);
                        // The md5 value comes from RandomUtils and is not computed from the file
                        // contents.
                        file.setMd5(RandomUtils.randomAlphanumeric(32));

                        // Selecting marks the view, records the position and the file, notifies
                        // the listener, then shows the overlay.
                        if (!selectedPositions.containsKey(pos)) {

                            v.setSelected(true);

                            selectedPositions.put(pos, true);
                            selectedApps.add(file);

                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged();
                            }

                            ((AppViewHolder) holder).selectedOverlay.setVisibility(View.VISIBLE);
                        } else {

                            // Deselection depends on UserFile equality: the freshly built file
                            // must match the one stored at selection time, otherwise nothing
                            // changes.
                            if (selectedApps.contains(file)) {

                                Logger.debug("Tag", "Contains");
                                boolean remove = selectedApps.remove(file);
                                if (remove) {
                                    Logger.debug("Tag", "Is Removed True");
                                    selectedPositions.remove(pos);
                                    ((AppViewHolder) holder).selectedOverlay.setVisibility(View.GONE);

                                    if (selectionListener != null) {
                                        selectionListener.onSelectionChanged();
                                    }

                                } else {
                                    Logger.debug("Tag", "Is Removed False");
                                    // When removal reports false, the position stays selected and
                                    // the user only sees a short toast.
                                    Toast.makeText(context, "Not Removed", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (holder instanceof AppFooterViewHolder) {

        }
    }

    /**
     * Callback from AppViewHolder carrying the clicked view, its adapter position and whether it
     * was a long press.
     */
    public interface AppItemClickListener {
        public void onItemClick(View v, int pos, boolean isLongClick);
    }

    /**
     * Row holder for one package; it forwards both kinds of click to the listener set during
     * binding.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        public ImageView icon;
        public TextView label;
        /**
         * Overlay shown over selected rows; it is private, but the enclosing adapter still reaches
         * it directly.
         */
        private FrameLayout selectedOverlay;
        private AppItemClickListener itemClickListener;

        public AppViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.id_app_icon);
            label = view.findViewById(R.id.AppNameTV);
            selectedOverlay = view.findViewById(R.id.selectedOverlay);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setItemClickListener(AppItemClickListener ic) {
            this.itemClickListener = ic;
        }



        @Override
        public void onClick(View v) {
            // getPosition gives the holder's current position; onBindViewHolder sets the listener
            // before a package row is displayed.
            this.itemClickListener.onItemClick(v, getPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            this.itemClickListener.onItemClick(v, getPosition(), true);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }

    /**
     * Holder for the footer row; it binds no data.
     */
    public static class AppFooterViewHolder extends RecyclerView.ViewHolder {

        public AppFooterViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than 1 gets the footer layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                    LayoutRes.item_app, viewGroup, false);
            AppViewHolder vh = new AppViewHolder(v);
            return vh;
        }

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(
                LayoutRes.item_footer, viewGroup, false);
        AppFooterViewHolder vh = new AppFooterViewHolder(v);

        return vh;
    }
}
