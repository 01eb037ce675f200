/*
 * Carries a song's metadata so a MusicViewHolder click can open its file path.
 */
package app.list;

import app.media.model.FileMetadata;

public final class SongClickListener implements MusicAdapter.MusicClickListener {
   public final FileMetadata metadata;

   public SongClickListener(FileMetadata metadata) {
      this.metadata = metadata;
   }
}
