/*
 * Shuffles a song queue in place; when the index is valid, that song is moved to position 0, ahead
 * of the shuffled rest.
 */
package com.media.music.pservices.playback;

import com.media.music.data.models.Song;

import java.util.Collections;
import java.util.List;

public class ShuffleUtils {

    public static void shuffleKeepingIndex(List<Song> queue, int index) {
        if (queue.isEmpty()) {
            return;
        }

        // A negative or out-of-range index shuffles every element.
        if (index >= 0 && index < queue.size()) {
            Song s = queue.remove(index);
            Collections.shuffle(queue);
            queue.add(0, s);
        } else {
            Collections.shuffle(queue);
        }
    }
}
