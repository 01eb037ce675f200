/*
 * Binds a list of intruder records to RecyclerView rows, where each row shows a Glide thumbnail
 * loaded from the record's file path, its date and time, and a delete icon. Tapping a row opens
 * the detail screen with the record and its position. Tapping the delete icon runs a
 * ShowDeleteDialogListener, which builds the confirmation dialog and stores it in this adapter's
 * dialog field. The confirm and cancel listeners then reach back through that field and through
 * the package-visible list, DAO and context to remove the record and close the dialog.
 */
package com.dranoza.evnemex.intruderui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.j256.ormlite.dao.Dao;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.intruder.IntruderDetailActivity;
import com.dranoza.evnemex.model.Intruder;
import com.dranoza.evnemex.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.IntruderViewHolder> {

    /**
     * Must be an Activity, because ShowDeleteDialogListener casts it to Activity and
     * DeleteConfirmListener casts it to IntruderActivity.
     */
    final Context context;
    /**
     * The constructor replaces this list with the caller's own list object; the delete listener
     * removes items from it directly, and getItemCount reads its size.
     */
    ArrayList<Intruder> intruders = new ArrayList<>();

    private final PackageManager packageManager;
    /**
     * Side length in pixels of the square each thumbnail is scaled into, read once from the
     * gallery_item_height dimension.
     */
    private final int itemHeight;
    final Dao<Intruder, Integer> intruderDao;
    /**
     * Holds the most recently created delete dialog; each tap on a delete icon overwrites it, and
     * the confirm, cancel and dismissDialog paths all close this one.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    public IntruderAdapter(Context context, ArrayList<Intruder> intruders, Dao<Intruder, Integer> intruderDao) {
        super();

        this.context = context;
        this.intruders = intruders;
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.gallery_item_height);

        this.intruderDao = intruderDao;
        this.packageManager = context.getPackageManager();

    }


    @NonNull
    @Override
    public IntruderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.intruder_items_layout, parent, false);
        return new IntruderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IntruderViewHolder holder, final int position) {

        RequestBuilder<Drawable> itemBuilder = Glide.with(context)
                .load(intruders.get(position).getFilePath());
        // Scales the image to fit inside an itemHeight square; if loading fails, the ic_safe1
        // drawable is shown instead.
        RequestBuilder<Drawable> requestBuilder = itemBuilder.apply(new RequestOptions()
                .override(itemHeight, itemHeight)
                .fitCenter()
                .error(R.drawable.ic_safe1));
        // Both callbacks return false, so Glide still does its default handling of setting the
        // loaded image or the error drawable on the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        requestBuilder.into(holder.alertImage);


        // getTime is read as epoch milliseconds, and the date and time go to separate text views,
        // formatted in the device's default time zone.
        Date date = new Date(intruders.get(position).getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        holder.dateText.setText(format.format(date));

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        holder.timeText.setText(sdf.format(date));

        try {
            // If the recorded package is no longer installed, this throws NameNotFoundException,
            // which is only logged and does not stop the bind.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(intruders.get(position).getAppPackageName(), 0);
            Drawable intruderAppIcon = appInfo.loadIcon(packageManager);
            Drawable appIcon = appInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        holder.layout.setOnClickListener(v -> {
            // The position is captured at bind time; this size check keeps a position past the
            // list's end from throwing after entries were removed.
            if (intruders.size() > position) {
                Intent intent = new Intent(context, IntruderDetailActivity.class);
                Intruder intruder = intruders.get(position);
                // The detail screen receives the record under "intruderExtra" and its index under
                // "position".
                intent.putExtra("intruderExtra", intruder);
                intent.putExtra("position", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        });

        // Each bind creates a new listener that carries this adapter and the bound position into
        // the delete dialog flow.
        holder.deleteImage.setOnClickListener
                (new ShowDeleteDialogListener(this, position));


    }

    @Override
    public int getItemCount() {
        return intruders.size();
    }

    public class IntruderViewHolder extends RecyclerView.ViewHolder {

        final TextView dateText, timeText;
        final ImageView alertImage, deleteImage;
        final RelativeLayout layout;

        public IntruderViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.text_date);
            alertImage = itemView.findViewById(R.id.alertImage);
            deleteImage = itemView.findViewById(R.id.intru_delete);
            timeText = itemView.findViewById(R.id.timeText);
            layout = itemView.findViewById(R.id.intruderLayout);
        }
    }

    /**
     * Closes the tracked delete dialog through AppUtils, passing the context along with it.
     */
    public void dismissDialog() {

        AppUtils.dismissDialog(context, dialog);
    }
}
