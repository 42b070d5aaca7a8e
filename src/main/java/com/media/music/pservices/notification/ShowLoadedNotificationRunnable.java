/*
 * Posts the notification that a new-song build just made, reading it at run time and doing nothing
 * once the owner is stopped.
 */
package com.media.music.pservices.notification;

class ShowLoadedNotificationRunnable implements Runnable {

  final PlayingNotification owner;

  ShowLoadedNotificationRunnable(PlayingNotification owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.stopped) return;
    owner.postNotification(owner.notification);
  }
}
