/*
 * Builds the player's custom notification from the service's current song and hands it to
 * postNotification through runnables queued on the service. A new song gets fresh small and big
 * RemoteViews and a Notification carrying them. These use music layouts with previous and next
 * buttons, or audiobook layouts with forward and rewind buttons. A background AlbumArtLoader later
 * writes art into those same views and posts again. A refresh for the same song only swaps the
 * play or pause icon in the existing views and reposts. songPath, notification and both views are
 * shared with the loader and guarded by this object's monitor.
 */
package com.media.music.pservices.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.theme.ThemeEffectActivity;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;

public class PlayingNotification extends BaseForegroundNotification {

  /**
   * Data path of the song the views were last built for; it is compared with the current song to
   * choose the icon-only refresh.
   */
  String songPath;
  AlbumArtLoader albumArtTask;
  Notification notification;

  RemoteViews smallView;
  RemoteViews bigView;
  /**
   * Set on the first build and reused for every later song, so the notification's when time stays
   * put; nothing in these classes resets it.
   */
  long startTime = 0;

  @Override
  public synchronized void refreshNotification() {
    // Cleared here so the runnables queued below will post; stopNotification sets it again.
    stopped = false;

    Song song = service.getCurrentSong();
    // The same path and an existing notification mean only the play state can differ. The
    // notification still holds smallView and bigView as its content views, so changing their icon
    // and reposting the same object is enough.
    if (songPath != null && songPath.equals(song.data) && notification != null) {
      int playButtonResId = R.drawable.ic_pause_m;
      if (!service.isPlaying())
        playButtonResId = R.drawable.ic_play_m;
      smallView.setImageViewResource(R.id.ivPlayPause, playButtonResId);
      bigView.setImageViewResource(R.id.ivPlayPause, playButtonResId);

      service.postRunnable(new SameSongRefreshRunnable(this));
      return;
    }
    songPath = song.data;
    String title = song.title;
    String albumName = song.albumName;
    String artistName = song.artistName;
    boolean isPlaying = service.isPlaying();

    Intent action = new Intent(service, MainActivity.class);
    action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    ComponentName serviceName = new ComponentName(service, MusicService.class);
    Intent quitIntent = new Intent("com.ultimate.music.mp3.musicplayer.quitservice");
    quitIntent.setComponent(serviceName);
    // Every PendingIntent here uses request code 0, so the system tells them apart only by the
    // intent's action and component. Each button needs its own action string, or two buttons would
    // share one PendingIntent.
    PendingIntent quitPendingIntent = PendingIntent.getService(service, 0, quitIntent, 0);

    Resources res = service.getResources();
    res.getDimensionPixelSize(R.dimen.notification_big_image_size);
    // Second line of text: artist "A" and album "B" give "A - B", while an empty or null album
    // leaves just the artist.
    String text = artistName;
    if (!TextUtils.isEmpty(albumName)) {
      text += " - " + albumName;
    }

    int bigIconResId = isPlaying ? R.drawable.ic_pause_m : R.drawable.ic_play_m;
    // FLAG_UPDATE_CURRENT lets each rebuild replace the existing content intent instead of keeping
    // an older one.
    PendingIntent clickIntent = PendingIntent.getActivity(service, 0, action, PendingIntent.FLAG_UPDATE_CURRENT);

    // Any non-zero flag selects the audiobook layouts, which have no previous or next buttons.
    boolean isAudioBook = song.isAudioBook != 0;
    boolean isSuccess = false;

    try {
      if (!isAudioBook) {
        smallView = new RemoteViews(service.getPackageName(), R.layout.notification_small_layout);
        bigView = new RemoteViews(service.getPackageName(), R.layout.notification_big_layout);

        smallView.setOnClickPendingIntent(R.id.ivPrevious, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind"));
        bigView.setOnClickPendingIntent(R.id.ivPrevious, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind"));
        PendingIntent pendingIntent = pendingServiceIntent("com.ultimate.music.mp3.musicplayer.skip");
        smallView.setOnClickPendingIntent(R.id.ivNext, pendingIntent);
        bigView.setOnClickPendingIntent(R.id.ivNext, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.skip"));
      } else {
        smallView = new RemoteViews(service.getPackageName(), R.layout.notification_small_layout_audiobook);
        bigView = new RemoteViews(service.getPackageName(), R.layout.notification_big_layout_audiobook);

        smallView.setOnClickPendingIntent(R.id.ivForward, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.forward_10_sec"));
        bigView.setOnClickPendingIntent(R.id.ivForward, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.forward_10_sec"));
        smallView.setOnClickPendingIntent(R.id.ivRewind, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind_10_sec"));
        bigView.setOnClickPendingIntent(R.id.ivRewind, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind_10_sec"));
      }


      smallView.setTextViewText(R.id.tvTitle, title);
      smallView.setTextViewText(R.id.tvArtistName, text);
      bigView.setTextViewText(R.id.tvTitle, title);
      bigView.setTextViewText(R.id.tvArtistName, text);


      smallView.setImageViewResource(R.id.ivPlayPause, bigIconResId);
      bigView.setImageViewResource(R.id.ivPlayPause, bigIconResId);

      smallView.setOnClickPendingIntent(R.id.ivPlayPause, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.togglepause"));
      bigView.setOnClickPendingIntent(R.id.ivPlayPause, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.togglepause"));


      smallView.setOnClickPendingIntent(R.id.ivClose, quitPendingIntent);
      bigView.setOnClickPendingIntent(R.id.ivClose, quitPendingIntent);

      if (startTime == 0)
        startTime = System.currentTimeMillis();

      // Build the notification.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "playing_notification_com.ultimate.music.mp3.musicplayer");
      builder.setSmallIcon(R.drawable.ic_app_notification);
      builder.setContentIntent(clickIntent);
      builder.setContentTitle(title);
      builder.setContentText((CharSequence) artistName);
      builder.setWhen(startTime);
      builder.setDefaults(0);
      builder.setOngoing(true);
      builder.setSound((Uri) null);
      builder.setVibrate((long[]) null);
      builder.setPriority(Notification.PRIORITY_MAX);
      // 1 is NotificationCompat's public visibility, so the controls show in full on the lock
      // screen.
      builder.setVisibility(1);
      builder.setAutoCancel(false);

      // The custom views are set on the built object afterwards, so later changes to smallView and
      // bigView reach whatever this notification is next posted with.
      notification = builder.build();
      notification.bigContentView = bigView;
      notification.contentView = smallView;
      isSuccess = true;

      // cancel(true) may also interrupt the old load's thread; its result is dropped either way.
      if (albumArtTask != null)
        albumArtTask.cancel(true);

      albumArtTask = new AlbumArtLoader();
      albumArtTask.execute(song);

      // This first post shows the text and buttons at once; the loader's own runnable posts again
      // when the art is ready.
      service.postRunnable(new ShowLoadedNotificationRunnable(this));
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // Reached when anything in the try threw before isSuccess was set. It rebuilds from scratch
    // with the music layouts, whatever the song type, then starts a loader and queues a post the
    // same way as above.
    if (!isSuccess) {
      smallView = new RemoteViews(service.getPackageName(), R.layout.notification_small_layout);
      bigView = new RemoteViews(service.getPackageName(), R.layout.notification_big_layout);

      smallView.setOnClickPendingIntent(R.id.ivPrevious, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind"));
      bigView.setOnClickPendingIntent(R.id.ivPrevious, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.rewind"));
      PendingIntent pendingIntent = pendingServiceIntent("com.ultimate.music.mp3.musicplayer.skip");
      smallView.setOnClickPendingIntent(R.id.ivNext, pendingIntent);
      bigView.setOnClickPendingIntent(R.id.ivNext, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.skip"));

      smallView.setTextViewText(R.id.tvTitle, title);
      smallView.setTextViewText(R.id.tvArtistName, text);
      bigView.setTextViewText(R.id.tvTitle, title);
      bigView.setTextViewText(R.id.tvArtistName, text);

      smallView.setImageViewResource(R.id.ivPlayPause, bigIconResId);
      bigView.setImageViewResource(R.id.ivPlayPause, bigIconResId);

      smallView.setOnClickPendingIntent(R.id.ivPlayPause, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.togglepause"));
      bigView.setOnClickPendingIntent(R.id.ivPlayPause, pendingServiceIntent("com.ultimate.music.mp3.musicplayer.togglepause"));

      smallView.setOnClickPendingIntent(R.id.ivClose, quitPendingIntent);
      bigView.setOnClickPendingIntent(R.id.ivClose, quitPendingIntent);


      if (startTime == 0)
        startTime = System.currentTimeMillis();

      // Build the notification.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "playing_notification_com.ultimate.music.mp3.musicplayer");
      builder.setSmallIcon(R.drawable.ic_app_notification);
      builder.setContentIntent(clickIntent);
      builder.setContentTitle(title);
      builder.setContentText((CharSequence) artistName);
      builder.setWhen(startTime);
      builder.setDefaults(0);
      builder.setOngoing(true);
      builder.setSound((Uri) null);
      builder.setVibrate((long[]) null);
      builder.setPriority(Notification.PRIORITY_MAX);
      builder.setVisibility(1);
      builder.setAutoCancel(false);
      notification = builder.build();
      notification.bigContentView = bigView;
      notification.contentView = smallView;

      if (albumArtTask != null)
        albumArtTask.cancel(true);

      albumArtTask = new AlbumArtLoader();
      albumArtTask.execute(song);

      service.postRunnable(new ShowFallbackNotificationRunnable(this));
    }

  }

  /**
   * Wraps an action for MusicService into a service PendingIntent with request code 0 and no
   * flags, so calls with the same action give the same PendingIntent.
   */
  private PendingIntent pendingServiceIntent(String action) {
    ComponentName serviceName = new ComponentName(service, MusicService.class);
    Intent newIntent = new Intent(action);
    newIntent.setComponent(serviceName);
    return PendingIntent.getService(service, 0, newIntent, 0);
  }

  /**
   * Loads art on a background thread, then, holding the notification's lock, writes it into the
   * views the fields hold at that time and posts through the service. A load that a newer build
   * cancelled writes nothing, so an old song's art never lands on the next song's views.
   */
  class AlbumArtLoader extends AsyncTask<Song, Void, Void> {
    final PlayingNotification outer;

    private AlbumArtLoader() {
      outer = PlayingNotification.this;
    }

    @Override
    protected Void doInBackground(Song... params) {
      try {
        Bitmap bitmap = loadAlbumArt(params[0]);
        Bitmap finalBitmap = ThemeEffectActivity.fastBlurByMode(bitmap, 0.1f, 5, "notification_blur");

        synchronized (outer) {
          if (isCancelled()) return null;
          // The plain bitmap goes into the album art image and the blurred copy into the
          // background, in both views.
          bigView.setImageViewBitmap(R.id.ivAlbumArt, bitmap);
          smallView.setImageViewBitmap(R.id.ivAlbumArt, bitmap);

          bigView.setImageViewBitmap(R.id.ivBackground, finalBitmap);
          smallView.setImageViewBitmap(R.id.ivBackground, finalBitmap);

          // Queued while the lock is still held; the runnable reads outer.notification only when
          // it runs.
          service.postRunnable(new AlbumArtReadyRunnable(this));
        }
      } catch (Exception e) {
        // Ignored: the notification keeps its current views.
      }
      return null;
    }
  }

  /**
   * Tries three sources in order: the file at the path PlayerActivity gives, then the media
   * store's album art for the song's albumId, then a placeholder drawable chosen from the song's
   * position in the playing queue. When the file exists, its decode result is returned as is, null
   * included, and the other sources are not tried.
   */
  private Bitmap loadAlbumArt(Song song) {
    Bitmap albumArt = null;
    String albumArtPath = PlayerActivity.getAlbumArtPath(service, song);
    File file = new File(albumArtPath);
    if (file.exists()) {
      albumArt = BitmapFactory.decodeFile(file.getAbsolutePath());
    } else {
      try {
        Uri artUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId);
        // The descriptor is closed after decoding. Any failure while opening or reading it is
        // printed and leaves albumArt null for the placeholder step.
        ParcelFileDescriptor pfd = service.getContentResolver().openFileDescriptor(artUri, "r");
        albumArt = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
        pfd.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (albumArt == null) {
        Resources resources = service.getResources();
        albumArt = BitmapFactory.decodeResource(resources, AlbumArtPlaceholder.getPlaceholderDrawableId(service, service.getPlayingQueue().indexOf(song)));
      }
    }
    return albumArt;
  }
}
