/*
 * Static helpers used across the app: reminder and transfer notifications, a daily alarm, dialogs,
 * file copy, move and delete, media-store inserts, extension-based file-type tests, network
 * checks, MD5 hex, duration text and toolbar setup. Moves and deletes choose between plain java.io
 * calls and the Storage Access Framework. getSecondaryStoragePath decides whether a path lies on
 * secondary storage, and getDocumentFileForPath then walks the tree Uri saved in preferences to
 * reach or create the matching DocumentFile. showProgressDialog and hideProgressDialog share the
 * static progressDialog field, so each show must be paired with a hide on that one class-wide
 * reference. The notification helpers post with fixed ids, so each new post replaces the previous
 * one of its kind.
 */
package app.security;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.HideMovie;
import com.dranoza.evnemex.model.HidePhoto;
import com.dranoza.evnemex.receiver.ScheduledNotificationReceiver;
import com.dranoza.evnemex.settings.AuthByFingerPrint;

import app.evnemex.settingsui.FaceDownActivity;

import dmax.dialog.SpotsDialog;

import androidx.core.app.NotificationCompat;

import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * All members are static, and the public static fields are shared mutable state, so every screen
 * that calls in sees and changes the same values.
 */
public final class AppUtils {
    /**
     * Built from the constant text plus Build.DEVICE, so it differs between device models but
     * stays the same across runs on one device.
     */
    public static final String deviceKeyPrefix = "SafeFolderAndVault_" + Build.DEVICE;
    /**
     * Holds the toolbar from the most recent setupToolbar call; a later call from another activity
     * overwrites it.
     */
    public static Toolbar toolbar;
    public static boolean uploadingFile = false;
    public static boolean uploadingFolder;
    /**
     * Shared by showProgressDialog and hideProgressDialog. show replaces the reference without
     * dismissing any dialog already held, so only the latest dialog can be dismissed through hide.
     */
    public static AlertDialog progressDialog;
    public static Boolean isReady = Boolean.FALSE;
    public static Boolean cachedFlag = Boolean.FALSE;

    /**
     * Posts a reminder with one of four texts picked at random, but only when a password, PIN or
     * pattern lock is enabled; otherwise it returns before posting. Id 0 is used, so a new
     * reminder replaces the previous one.
     */
    public static void showRandomReminderNotification(Context context) {
        String[] stringArray = {context.getString(R.string.notify_msg_lock_private_apps), context.getString(R.string.notify_msg_pu_in_your_data), context.getString(R.string.notify_msg_hide_data), context.getString(R.string.notify_msg_protect_data)};
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = null;
        // From Android O a channel is required, so it is created before posting. The fixed id ties
        // every reminder to the same channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder oreoBuilder = new NotificationCompat.Builder(context, "android_channel_id");
            String channelName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel("android_channel_id", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.GREEN);
            // Alternating off and on durations in milliseconds, which is how the platform reads
            // vibration patterns.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            builder = oreoBuilder;
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        Intent intent = null;
        // A tap should lead to the unlock screen, which only makes sense when some lock is set.
        // With no lock enabled, intent stays null and the method ends below.
        if (PreferenceHelper.isPasswordEnabled(context) || PreferenceHelper.isPinEnabled(context) || PreferenceHelper.isPatternEnabled(context)) {
            intent = new Intent(context, AuthByFingerPrint.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }

        if (intent == null) {
            return;
        }

        // From Android R the pending intent is immutable. Earlier versions cancel any pending
        // intent with the same request code 0 and create a new one.
        PendingIntent contentIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                ? PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Index in 0..3, one per reminder text in stringArray.
        int random = new Random().nextInt(stringArray.length);
        builder.setAutoCancel(true);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_safe1);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentIntent(contentIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(stringArray[random]);
        builder.setStyle(bigTextStyle);

        // Replaces the DEFAULT_ALL set above, because setDefaults overwrites the earlier value
        // rather than adding to it.
        builder.setDefaults(5);

        builder.setContentInfo("Info");
        if (notificationManager != null) {

            notificationManager.notify(0, builder.build());
        }
    }

    /**
     * Builds a titled dialog with one OK button. It is shown only while the activity is not
     * finishing, so a closing screen gets no dialog.
     */
    public static void showMessageDialog(AppCompatActivity activity, String message) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.MyDialogTheme);
        alertDialogBuilder.setTitle(R.string.dialog_title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok_d, new DismissDialogListener());
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Posts only when message contains "Uploading" or "Downloading", case-sensitive; any other text is
     * ignored. Uses id 1, so it never replaces the reminder posted with id 0.
     */
    public static void showTransferNotification(Activity context, String message) {
        if (message.contains("Uploading") || message.contains("Downloading")) {
            Intent notificationIntent = new Intent();
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.putExtra("Notification", message);
            PendingIntent contentIntent = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    ? PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
                    : PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id and name are both the app name string, and the builder below uses
                // the same string as its channel id. The two must stay equal for the post to land
                // in this channel.
                NotificationChannel notificationChannel = new NotificationChannel(context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.mipmap.ic_safe_folder);
            notificationBuilder.setColor(context.getResources().getColor(R.color.colorBlue));
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_safe_folder));
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setContentTitle(message + "...");
            notificationBuilder.setContentText("Please don't remove app from background");
            notificationBuilder.setChannelId(context.getResources().getString(R.string.app_name));
            notificationBuilder.setContentIntent(contentIntent);
            Notification notification = notificationBuilder.build();
            // FLAG_NO_CLEAR keeps the notification from being removed by clear-all; auto-cancel
            // still removes it when it is tapped.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Schedules a repeating RTC_WAKEUP alarm at 21:25:00 local time on the current day. It repeats
     * every AlarmManager.INTERVAL_DAY and broadcasts to ScheduledNotificationReceiver. Passing
     * false returns without scheduling and without cancelling an alarm set earlier.
     */
    public static void scheduleDailyReminder(Context context, boolean enabled) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar reminderTime = Calendar.getInstance();
        // Only hour, minute and second are set, so the start keeps today's date and the current
        // milliseconds. When called at 22:00, the start time already lies behind now.
        reminderTime.setTimeInMillis(System.currentTimeMillis());
        reminderTime.set(Calendar.HOUR_OF_DAY, 21);
        reminderTime.set(Calendar.MINUTE, 25);
        reminderTime.set(Calendar.SECOND, 0);
        Intent intent = new Intent(context, ScheduledNotificationReceiver.class);
        PendingIntent pendingIntent;
        // The same receiver intent with request code 0 yields the same pending intent on each
        // call. Repeat calls therefore replace the earlier alarm instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }
        if (alarmManager == null || !enabled) {
            return;
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * context must be an Activity; any other Context throws ClassCastException before the try.
     * Nothing happens once the activity is finishing, and the field is cleared only after a
     * dismiss.
     */
    public static void hideProgressDialog(Context context) {
        if (!((Activity) context).isFinishing()) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                Log.e("TAG", "HideProgressDialog: " + e.getMessage());
            }
        }
    }

    /**
     * Builds a non-cancelable SpotsDialog with the custom theme and stores it in progressDialog
     * for hideProgressDialog to dismiss. The same Activity cast rule applies, and failures are
     * only logged.
     */
    public static void showProgressDialog(Context context) {
        if (!((Activity) context).isFinishing()) {
            try {
                progressDialog = new SpotsDialog.Builder().setContext(context).setTheme(R.style.customLoadingTheme).setCancelable(false).build();
                progressDialog.show();
            } catch (Exception e) {
                Log.e("TAG", "HideProgressDialog: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the SECONDARY_STORAGE environment variable. It returns that value only when it is
     * non-empty and File.length on the path is positive; otherwise it returns null, which each
     * caller here treats as no secondary storage.
     */
    public static String getSecondaryStoragePath() {
        String path = System.getenv("SECONDARY_STORAGE");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (new File(path).length() > 0) return path;
        }
        return null;
    }

    /**
     * Moves source to target; when target already exists, the source is deleted and nothing is
     * copied. Targets under the secondary storage path are written through a DocumentFile stream,
     * all others through copyFileStreams. The source is removed only if target.exists() then
     * reports true, with deleteFile as the fallback when File.delete leaves it in place.
     */
    public static void moveFile(FaceDownActivity context, File source, File target) throws IOException {
        if (target.exists()) {
            source.delete();
            if (source.exists()) {
                deleteFile(context, new File(source.getPath()));
            }
            return;
        }
        // Creates missing parent folders with java.io. The mkdirs result is not checked; if the
        // copy then fails, target stays missing and the source is kept.
        if (!target.getParentFile().exists()) {
            boolean mkdirs = target.getParentFile().mkdirs();
        }
        String secondaryStoragePath = getSecondaryStoragePath();
        boolean isOnSecondaryStorage = false;
        if (secondaryStoragePath != null) {
            if (target.getPath().startsWith(secondaryStoragePath)) {
                isOnSecondaryStorage = true;
            }
        }
        if (isOnSecondaryStorage) {
            // getDocumentFileForPath creates any missing folders and the file itself in the
            // granted tree. When it returns null, nothing is written.
            DocumentFile documentFileForPath = getDocumentFileForPath(target, target.isDirectory(), context);
            if (documentFileForPath != null) {
                try (InputStream inputStream = new FileInputStream(source);
                     OutputStream outputStream = context.getContentResolver().openOutputStream(documentFileForPath.getUri())) {
                    // Copies in 16 KB chunks until read returns -1.
                    byte[] buffer = new byte[16384];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    documentFileForPath.delete();
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    documentFileForPath.delete();
                    return;
                }
            }
        } else {
            copyFileStreams(source, target);
        }
        if (target.exists()) {
            source.delete();
            if (source.exists()) {
                deleteFile(context, new File(source.getPath()));
            }
        }
    }

    /**
     * sourceFile is the file read and targetDir is the directory written into. Example:
     * sourceFile "/a/b.jpg" and targetDir "/c" copy to "/c/b.jpg". Returns null when sourceFile is
     * null; stream errors propagate.
     */
    public static File copyFile(File sourceFile, File targetDir) throws IOException {
        File copiedFile = null;
        if (sourceFile != null && Uri.fromFile(sourceFile) != null) {
            copiedFile = new File(targetDir + File.separator + sourceFile.getName());
        }
        if (copiedFile != null) {
            // Copies in 1 KB chunks; both streams close when this block ends, even on error.
            try (InputStream inStream = new FileInputStream(sourceFile);
                 OutputStream outStream = new FileOutputStream(copiedFile)) {
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = inStream.read(buf)) > 0) {
                    outStream.write(buf, 0, bytesRead);
                }
            }
            targetDir.renameTo(copiedFile);
            return copiedFile;
        } else {
            return copiedFile;
        }
    }

    /**
     * Copies source to target in 1 KB chunks, then flushes. A missing source or an unwritable
     * target is only printed and leaves target as it was, while an error during copying deletes
     * the partial target. No exception reaches the caller, so callers must check target.exists()
     * themselves, as moveFile does.
     */
    public static void copyFileStreams(File source, File target) {
        int bytesRead;
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileOutputStream fileOutputStream = new FileOutputStream(target)) {
            byte[] buffer = new byte[1024];
            while (true) {
                bytesRead = fileInputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, bytesRead);
            }
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
            target.delete();
        }
    }

    /**
     * Resolves dirName under the external storage root. Returns the existing folder, a newly
     * created one, or null when mkdirs fails.
     */
    public static File getOrCreateExternalDir(String dirName) {
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return file;
            }
            return null;
        }
        return file;
    }

    /**
     * Tries File.delete first. If that fails and the path is on secondary storage, the matching
     * document is deleted through DocumentsContract, with any exception counted as failure.
     * Because getDocumentFileForPath creates missing parts on the way, looking up a file that does
     * not exist can create it just before it is deleted.
     */
    public static final void deleteFile(FaceDownActivity context, File f) {
        if (f.delete()) {
            return;
        }
        if (isOnSecondaryStorage(f)) {
            DocumentFile docFile = getDocumentFileForPath(f, false, context);
            if (docFile != null) {
                boolean result;
                try {
                    result = DocumentsContract.deleteDocument(context.getContentResolver(), docFile.getUri());
                } catch (Exception e) {
                    result = false;
                }

                if (result) {
                    return;
                }
            }
        }

        if (f.exists()) {
        }
    }

    public static void dismissDialog(androidx.appcompat.app.AlertDialog ad) {
        if (ad != null) {
            ad.dismiss();
        }
    }

    /**
     * Maps screen density to a resource bucket name, testing lower bounds from the highest down.
     * Density 2.625 gives xhdpi, 3.5 gives xxhdpi, and 0.75 fails every test and gives ldpi.
     */
    public static String getDensityFolderName(Context context) {
        String folderName;
        double d = context.getResources().getDisplayMetrics().density;
        if (d >= 4.0d) {
            folderName = "xxxhdpi";
        } else if (d >= 3.0d) {
            folderName = "xxhdpi";
        } else if (d >= 2.0d) {
            folderName = "xhdpi";
        } else if (d >= 1.5d) {
            folderName = "hdpi";
        } else if (d >= 1.0d) {
            folderName = "mdpi";
        } else {
            folderName = "ldpi";
        }
        return folderName;
    }

    /**
     * Get a file/directory for a path, which may or may not exist.
     *
     * @param isDirectory false if file
     */
    public static DocumentFile getDocumentFileForPath(File path, boolean isDirectory, FaceDownActivity activity) {
        // Without a secondary storage path there is no tree to walk, so null is returned.
        String baseFolder = getSecondaryStoragePath();
        if (baseFolder == null) {
            return null;
        }

        String fullPath = null;
        boolean originalDirectory = false;
        try {
            String baseFolderCanonical = baseFolder;
            // The target is canonicalised but the base is used as given, and the relative path is
            // found by cutting the base length plus one separator character. Example: base
            // /storage/sd and target /storage/sd/Vault/a.jpg give Vault/a.jpg.
            String targetCanonical = path.getCanonicalPath();
            if (!baseFolderCanonical.equals(targetCanonical)) {
                fullPath = targetCanonical.substring(baseFolderCanonical.length() + 1);
                originalDirectory = false;
            } else {
                originalDirectory = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            originalDirectory = true;
        }
        PreferenceHelper helper = new PreferenceHelper(activity);
        Uri uri = null;
        // The tree Uri must already be saved under R.string.uri; with none stored, the method
        // returns null.
        String uriString = helper.getStringForKey(R.string.uri);
        if (uriString != null) {
            uri = Uri.parse(uriString);
        }

        if (uri == null) {
            return null;
        }
        // Starts the walk at the root document of the granted tree.
        DocumentFile document = DocumentFile.fromTreeUri(activity, DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));
        if (originalDirectory) {
            return document;
        }
        // Handles one path part per iteration, replacing document with the child of that name.
        // Each part is looked up first and created only when not found; with Vault/a.jpg, Vault is
        // resolved first, then a.jpg inside it.
        String[] parts = fullPath.split("\\/");
        DocumentFile matchingChild = null;
        for (int i = 0; i < parts.length; i++) {
            if (parts.length <= 0) {
                continue;
            }
            if (document != null) {
                String name = parts[i];
                matchingChild = null;
                final String nameColumn = "_display_name";
                final DocumentFile docFile = document;
                final ContentResolver resolver = activity.getContentResolver();
                // Lists the current folder's children with one query for their document ids. A
                // failed query logs and leaves the list empty, which leads to creating the part
                // below.
                final Uri queryUri = DocumentsContract.buildChildDocumentsUriUsingTree(docFile.getUri(), DocumentsContract.getDocumentId(docFile.getUri()));
                final List<Uri> results = new ArrayList<Uri>();
                Cursor c = null;
                try {
                    c = resolver.query(queryUri, new String[]{"document_id"}, null, null, null);
                    while (c.moveToNext()) {
                        final String documentId = c.getString(0);
                        results.add(DocumentsContract.buildDocumentUriUsingTree(docFile.getUri(), documentId));
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                } finally {
                    if (c != null) {
                        try {
                            c.close();
                        } catch (RuntimeException rethrown) {
                            throw rethrown;
                        } catch (Exception ignored) {
                        }
                    }
                }
                final Uri[] list = results.toArray(new Uri[results.size()]);
                int count = list.length;
                DocumentFile[] fList = new DocumentFile[count];
                for (int l = 0; l < list.length; l++) {
                    fList[l] = DocumentFile.fromTreeUri(activity, list[l]);
                }
                // Each child costs one more query for its display name, so a level with n children
                // takes n+1 queries. Names are compared with exact, case-sensitive equals.
                for (DocumentFile item : fList) {
                    final Uri itemUri = item.getUri();
                    final ContentResolver contentResolver = activity.getContentResolver();
                    String itemName = null;
                    final String[] projection = {nameColumn};
                    Cursor nameCursor = null;
                    try {
                        nameCursor = contentResolver.query(itemUri, projection, null, null, null);
                        if (nameCursor.moveToFirst() && !nameCursor.isNull(0)) {
                            itemName = nameCursor.getString(0);
                        }
                    } catch (Exception e) {
                        Log.w("DocumentFile", "Failed query: " + e);
                    } finally {
                        if (nameCursor != null) {
                            try {
                                nameCursor.close();
                            } catch (RuntimeException rethrown) {
                                throw rethrown;
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    if (name.equals(itemName)) {
                        matchingChild = item;
                        break;
                    }
                }
                // A match moves down one level and skips the reset to null at the end of the loop.
                if (matchingChild != null) {
                    document = matchingChild;
                    continue;
                }

                // Only the last part of a non-directory request is created as a file, with type
                // "image". Every earlier part, and the last part when isDirectory is true, is
                // created as a folder.
                if (i >= parts.length - 1 && !isDirectory) {
                    // Create file
                    String mimeType = "image";
                    String displayName = parts[i];
                    Uri result = null;
                    try {
                        result = DocumentsContract.createDocument(activity.getContentResolver(), docFile.getUri(), mimeType, displayName);
                    } catch (Exception e) {
                        result = null;
                    }
                    if (result != null) {
                        document = DocumentFile.fromTreeUri(activity, result);
                        continue;
                    }
                } else {
                    // Create directory
                    String mimeType = "vnd.android.document/directory";
                    String displayName = parts[i];
                    Uri result = null;
                    try {
                        result = DocumentsContract.createDocument(activity.getContentResolver(), docFile.getUri(), mimeType, displayName);
                    } catch (Exception e) {
                        result = null;
                    }
                    if (result != null) {
                        document = DocumentFile.fromTreeUri(activity, result);
                        continue;
                    }
                }
            }
            // Reached when document was already null or creation failed. document then stays null
            // for the remaining parts, so the method returns null.
            document = null;
        }
        return document;
    }

    /**
     * Reads the raw theme resource as UTF-8 text in 1 KB chunks. On a read error it returns
     * whatever was read before the failure, possibly an empty string.
     */
    public static String readThemeResource(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.theme);

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    /**
     * Find an application info in package manager.
     *
     * @param context        context used for the lookup, may be null.
     * @param applicationUid package name of the application to find.
     * @return application info found in PackageManager or null.
     */
    public static final ApplicationInfo findApplicationInfo(final Context context, final String applicationUid) {
        if (applicationUid == null || context == null) {
            return null;
        }
        try {
            final PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra metadata, and an unknown package name yields null instead
            // of an exception.
            return pm.getApplicationInfo(applicationUid, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Inserts a row into the external images table describing the file at getOldPathUrl, then
     * writes the new row id back into photoBean. The title is the display name without its last
     * extension, so "IMG.1.jpg" gives "IMG.1". date_modified is stored in seconds, because
     * File.lastModified returns milliseconds.
     */
    public static void insertPhotoToMediaStore(HidePhoto photoBean, FaceDownActivity context) {
        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(photoBean.getOldPathUrl());
        ContentValues contentValues = new ContentValues();
        Log.i("TAG", "insSysMediaImage: ");
        try {
            // A null display name throws here; the outer catch prints it, and nothing is inserted.
            if (photoBean.getDisplayName().contains(".")) {

                contentValues.put("title",
                        photoBean.getDisplayName().substring(0, photoBean.getDisplayName().lastIndexOf(".")));
            } else {

                contentValues.put("title",
                        photoBean.getDisplayName());
            }
            contentValues.put("_display_name", photoBean.getDisplayName());
            contentValues.put("_data", photoBean.getOldPathUrl());
            contentValues.put("date_modified", file.lastModified() / 1000);
            contentValues.put("_size", file.length());
            contentValues.put("mime_type", photoBean.getMimeType());


            try {
                // An IllegalStateException from insert is ignored, leaving the id unchanged.
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri != null) {
                    photoBean.setId(ContentUris.parseId(uri));

                }
            } catch (IllegalStateException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the same columns as the photo variant but writes to the external video table. A null
     * display name is allowed here and is stored as a null title and name. Any failure while
     * filling values returns before the insert, and insert failures are swallowed, so the id
     * changes only on success.
     */
    public static void insertVideoToMediaStore(HideMovie baseMediaBean, FaceDownActivity context) {

        ContentResolver contentResolver = context.getContentResolver();
        File file = new File(baseMediaBean.getOldPathUrl());
        ContentValues contentValues = new ContentValues();

        try {
            if (baseMediaBean.getDisplayName() != null && baseMediaBean.getDisplayName().contains(".")) {
                contentValues.put("title",
                        baseMediaBean.getDisplayName().substring(0, baseMediaBean.getDisplayName().lastIndexOf(".")));
            } else {
                contentValues.put("title", baseMediaBean.getDisplayName());
            }
            contentValues.put("_display_name", baseMediaBean.getDisplayName());
            contentValues.put("_data", baseMediaBean.getOldPathUrl());
            contentValues.put("date_modified", file.lastModified() / 1000);
            contentValues.put("_size", file.length());
            contentValues.put("mime_type", baseMediaBean.getMimeType());

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            Log.d("TAGVIDEO==>>", "insSysMediaVideo: " + uri + "====" + MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (uri != null) {
                // parseId reads the numeric last path segment of the returned Uri.
                baseMediaBean.setId(ContentUris.parseId(uri));
            }
        } catch (Exception e2) {
        }

    }

    /**
     * Like the other type tests, this matches the extension anywhere in path, not only at its end,
     * so "/music.wav.bak" counts as audio.
     */
    public static boolean isAudioFile(String path) {
        return path.contains(".aac") || path.contains(".flac") || path.contains(".m4a") || path.contains(".oga") || path.contains(".ogg") || path.contains(".wav") || path.contains(".wma");
    }

    public static boolean isDesignFile(String path) {
        return path.contains(".ai") || path.contains(".eps") || path.contains(".psd");
    }

    /**
     * ".doc" also matches ".docx", and ".ppt" also matches ".pptx" and ".pptm".
     */
    public static boolean isOfficeDocument(String path) {
        return path.contains(".doc") || path.contains(".docx") || path.contains(".ppt") || path.contains(".pptx") || path.contains(".pptm") || path.contains(".pps") || path.contains(".ppsm") || path.contains(".ppsx") || path.contains(".xls") || path.contains(".xlsx");
    }

    /**
     * Returns true only when none of the listed extensions occurs anywhere in path. Example:
     * "a.heic" gives true, while "notes.mdx" gives false because it contains ".md".
     */
    public static boolean isUnknownFileType(String path) {
        if (path.contains(".pdf")
                || path.contains(".ai")
                || path.contains(".eps")
                || path.contains(".psd")


                || path.contains(".bmp")
                || path.contains(".gif")
                || path.contains(".jpeg")
                || path.contains(".jpg")
                || path.contains(".png")
                || path.contains(".tif")
                || path.contains(".tiff")
                || path.contains(".svg")
                || path.contains(".raw")
                || path.contains(".webp")


                || path.contains(".doc")
                || path.contains(".docx")
                || path.contains(".ppt")
                || path.contains(".pptx")
                || path.contains(".pptm")
                || path.contains(".pps")
                || path.contains(".ppsm")
                || path.contains(".ppsx")
                || path.contains(".xls")
                || path.contains(".xlsx")

                || path.contains(".cr2")
                || path.contains(".crw")
                || path.contains(".nef")
                || path.contains(".nrw")
                || path.contains(".sr2")
                || path.contains(".dng")
                || path.contains(".arw")
                || path.contains(".orf")


                || path.contains(".txt")
                || path.contains(".csv")
                || path.contains(".rtf")
                || path.contains(".odt")
                || path.contains(".md")


                || path.contains(".3gp")
                || path.contains(".3gpp")
                || path.contains(".3gpp2")
                || path.contains(".asf")
                || path.contains(".avi")
                || path.contains(".dv")
                || path.contains(".m2t")
                || path.contains(".m4v")
                || path.contains(".mkv")
                || path.contains(".mov")
                || path.contains(".mp4")
                || path.contains(".mpeg")
                || path.contains(".mp3")
                || path.contains(".wav")
                || path.contains(".mpg")
                || path.contains(".mts")
                || path.contains(".oggtheora")
                || path.contains(".ogv")
                || path.contains(".ogg")
                || path.contains(".rm")
                || path.contains(".ts")
                || path.contains(".vob")
                || path.contains(".webm")
                || path.contains(".wmv")
                || path.contains(".flv")

                || path.contains(".zip")
                || path.contains(".rar")

                || path.contains(".db")

        ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Requires a connected active network. Unlike isNetworkAvailable, it does not check the
     * manager for null and does not accept a network that is still connecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A plain prefix test on the path as given. With secondary path /storage/sd, "/storage/sd2/x"
     * also counts as on it.
     */
    public static boolean isOnSecondaryStorage(File path) {
        String secondaryStorage = getSecondaryStoragePath();
        boolean isExternalSDCard = false;
        if (secondaryStorage != null) {
            if (path.getPath().startsWith(secondaryStorage)) {
                isExternalSDCard = true;
            }
        }
        return isExternalSDCard;
    }

    /**
     * Counts a network in the connecting state as available, and a missing ConnectivityManager as
     * none.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as 32 lower-case hex
     * characters, or an empty string if MD5 is unavailable.
     */
    public static final String md5(String stringToMD5) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(stringToMD5.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 255 turns the signed byte into 0..255. One-digit results get a
                // leading zero, so byte 10 becomes "0a".
                String h = Integer.toHexString(messageDigest[i] & 255);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Formats as [h:]m:ss with only the seconds padded. 3725000 ms gives 1:2:05 and 65000 ms gives
     * 1:05; hours appear only once at least one hour has passed.
     */
    public static String formatDuration(long durationInMillis) {
        int hours = (int) (durationInMillis / 3600000);
        int minutes = (int) ((durationInMillis % 3600000) / 60000);
        int seconds = (int) ((durationInMillis % 60000) / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    /**
     * Applies the background drawable and wrap-content size with 10 pixel margins on every side.
     * The layout params are FrameLayout ones, matching a card whose parent is a FrameLayout.
     */
    public static void styleCardView(CardView cardView) {
        cardView.setBackgroundResource(R.drawable.drawable_contact_edt);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        cardView.setLayoutParams(params);
    }

    /**
     * Requires an AppCompatActivity whose layout has R.id.toolbars with a child
     * R.id.toolbar_titles. The title goes into that TextView because the action bar's own title is
     * switched off below. The toolbar is also kept in the static field.
     */
    public static Toolbar setupToolbar(Activity mActivity, String title) {
        toolbar = mActivity.findViewById(R.id.toolbars);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_titles);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_back_logoes);
        // Use the toolbar as the activity's action bar
        ((AppCompatActivity) mActivity).setSupportActionBar(toolbar);
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        return toolbar;
    }
}
