/*
 * Writes each string emitted by a LiveData into one `TextView` inside the held row view. `kind`
 * only selects the view id. Kinds 0 to 4 target the menu navigation item text and kind 5 the
 * about-screen item text. Kinds 6, 8 and 10 target the settings headline, while 7, 9 and any other
 * value target the settings description. Each instance is tied to one row, so a screen creates one
 * observer per row and per text field.
 */
package app.home.navigation;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.quaranix.reisser.engage.android.R;

public final class MenuTextObserver implements Observer {
    public final int kind;
    /**
     * The row view, searched again on every emission rather than holding the `TextView` itself.
     */
    public final View view;

    @Override
    public final void onChanged(final Object o) {
        switch(kind) {
            case 0: {
                final View view = this.view;
                // Emitted values must be `String`; another type throws `ClassCastException`.
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.menuScreenNavigationItemText)).setText(s);
                return;
            }
            case 1: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.menuScreenNavigationItemText)).setText(s);
                return;
            }
            case 2: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.menuScreenNavigationItemText)).setText(s);
                return;
            }
            case 3: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.menuScreenNavigationItemText)).setText(s);
                return;
            }
            case 4: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.menuScreenNavigationItemText)).setText(s);
                return;
            }
            case 5: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.aboutScreenItemText)).setText(s);
                return;
            }
            case 6: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemHeadline)).setText(s);
                return;
            }
            case 7: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemDescription)).setText(s);
                return;
            }
            case 8: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemHeadline)).setText(s);
                return;
            }
            case 9: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemDescription)).setText(s);
                return;
            }
            case 10: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemHeadline)).setText(s);
                return;
            }
            // Kind 11 and every value not listed above write to the description.
            default: {
                final View view = this.view;
                final String s = (String)o;
                ((TextView)view.findViewById(R.id.settingsItemDescription)).setText(s);
            }
        }
    }

    public MenuTextObserver(final View view, final int kind) {
        this.kind = kind;
        // Both branches store the view identically, so `view` is assigned for every kind,
        // including 0 and values outside 1 to 11.
        switch (kind) {
            default: {
                this.view = view;
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                this.view = view;
                break;
            }
        }
    }
}
