package app.documents;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;

import dj.j_2;

public final class DetailsObserver implements Observer {
    /**
     * Holds no state, so this one instance can be reused for every registration.
     */
    public static final DetailsObserver instance = new DetailsObserver();

    // The details are ignored; only the fragment's delegates are read.
    @Override
    public final void onChanged(Object obj) {
        // Null passes this cast; any other non-FileDetails value throws ClassCastException.
        FileDetails it = (FileDetails) obj;
        j_2[] delegates = DocumentsAppFragment.bindingDelegates;
    }
}
