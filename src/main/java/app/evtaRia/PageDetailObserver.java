/*
 * Drives the page detail screen from LiveData values, in one of two modes chosen by variant.
 * Variant 0 takes a page Resource and, on success, fills the fragment's current view with name,
 * publicity label, description and category tags, then sets the subscribe controls and tells the
 * view model the page loaded. Any other variant takes a bare subscription status and only switches
 * the subscribe controls. Both modes share the fragment's showSubscribedState,
 * showAutoSubscribeState and hideSubscribeLayout methods.
 */
package app.evtaRia;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.channel.DialogConsumer;
import app.repository2.Resource;

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel;
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.PageSubscriptionStatus;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.persistence.data.Page;
import com.quaranix.reisser.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public final class PageDetailObserver implements Observer {

    public final int variant;

    @NonNull
    public final EvtaRiaFragment fragment;

    @Override
    public final void onChanged(Object o) {
        switch (variant) {
            case 0: {
                final Resource<Page> pageResource = (Resource<Page>) o;
                // Loading or error resources are ignored entirely; only Resource.Success reaches
                // the rendering and the onPageLoaded call.
                if (pageResource instanceof Resource.Success) {
                    final Page page = pageResource.getData();

                    if (page != null) {
                        // Views are looked up in fragment.currentView on each emission, so it must
                        // be set before a successful page arrives.
                        final View view = fragment.currentView;
                        ((TextView) view.findViewById(R.id.pageName)).setText(page.getName());

                        Long memberCount = page.getUserSubscriptionsCount();
                        // A missing subscription count shows as 0, and intValue keeps only the low
                        // 32 bits of larger counts.
                        int membersCount = memberCount == null ? 0 : memberCount.intValue();
                        // Every successful emission registers another DialogConsumer on the
                        // publicity label, scoped to the view lifecycle, carrying the member count
                        // and view it needs.
                        fragment.viewModel.getPublicityLabel(page.getPageIsPublic())
                                .observe(fragment.getViewLifecycleOwner(), new DialogConsumer(fragment, membersCount, view));

                        // A null description leaves the field's visibility as the layout set it;
                        // otherwise it is shown and made scrollable.
                        if (page.getDescription() != null) {
                            ((TextView) view.findViewById(R.id.pageDescription)).setText((page.getDescription()));
                            ((TextView) view.findViewById(R.id.pageDescription)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.pageDescription)).setMovementMethod(new ScrollingMovementMethod());
                        }

                        List<Category> categories = page.getCategories();
                        // Clearing the flexbox before adding tags keeps repeated emissions from
                        // stacking duplicates; a null or empty list hides both the icon and the
                        // container.
                        if (categories != null && !categories.isEmpty()) {
                            ((FlexboxLayout) view.findViewById(R.id.pageCategories)).removeAllViews();
                            ((AppCompatImageView) view.findViewById(R.id.categoryIcon)).setVisibility(View.VISIBLE);
                            ((FlexboxLayout) view.findViewById(R.id.pageCategories)).setVisibility(View.VISIBLE);
                            for (Category category : page.getCategories()) {
                                ViewGroup categoryContainer = view.findViewById(R.id.pageCategories);
                                // Each tag is inflated without a parent and then added, one
                                // view_tag per category.
                                View tagView = View.inflate(fragment.getContext(), R.layout.view_tag, null);
                                ((TextView) tagView.findViewById(R.id.tagText)).setText(category.getName());
                                categoryContainer.addView(tagView);
                            }
                        } else {
                            ((AppCompatImageView) view.findViewById(R.id.categoryIcon)).setVisibility(View.GONE);
                            ((FlexboxLayout) view.findViewById(R.id.pageCategories)).setVisibility(View.GONE);
                        }

                        EvtaRiaDetailViewModel.EvtaRiaStatus subscriptionStatus = PageSubscriptionStatus.getSubscriptionStatus(page);
                        // Unknown status values fall through to the same default as
                        // NOT_SUBSCRIBED, showing the auto-subscribe state.
                        switch (subscriptionStatus) {
                            case SUBSCRIBED:
                                fragment.showSubscribedState();
                                break;

                            case NOT_SUBSCRIBED:
                            default:
                                fragment.showAutoSubscribeState();
                                break;

                            case AUTO_SUBSCRIBED:
                                fragment.hideSubscribeLayout();
                                break;
                        }
                    }
                    // Runs for any success, even when the page data is null.
                    fragment.viewModel.onPageLoaded();
                }
                return;
            }
            default: {
                final EvtaRiaDetailViewModel.EvtaRiaStatus subscriptionStatus =
                        (EvtaRiaDetailViewModel.EvtaRiaStatus) o;
                // A null status or one not listed leaves the subscribe controls unchanged, unlike
                // variant 0, which defaults to auto-subscribe.
                if (subscriptionStatus != null) {
                    switch (subscriptionStatus) {
                        case SUBSCRIBED:
                            fragment.showSubscribedState();
                            break;

                        case NOT_SUBSCRIBED:
                            fragment.showAutoSubscribeState();
                            break;

                        case AUTO_SUBSCRIBED:
                            fragment.hideSubscribeLayout();
                            break;
                    }
                }
                return;
            }
        }
    }

    public PageDetailObserver(@NonNull EvtaRiaFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }
}
