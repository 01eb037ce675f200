/*
 * Shows each file in a transfer list with its name, a thumbnail and a status line driven by the
 * UserFile state. Sent files get a real thumbnail at once. Received files show a static icon and
 * button label until they finish; then loadThumbnail replaces the icon and the open button
 * appears, wired to FileOpenListener. The adapter exposes its context so FileOpenListener can
 * build URIs and start activities.
 */
package app.list;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.UserFile;
import app.util.MediaUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dranoza.evnemex.R;

import java.io.File;
import java.util.ArrayList;

public final class ReceivedFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public Context context;
   public ArrayList<UserFile> items;

   public ReceivedFileAdapter(Context context, ArrayList<UserFile> items) {
      this.items = items;
      this.context = context;
   }

   /**
    * Chooses a Glide request by type. Types 0, 2 and 4 load the file itself with a placeholder for
    * each type, type 1 looks up album art through MediaStore, and any other type leaves the
    * thumbnail unchanged.
    */
   public final void loadThumbnail(int type, ReceivedFileViewHolder holder, String data) {
      File file = new File(data);
      switch(type) {
      case 0:
         Glide.with(this.context).load(file).apply(new RequestOptions().placeholder(R.drawable.ic_picture)).into(holder.thumbnail);
         break;
      case 1:
         Context context = this.context;
         Uri baseUri = MediaUtils.MEDIA_STORE_CONTENT;
         Uri origUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
         String[] projection = new String[]{"album_id"};
         // Matches the music row whose stored path equals this file's absolute path, reading only
         // its album id.
         String selection = "is_music=1 AND _data = ?";
         String[] selectionArgs = new String[]{file.getAbsolutePath()};
         Cursor cursor = context.getContentResolver().query(origUri, projection, selection, selectionArgs, null);
         Uri uri;
         // Only the first matching row is used, and the cursor is closed on both branches.
         if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            Long albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
            // The album art is addressed by appending the album id to the MediaStore album-art
            // URI.
            uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
            cursor.close();
         } else {
            if (cursor != null) {
               cursor.close();
            }
            // With no matching row, an empty URI is used rather than null, so Glide still receives
            // a request carrying the music placeholder.
            uri = Uri.EMPTY;
         }

         if (uri != null) {
            RequestManager requestManager = Glide.with(this.context);
            requestManager.asDrawable().load(uri).apply(new RequestOptions().placeholder(R.drawable.ic_music)).into(holder.thumbnail);
         }
         break;
      case 2:
         Glide.with(this.context).load(file).apply(new RequestOptions().placeholder(R.drawable.ic_media)).into(holder.thumbnail);
         break;
      case 4:
         Glide.with(this.context).load(file).apply(new RequestOptions().placeholder(R.drawable.ic_apk)).into(holder.thumbnail);
      }

   }

   public final int getItemCount() {
      // There is no footer row here: the count is exactly the number of items.
      return this.items.size();
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder prHolder, int position) {
      ReceivedFileAdapter.ReceivedFileViewHolder holder = (ReceivedFileAdapter.ReceivedFileViewHolder)prHolder;
      UserFile item = this.items.get(position);
      holder.nameText.setText(this.items.get(position).name);
      int type = item.type;
      // Sent files already exist locally, so their real thumbnail loads now; received files wait
      // for state 3.
      if (item.sending) {
         this.loadThumbnail(type, holder,item.data);
      } else {
         // Types without a case keep the recycled holder's icon and button label.
         switch(type) {
         case 0:
            holder.thumbnail.setImageResource(R.drawable.ic_picture);
            holder.openButton.setText("VIEW");
            break;
         case 1:
            holder.thumbnail.setImageResource(R.drawable.ic_music);
            holder.openButton.setText("PLAY");
            break;
         case 2:
            holder.thumbnail.setImageResource(R.drawable.ic_media);
            holder.openButton.setText("PLAY");
            break;
         case 4:
            holder.thumbnail.setImageResource(R.drawable.ic_apk);
            holder.openButton.setText("INSTALL");
         }
      }

      // The button starts hidden, so any state outside 0 to 4 also leaves it hidden.
      holder.openButton.setVisibility(View.GONE);
      int status = item.state;
      // States: 0 queued (dimmed, green "Queue"), 1 no indicator, 2 progress bar, 3 finished, 4
      // error (dimmed, red "Error").
      switch(status) {
      case 0:
         holder.layout.setAlpha(0.4F);
         holder.sizeText.setVisibility(View.VISIBLE);
         holder.sizeText.setText("Queue");
         holder.progressBar.setVisibility(View.GONE);
         holder.sizeText.setTextColor(this.context.getResources().getColor(R.color.green));
         holder.successIcon.setVisibility(View.GONE);
         holder.openButton.setVisibility(View.GONE);
         break;
      case 1:
         holder.layout.setAlpha(1.0F);
         holder.progressBar.setVisibility(View.GONE);
         holder.sizeText.setVisibility(View.GONE);
         holder.successIcon.setVisibility(View.GONE);
         holder.openButton.setVisibility(View.GONE);
         break;
      case 2:
         holder.layout.setAlpha(1.0F);
         holder.progressBar.setVisibility(View.VISIBLE);
         holder.sizeText.setVisibility(View.GONE);
         holder.successIcon.setVisibility(View.GONE);
         holder.openButton.setVisibility(View.GONE);
         break;
      case 3:
         holder.layout.setAlpha(1.0F);
         holder.progressBar.setVisibility(View.GONE);
         holder.sizeText.setVisibility(View.GONE);
         // A finished send shows the success icon; a finished receive shows the open button and
         // swaps the icon for the real thumbnail.
         if (item.sending) {
            holder.successIcon.setVisibility(View.VISIBLE);
            holder.openButton.setVisibility(View.GONE);
         } else {
            holder.successIcon.setVisibility(View.GONE);
            holder.openButton.setVisibility(View.VISIBLE);
            this.loadThumbnail(type, holder, item.data);
         }
         break;
      case 4:
         holder.layout.setAlpha(0.4F);
         holder.sizeText.setVisibility(View.VISIBLE);
         holder.sizeText.setText("Error");
         holder.sizeText.setTextColor(this.context.getResources().getColor(R.color.red_error));
         holder.progressBar.setVisibility(View.GONE);
         holder.successIcon.setVisibility(View.GONE);
         holder.openButton.setVisibility(View.GONE);
      }

      // A new listener is attached on every bind, so it refers to the item now at this position;
      // it can only fire while the button is visible.
      holder.openButton.setOnClickListener(new FileOpenListener(this, item));
   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses one layout, whatever the view type.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_file_receive, parent, false);
      return new ReceivedFileAdapter.ReceivedFileViewHolder(view);
   }

   public static final class ReceivedFileViewHolder extends RecyclerView.ViewHolder {
      public Button openButton;
      public LinearLayout layout;
      public TextView nameText;
      public ProgressBar progressBar;
      public TextView sizeText;
      public ImageView successIcon;
      public ImageView thumbnail;

      public ReceivedFileViewHolder(View itemView) {
         super(itemView);
         this.layout = itemView.findViewById(R.id.list_item_layout);
         this.thumbnail = itemView.findViewById(R.id.file_image);
         this.successIcon = itemView.findViewById(R.id.sucess_transfer);
         this.nameText = itemView.findViewById(R.id.file_name);
         this.sizeText = itemView.findViewById(R.id.file_size_other);
         this.progressBar = itemView.findViewById(R.id.file_size_progressBar);
         this.openButton = itemView.findViewById(R.id.open_btn);
      }
   }
}
