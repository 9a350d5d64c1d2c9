/*
 * Fills several texts and a hint on the global search screen from a
 * GlobalSearchTranslationsUIModel. Sixteen views are found, the root plus fifteen by id, and
 * handed to the superclass. No LiveData is observed, since localFieldCount is 0 and onFieldChange
 * always returns false. The model reaches the binding only through setSearchListener, which stores
 * it, sets bit 1 and requests a rebind, after which executeBindings writes its texts.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.globalsearch.GlobalSearchViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

public class SearchBinding extends GlobalSearchFragmentBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.searchLayout, 1);
        viewIdMap.put(R.id.searchInputPlaceholder, 2);
        viewIdMap.put(R.id.loadProgressBar, 3);
        viewIdMap.put(R.id.searchTypesBar, 4);
        viewIdMap.put(R.id.searchTypeChipsGroup, 5);
        viewIdMap.put(R.id.searchRecyclerView, 6);
        viewIdMap.put(R.id.initSearchView, 7);
        viewIdMap.put(R.id.initSearchIcon, 8);
        viewIdMap.put(R.id.startSearchText, 9);
        viewIdMap.put(R.id.zeroResultsView, 10);
        viewIdMap.put(R.id.zeroMatchText, 11);
        viewIdMap.put(R.id.didYouMeanText, 12);
        viewIdMap.put(R.id.suggestionsChipsGroup, 13);
        viewIdMap.put(R.id.otherwiseText, 14);
        viewIdMap.put(R.id.suggestionsText, 15);
    }

    public long dirtyFlags = -1L;

    public SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array index 0 holds the root layout; indices 1 to 15 come from viewIdMap's id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass.
    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) viewBindings[0],
                (TextView) viewBindings[12],
                (ImageView) viewBindings[8],
                (ConstraintLayout) viewBindings[7],
                (ProgressBar) viewBindings[3],
                (TextView) viewBindings[14],
                (TextInputEditText) viewBindings[2],
                (RelativeLayout) viewBindings[1],
                (RecyclerView) viewBindings[6],
                (ChipGroup) viewBindings[5],
                (HorizontalScrollView) viewBindings[4],
                (TextView) viewBindings[9],
                (ChipGroup) viewBindings[13],
                (TextView) viewBindings[15],
                (TextView) viewBindings[11],
                (CardView) viewBindings[10]);
        ((ConstraintLayout) viewBindings[0]).setTag(null);
        // Registers this binding as root's dataBinding tag so it can be found from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The flags are cleared but not tested, so every pass reapplies all five texts whenever a
        // model is present.
        synchronized (this) {
            dirtyFlags = 0L;
        }
        GlobalSearchViewModel.GlobalSearchTranslationsUIModel texts = searchListener;
        // With a null model the views keep whatever text they had; nothing is reset.
        if (texts != null) {
            searchInput.setHint(texts.getSearchHint());
            clearLabel.setText(texts.getZeroMatchText());
            title.setText(texts.getDidYouMeanText());
            emptyText.setText(texts.getOtherwiseText());
            sortLabel.setText(texts.getSuggestionsText());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is set here and bit 1 by setSearchListener. Both only serve
            // hasPendingBindings, since executeBindings reads no bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    public void setSearchListener(GlobalSearchViewModel.GlobalSearchTranslationsUIModel searchListener) {
        this.searchListener = searchListener;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The search's texts, applied to its views by executeBindings. */
    private GlobalSearchViewModel.GlobalSearchTranslationsUIModel searchListener;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a model passed through setVariable is not taken;
        // setSearchListener must be called directly.
        return false;
    }
}
