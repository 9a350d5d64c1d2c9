/*
 * Concrete binding for the onboarding intro screen, built on OnBoardingBinding: it fills a title,
 * a subtitle and two buttons from four LiveData<String> properties of an OnboardingViewModel.
 * mDirtyFlags holds one bit per LiveData (0x1 to 0x8), one for the view model itself (0x10) and
 * one for a full rebind (0x20). setViewModel and the LiveData change callbacks set bits.
 * executeBindings takes and clears them, re-reads and re-registers only the affected LiveData, and
 * writes the matching views. The constructor ends with invalidateAll, so the first bind fills all
 * four views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

import app.onboarding.OnboardingViewModel;

public class IntroScreenBindingImpl extends OnBoardingBinding {
  /**
   * Only the intro image is listed by id; slots 0 to 4 come from the root and the four text views,
   * whose tags the constructor clears.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.introImage, 5);
  }

  public IntroScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: 5 is the image, 1 and 2 are text views, 3 and 4 are buttons, and 0 is the root
    // ConstraintLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private IntroScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields, one per observed LiveData: 0 letsGoText, 1 hostNotReachableErrorText, 2
    // privacyPolicyText, 3 headlineText, matching onFieldChange and the registrations in
    // executeBindings.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 alone is enough, because every mask tested in executeBindings (0x31, 0x32, 0x34,
      // 0x38) includes it.
      mDirtyFlags = 0x20L;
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
    // Each case turns one LiveData's change into its own dirty bit, so only the view fed by that
    // LiveData is rewritten.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLetsGoText((LiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelHostNotReachableErrorText((LiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelPrivacyPolicyText((LiveData<String>) object, fieldId);
      case 3 :
        return onChangeViewModelHeadlineText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 sets the bit and returns true; any other id leaves the flags alone, and the
   * same holds for the three handlers below.
   */
  private boolean onChangeViewModelLetsGoText(LiveData<String> ViewModelLetsGoText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHostNotReachableErrorText(LiveData<String> ViewModelHostNotReachableErrorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrivacyPolicyText(LiveData<String> ViewModelPrivacyPolicyText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeadlineText(LiveData<String> ViewModelHeadlineText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and cleared under the lock, so a change during the view writes sets new bits and
      // schedules a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelHostNotReachableErrorTextD = null;
    java.lang.String viewModelLetsGoTextD = null;
    java.lang.String viewModelPrivacyPolicyTextD = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelLetsGoText = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelHostNotReachableErrorText = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelPrivacyPolicyText = null;
    java.lang.String viewModelHeadlineTextD = null;
    OnboardingViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelHeadlineText = null;

    // 0x3f is the union of all six bits; with none set, no LiveData is read and no view is
    // touched.
    if ((dirtyFlags & 0x3fL) != 0) {


      // 0x31 is the letsGoText bit 0x1 plus the view model bit 0x10 plus the full rebind 0x20.
      // Example: setViewModel leaves 0x10, and 0x10 & 0x31 = 0x10, so all four branches run
      // because each mask includes 0x10. A letsGoText change leaves 0x1, which matches only this
      // mask.
      if ((dirtyFlags & 0x31L) != 0) {
        // read viewModel != null ? viewModel.letsGoText : null
        viewModelLetsGoText = ((viewModel != null) ? viewModel.letsGoText : null);
        // Re-registering moves slot 0's observer from an earlier view model's LiveData to the
        // current one; with a null view model, null is registered and the text becomes null.
        updateLiveDataRegistration(0, viewModelLetsGoText);


        if (viewModelLetsGoText != null) {
          // read viewModel.letsGoText.getValue()
          viewModelLetsGoTextD = viewModelLetsGoText.getValue();
        }
      }
      if ((dirtyFlags & 0x32L) != 0) {
        // read viewModel != null ? viewModel.hostNotReachableErrorText : null
        viewModelHostNotReachableErrorText = ((viewModel != null) ? viewModel.hostNotReachableErrorText : null);
        updateLiveDataRegistration(1, viewModelHostNotReachableErrorText);


        if (viewModelHostNotReachableErrorText != null) {
          // read viewModel.hostNotReachableErrorText.getValue()
          viewModelHostNotReachableErrorTextD = viewModelHostNotReachableErrorText.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {
        // read viewModel != null ? viewModel.privacyPolicyText : null
        viewModelPrivacyPolicyText = ((viewModel != null) ? viewModel.privacyPolicyText : null);
        updateLiveDataRegistration(2, viewModelPrivacyPolicyText);


        if (viewModelPrivacyPolicyText != null) {
          // read viewModel.privacyPolicyText.getValue()
          viewModelPrivacyPolicyTextD = viewModelPrivacyPolicyText.getValue();
        }
      }
      if ((dirtyFlags & 0x38L) != 0) {
        // read viewModel != null ? viewModel.headlineText : null
        viewModelHeadlineText = ((viewModel != null) ? viewModel.headlineText : null);
        updateLiveDataRegistration(3, viewModelHeadlineText);


        if (viewModelHeadlineText != null) {
          // read viewModel.headlineText.getValue()
          viewModelHeadlineTextD = viewModelHeadlineText.getValue();
        }
      }
    }
    // View writes use the same masks as the reads, so a view is set only when its value was just
    // read; flags of 0x2 update only the subtitle.
    if ((dirtyFlags & 0x38L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelHeadlineTextD);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryButton, viewModelLetsGoTextD);
    }
    if ((dirtyFlags & 0x32L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelHostNotReachableErrorTextD);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryButton, viewModelPrivacyPolicyTextD);
    }
  }
  // dirty flag bits: 0x1 letsGoText, 0x2 hostNotReachableErrorText, 0x4 privacyPolicyText,
  // 0x8 headlineText, 0x10 viewModel, 0x20 full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void setViewModel(OnboardingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Only bit 0x10 is marked, and every read mask includes it, so all four LiveData are re-read
      // and re-registered on the next bind.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(37);
    // Listeners are notified first; the views change on the next bind pass, not during this call.
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
