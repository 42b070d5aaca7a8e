package com.media.music.ui.custom.glide.model;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Loads a FileModel as the bytes of the audio file's embedded picture. A file without one fails
 * the load, so the request shows its error placeholder.
 */
public class FileModelLoader implements StreamModelLoader<FileModel> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(FileModel model, int width, int height) {
        return new EmbeddedPictureFetcher(model);
    }

    public static class Factory implements ModelLoaderFactory<FileModel, InputStream> {
        @Override
        public ModelLoader<FileModel, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new FileModelLoader();
        }

        @Override
        public void teardown() {
        }
    }

    static class EmbeddedPictureFetcher implements DataFetcher<InputStream> {
        private final FileModel model;

        EmbeddedPictureFetcher(FileModel model) {
            this.model = model;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(model.path);
                byte[] picture = retriever.getEmbeddedPicture();
                if (picture == null) {
                    throw new FileNotFoundException("No embedded picture in " + model.path);
                }
                return new ByteArrayInputStream(picture);
            } finally {
                retriever.release();
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            return model.path;
        }

        @Override
        public void cancel() {
        }
    }
}
