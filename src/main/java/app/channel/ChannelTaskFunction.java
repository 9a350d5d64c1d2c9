package app.channel;

import app.callbacks.ChannelDetailsViewModel;
import app.callbacks.ExtendedChannelDetailsViewModel;
import app.channelcreate.ChannelCreateViewModel;
import app.repository3.ChannelRepository;
import app.list.BaseRxPositionalDataSource;
import app.model.ChannelMemberItem;
import app.model.Contact;
import app.model.UnreadMessageCount;
import app.onboarding.OnboardingViewModel;
import app.repository.MessageDaoWrapper;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import com.quaranix.messenger.android.io.network.exceptions.BadRequestException;
import com.quaranix.reisser.engage.android.R;

import io.reactivex.functions.Function;

import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import io.reactivex.internal.operators.observable.ObservableJust;

import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import io.reactivex.Observable;

import retrofit2.Response;

import io.reactivex.internal.operators.single.SingleJust;

/**
 * One Function covers five behaviours. Each constructor fixes the index and what first and second
 * hold, and apply casts them back by that index.
 */
public final class ChannelTaskFunction implements Function {
    // Selects which of the merged behaviours apply runs.
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Index 4, also reached by any unlisted index: loads a range of items.
     */
    public ChannelTaskFunction(BaseRxPositionalDataSource baseRxPositionalDataSource, PositionalDataSource.LoadRangeParams loadRangeParams) {
        this.index = 4;
        this.first = baseRxPositionalDataSource;
        this.second = loadRangeParams;
    }

    /**
     * Index 1: updates the channel with the group name and the current members.
     */
    public ChannelTaskFunction(ExtendedChannelDetailsViewModel extendedChannelDetailsViewModel, String str) {
        this.index = 1;
        this.first = extendedChannelDetailsViewModel;
        this.second = str;
    }

    /**
     * Index 3: checks a response for the onboarding view model.
     */
    public ChannelTaskFunction(OnboardingViewModel onboardingViewModel, Function2 function2) {
        this.index = 3;
        this.first = onboardingViewModel;
        this.second = function2;
    }

    /**
     * Index 2: creates a single channel with the contact.
     */
    public ChannelTaskFunction(ChannelCreateViewModel channelCreateViewModel, Contact contact) {
        this.index = 2;
        this.first = channelCreateViewModel;
        this.second = contact;
    }

    /**
     * Index 0: finds the message id at the oldest unread position.
     */
    public ChannelTaskFunction(UnreadMessageCount unreadMessageCount, ChannelViewModel channelViewModel) {
        this.index = 0;
        this.first = unreadMessageCount;
        this.second = channelViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                UnreadMessageCount unreadCount = (UnreadMessageCount) this.first;
                ChannelViewModel this$0 = (ChannelViewModel) this.second;
                Long msgCount = (Long) obj;
                Intrinsics.checkNotNullParameter(unreadCount, "$unreadCount");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(msgCount, "msgCount");
                Observable result;
                // With no unread messages, an empty string is emitted instead of a lookup.
                if (unreadCount.count == 0L) {
                    result = new ObservableJust<>("");
                    Intrinsics.checkNotNullExpressionValue(result, "just(\"\")");
                } else {
                    MessageDaoWrapper messageDaoWrapper = this$0.messageDaoWrapper;
                    String channelId = this$0.channelId;
                    String contactId = this$0.sharedPrefsStorage.getUserId();
                    // Position of the oldest unread message, capped by the number of stored messages.
                    long position = (unreadCount.count > msgCount.longValue() ? msgCount.longValue() : unreadCount.count) - 1L;
                    // Example: 5 unread with 3 stored gives position 2, and 2 unread with 10
                    // stored gives 1. A positive count with no stored messages gives -1.
                    Objects.requireNonNull(messageDaoWrapper);
                    Intrinsics.checkNotNullParameter(channelId, "channelId");
                    Intrinsics.checkNotNullParameter(contactId, "contactId");
                    result = messageDaoWrapper.getMessageDao().addTag(channelId, contactId, position).toObservable();
                }
                return result;
            case 1:
                ChannelDetailsViewModel this$02 = (ExtendedChannelDetailsViewModel) this.first;
                String groupName = (String) this.second;
                Unit it = (Unit) obj;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(groupName, "$groupName");
                Intrinsics.checkNotNullParameter(it, "it");
                ChannelRepository channelRepository = this$02.channelsRepository;
                String str = this$02.channelId;
                Iterable members = (PagedList<ChannelMemberItem>) this$02.getMembers().getValue();
                List memberList;
                // If the members are not loaded yet, an empty list is sent so the update still
                // runs.
                if (members == null) {
                    memberList = null;
                } else {
                    // The size hint is the collection size, or 10 when the iterable is not a
                    // collection.
                    ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(members, 10));
                    for (ChannelMemberItem item : (Iterable<ChannelMemberItem>) members) {
                        arrayList.add(item.member);
                    }
                    memberList = arrayList;
                }
                return channelRepository.updateChannel(str, groupName, memberList == null ? CollectionsKt.emptyList() : memberList);
            case 2:
                final ChannelCreateViewModel this$03 = (ChannelCreateViewModel) this.first;
                final Contact contact = (Contact) this.second;
                Unit it3 = (Unit) obj;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                Intrinsics.checkNotNullParameter(it3, "it");
                return this$03.channelsRepository.createSingleChannel(contact);
            case 3:
                final OnboardingViewModel this$04 = (OnboardingViewModel) this.first;
                final Function2 errorCallback = (Function2) this.second;
                Response response = (Response) obj;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(errorCallback, "$errorCallback");
                Intrinsics.checkNotNullParameter(response, "it");
                // domainSaved is set to false before the response is checked, on success and on
                // failure alike.
                this$04.domainSaved.postValue(Boolean.FALSE);
                io.reactivex.Single single;
                if (response.isSuccessful()) {
                    // The server took the new password: it is no longer a temporary one.
                    this$04.getPreferences().setEnforcePasswordChange(false);
                    Unit unit = Unit.INSTANCE;
                    single = new SingleJust<>(unit);
                } else {
                    // Only a 400 triggers the callback, with true and the incorrect-old-password
                    // message. Every failure, 400 or not, still yields a BadRequestException.
                    if (response.raw().code() == 400) {
                        errorCallback.invoke(Boolean.TRUE, R.string.auth_change_password_incorrect_old_password_error);
                    }
                    BadRequestException error = new BadRequestException("Bad request");
                    java.util.concurrent.Callable errorSupplier = Functions.justCallable(error);
                    single = new io.reactivex.internal.operators.single.SingleError<>(errorSupplier);
                }
                return single;
            default:
                BaseRxPositionalDataSource this$05 = (BaseRxPositionalDataSource) this.first;
                PositionalDataSource.LoadRangeParams params = (PositionalDataSource.LoadRangeParams) this.second;
                Unit it4 = (Unit) obj;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter(params, "$params");
                Intrinsics.checkNotNullParameter(it4, "it");
                // Loads loadSize items starting at startPosition from the captured params.
                return this$05.loadItems(params.startPosition, params.loadSize);
        }
    }
}
