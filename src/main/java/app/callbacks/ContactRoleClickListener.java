/*
 * Handles taps on ContactOptionsSheet's member actions, with the kind chosen at construction. Kind
 * 0 calls the sheet's removeContact. Kind 1 promotes the member to ADMIN, kind 2 sets them back to
 * MEMBER, and any other kind removes them from the channel through the API. Kinds 1 and up follow
 * the same steps: read the sheet's late-initialised view model, channel and contact; post loading
 * true; subscribe the request with a matching pair of MemberActionConsumer kinds; store the
 * subscription in the view model's disposables; dismiss the sheet.
 */
package app.callbacks;

import android.view.View;

import app.mapping.ResponseMapper;
import app.model.Channel2;
import app.model.Contact;
import app.repository3.ChannelRepository;
import app.repository3.ChannelResultHandler;

import com.quaranix.messenger.android.io.model.UserRole;

import kotlin.jvm.internal.Intrinsics;

public final class ContactRoleClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactOptionsSheet sheet;

    public ContactRoleClickListener(ContactOptionsSheet contactOptionsSheet, int i) {
        this.kind = i;
        this.sheet = contactOptionsSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        // Holds the sheet's contact for whichever branch runs. It is only left null when the
        // lateinit check below throws.
        Contact contact = null;
        ContactOptionsSheet contactOptionsSheet = this.sheet;
        switch (i) {
            case 0:
                int i2 = ContactOptionsSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(contactOptionsSheet, "this$0");
                contactOptionsSheet.removeContact();
                return;
            case 1:
                int i3 = ContactOptionsSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(contactOptionsSheet, "this$0");
                ChannelMemberActionsViewModel channelMemberActionsViewModel = contactOptionsSheet.viewModel;
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it never runs. The same check guards channel and contact. All three must
                // be set on the sheet before any kind from 1 upward is clicked.
                if (channelMemberActionsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    channelMemberActionsViewModel = null;
                }
                Channel2 channel = contactOptionsSheet.channel;
                if (channel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    channel = null;
                }
                Contact contact2 = contactOptionsSheet.contact;
                if (contact2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contact");
                } else {
                    contact = contact2;
                }
                // Loading is posted before subscribing, so it is set before the request can
                // finish.
                channelMemberActionsViewModel.loading.postValue(Boolean.TRUE);
                io.reactivex.disposables.CompositeDisposable disposables = channelMemberActionsViewModel.disposables;
                io.reactivex.Single promotion = channelMemberActionsViewModel.channelsRepository.promoteMember(channel.getId(), contact, UserRole.ADMIN);
                MemberActionConsumer onPromoted = new MemberActionConsumer(channelMemberActionsViewModel, 0);
                MemberActionConsumer onPromoteError = new MemberActionConsumer(channelMemberActionsViewModel, 1);
                // Success goes to MemberActionConsumer kind 0 and errors to kind 1. The
                // ConsumerSingleObserver is itself the Disposable added below, so clearing the
                // view model's disposables cancels the request.
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onPromoted, onPromoteError);
                promotion.subscribe(observer);
                disposables.add(observer);
                // The sheet closes right after subscribing and does not wait for the result.
                contactOptionsSheet.dismiss();
                return;
            case 2:
                int i4 = ContactOptionsSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(contactOptionsSheet, "this$0");
                ChannelMemberActionsViewModel channelMemberActionsViewModel2 = contactOptionsSheet.viewModel;
                if (channelMemberActionsViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    channelMemberActionsViewModel2 = null;
                }
                Channel2 channel2 = contactOptionsSheet.channel;
                if (channel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    channel2 = null;
                }
                Contact contact3 = contactOptionsSheet.contact;
                if (contact3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contact");
                } else {
                    contact = contact3;
                }
                channelMemberActionsViewModel2.loading.postValue(Boolean.TRUE);
                io.reactivex.disposables.CompositeDisposable disposables2 = channelMemberActionsViewModel2.disposables;
                // Setting the member role back also goes through promoteMember, now with
                // UserRole.MEMBER. Its outcome goes to MemberActionConsumer kinds 2 and 3.
                io.reactivex.Single demotion = channelMemberActionsViewModel2.channelsRepository.promoteMember(channel2.getId(), contact, UserRole.MEMBER);
                MemberActionConsumer onDemoted = new MemberActionConsumer(channelMemberActionsViewModel2, 2);
                MemberActionConsumer onDemoteError = new MemberActionConsumer(channelMemberActionsViewModel2, 3);
                io.reactivex.internal.observers.ConsumerSingleObserver observer2 = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onDemoted, onDemoteError);
                demotion.subscribe(observer2);
                disposables2.add(observer2);
                contactOptionsSheet.dismiss();
                return;
            default:
                int i5 = ContactOptionsSheet.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(contactOptionsSheet, "this$0");
                ChannelMemberActionsViewModel channelMemberActionsViewModel3 = contactOptionsSheet.viewModel;
                if (channelMemberActionsViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    channelMemberActionsViewModel3 = null;
                }
                Channel2 channel3 = contactOptionsSheet.channel;
                if (channel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    channel3 = null;
                }
                Contact contact4 = contactOptionsSheet.contact;
                if (contact4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contact");
                } else {
                    contact = contact4;
                }
                channelMemberActionsViewModel3.loading.postValue(Boolean.TRUE);
                io.reactivex.disposables.CompositeDisposable disposables3 = channelMemberActionsViewModel3.disposables;
                ChannelRepository repository = channelMemberActionsViewModel3.channelsRepository;
                String channelId = channel3.getId();
                String contactId = contact.getId();
                // Removal skips the repository helper used above. It calls the API interface
                // directly, maps the response to a channel with ResponseMapper.TO_CHANNEL, and
                // stores that channel before any result callback runs.
                io.reactivex.Maybe removal = repository.apiInterface.removeUser(channelId, contactId);
                ResponseMapper mapper = ResponseMapper.TO_CHANNEL;
                io.reactivex.Maybe mapped = new io.reactivex.internal.operators.maybe.MaybeMap<>(removal, mapper);
                // stores the channel returned after the removal
                ChannelResultHandler saveHandler = new ChannelResultHandler(repository, 3);
                io.reactivex.functions.Consumer emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                // Only the onSuccess slot of MaybePeek is filled, with saveHandler, so the mapped
                // channel is saved before the observer receives it. The other slots are empty
                // consumers and actions.
                io.reactivex.Maybe saving = new io.reactivex.internal.operators.maybe.MaybePeek<>(mapped, emptyConsumer, saveHandler, emptyConsumer, emptyAction, emptyAction, emptyAction);
                MemberActionConsumer onRemoved = new MemberActionConsumer(channelMemberActionsViewModel3, 4);
                MemberActionConsumer onRemoveError = new MemberActionConsumer(channelMemberActionsViewModel3, 5);
                // Kind 4 receives the channel and kind 5 any error. An empty Maybe ends in the
                // empty action, so neither consumer runs.
                io.reactivex.internal.operators.maybe.MaybeCallbackObserver observer3 = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(onRemoved, onRemoveError, emptyAction);
                saving.subscribe(observer3);
                disposables3.add(observer3);
                contactOptionsSheet.dismiss();
                return;
        }
    }
}
