package com.dranoza.evnemex.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.model.ToDoList;
import com.dranoza.evnemex.toDoList.ReminderActivity;

import android.app.TaskStackBuilder;

import androidx.core.app.NotificationCompat;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;

public class AlarmReceiver extends BroadcastReceiver {
    public NotificationCompat.Builder notificationBuilder;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getByteArrayExtra("todoListId") != null) {
            Log.i("TAG", "onReceive:AlarmReceived:==> " + intent.getByteArrayExtra("todoListId"));
            ByteArrayInputStream bis = new ByteArrayInputStream(intent.getByteArrayExtra("todoListId"));
            ObjectInput in = null;
            ToDoList toDo = null;
            try {
                in = new ObjectInputStream(bis);
                toDo = (ToDoList) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (toDo != null) {
                Toast.makeText(context, R.string.alarm_toast,
                        Toast.LENGTH_LONG).show();
                Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                if (alert == null) {
                    alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                Ringtone ringtone = RingtoneManager.getRingtone(context, alert);
                ringtone.play();
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_safe);
                long id = System.currentTimeMillis();
                Intent snoozeIntent = new Intent(context, ReminderActivity.class);
                snoozeIntent.putExtra("todoListId", toDo);
                // Create the task stack with ReminderActivity's parents.
                TaskStackBuilder sb = TaskStackBuilder.create(context);
                sb.addParentStack(new ComponentName(context, ReminderActivity.class));
                // Add the reminder intent on top of the task stack.
                sb.addNextIntent(snoozeIntent);
                int currentVersion = Build.VERSION.SDK_INT;
                PendingIntent contentPendingIntent = null;
                if (currentVersion >= Build.VERSION_CODES.R) {
                    contentPendingIntent = sb.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentPendingIntent = sb.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Intent dismissIntent = new Intent();
                PendingIntent dismissPendingIntent;
                if (currentVersion >= Build.VERSION_CODES.R) {
                    dismissPendingIntent = PendingIntent.getActivity(context, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    dismissPendingIntent = PendingIntent.getActivity(context, 0, dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (toDo.getRemindertext() != null && !toDo.getRemindertext().isEmpty()) {
                    if (currentVersion >= Build.VERSION_CODES.O) {
                        notificationBuilder = new NotificationCompat.Builder(context, "primary_notification_channel");
                        notificationBuilder.setWhen(id);
                        notificationBuilder.setContentText(toDo.getRemindertext());
                        notificationBuilder.setContentTitle(toDo.getTitle());
                        notificationBuilder.setSmallIcon(R.drawable.ic_safe1);
                        notificationBuilder.setLargeIcon(largeIcon);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setContentIntent(contentPendingIntent);
                        notificationBuilder.addAction(R.drawable.ic_alarm_off, "Dismiss", dismissPendingIntent);

                    } else {
                        notificationBuilder = new NotificationCompat.Builder(context);
                        notificationBuilder.setWhen(id);
                        notificationBuilder.setContentText(toDo.getRemindertext());
                        notificationBuilder.setContentTitle(toDo.getTitle());
                        notificationBuilder.setSmallIcon(R.drawable.ic_safe1);
                        notificationBuilder.setLargeIcon(largeIcon);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setContentIntent(contentPendingIntent);
                        notificationBuilder.addAction(R.drawable.ic_alarm_off, "Dismiss", dismissPendingIntent);
                    }
                }
                if (currentVersion >= Build.VERSION_CODES.O) {
                    NotificationChannel mChannel = new NotificationChannel("primary_notification_channel",
                            context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.RED);
                    mChannel.setShowBadge(true);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    if (notificationBuilder != null) {
                        notificationBuilder.setChannelId("primary_notification_channel");
                    }
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(mChannel);
                    }
                }
                // No notification is built for a reminder without text
                if (notificationManager != null && notificationBuilder != null) {
                    notificationManager.notify((int) id, notificationBuilder.build());
                }
            }
        }
    }
}
