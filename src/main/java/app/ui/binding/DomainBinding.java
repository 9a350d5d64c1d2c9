/*
 * Concrete binding for the onboarding domain screen. It copies four LiveData<String> texts of an
 * OnboardingViewModel into the headline view, the continue button, the host-not-found error view
 * and the hint of the domain input layout. The dirtyFlags mask holds bit 1 for domainHeadlineText,
 * 2 for continueText, 4 for hostNotFoundErrorText, 8 for domainHintText, 16 for a new view model
 * and 32 for invalidateAll. setViewModel, the LiveData callbacks reached through onFieldChange and
 * invalidateAll only set bits and request a rebind. executeBindings takes and clears the mask and
 * refreshes just the views whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.onboarding.OnboardingViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public class DomainBinding extends DomainBaseBinding {
    /**
     * Maps the ids of views with no bound expression to slots 5 to 8 of the nine-slot bindings
     * array.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.onBoardingDomainBackNavigation, 5);
        viewIds.put(R.id.domainHintTextInput, 6);
        viewIds.put(R.id.domainHint, 7);
        viewIds.put(R.id.domain, 8);
    }

    public DomainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private DomainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 hold the root and the four views whose text this class sets; slots 5 to 8
        // come from viewIds. 4 is the number of LiveData slots, ids 0 to 3.
        super(bindingComponent, root, 4, (TextInputEditText) bindings[8], (TextInputEditText) bindings[7], (TextInputLayout) bindings[6], (TextInputLayout) bindings[3], (AppCompatImageView) bindings[5], (TextInputEditText) bindings[2], (MaterialTextView) bindings[1], (MaterialButton) bindings[4]);
        this.dirtyFlags = -1;
        this.domainHintLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.hostNotFoundErrorView.setTag(null);
        this.domainHeadlineView.setTag(null);
        this.continueButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is part of masks 49, 50, 52 and 56, so every text is reread and every view is
            // rewritten on the next pass.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings;
        // returning true marks the binding dirty, so a rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDomainHeadlineText((LiveData) object, i);
            case 1:
                return onChangeViewModelContinueText((LiveData) object, i);
            case 2:
                return onChangeViewModelHostNotFoundErrorText((LiveData) object, i);
            case 3:
                return onChangeViewModelDomainHintText((LiveData) object, i);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelDomainHeadlineText(LiveData<String> liveData, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, is counted.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelContinueText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelHostNotFoundErrorText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelDomainHintText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override // app.ui.binding.DomainBaseBinding
    public void setViewModel(OnboardingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 refreshes all four texts and moves every LiveData registration to the new
            // view model's instances.
            this.dirtyFlags |= 16;
        }
        // 37 is the id that setVariable routes to setViewModel.
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        String domainHintText;
        String hostNotFoundErrorText;
        String continueText;
        String domainHeadlineText;
        synchronized (this) {
            // Taking and zeroing the mask under the lock keeps any change that arrives during the
            // updates for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnboardingViewModel viewModel = this.mViewModel;
        // 63 covers all six bits; with none set, every text stays null and no view below is
        // written.
        if ((dirtyFlags & 63) != 0) {
            // Example: after only continueText changes, dirtyFlags is 2. Since 2 & 49 is 0 and 2 &
            // 50 is 2, only continueText is reread and only the button is updated.
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> viewModelDomainHeadlineText = viewModel != null ? viewModel.domainHeadlineText : null;
                // When the view model is null this passes null, which drops the observer on slot
                // 0.
                updateLiveDataRegistration(0, viewModelDomainHeadlineText);
                domainHeadlineText = viewModelDomainHeadlineText != null ? viewModelDomainHeadlineText.getValue() : null;
            } else {
                domainHeadlineText = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> viewModelContinueText = viewModel != null ? viewModel.continueText : null;
                updateLiveDataRegistration(1, viewModelContinueText);
                continueText = viewModelContinueText != null ? viewModelContinueText.getValue() : null;
            } else {
                continueText = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<String> viewModelHostNotFoundErrorText = viewModel != null ? viewModel.hostNotFoundErrorText : null;
                updateLiveDataRegistration(2, viewModelHostNotFoundErrorText);
                hostNotFoundErrorText = viewModelHostNotFoundErrorText != null ? viewModelHostNotFoundErrorText.getValue() : null;
            } else {
                hostNotFoundErrorText = null;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData<String> viewModelDomainHintText = viewModel != null ? viewModel.domainHintText : null;
                updateLiveDataRegistration(3, viewModelDomainHintText);
                domainHintText = viewModelDomainHintText != null ? viewModelDomainHintText.getValue() : null;
            } else {
                domainHintText = null;
            }
        } else {
            domainHintText = null;
            hostNotFoundErrorText = null;
            continueText = null;
            domainHeadlineText = null;
        }
        if ((dirtyFlags & 56) != 0) {
            // The hint text goes on the TextInputLayout through setHint, not through the text
            // adapter that the other three views use.
            this.domainHintLayout.setHint(domainHintText);
        }
        if ((dirtyFlags & 52) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hostNotFoundErrorView, hostNotFoundErrorText);
        }
        if ((dirtyFlags & 49) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domainHeadlineView, domainHeadlineText);
        }
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.continueButton, continueText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, so they are left to be handled elsewhere.
        if (37 == variableId) {
            setViewModel((OnboardingViewModel) variable);
            return true;
        }
        return false;
    }
}
