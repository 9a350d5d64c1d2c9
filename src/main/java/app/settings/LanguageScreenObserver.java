/*
 * Handles changes for the language screen, with the type given at construction choosing what the
 * value means. Type 0 casts the value to a String and shows it as the toolbar title. Any other
 * type casts it to a list of languages, gives that list to the activity's adapter and attaches the
 * adapter to the language RecyclerView. Each instance must observe a stream whose values match its
 * type, or the cast throws a ClassCastException.
 */
package app.settings;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.feature.settings.LanguageActivity;
import com.quaranix.reisser.engage.android.R;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageScreenObserver implements Observer {
    public final int type;
    public final LanguageActivity activity;

    public LanguageScreenObserver(LanguageActivity languageActivity, int type) {
        this.type = type;
        this.activity = languageActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LanguageActivity titleActivity = this.activity;
                String str = (String) obj;
                int noFlags = LanguageActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(titleActivity, "this$0");
                ((TextView) titleActivity.findViewById(R.id.detail_screen_toolbar_title)).setText(str);
                return;
            default:
                LanguageActivity languageActivity = this.activity;
                List list = (List) obj;
                int noFlags2 = LanguageActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(languageActivity, "this$0");
                LanguageAdapter languageAdapter = languageActivity.getLanguageAdapter();
                // A null emission becomes an empty list, so the adapter is cleared instead of
                // being given null, which the not-null check below would reject.
                if (list == null) {
                    list = CollectionsKt.emptyList();
                }
                Objects.requireNonNull(languageAdapter);
                Intrinsics.checkNotNullParameter(list, "<set-?>");
                languageAdapter.setLanguages(list);
                ((RecyclerView) languageActivity.findViewById(R.id.recyclerViewLanguages)).setAdapter(languageActivity.getLanguageAdapter());
                return;
        }
    }
}
