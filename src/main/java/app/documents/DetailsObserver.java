package app.documents;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.io.persistence.data.FileDetails;


public final class DetailsObserver implements Observer {
    /**
     * Holds no state, so this one instance can be reused for every registration.
     */
    public static final DetailsObserver instance = new DetailsObserver();

    // The details are ignored; observing keeps the current folder loaded.
    @Override
    public final void onChanged(Object obj) {
        // Null passes this cast; any other non-FileDetails value throws ClassCastException.
        FileDetails it = (FileDetails) obj;
    }
}
