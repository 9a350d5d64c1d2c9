/*
 * Click listener for one row of a file list, bound to a FileViewHolder and the FileDetails it
 * shows. Mode 0 opens the file through the holder's file listener, and any other mode asks that
 * listener to show the file's options.
 */
package app.documents;

import android.view.View;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import kotlin.jvm.internal.Intrinsics;

public final class FileClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                FileViewHolder fragment = this.fragment;
                FileDetails file = this.file;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                // The file is the one captured at construction, so a recycled holder needs a new
                // listener when it is bound to another file.
                fragment.fileListener.onFileClick(file);
                break;
            }
            default: {
                FileViewHolder fragment = this.fragment;
                FileDetails file = this.file;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(file, "$file");
                fragment.fileListener.showFileOptions(file);
                break;
            }
        }
    }

    /**
     * Named fragment but holds the FileViewHolder; only its fileListener is used.
     */
    public final FileViewHolder fragment;
    public FileClickListener(FileViewHolder fragment, FileDetails file, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.file = file;
    }

    public final FileDetails file;
    public final int mode;
}
