/*
 * Handles the open button of a transfer row: packages (type 4) go to the system installer through
 * a content URI, and other files are opened by FileTypes when they exist.
 */
package app.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.media.model.UserFile;
import app.util.FileTypes;

import java.io.File;

public final class FileOpenListener implements View.OnClickListener {
   public final UserFile item;
   public final ReceivedFileAdapter adapter;

   public FileOpenListener(ReceivedFileAdapter adapter, UserFile item) {
      this.adapter = adapter;
      this.item = item;
   }

   public final void onClick(View view) {
      File file = new File(this.item.data);
      if (this.item.type == 4) {
         Intent intent = new Intent("android.intent.action.VIEW");
         // NEW_TASK lets the adapter's context start the activity even when it is not an Activity,
         // and the read grant lets the installer read the content URI.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
         // The installer reads the file through the app's FileProvider; a file:// URI would be refused.
         Uri uri = FileProvider.getUriForFile(this.adapter.context, this.adapter.context.getPackageName() + ".provider.fileprovider", file);
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
         this.adapter.context.startActivity(intent);
      } else if (file.exists()) {
         FileTypes.open(file);
      }

   }
}
