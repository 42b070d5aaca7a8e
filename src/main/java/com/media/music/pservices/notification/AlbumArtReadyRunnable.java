/*
 * Reposts the loader's owning notification once album art is in its views, unless the notification
 * was stopped meanwhile.
 */
package com.media.music.pservices.notification;

class AlbumArtReadyRunnable implements Runnable {

  final PlayingNotification.AlbumArtLoader task;

  AlbumArtReadyRunnable(PlayingNotification.AlbumArtLoader task) {
    this.task = task;
  }

  @Override
  public void run() {
    if (task.outer.stopped) return;
    task.outer.postNotification(task.outer.notification);
  }
}
