/*
 * Gives the settings screen typed access to its toolbar, its headline and description texts, two
 * separator texts and five navigation entries. The static table gives each view id a slot, and the
 * constructor lets mapBindings collect the views into those slots, then stores each in a final
 * field. Since the layout reads no data, the rest of the class only tracks whether a rebind is
 * pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the activity_settings layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class SettingsActivityBinding extends ViewDataBinding {
  /**
   * Maps a view id to its index in the array that mapBindings returns; index 0 stays reserved for
   * the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.settingsItemDescription, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.settingsNavigationFeedbackReminder, 3);
    sViewsWithIds.put(R.id.settingsItemHeadline, 4);
    sViewsWithIds.put(R.id.settingsAdvanceSeparator, 5);
    sViewsWithIds.put(R.id.settingsGeneralSeparator, 6);
    sViewsWithIds.put(R.id.settingsNavigationSecurity, 7);
    sViewsWithIds.put(R.id.settingsNavigationSendUsFeedback, 8);
    sViewsWithIds.put(R.id.settingsNavigationLicenses, 9);
    sViewsWithIds.put(R.id.settingsNavigationContentLanguage, 10);
  }

  public final android.widget.TextView settingsItemDescription;
  public final androidx.appcompat.widget.Toolbar toolbar;
  public final android.view.View settingsNavigationFeedbackReminder;
  public final android.widget.TextView settingsItemHeadline;
  public final android.widget.TextView settingsAdvanceSeparator;
  public final android.widget.TextView settingsGeneralSeparator;
  public final android.view.View settingsNavigationSecurity;
  public final android.view.View settingsNavigationSendUsFeedback;
  public final android.view.View settingsNavigationLicenses;
  public final android.view.View settingsNavigationContentLanguage;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public SettingsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 11 slots: the root at 0 plus the ten ids; an id absent from the layout leaves its field
    // null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private SettingsActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields, so nothing is observed and onFieldChange has nothing to report.
    super(bindingComponent, root, 0);
    this.settingsItemDescription = (android.widget.TextView) bindings[1];
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[2];
    // Navigation entries are kept as plain View, so only View methods such as click listeners are
    // available without a cast.
    this.settingsNavigationFeedbackReminder = (android.view.View) bindings[3];
    this.settingsItemHeadline = (android.widget.TextView) bindings[4];
    this.settingsAdvanceSeparator = (android.widget.TextView) bindings[5];
    this.settingsGeneralSeparator = (android.widget.TextView) bindings[6];
    this.settingsNavigationSecurity = (android.view.View) bindings[7];
    this.settingsNavigationSendUsFeedback = (android.view.View) bindings[8];
    this.settingsNavigationLicenses = (android.view.View) bindings[9];
    this.settingsNavigationContentLanguage = (android.view.View) bindings[10];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Schedules the first pass, which only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the initial -1 with the one bit this binding uses: after construction
      // hasPendingBindings is true, and after executeBindings the flags are 0 and it is false.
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
  public boolean setVariable(int variableId, Object variable) {
    // There are no layout variables, so every id is rejected.
    return false;
  }

  /**
   * Executes pending data bindings
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  public static SettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException if the layout lookup yields a binding of another type.
    return (SettingsActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, null);
  }

  public static SettingsActivityBinding bind(View view) {
    // Wraps a root already inflated from activity_settings instead of inflating a new one.
    return (SettingsActivityBinding) ViewDataBinding.bind(null, view, R.layout.activity_settings);
  }
}
