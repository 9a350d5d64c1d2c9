/*
 * Binds the contact details screen. The constructor maps every view with an id into one array,
 * hands typed views to the base class, and marks the binding dirty so a first rebind is requested.
 * executeBindings evaluates no layout expression. The only data shown comes from setActivity,
 * which observes the view model's contact with the activity as lifecycle owner and writes the
 * name, job title, phone and email into the header texts. setViewModel must therefore run before
 * setActivity, or nothing is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the activity_contact_details layout.
 * The views that ActivityContactDetailsBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class ContactDetailsActivityBinding extends ActivityContactDetailsBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids fill slots
   * 1 to 19.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 1);
    sViewsWithIds.put(R.id.contentFrame, 2);
    sViewsWithIds.put(R.id.collapsingToolbar, 3);
    sViewsWithIds.put(R.id.coordinatorLayout, 4);
    sViewsWithIds.put(R.id.avatarImage, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.nameText, 7);
    sViewsWithIds.put(R.id.jobTitleText, 8);
    sViewsWithIds.put(R.id.phoneText, 9);
    sViewsWithIds.put(R.id.emailText, 10);
    sViewsWithIds.put(R.id.tagsLayout, 11);
    sViewsWithIds.put(R.id.contentLayout, 12);
    sViewsWithIds.put(R.id.avatarFrame, 13);
    sViewsWithIds.put(R.id.favoriteImage, 14);
    sViewsWithIds.put(R.id.statusText, 15);
    sViewsWithIds.put(R.id.toolbar, 16);
    sViewsWithIds.put(R.id.subtitleText, 17);
    sViewsWithIds.put(R.id.footerFrame, 18);
    sViewsWithIds.put(R.id.contactHeader, 19);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public ContactDetailsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Asks for 20 slots: the root in slot 0 plus the 19 ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
  }

  private ContactDetailsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0, so nothing is observed. Three base parameters receive null, and
    // the contactHeader slot is wrapped in an AvatarBinding only when that view was found.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
        , null
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.view.View) bindings[6]
        , (com.google.android.material.textview.MaterialTextView) bindings[7]
        , (com.google.android.material.textview.MaterialTextView) bindings[8]
        , (com.google.android.material.textview.MaterialTextView) bindings[9]
        , (com.google.android.material.textview.MaterialTextView) bindings[10]
        , (com.google.android.flexbox.FlexboxLayout) bindings[11]
        , bindings[19] != null ? AvatarBinding.bind((View) bindings[19]) : null
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , null
        , (android.widget.FrameLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (androidx.appcompat.widget.Toolbar) bindings[16]
        , null
        , (android.widget.TextView) bindings[17]
        , (android.widget.FrameLayout) bindings[18]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Tags the root with this binding so it can be found again from the view.
    root.setTag(R.id.dataBinding, this);
    // Sets the flag and requests a rebind, which here only clears the flag again.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag this binding sets, and any non-zero value counts as pending.
      mDirtyFlags = 0x1L;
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
    // The local field count is 0, so no observed field can change.
    return false;
  }

  @Override
  public void setViewModel(app.contactdetails.ContactDetailsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  /**
   * The contact observer is registered only here, and only when both the activity and the view
   * model are non-null at call time.
   */
  @Override
  public void setActivity(com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity activity) {
    this.activity = activity;
    // The header's texts follow the shown contact, as the layout's expressions had them.
    if (activity != null && viewModel != null) {
      // The observer is bound to the activity's lifecycle. Each call adds another observer, and a
      // view model set after this call is never observed.
      viewModel.getContact().observe(activity, contact -> {
        // A null contact clears all four texts rather than keeping the previous contact's values.
        nameText.setText(contact == null ? null : contact.getDisplayName());
        jobTitleText.setText(contact == null ? null : contact.jobTitle);
        phoneText.setText(contact == null ? null : contact.getPhone());
        emailText.setText(contact == null ? null : contact.getEmail());
      });
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so values reach this binding only through the typed setters.
    return false;
  }

  /**
   * Executes pending data bindings
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      // After this, hasPendingBindings reports false until invalidateAll runs again.
      mDirtyFlags = 0L;
    }
  }
}
