package com.media.music.data.models;

/**
 * Artwork to write along with a song's tags (EditTagDialogBase.startTagWriter). Callers pass null
 * and read no member.
 */
public class ArtworkInfo {
}
