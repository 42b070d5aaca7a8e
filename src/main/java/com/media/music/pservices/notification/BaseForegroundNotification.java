/*
 * Keeps the player service's notification under id 1 in a foreground or posted state, and leaves
 * building it to subclasses through refreshNotification. attachService must run first, because it
 * sets the service and the NotificationManager that every other method uses. On API 26 and later
 * it also creates the channel that startNotification and the subclass builders name.
 * startNotification puts up a plain placeholder so the service can enter the foreground at once.
 * postNotification later swaps in the real notification under the same id, and stopNotification
 * removes it and sets stopped, which the queued posts check.
 */
package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.media.music.pservices.MusicService;
import com.ultimate.music.mp3.musicplayer.R;

public abstract class BaseForegroundNotification {

  protected MusicService service;
  /**
   * Starts true so nothing posts before the first refreshNotification; it is public so the queued
   * runnables can read it.
   */
  public boolean stopped = true;

  private NotificationManager notificationManager;
  private int lastState = 0; // 1 if the last notification was posted while playing, else 0

  /**
   * Creates the channel only when no channel with this id exists, so an existing channel keeps the
   * settings it already has. Low importance with no sound, vibration or badge keeps the ongoing
   * player notification quiet.
   */
  private void createChannel() {
    if (notificationManager
            .getNotificationChannel("playing_notification_com.ultimate.music.mp3.musicplayer") == null) {
      NotificationChannel notificationChannel =
              new NotificationChannel(
                      "playing_notification_com.ultimate.music.mp3.musicplayer",
                      service.getString(R.string.music_app_name),
                      NotificationManager.IMPORTANCE_LOW);
      notificationChannel.setShowBadge(false);
      notificationChannel.setSound(null, null);
      notificationChannel.setVibrationPattern(null);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }

  public synchronized void attachService(MusicService service) {
    this.service = service;
    notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createChannel();
    }
  }

  public abstract void refreshNotification();

  public synchronized void stopNotification() {
    stopped = true;
    service.stopForeground(true);
    // Also cancels id 1, which removes a notification that stopForeground(false) detached and
    // notify then kept updating.
    notificationManager.cancel(1);
  }

  public void startNotification() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "playing_notification_com.ultimate.music.mp3.musicplayer");
      builder.setOngoing(true);
      builder.setSmallIcon(R.drawable.ic_app_notification);
      builder.setContentTitle(service.getString(R.string.music_app_name) + " is running in background");
      builder.setPriority(Notification.PRIORITY_HIGH);
      builder.setCategory(Notification.CATEGORY_SERVICE);
      Notification notification = builder.build();
      service.startForeground(1, notification);
    } else {
      service.startForeground(1, new Notification());
    }
  }

  /**
   * On API 26 and later the notification always stays in the foreground. Below that, pausing drops
   * foreground status but keeps the notification and updates it through notify. Playing makes it
   * foreground again. Synchronized, like the builds, so no art load changes the views while they
   * are handed to the system.
   */
  synchronized void postNotification(Notification notification) {
    int state = service.isPlaying() ? 1 : 0;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      service.startForeground(1, notification);
    } else {
      if (lastState != state && state == 0) {
        service.stopForeground(false);
      }

      if (state == 1) {
        service.startForeground(1, notification);
      } else if (state == 0) {
        notificationManager.notify(1, notification);
      }
    }
    lastState = state;
  }
}
