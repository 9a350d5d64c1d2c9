/*
 * Glide ResourceDecoder that wraps a File model in a FileFetcher without reading its contents.
 * Width, height and options are ignored.
 */
package app.file;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class FileLoaderFactory implements ResourceDecoder {

    @Override
    public Resource decode(Object model, int width, int height, Options options) throws IOException {
        // Casting the model to File throws ClassCastException for any other model type.
        File file = (File) model;
        return new FileFetcher(file);
    }

    @Override
    public boolean handles(Object model, Options options) throws IOException {
        File file = (File) model;
        // Any File model is accepted, so this decoder claims every File it is offered.
        return true;
    }
}
