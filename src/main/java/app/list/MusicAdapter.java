/*
 * Lists songs from FileMetadata records with artwork, duration, size, title and album, plus one
 * trailing empty row. Each checkbox toggles the song in a selection kept in two places: positions
 * in the MediaUtils.selectedPositions map, which drives the checked state on bind, and UserFile
 * records in selectedSongs. After each change the selection listener, cast to MusicListFragment,
 * gets the new count. Tapping or long pressing a row opens the song file through the
 * SongClickListener stored on its holder.
 */
package app.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.FileMetadata;
import app.media.model.UserFile;
import app.media.ui.MusicListFragment;
import app.util.DateFormatter;
import app.util.FileTypes;
import app.util.MediaUtils;
import com.dranoza.evnemex.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class MusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * UserFile records for checked songs; its size is the count sent to the selection bar.
    */
   public ArrayList<UserFile> selectedSongs;
   public Context context;
   public ArrayList<FileMetadata> songs;
   public MusicSelectionListener selectionListener;

   /**
    * songs arrives as a raw list and is stored as a list of FileMetadata, so every element must be
    * a FileMetadata or binding fails on the cast.
    */
   public MusicAdapter(Context context, ArrayList songs) {
      this.context = context;
      this.songs = songs;
      this.selectedSongs = new ArrayList<>();
   }

   public final int getItemCount() {
      // Adds the empty footer row: 5 songs give a count of 6, with position 5 the footer of type
      // 2.
      return this.songs.size() + 1;
   }

   public final int getItemViewType(int position) {
      return position == this.songs.size() ? 2 : 1;
   }

   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if(viewHolder instanceof MusicViewHolder){
         final FileMetadata metadata = songs.get(position);
         Context context = this.context;
         long songId = songs.get(position).id;
         // A negative album id skips the stream and tries the song id instead.
         long albumId = songs.get(position).albumId;
         Uri artworkBase = MediaUtils.MEDIA_STORE_CONTENT;
         Bitmap bitmap = null;
         // With an album id, the artwork is read as a stream from the MediaUtils content URI with
         // that id appended, then decoded with the shared bitmap options.
         if (albumId >= 0L) {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(MediaUtils.MEDIA_STORE_CONTENT, albumId);
            if (uri != null) {
               InputStream stream = null;
               try {
                  stream = resolver.openInputStream(uri);
                  bitmap = BitmapFactory.decodeStream(stream, null, MediaUtils.bitmapOptions);
               } catch (FileNotFoundException e) {
                  // no album art file, load the artwork another way
                  Bitmap fallback = MediaUtils.loadAlbumArt(context, songId, albumId);
                  // A fallback bitmap with no config is copied as RGB_565 so it has a known pixel
                  // format; one that has a config is used as it is.
                  if (fallback != null && fallback.getConfig() == null) {
                     fallback = fallback.copy(Bitmap.Config.RGB_565, false);
                  }
                  bitmap = fallback;
               } catch (SecurityException e) {
                  // artwork not readable, keep the current thumbnail
               } finally {
                  // The stream is closed on every path, and a failure to close it is ignored.
                  if (stream != null) {
                     try {
                        stream.close();
                     } catch (IOException e) {
                     }
                  }
               }
            }
         } else if (songId >= 0L) {
            // Without an album id, artwork is looked up by the song id alone.
            bitmap = MediaUtils.loadAlbumArt(context, songId, -1L);
         }

         // When no bitmap was found, the thumbnail is left unchanged and keeps whatever the holder
         // last showed.
         if(bitmap != null) {
            ((MusicViewHolder)viewHolder).thumbnail.setImageBitmap(bitmap);
         }

         MusicViewHolder holder = (MusicViewHolder) viewHolder;
         TextView durationView = holder.durationText;
         StringBuilder builder = new StringBuilder();
         // minutes, then the first two digits of the zero-padded millisecond remainder
         long duration = metadata.duration;
         // Example for 185000 ms: the minutes are 3, giving "03". The remainder 5000 pads to
         // "05000", whose first two digits "05" are the seconds, so the text reads "03:05".
         long minutes = duration / 60000L;
         String minutesText = "" + minutes;
         long millis = duration % 60000L;
         String millisText = "" + millis;
         // Minutes below 10 get a leading zero; 125 minutes show as "125".
         String paddedMinutes = minutesText.length() < 2 ? "0" + minutes + "" : "" + minutes;
         // The remainder is always below 60000, so padding it to five digits makes its first two
         // digits the whole seconds; a remainder of 0 becomes "00000" and shows "00".
         if (millisText.length() == 4) {
            millisText = "0" + millis + "";
         } else if (millisText.length() == 3) {
            millisText = "00" + millis + "";
         } else if (millisText.length() == 2) {
            millisText = "000" + millis + "";
         } else if (millisText.length() == 1) {
            millisText = "0000" + millis + "";
         }
         durationView.setText(builder.append(new StringBuilder(paddedMinutes).append(":").append(millisText.trim().substring(0, 2)).toString()).append("")
                 .toString());
         // The size text comes from MediaUtils.formatSize applied to the raw file size.
         holder.sizeText.setText(MediaUtils.formatSize(metadata.fileSize));
         holder.titleText.setText(metadata.title);
         holder.albumText.setText(metadata.album);
         // The old listener is detached before setChecked, so restoring the saved state does not
         // fire it and change the selection.
         holder.checkBox.setOnCheckedChangeListener(null);
         // The checked state comes from the shared selectedPositions map, keyed by adapter
         // position.
         if (!MediaUtils.selectedPositions.containsKey(position)) {
            holder.checkBox.setChecked(false);
         } else {
            holder.checkBox.setChecked(true);
         }

         // The holder keeps this song's metadata so its tap and long press can open the file.
         holder.clickListener = new SongClickListener(metadata);
         holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // A fresh UserFile of type 1 is built on every change, with a new random
               // 32-character key.
               UserFile userFile = new UserFile();
               userFile.name = metadata.title;
               userFile.id = position;
               userFile.type = 1;
               userFile.size = metadata.fileSize;
               userFile.state = 0;
               userFile.data = metadata.filePath;
               userFile.md5 = DateFormatter.generateKey(32);
               if (!buttonView.isChecked()) {
                  // Unchecking only acts if the position was recorded. The setChecked(false) call
                  // repeats the current state, so the listener does not fire again.
                  if (MediaUtils.selectedPositions.containsKey(position)) {
                     MediaUtils.selectedPositions.remove(position);
                     ((MusicViewHolder)viewHolder).checkBox.setChecked(false);
                     // Removing the record depends on contains and remove matching this new record
                     // against the stored one, which rests on UserFile equality; the bar is only
                     // updated when a record is removed.
                     if (MusicAdapter.this.selectedSongs.contains(userFile)) {
                        boolean removed = MusicAdapter.this.selectedSongs.remove(userFile);
                        if (removed) {
                           MediaUtils.selectedPositions.remove(position);
                           MusicSelectionListener listener = MusicAdapter.this.selectionListener;
                           if (listener != null && ((MusicListFragment) listener).adapter != null) {
                              ((MusicListFragment) listener).updateSelectionBar(((MusicListFragment) listener).adapter.selectedSongs.size());
                           }
                        }
                     }
                  }
               } else {
                  // Checking records the position and appends the record; the setChecked(true)
                  // call matches the current state and does not fire again.
                  MediaUtils.selectedPositions.put(position, "true");
                  MusicAdapter.this.selectedSongs.add(userFile);
                  ((MusicViewHolder)viewHolder).checkBox.setChecked(true);
                  MusicSelectionListener listener = MusicAdapter.this.selectionListener;
                  // The listener is cast to MusicListFragment, and the count comes from that
                  // fragment's own adapter once it has one.
                  if (listener != null && ((MusicListFragment) listener).adapter != null) {
                     ((MusicListFragment) listener).updateSelectionBar(((MusicListFragment) listener).adapter.selectedSongs.size());
                  }
               }
            }
         });
      }
   }

   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      // Type 1 rows use the song layout; any other type gets the empty layout.
      if (viewType == 1) {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
         return new MusicAdapter.MusicViewHolder(view);
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
         return new MusicAdapter.MusicEmptyViewHolder(view);
      }
   }

   public static final class MusicEmptyViewHolder extends RecyclerView.ViewHolder {
      public MusicEmptyViewHolder(View itemView) {
         super(itemView);
      }
   }

   public static final class MusicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
      public MusicAdapter.MusicClickListener clickListener;
      public CheckBox checkBox;
      public TextView albumText;
      public ImageView thumbnail;
      public TextView durationText;
      public TextView sizeText;
      public TextView titleText;

      public MusicViewHolder(View itemView) {
         super(itemView);
         this.thumbnail = itemView.findViewById(R.id.iv_music_item);
         this.titleText = itemView.findViewById(R.id.tv_music_item);
         this.albumText = itemView.findViewById(R.id.tv_music_album);
         this.durationText = itemView.findViewById(R.id.tv_music_duration);
         this.sizeText = itemView.findViewById(R.id.tv_music_size);
         this.checkBox = itemView.findViewById(R.id.rb_music_select);
         itemView.setOnClickListener(this);
         itemView.setOnLongClickListener(this);
      }

      public final void onClick(View v) {
         // The stored listener is cast back to SongClickListener to reach the song's path. Tap and
         // long press both open the file, and the long press reports that it was handled.
         SongClickListener songListener = (SongClickListener) this.clickListener;
         FileTypes.open(new File(songListener.metadata.filePath));
      }

      public final boolean onLongClick(View v) {
         SongClickListener songListener = (SongClickListener) this.clickListener;
         FileTypes.open(new File(songListener.metadata.filePath));
         return true;
      }
   }

   /**
    * Has no methods; the holders cast it to SongClickListener to reach the metadata.
    */
   public interface MusicClickListener {
   }

   public interface MusicSelectionListener {
   }
}
