/*
 * Concrete video widget binding with no variables. It maps the card root and four child views,
 * passes them to HomepageWidgetVideoBinding, and keeps only a dirty flag recording whether the
 * first pass has run. executeBindings has nothing to write and just clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class VideoWidgetBinding
extends HomepageWidgetVideoBinding {
    /**
     * Maps child ids to slots: preview 1, play 2, title 3, description 4. The root card takes slot
     * 0, so mapBindings is asked for 5 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoWidgetPreviewImage, 1);
        sViewsWithIds.put(R.id.videoWidgetPlayButton, 2);
        sViewsWithIds.put(R.id.videoWidgetTitle, 3);
        sViewsWithIds.put(R.id.videoWidgetDescription, 4);
    }

    public VideoWidgetBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    // bindings holds the views mapped from the layout
    private VideoWidgetBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are reordered into the base class's order: card 0, description 4, play 2 as
        // ImageView, preview 1 as AppCompatImageView, title 3. A view of another class in any slot
        // throws ClassCastException here.
        super(dataBindingComponent, view, 0, (CardView)bindings[0], (TextView)bindings[4], (ImageView)bindings[2], (AppCompatImageView)bindings[1], (TextView)bindings[3]);
        this.card.setTag(null);
        // Tagging the root with this binding lets a later lookup on that view return it.
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and requests a rebind, so a pass is pending from construction on.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag, because no view values depend on variables.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
