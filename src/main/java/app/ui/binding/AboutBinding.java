/*
 * Binds the about screen layout: a static table maps view ids to slots in the array that
 * mapBindings fills. The private constructor hands those slots to the parent, either as typed
 * views or as bindings of included item rows. No expression reads a variable, so the dirty flag
 * only tracks whether a first rebind is still pending: invalidateAll sets it, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view. setVariable, setViewModel
 * and onFieldChange accept nothing and change no state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.about.AboutViewModel;
import com.quaranix.reisser.engage.android.R;

public class AboutBinding extends ActivityAboutBinding {

    /**
     * Maps each view id to its index in the bindings array. Slots 0 to 3 are not listed here; the
     * constructor clears their tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuNavigationTermOfUse, 4);
        sViewsWithIds.put(R.id.menuNavigationPrivacyPolicy, 5);
        sViewsWithIds.put(R.id.menuNavigationLegalInformation, 6);
        sViewsWithIds.put(R.id.menuNavigationFirebaseAnalyticsOptOut, 7);
        sViewsWithIds.put(R.id.menuNavigationFirebaseCrashlyticsOptOut, 8);
        sViewsWithIds.put(R.id.menuNavigationDomain, 9);
        sViewsWithIds.put(R.id.menuNavigationAppVersion, 10);
        sViewsWithIds.put(R.id.menuNavigationServerVersion, 11);
        sViewsWithIds.put(R.id.aboutAppBar, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.aboutScrollView, 14);
        sViewsWithIds.put(R.id.firebaseSettings, 15);
    }
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2, the single
     * flag this layout uses.
     */
    public long mDirtyFlags = -1L;

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the array size: one slot for each index up to 15, the highest value in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange handling none.
        // A null slot yields a null row binding rather than a failed bind call; indices 4 to 11
        // become row bindings and 12 to 15 stay plain views.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , bindings[10] != null ? AboutItemBinding.bind((View) bindings[10]) : null
            , bindings[9] != null ? AboutItemBinding.bind((View) bindings[9]) : null
            , bindings[7] != null ? AboutScreenSwitchItemBinding.bind((View) bindings[7]) : null
            , bindings[8] != null ? AboutScreenSwitchItemBinding.bind((View) bindings[8]) : null
            , bindings[6] != null ? AboutItemBinding.bind((View) bindings[6]) : null
            , bindings[5] != null ? AboutItemBinding.bind((View) bindings[5]) : null
            , bindings[11] != null ? AboutItemBinding.bind((View) bindings[11]) : null
            , bindings[4] != null ? AboutItemBinding.bind((View) bindings[4]) : null
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        // Tagging the root with this binding lets ViewDataBinding find it from the view later
        // instead of building a new one.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier state is replaced by the one full-rebind
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public void setViewModel(AboutViewModel ViewModel) {
        // No expression in this layout reads the view model.
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; with no expressions there is nothing to write to the
            // views.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False tells the caller that this layout accepts no variable id.
        return false;
    }
}
