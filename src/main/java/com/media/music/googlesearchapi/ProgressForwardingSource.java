/*
 * Wraps the download stream of a ProgressResponseBody and reports the running byte total to its
 * listener after every read.
 */
package com.media.music.googlesearchapi;

import java.io.IOException;

import okio.Source;

class ProgressForwardingSource extends okio.ForwardingSource {
    long bytesRead = 0L;
    final SearchAlbumArtActivity.ImageDownloadTask.ProgressResponseBody owner;

    ProgressForwardingSource(SearchAlbumArtActivity.ImageDownloadTask.ProgressResponseBody owner, Source source)
    {
        super(source);
        this.owner = owner;
    }

    @Override
    public long read(okio.Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // A read of -1 marks end of stream and adds nothing to the total.
        bytesRead = bytesRead + (read != -1L ? read : 0L);
        // done is true only on that final -1 read; contentLength may itself be -1 when unknown.
        owner.listener.onProgress(bytesRead, owner.originalBody.contentLength(), read == -1L);
        return read;
    }
}
