/*
 * Shows installed packages in a RecyclerView list with one trailing empty row, and lets the user
 * toggle each package in or out of a selection. Each tap builds a UserFile describing the
 * package's source archive. The selection is kept twice: a position map that drives the highlight
 * on bind, and a list of UserFile records. After each change the selection listener, cast to
 * AppListFragment, gets the new count so its selection bar can refresh. The holder only forwards
 * clicks; the click logic for each row is installed during binding.
 */
package app.list;

import android.content.Context;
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

import app.media.model.UserFile;
import app.media.ui.AppListFragment;
import app.util.DateFormatter;
import com.dranoza.evnemex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Positions currently selected. Only the presence of a key is read, and the stored value is
    * always true.
    */
   public HashMap<Integer, Boolean> selectedApps;
   public ArrayList<PackageInfo> apps;
   public Context context;
   /**
    * UserFile records for selected packages, in tap order; its size is the count the selection bar
    * shows.
    */
   public ArrayList<UserFile> selectedItems;
   public SelectionChangeListener selectionListener;

   public AppListAdapter(Context context, ArrayList<PackageInfo> apps) {
      this.context = context;
      this.apps = apps;
      this.selectedApps = new HashMap<>();
      this.selectedItems = new ArrayList<>();
   }

   public final int getItemCount() {
      // Adds one row beyond the package list: with 3 packages the count is 4, and position 3 is
      // the empty footer row.
      return this.apps.size() + 1;
   }

   public final int getItemViewType(int position) {
      // Type 2 marks that footer row and type 1 every package row; onCreateViewHolder inflates one
      // layout per type.
      return position == this.apps.size() ? 2 : 1;
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof AppViewHolder) {
         // Icon and label are only set when applicationInfo exists; otherwise the recycled views
         // keep what they last showed.
         if (this.apps.get(position).applicationInfo != null) {
            ((AppViewHolder)holder).icon.setImageDrawable(this.apps.get(position).applicationInfo.loadIcon(this.context.getPackageManager()));
            ((AppViewHolder)holder).nameText.setText(this.apps.get(position).applicationInfo.loadLabel(this.context.getPackageManager()));
         }

         // The highlight comes from selectedApps, so a recycled holder shows the state of this
         // position rather than the one it showed before.
         if (!this.selectedApps.containsKey(position)) {
            ((AppViewHolder)holder).itemView.setSelected(false);
            ((AppViewHolder)holder).selectFrame.setVisibility(View.GONE);
         } else {
            ((AppViewHolder)holder).itemView.setSelected(true);
            ((AppViewHolder)holder).selectFrame.setVisibility(View.VISIBLE);
         }

         ((AppViewHolder)holder).clickListener = new AppClickListener() {
            // pos is the holder's position at tap time, passed in by AppViewHolder, not the
            // position captured at bind.
            public final void onItemClick(View view, int pos) {
               try {
                  PackageInfo packageInfo = AppListAdapter.this.apps.get(pos);
                  // The source path is looked up again through the package manager. An unknown
                  // package name throws NameNotFoundException, and the tap is dropped after the
                  // stack trace is printed.
                  String path = AppListAdapter.this.context.getPackageManager().getApplicationInfo(packageInfo.packageName, 0).sourceDir;
                  UserFile file = new UserFile();
                  file.id = pos;
                  file.name = packageInfo.applicationInfo.loadLabel(AppListAdapter.this.context.getPackageManager()).toString();
                  // Type 4 is the value FileOpenListener sends to the package installer; size is
                  // the archive file's length in bytes.
                  file.type = 4;
                  file.size = (new File(path)).length();
                  file.state = 0;
                  file.data = path;
                  // A fresh random 32-character key is made on every tap.
                  file.md5 = DateFormatter.generateKey(32);
                  if (AppListAdapter.this.selectedApps.containsKey(pos)) {
                     // Deselecting depends on contains and remove matching this newly built record
                     // against the stored one, which rests on how UserFile defines equality; with
                     // no match nothing changes.
                     if (AppListAdapter.this.selectedItems.contains(file)) {
                        if (AppListAdapter.this.selectedItems.remove(file)) {
                           AppListAdapter.this.selectedApps.remove(pos);
                           ((AppViewHolder)holder).selectFrame.setVisibility(View.GONE);
                           AppListAdapter.SelectionChangeListener listener = AppListAdapter.this.selectionListener;
                           if (listener != null) {
                              // The listener is cast to AppListFragment, and the count is read
                              // from that fragment's own adapter.
                              AppListFragment fragment = (AppListFragment) listener;
                              fragment.updateSelectionBar(fragment.adapter.selectedItems.size());
                           }
                        } else {
                           Toast.makeText(AppListAdapter.this.context, "Not Removed", Toast.LENGTH_SHORT).show();
                        }
                     }
                  } else {
                     // Selecting marks the tapped view, records the position and appends the
                     // record before the bar is updated.
                     view.setSelected(true);
                     AppListAdapter.this.selectedApps.put(pos, true);
                     AppListAdapter.this.selectedItems.add(file);
                     AppListAdapter.SelectionChangeListener listener = AppListAdapter.this.selectionListener;
                     if (listener != null) {
                        AppListFragment fragment = (AppListFragment) listener;
                        fragment.updateSelectionBar(fragment.adapter.selectedItems.size());
                     }

                     ((AppViewHolder)holder).selectFrame.setVisibility(View.VISIBLE);
                  }
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
               }

            }
         };
      } else {
         // The footer row has no data to bind.
         boolean isEmpty = holder instanceof EmptyViewHolder;
      }

   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 1) {
         // Type 1 rows use the package item layout; any other type gets the empty layout.
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
         return new AppViewHolder(v);
      } else {
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
         return new EmptyViewHolder(v);
      }
   }

   public final long getItemId(int position) {
      // The id is the position itself, so it follows the row's place in the list rather than the
      // package.
      return position;
   }

   public static final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
      public AppClickListener clickListener;
      public ImageView icon;
      public TextView nameText;
      public FrameLayout selectFrame;

      public AppViewHolder(View itemView) {
         super(itemView);
         this.icon = itemView.findViewById(R.id.img_app_icon);
         this.nameText = itemView.findViewById(R.id.txt_app_name);
         this.selectFrame = itemView.findViewById(R.id.select_frame);
         // Tap and long press both go to clickListener, which onBindViewHolder must have set
         // before the row can be touched.
         itemView.setOnClickListener(this);
         itemView.setOnLongClickListener(this);
      }

      public final void onClick(View v) {
         this.clickListener.onItemClick(v, this.getPosition());
      }

      public final boolean onLongClick(View v) {
         this.clickListener.onItemClick(v, this.getPosition());
         return true;
      }
   }

   public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
      public EmptyViewHolder(View itemView) {
         super(itemView);
      }
   }

   public interface AppClickListener {
      void onItemClick(View view, int position);
   }

   /**
    * Has no methods; the adapter casts it straight to AppListFragment to update the selection bar.
    */
   public interface SelectionChangeListener {
   }
}
