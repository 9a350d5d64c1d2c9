/*
 * Holds the user profile card views and the not-found text, found by id in the constructor, with
 * the avatar wrapped in its own AvatarViewBinding. setProfile copies the profile's plain strings
 * straight into their text views and hands its three label LiveData values to slots 1 to 3 of the
 * LiveTextBinding base. The not-found title uses slot 0 through setTitleText. Both factories
 * return a WidgetUserProfileItemBinding, which calls invalidateAll once this constructor is done.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.widget.ui.WidgetUiModel;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_widget_user_profile: the profile card (avatar, name, job title and the
 * contact details with their labels) and the not-found text. The profile variable fills the card;
 * its labels and the not-found title are LiveData texts.
 */
public abstract class UserProfileBinding extends LiveTextBinding {
  public final FrameLayout contactContainer;

  public final AvatarBinding avatar;

  public final TextView name;

  public final TextView jobTitle;

  public final View contactDetail;

  public final TextView email;

  public final TextView emailLabel;

  public final TextView phone;

  public final TextView phoneLabel;

  public final TextView department;

  public final TextView departmentLabel;

  public final View externalWorkspaceMember;

  public final TextView noContactText;

  private WidgetUiModel.UserProfileWidgetUiModel profile;

  protected UserProfileBinding(View root) {
    // Four slots: 0 for the not-found title, and 1 to 3 for the email, phone and department
    // labels.
    super(root, 4);
    this.contactContainer = find(root, R.id.contactContainer);
    // The avatar include gets its own binding over the view with id avatar, built with no binding
    // component.
    this.avatar = new AvatarViewBinding(null, find(root, R.id.avatar));
    this.name = find(root, R.id.name);
    this.jobTitle = find(root, R.id.jobTitle);
    this.contactDetail = find(root, R.id.contactDetail);
    this.email = find(root, R.id.email);
    this.emailLabel = find(root, R.id.emailLabel);
    this.phone = find(root, R.id.phone);
    this.phoneLabel = find(root, R.id.phoneLabel);
    this.department = find(root, R.id.department);
    this.departmentLabel = find(root, R.id.departmentLabel);
    this.externalWorkspaceMember = find(root, R.id.externalWorkspaceMember);
    this.noContactText = find(root, R.id.noContactText);
  }

  public WidgetUiModel.UserProfileWidgetUiModel getProfile() {
    return profile;
  }

  /** Shows the profile's texts; its labels follow their LiveData. */
  public void setProfile(WidgetUiModel.UserProfileWidgetUiModel profile) {
    // A null profile does not throw: it sets all five plain texts to null and passes null to the
    // three label slots.
    this.profile = profile;
    name.setText(profile == null ? null : profile.getDisplayName());
    jobTitle.setText(profile == null ? null : profile.getJobTitle());
    email.setText(profile == null ? null : profile.getEmail());
    // The phone view shows the profile's mobile number.
    phone.setText(profile == null ? null : profile.getMobileNumber());
    department.setText(profile == null ? null : profile.getDepartment());
    setLiveText(1, emailLabel, profile == null ? null : profile.getEmailLabel());
    setLiveText(2, phoneLabel, profile == null ? null : profile.getPhoneLabel());
    setLiveText(3, departmentLabel, profile == null ? null : profile.getDepartmentLabel());
  }

  /**
   * Reads slot 0, the LiveData last given to setTitleText.
   */
  public LiveData<String> getTitleText() {
    return getLiveText(0);
  }

  public void setTitleText(LiveData<String> titleText) {
    setLiveText(0, noContactText, titleText);
  }

  public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetUserProfileItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_user_profile, parent, attachToParent));
  }

  public static UserProfileBinding bind(View view) {
    return new WidgetUserProfileItemBinding(null, view);
  }
}
