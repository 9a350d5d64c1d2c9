package app.file;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;
import java.io.IOException;

import t5.e_2;

import v5.j_2;

/**
 * Wraps a File model in a FileFetcher without opening or reading the file.
 */
public class FileLoaderFactory implements ResourceDecoder {

    @Override
    public j_2 decode(Object model, int width, int height, e_2 options) throws IOException {
        // A model that is not a File throws ClassCastException; width, height and options are
        // ignored.
        File file = (File) model;
        return new FileFetcher(file);
    }

    @Override
    public boolean handles(Object model, e_2 options) throws IOException {
        // Non-File models fail this cast; every File model is accepted.
        File file = (File) model;
        return true;
    }
}
