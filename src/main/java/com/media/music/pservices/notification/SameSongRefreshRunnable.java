/*
 * Reposts the owner's current notification after an icon-only refresh for the same song, and is
 * skipped if the owner was stopped by then.
 */
package com.media.music.pservices.notification;

class SameSongRefreshRunnable implements Runnable {

  final PlayingNotification owner;

  SameSongRefreshRunnable(PlayingNotification owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.stopped) return;
    owner.postNotification(owner.notification);
  }
}
