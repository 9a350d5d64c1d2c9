/*
 * Glide Resource that wraps a File: get returns that same File, the reported size is always 1,
 * recycle does nothing, and the resource class is the file's runtime class.
 */
package app.file;

import java.io.File;
import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public class FileFetcher implements Resource<Object> {
    public final Object file;
    public FileFetcher(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public void recycle() {
        // No action needed
    }

    @Override
    public final int getSize() {
        // The fixed size of 1 ignores the file's length, so this resource counts as one unit in
        // Glide's size accounting.
        return 1;
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public Class getResourceClass() {
        // Returns the runtime class of the stored object, here File.
        return file.getClass();
    }
}
