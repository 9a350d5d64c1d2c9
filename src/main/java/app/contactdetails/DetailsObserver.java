/*
 * Shared LiveData observers that ignore every value. booleanInstance and detailsInstance differ
 * only in kind, and onChanged returns for both after at most reading the static bindingProperties
 * array, so attaching either one has no effect on the screen.
 */
package app.contactdetails;

import androidx.lifecycle.Observer;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import kotlin.reflect.KProperty;

public final class DetailsObserver implements Observer {
    public static final DetailsObserver booleanInstance = new DetailsObserver(0);
    public static final DetailsObserver detailsInstance = new DetailsObserver(1);
    public final int kind;

    public DetailsObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                KProperty<Object>[] properties = ContactDetailsActivity.bindingProperties;
                return;
            default:
                return;
        }
    }
}
