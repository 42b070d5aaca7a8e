/*
 * Reposts the notification built by the fallback path, reading it at run time and skipping the
 * post if the owner was stopped meanwhile.
 */
package com.media.music.pservices.notification;

class ShowFallbackNotificationRunnable implements Runnable {

  final PlayingNotification owner;

  ShowFallbackNotificationRunnable(PlayingNotification owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.stopped) return;
    owner.postNotification(owner.notification);
  }
}
