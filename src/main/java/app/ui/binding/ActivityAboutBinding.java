/*
 * Exposes the about activity's row bindings, plain item rows and two switch rows, to the code
 * driving that screen, with the view-model setter left to a concrete subclass. bind and inflate
 * both go through ViewDataBinding for R.layout.activity_about with a null binding component, and
 * the returned object is cast to this type. Each stored row is reachable under two field names
 * that hold one shared object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.about.AboutViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityAboutBinding
extends ViewDataBinding {
    @NonNull
    public final AboutItemBinding aboutBaseVersionHeading;
    @NonNull
    public final AboutItemBinding aboutContent;
    @NonNull
    public final AboutScreenSwitchItemBinding aboutDevelopmentScreenSwitchItem;
    @NonNull
    public final AboutScreenSwitchItemBinding aboutSubHQScreenSwitchItem;
    @NonNull
    public final AboutItemBinding aboutDeveloperCard;
    @NonNull
    public final AboutItemBinding aboutKnowledgeHubCard;
    @NonNull
    public final AboutItemBinding aboutPrivacy;

    // The rows under the names the about screen reads them by: the app version header, the two
    // opt-out switches, and the legal information, privacy policy and server version rows.
    public final AboutItemBinding aboutHeader;
    public final AboutScreenSwitchItemBinding aboutSwitchItem;
    public final AboutScreenSwitchItemBinding aboutSwitchItemSecond;
    public final AboutItemBinding aboutItemOne;
    public final AboutItemBinding aboutItemTwo;
    public final AboutItemBinding aboutItemThree;

    /**
     * Arguments are positional. The first item binding becomes aboutBaseVersionHeading and
     * aboutHeader, the first switch becomes aboutDevelopmentScreenSwitchItem and aboutSwitchItem,
     * and so on through the fifth item binding. The app bar, scroll view, card, sixth item binding
     * and toolbar are accepted but not stored. Reordering parameters changes which row each name
     * points to.
     */
    public ActivityAboutBinding(Object object, View view, int localFieldCount, AppBarLayout appBarLayout, NestedScrollView nestedScrollView, CardView cardView, AboutItemBinding aboutItemBinding, AboutItemBinding aboutItemBinding2, AboutScreenSwitchItemBinding aboutScreenSwitchItemBinding, AboutScreenSwitchItemBinding aboutScreenSwitchItemBinding2, AboutItemBinding aboutItemBinding3, AboutItemBinding aboutItemBinding4, AboutItemBinding aboutItemBinding5, AboutItemBinding aboutItemBinding6, Toolbar toolbar) {
        // localFieldCount tells ViewDataBinding how many observed local fields the subclass
        // tracks.
        super(object, view, localFieldCount);
        this.aboutBaseVersionHeading = aboutItemBinding;
        this.aboutContent = aboutItemBinding2;
        this.aboutDevelopmentScreenSwitchItem = aboutScreenSwitchItemBinding;
        this.aboutSubHQScreenSwitchItem = aboutScreenSwitchItemBinding2;
        this.aboutDeveloperCard = aboutItemBinding3;
        this.aboutKnowledgeHubCard = aboutItemBinding4;
        this.aboutPrivacy = aboutItemBinding5;
        // The alias fields receive the same references as the fields above, so a row's views are
        // the same whether reached through aboutHeader or aboutBaseVersionHeading.
        this.aboutHeader = aboutItemBinding;
        this.aboutSwitchItem = aboutScreenSwitchItemBinding;
        this.aboutSwitchItemSecond = aboutScreenSwitchItemBinding2;
        this.aboutItemOne = aboutItemBinding3;
        this.aboutItemTwo = aboutItemBinding4;
        this.aboutItemThree = aboutItemBinding5;
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // ViewDataBinding picks the concrete binding for the activity_about layout id. The cast
        // assumes that binding is a subclass of this type.
        return (ActivityAboutBinding)ViewDataBinding.bind(null, view, R.layout.activity_about);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // inflateInternal inflates and binds in one step, and attachment to viewGroup is decided
        // inside the call from attachToParent.
        return (ActivityAboutBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_about, viewGroup, attachToParent, null);
    }

    /**
     * The annotation allows null. What the model drives is defined by the concrete subclass.
     */
    public abstract void setViewModel(@Nullable AboutViewModel viewModel);
}
