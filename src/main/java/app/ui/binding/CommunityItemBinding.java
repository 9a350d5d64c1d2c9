/*
 * Describes the item_community layout for data binding: typed references to its buttons, card and
 * text views, plus eight string LiveData variables for labels, description and member count. Every
 * variable has an abstract setter and getter, so a concrete subclass decides how values are stored
 * and pushed to views. This class only stores views from the constructor and offers inflate and
 * bind to build an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;

public abstract class CommunityItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final MaterialButton leaveButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MaterialButton menuButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton subscribeButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView memberCountText;

  @Bindable
  public LiveData<String> mJoinLabel;

  @Bindable
  public LiveData<String> mTitleLabel;

  @Bindable
  public LiveData<String> mSubtitleLabel;

  @Bindable
  public LiveData<String> mLeaveLabel;

  @Bindable
  public LiveData<String> mSettingsLabel;

  @Bindable
  public LiveData<String> mShareLabel;

  @Bindable
  public LiveData<String> mDescription;

  @Bindable
  public LiveData<String> mMemberCount;

  public CommunityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton joinButton, MaterialButton leaveButton, MaterialButton settingsButton,
      @Nullable TextView subtitleText, @Nullable ImageView iconImage, CardView cardView,
      MaterialButton menuButton, TextView titleText, MaterialButton subscribeButton,
      MaterialButton shareButton, TextView labelText, TextView memberCountText, TextView extraText) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields; the views are then stored
    // as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.joinButton = joinButton;
    this.leaveButton = leaveButton;
    this.settingsButton = settingsButton;
    this.cardView = cardView;
    this.menuButton = menuButton;
    this.titleText = titleText;
    this.subscribeButton = subscribeButton;
    this.shareButton = shareButton;
    this.memberCountText = memberCountText;
  }

  public abstract void setJoinLabel(@Nullable LiveData<String> joinLabel);

  public abstract void setTitleLabel(@Nullable LiveData<String> titleLabel);

  public abstract void setSubtitleLabel(@Nullable LiveData<String> subtitleLabel);

  public abstract void setLeaveLabel(@Nullable LiveData<String> leaveLabel);

  public abstract void setSettingsLabel(@Nullable LiveData<String> settingsLabel);

  public abstract void setShareLabel(@Nullable LiveData<String> shareLabel);

  public abstract void setDescription(@Nullable LiveData<String> description);

  public abstract void setMemberCount(@Nullable LiveData<String> memberCount);

  @NonNull
  public static CommunityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The inflated item is the binding's root; attachToParent only controls whether it is also
    // added to parent.
    return ViewDataBinding.<CommunityItemBinding>inflateInternal(inflater, R.layout.item_community, parent, attachToParent, null);
  }

  @NonNull
  public static CommunityItemBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The view must be the root of an inflated item_community layout; the cast gives the caller
    // this abstract type while the object is the subclass data binding created.
    return (CommunityItemBinding)ViewDataBinding.bind(null, view, R.layout.item_community);
  }

  // The variables' current values (as their setters stored them), so screens can read them back as properties.
  public abstract LiveData<String> getJoinLabel();

  public abstract LiveData<String> getTitleLabel();

  public abstract LiveData<String> getSubtitleLabel();

  public abstract LiveData<String> getLeaveLabel();

  public abstract LiveData<String> getSettingsLabel();

  public abstract LiveData<String> getShareLabel();

  public abstract LiveData<String> getDescription();

  public abstract LiveData<String> getMemberCount();
}
