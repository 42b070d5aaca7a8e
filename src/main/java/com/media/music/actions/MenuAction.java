/*
 * Lists the menu commands callers pass to MediaActions and ActionDispatcher to choose an action.
 */
package com.media.music.actions;

public enum MenuAction {
    PLAY,
    PLAY_NEXT,
    SHUFFLE_ALL,
    ADD_TO_QUEUE,
    ADD_TO_PLAY_LIST,
    ADD_TO_FAVORITES,
    RENAME,
    EXCLUDE,
    SHARE,
    DELETE,
    SMARTSHARE;
}
