/*
 * Holds the views of the contact details screen for data binding. A concrete subclass passes most
 * views into the constructor, which stores them as non-null final fields. The action buttons, role
 * texts, scroll view and feeds container are instead looked up by id in the root. The screen's
 * ContactDetailsViewModel and ContactDetailsActivity come in through abstract setters, and
 * nullable public fields are declared for both. inflate builds the view tree from the
 * activity_contact_details layout, bind attaches to a view already made from it, and both cast the
 * result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.contactdetails.ContactDetailsViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityContactDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView nameText;

    @NonNull
    public final MaterialTextView jobTitleText;

    @NonNull
    public final MaterialTextView phoneText;

    @NonNull
    public final MaterialTextView emailText;

    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final AvatarBinding contactHeader;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout avatarFrame;

    @NonNull
    public final AppCompatImageView favoriteImage;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FrameLayout footerFrame;

    // The action buttons, role texts and the feeds below the header, found by their ids.
    public final android.widget.Button followButton;
    public final android.widget.Button sendMessageButton;
    public final android.widget.Button callButton;
    public final android.widget.Button emailButton;
    public final android.widget.Button editAvatarButton;
    public final TextView changeRole;
    public final TextView changePermissionTextView;
    public final android.widget.LinearLayout editActionsLayout;
    public final androidx.core.widget.NestedScrollView detailsScrollView;
    public final FrameLayout feedsContainer;

    /**
     * Passes the binding component, root and count of locally observed fields to ViewDataBinding
     * first, then copies each stored view argument into the field of the same name. The lookups by
     * id run last, so they search the root that the superclass now holds.
     */
    public ActivityContactDetailsBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout contentFrame, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinatorLayout, @NonNull View avatarFrameStateful, @NonNull AppCompatImageView avatarImage, @NonNull View divider, @NonNull MaterialTextView nameText, @NonNull MaterialTextView jobTitleText, @NonNull MaterialTextView phoneText, @NonNull MaterialTextView emailText, @NonNull FlexboxLayout tagsLayout, @NonNull AvatarBinding contactHeader, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView emptyViewStateCloseIcon, @NonNull FrameLayout avatarFrame, @NonNull AppCompatImageView favoriteImage, @NonNull TextView statusText, @NonNull Toolbar toolbar, @NonNull FlexboxLayout topDecorationRecyclerView, @NonNull TextView subtitleText, @NonNull FrameLayout footerFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.nameText = nameText;
        this.jobTitleText = jobTitleText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.tagsLayout = tagsLayout;
        this.contactHeader = contactHeader;
        this.contentLayout = contentLayout;
        this.avatarFrame = avatarFrame;
        this.favoriteImage = favoriteImage;
        this.statusText = statusText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.footerFrame = footerFrame;
        // Unlike the fields above, these are searched in the root once, at construction.
        // findViewById returns null when the inflated hierarchy has no view with that id, so each
        // of these fields may be null and carries no @NonNull. They are never looked up again.
        this.followButton = _root.findViewById(R.id.followButton);
        this.sendMessageButton = _root.findViewById(R.id.sendMessageButton);
        this.callButton = _root.findViewById(R.id.callButton);
        this.emailButton = _root.findViewById(R.id.emailButton);
        this.editAvatarButton = _root.findViewById(R.id.editAvatarButton);
        this.changeRole = _root.findViewById(R.id.changeRole);
        this.changePermissionTextView = _root.findViewById(R.id.changePermissionTextView);
        this.editActionsLayout = _root.findViewById(R.id.editActionsLayout);
        this.detailsScrollView = _root.findViewById(R.id.detailsScrollView);
        this.feedsContainer = _root.findViewById(R.id.feedsContainer);
    }

    /**
     * The concrete binding decides which views follow the model; the annotation allows null.
     */
    public abstract void setViewModel(@Nullable ContactDetailsViewModel viewModel);

    /**
     * Not final and null until assigned, so readers must handle a missing model.
     */
    @Nullable
    public ContactDetailsViewModel viewModel;

    /** The screen whose clicks the layout's buttons call. */
    public abstract void setActivity(@Nullable com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity activity);

    /**
     * Null until assigned; it is separate from viewModel, and each is set through its own setter.
     */
    @Nullable
    public com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity activity;

    @NonNull
    public static ActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // inflateInternal inflates R.layout.activity_contact_details and attaches it to root only
        // when attachToRoot is true. The cast throws ClassCastException if the returned binding is
        // of another type.
        return (ActivityContactDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_contact_details, root, attachToRoot, null);
    }

    public static ActivityContactDetailsBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds an existing view inflated from the same layout, with null as the binding
        // component.
        return (ActivityContactDetailsBinding) ViewDataBinding.bind(null, view, R.layout.activity_contact_details);
    }
}
