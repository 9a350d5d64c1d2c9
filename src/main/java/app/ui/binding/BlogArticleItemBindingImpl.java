/*
 * Concrete binding for the blog article item: it maps the inflated views into an array, hands them
 * to BlogArticleItemBinding's constructor, and keeps the teaser label's text in step with the
 * textData LiveData. State lives in mDirtyFlags. setTextData and LiveData change callbacks set bit
 * 0x1, and invalidateAll sets 0x2. executeBindings takes and clears the flags under the object
 * lock, then reads the LiveData value and writes it to teaserLabel when either bit is set. The
 * constructor ends with invalidateAll, so a full bind is pending from the start.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

public class BlogArticleItemBindingImpl extends BlogArticleItemBinding {
  /**
   * Slots 0 and 1 are not listed by id; the constructor reads them as the root CardView and the
   * teaser label and clears their tags afterwards.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.blogParentView, 2);
    sViewsWithIds.put(R.id.blogArticleItemLayout, 3);
    sViewsWithIds.put(R.id.blogArticleSenderName, 4);
    sViewsWithIds.put(R.id.blogArticlePublishedDate, 5);
    sViewsWithIds.put(R.id.blogArticleImage, 6);
    sViewsWithIds.put(R.id.blogArticleTitle, 7);
    sViewsWithIds.put(R.id.blogArticleTeaserText, 8);
    sViewsWithIds.put(R.id.blogArticleReadMore, 9);
    sViewsWithIds.put(R.id.blogArticleSource, 10);
  }

  public BlogArticleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 11 is the array size, slots 0 to 10, matching the highest index read in the constructor
    // below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private BlogArticleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0, used by the textData LiveData in setTextData and onFieldChange.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.google.android.material.textview.MaterialTextView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[9]
        , (com.google.android.material.textview.MaterialTextView) bindings[4]
        , (com.google.android.material.textview.MaterialTextView) bindings[10]
        , (com.google.android.material.textview.MaterialTextView) bindings[8]
        , (com.google.android.material.textview.MaterialTextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        );
    ((CardView) bindings[0]).setTag(null);
    // Clears the tags on the root card and teaser label once mapping has read them; root then
    // stores this binding under R.id.dataBinding, where ViewDataBinding looks it up for that view.
    this.teaserLabel.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Schedules the first bind, so the label is written even if setTextData is never called, with
    // null text in that case.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x2 alone is enough because executeBindings tests the 0x3 mask,
      // which contains it.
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
    // Local field 0 is the textData LiveData registered in setTextData; any other id is untracked
    // and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTextData((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTextData(LiveData<String> TextData, int fieldId) {
    // Only field id 0 marks the text dirty; returning true tells the base class a rebind is
    // needed, while other ids leave the flags unchanged.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change arriving while views are written
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String textDataD = null;
    LiveData<java.lang.String> textData = mTextData;

    // 0x3 covers both the textData bit and the full-rebind bit, so either one causes a read; a
    // null LiveData leaves textDataD null.
    if ((dirtyFlags & 0x3L) != 0) {



        if (textData != null) {
            // read textData.getValue()
            textDataD = textData.getValue();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: after setTextData the flags are 0x1, and 0x1 & 0x3 = 1, so the label receives
        // the LiveData's current value.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teaserLabel, textDataD);
    }
  }
  // dirty flag bits: 0x1 textData, 0x2 full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void setTextData(LiveData<String> TextData) {
    // Registration comes first: it moves slot 0's observer from any earlier LiveData to this one,
    // so only the current source can mark the label dirty.
    updateLiveDataRegistration(0, TextData);

    this.mTextData = TextData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are notified before the rebind is requested; the label itself changes on the next
    // bind pass, not during this call.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
