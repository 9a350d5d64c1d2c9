package app.file;

import java.io.File;
import java.util.Objects;

import v5.j_2;

/**
 * Holds one non-null File and returns that same instance from get().
 */
public class FileFetcher implements j_2 {
    public final Object file;
    public FileFetcher(File file) {
        Objects.requireNonNull(file, "Argument must not be null");
        this.file = file;
    }

    @Override
    public void b() {
        // No action needed
    }

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public Class d() {
        // Runtime class of the held object, so a File subclass reports its own class.
        return file.getClass();
    }
}
