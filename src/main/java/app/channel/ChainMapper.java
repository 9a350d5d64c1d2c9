/*
 * Ten RxJava mapping functions share one class: each constructor stores the object its step needs
 * in source and fixes mode, and apply switches on mode to cast both source and the incoming value
 * before building the next value or stream. Modes 0 and 1 work together to mark a channel read:
 * mode 0 issues the request and flat-maps the response through a mode-1 instance created around
 * the same SendChannelRead. The other modes serve separate chains: tag lookup, pairing message
 * text with a timestamp, leaving a channel, paged sync, device registration, the terms flag,
 * merging translations and wrapping contacts for selection. Any throwable raised inside apply
 * leaves it unwrapped through rethrow.
 */
package app.channel;

import android.os.Build;

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginViewModel;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.model.receive.TranslationResponse;
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest;

import app.callbacks.ChannelDetailsViewModel;
import app.channellist.ChannelListViewModel;
import app.list.ListPositionalDataSource;
import app.contactselect.SelectedContactItem;
import app.contactselect.ContactDataSource;
import app.model.Contact;
import app.model.SendChannelRead;
import app.repository.MessageDaoWrapper;
import app.channel.ContactSelectionListener;
import app.repository.ChannelSyncRepository;
import app.channellist.SyncPageConsumer;
import app.channellist.SyncPageMapper;
import app.terms.AcceptTermsViewModel;
import app.common2.FirstOrDefault;
import i18n.translations.Translations;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class ChainMapper implements Function {
    /**
     * Picks the branch in apply and is set once by the constructor used, from 0 to 9; the default
     * branch serves 9.
     */
    public final int mode;
    /**
     * Context for the branch: a repository, view model, data source or the request item itself.
     * apply casts it to the type that the mode's constructor took.
     */
    public final Object source;

    @Override
    public final Object apply(Object obj) {
        try {
            // Stays null in mode 8 when the response has no body, and that selects the current
            // translations unchanged.
            Map map = null;
            switch (this.mode) {
                case 0: {
                    ChannelRepository channelRepository = (ChannelRepository) this.source;
                    SendChannelRead sendChannelRead = (SendChannelRead) obj;
                    Intrinsics.checkNotNullParameter(channelRepository, "this$0");
                    Intrinsics.checkNotNullParameter(sendChannelRead, "sendChannelRead");
                    // The API call yields a Single of Response. Mode 1, created around the same
                    // request item, turns that response into the item or into an error.
                    Single single = channelRepository.getCoyoApi().markChannelRead(sendChannelRead.contactId, sendChannelRead.channelId);
                    ChainMapper chainMapper = new ChainMapper(sendChannelRead);
                    Objects.requireNonNull(single);
                    Single singleMapper = single.flatMap(chainMapper);
                    SendChannelRead.Companion sendChannelReadCompanion = SendChannelRead.Companion;
                    // SendChannelRead.EMPTY is prepared here as the fallback value handed to
                    // onErrorResumeNext together with the request chain.
                    Single fallback = Single.just(sendChannelReadCompanion.getEmpty());
                    // Errors from the call itself, such as a network failure, and errors thrown
                    // while mode 1 runs both resume with the empty marker, so subscribers receive
                    // a value instead of an error.
                    return singleMapper.onErrorResumeNext(fallback);
                }
                case 1: {
                    SendChannelRead sendChannelRead2 = (SendChannelRead) this.source;
                    Response response = (Response) obj;
                    Intrinsics.checkNotNullParameter(sendChannelRead2, "$sendChannelRead");
                    Intrinsics.checkNotNullParameter(response, "it");
                    Single result;
                    // A successful response passes the original request item through unchanged, so
                    // downstream code learns which channel and contact were marked.
                    if (response.isSuccessful()) {
                        Objects.requireNonNull(sendChannelRead2, "item is null");
                        result = Single.just(sendChannelRead2);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        // A failed response without an error body throws NullPointerException out
                        // of apply. flatMap in mode 0 turns that into an error signal, and mode
                        // 0's fallback catches it.
                        Intrinsics.checkNotNull(errorBody);
                        // string() reads the whole error body. An IOException from it leaves apply
                        // through rethrow and also ends in mode 0's fallback.
                        String message = errorBody.string();
                        RuntimeException error = new RuntimeException(message);
                        result = Single.error(error);
                    }
                    SendChannelRead.Companion sendChannelReadCompanion2 = SendChannelRead.Companion;
                    Single fallback2 = Single.just(sendChannelReadCompanion2.getEmpty());
                    // An unsuccessful response therefore also emits the empty marker here. The
                    // body text survives only inside the RuntimeException that onErrorResumeNext
                    // replaces.
                    return result.onErrorResumeNext(fallback2);
                }
                case 2: {
                    ChannelScrollController channelViewModel2 = (ChannelScrollController) this.source;
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(channelViewModel2, "this$0");
                    Intrinsics.checkNotNullParameter(str, "it");
                    MessageDaoWrapper messageDaoWrapper = channelViewModel2.getMessageDaoWrapper();
                    String str2 = channelViewModel2.getChannelId();
                    Objects.requireNonNull(messageDaoWrapper);
                    Intrinsics.checkNotNullParameter(str2, "channelId");
                    Intrinsics.checkNotNullParameter(str, "messageId");
                    // fromCallable defers the DAO read until subscription. A null tag completes
                    // the Maybe empty, so the Observable completes without emitting.
                    return io.reactivex.Maybe.fromCallable(() -> messageDaoWrapper.getMessageDao().getTag(str)).toObservable();
                }
                case 3: {
                    ChannelPresenter messageSender = (ChannelPresenter) this.source;
                    String str3 = (String) obj;
                    Intrinsics.checkNotNullParameter(messageSender, "this$0");
                    Intrinsics.checkNotNullParameter(str3, "messageText");
                    Objects.requireNonNull(str3, "item is null");
                    // The text is wrapped as a one-item source so zip can pair it with the
                    // timestamp source.
                    io.reactivex.Observable messageJust = io.reactivex.Observable.just(str3);
                    MessageDaoWrapper messageDaoWrapper2 = messageSender.messageDaoWrapper;
                    String str4 = messageSender.channelId;
                    Objects.requireNonNull(messageDaoWrapper2);
                    Intrinsics.checkNotNullParameter(str4, "channelId");
                    io.reactivex.Observable timestamps = messageDaoWrapper2.getMessageDao().observeTags(str4).toObservable();
                    // The current time is taken once, when apply runs, and handed to
                    // FirstOrDefault as its default. Later tag emissions cannot refresh it.
                    Long l4 = System.currentTimeMillis();
                    FirstOrDefault firstOrDefault = new FirstOrDefault<>(l4);
                    Objects.requireNonNull(timestamps);
                    io.reactivex.Observable observableMap = timestamps.map(firstOrDefault);
                    Intrinsics.checkNotNullExpressionValue(observableMap, "default: T): Observable<…y()) default else it[0] }");
                    // Only the first mapped value is used, so later tag changes on the channel
                    // produce no further pairs.
                    io.reactivex.Observable firstTimestamp = observableMap.take(1L);
                    // The text and its timestamp are paired for CallbackDispatcher kind 5.
                    io.reactivex.functions.BiFunction<Object, Object, Object> pairing = kotlin.Pair::new;
                    Objects.requireNonNull(firstTimestamp, "other is null");
                    io.reactivex.functions.Function<Object[], Object> combiner = io.reactivex.internal.functions.Functions.toFunction(pairing);
                    int bufferSize = io.reactivex.Flowable.bufferSize();
                    io.reactivex.ObservableSource[] sources = {messageJust, firstTimestamp};
                    io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                    // Each source supplies one item, so zip emits a single Pair and completes. If
                    // the tag stream never emits, nothing is emitted. With delayError false, an
                    // error from either source ends the zip at once.
                    return io.reactivex.Observable.zipArray(combiner, false, bufferSize, sources);
                }
                case 4: {
                    // Mode 4 removes the current user from the channel (leave) once the Unit
                    // signal arrives.
                    ChannelDetailsViewModel channelDetailsViewModel = (ChannelDetailsViewModel) this.source;
                    Unit unit = (Unit) obj;
                    Intrinsics.checkNotNullParameter(channelDetailsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit, "it");
                    app.repository3.ChannelRepository channelRepository2 = channelDetailsViewModel.channelsRepository;
                    String str5 = channelDetailsViewModel.channelId;
                    // The user id is read from shared preferences when the signal arrives. The
                    // repository's return value becomes the next stream.
                    return channelRepository2.removeUser(str5, channelDetailsViewModel.sharedPrefsStorage.getUserId());
                }
                case 5: {
                    ChannelListViewModel channelListViewModel = (ChannelListViewModel) this.source;
                    Unit unit2 = (Unit) obj;
                    Intrinsics.checkNotNullParameter(channelListViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(unit2, "it");
                    // Every stage below uses this same repository, through SyncPageMapper kinds 1
                    // and 2 and SyncPageConsumer kind 2.
                    ChannelSyncRepository syncRepository = channelListViewModel.syncRepository;
                    Objects.requireNonNull(syncRepository);
                    if ((long) 0 + 2147483646 > 2147483647L) {
                        throw new IllegalArgumentException("Integer overflow");
                    }
                    // The indices 0, 1, 2 and onward up to Integer.MAX_VALUE are only an upper
                    // bound; takeWhile below ends the stream at the first page that fails
                    // PAGE_PREDICATE.
                    io.reactivex.Observable range = io.reactivex.Observable.range(0, Integer.MAX_VALUE);
                    SyncPageMapper pageMapper = new SyncPageMapper(syncRepository, 1);
                    io.reactivex.internal.functions.ObjectHelper.verifyPositive(2, "prefetch");
                    io.reactivex.Observable pages;
                    // If the range can produce a single value directly, a null value takes the
                    // io.reactivex.Observable.empty() path without ever calling pageMapper.
                    if ((Object) range instanceof io.reactivex.internal.fuseable.ScalarCallable) {
                        Object value = ((io.reactivex.internal.fuseable.ScalarCallable) (Object) range).call();
                        if (value == null) {
                            pages = io.reactivex.Observable.empty();
                        } else {
                            pages = io.reactivex.internal.operators.observable.ObservableScalarXMap.scalarXMap(value, (Function) pageMapper);
                        }
                    } else {
                        // concatMapDelayError maps indices one at a time and in order, subscribing
                        // to page n+1 only after page n completes, with 2 indices prefetched. This
                        // lazy mapping keeps the near-unbounded range from fetching every index.
                        pages = range.concatMapDelayError(pageMapper, 2, false);
                    }
                    io.reactivex.functions.Predicate w = SyncPageMapper.PAGE_PREDICATE;
                    Objects.requireNonNull(pages);
                    // At the first page that fails the predicate, takeWhile completes and disposes
                    // upstream, so no later index is fetched. The failing page itself is not
                    // passed on.
                    io.reactivex.Observable limitedPages = pages.takeWhile(w);
                    ResponseMapper y = ResponseMapper.PAGE_MAPPER;
                    // flatMapSingle subscribes to each page's Single as it arrives and forwards
                    // results as they finish. If those Singles complete asynchronously, the output
                    // order can differ from page order.
                    io.reactivex.Observable mappedPages = limitedPages.flatMapSingle(y, false);
                    SyncPageConsumer pageConsumer = new SyncPageConsumer(syncRepository, 2);
                    io.reactivex.functions.Consumer<Object> emptyConsumer = io.reactivex.internal.functions.Functions.emptyConsumer();
                    io.reactivex.functions.Action emptyAction = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
                    // The consumer sees each mapped page before resultMapper turns it into the
                    // emitted value.
                    io.reactivex.Observable observedPages = mappedPages.doOnNext(pageConsumer);
                    SyncPageMapper resultMapper = new SyncPageMapper(syncRepository, 2);
                    Objects.requireNonNull(observedPages);
                    io.reactivex.Observable result = observedPages.map(resultMapper);
                    Intrinsics.checkNotNullExpressionValue(result, "range(0, Integer.MAX_VAL\u2026dPrefsStorage.userId) } }");
                    return result;
                }
                case 6: {
                    WebLoginViewModel webLoginViewModel = (WebLoginViewModel) this.source;
                    Contact contact = (Contact) obj;
                    Intrinsics.checkNotNullParameter(webLoginViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(contact, "it");
                    String userId = webLoginViewModel.prefsStorage.getUserId();
                    String pushToken = webLoginViewModel.prefsStorage.getFirebaseTokenWithProject();
                    // Both the stored user id and the push token must be non-blank. If either is
                    // blank, Single.just(null) throws NullPointerException out of apply, the chain
                    // errors and no registration is sent.
                    if (!(!StringsKt.isBlank(pushToken)) || !(!StringsKt.isBlank(userId))) {
                        // the null item is rejected with a NullPointerException before the throw is reached
                        io.reactivex.Single.just(null);
                        throw null;
                    }
                    CoyoApiInterface coyoApiInterface = webLoginViewModel.api;
                    // Brand and model are joined by one space; for example, brand "brandx" and
                    // model "m1" give "brandx m1".
                    String deviceName = Build.BRAND + " " + Build.MODEL;
                    // The emitted contact is not read. Only the stored ids and the device build
                    // values feed the request.
                    return coyoApiInterface.registerDevice(userId, new RegisterDeviceRequest(deviceName, pushToken, null, 4, null));
                }
                case 7: {
                    AcceptTermsViewModel acceptTermsViewModel = (AcceptTermsViewModel) this.source;
                    Boolean bool = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(acceptTermsViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(bool, "it");
                    io.reactivex.Observable result;
                    // A true signal switches to the stored "has_to_agree_terms" flag, read with
                    // false as its default. That observable emits again whenever the preference
                    // changes.
                    if (bool) {
                        result = acceptTermsViewModel.settingsStorage.getRxPreferences().getBoolean("has_to_agree_terms", Boolean.FALSE).asObservable();
                        Intrinsics.checkNotNullExpressionValue(result, "prefs.getBoolean(KEY_HAS\u2026REE_TERMS).asObservable()");
                    } else {
                        // A false signal yields one false and completes, without reading the
                        // preference.
                        result = io.reactivex.Observable.just(Boolean.FALSE);
                        Intrinsics.checkNotNullExpressionValue(result, "just(false)");
                    }
                    return result;
                }
                case 8: {
                    Translations translations = (Translations) this.source;
                    Response response2 = (Response) obj;
                    Intrinsics.checkNotNullParameter(translations, "this$0");
                    Intrinsics.checkNotNullParameter(response2, "it");
                    // Retrofit gives a null body for unsuccessful responses, and that falls
                    // through to the unchanged current translations.
                    List<TranslationResponse> list = (List<TranslationResponse>) response2.body();
                    if (list != null) {
                        map = new LinkedHashMap();
                        // The copy is seeded with the current translations, and received entries
                        // then overwrite them. Existing keys keep their position and duplicate
                        // keys resolve to the last one. For example, current {a=x} with received
                        // [(a,y),(b,z)] gives {a=y, b=z}.
                        map.putAll(translations.currentTranslations());
                        for (TranslationResponse translationResponse : list) {
                            map.put(translationResponse.getKey(), translationResponse.getTranslation());
                        }
                    }
                    Map translationMap = map == null ? translations.currentTranslations() : map;
                    // One map is emitted and the Observable completes; the translations source is
                    // only read here.
                    return io.reactivex.Observable.just(translationMap);
                }
                default: {
                    ContactDataSource contactDataSource = (ContactDataSource) this.source;
                    List list2 = (List) obj;
                    int i = ContactDataSource.INIT_MARKER;
                    Intrinsics.checkNotNullParameter(contactDataSource, "this$0");
                    Intrinsics.checkNotNullParameter(list2, "it");
                    // The capacity equals the list's size because any List is a Collection; an
                    // empty list yields an empty ArrayList.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    // Each item must be a Contact, otherwise ClassCastException. The output keeps
                    // the input order.
                    for (Object item : list2) {
                        Objects.requireNonNull((ListPositionalDataSource) contactDataSource);
                        Contact itemContact = (Contact) item;
                        Intrinsics.checkNotNullParameter(itemContact, "item");
                        arrayList.add(new SelectedContactItem(itemContact));
                    }
                    return arrayList;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public ChainMapper(Translations translations) {
        this.mode = 8;
        this.source = translations;
    }

    public ChainMapper(WebLoginViewModel webLoginViewModel) {
        this.mode = 6;
        this.source = webLoginViewModel;
    }

    /**
     * The only constructor that yields mode 9, which apply handles in its default branch.
     */
    public ChainMapper(ContactDataSource contactDataSource) {
        this.mode = 9;
        this.source = contactDataSource;
    }

    public ChainMapper(ChannelListViewModel channelListViewModel) {
        this.mode = 5;
        this.source = channelListViewModel;
    }

    public ChainMapper(AcceptTermsViewModel acceptTermsViewModel) {
        this.mode = 7;
        this.source = acceptTermsViewModel;
    }

    public ChainMapper(ChannelPresenter messageSender) {
        this.mode = 3;
        this.source = messageSender;
    }

    public ChainMapper(ChannelRepository channelRepository) {
        this.mode = 0;
        this.source = channelRepository;
    }

    public ChainMapper(ChannelScrollController channelViewModel2) {
        this.mode = 2;
        this.source = channelViewModel2;
    }

    public ChainMapper(ChannelDetailsViewModel channelDetailsViewModel) {
        this.mode = 4;
        this.source = channelDetailsViewModel;
    }

    /**
     * Created by mode 0 for each request; it wraps the item that is returned on success.
     */
    public ChainMapper(SendChannelRead sendChannelRead) {
        this.mode = 1;
        this.source = sendChannelRead;
    }

    /**
     * Never returns. The unchecked generic cast lets any Throwable, checked or not, leave a method
     * that cannot declare it. Callers write throw before the call only to satisfy the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
