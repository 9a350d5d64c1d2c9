package app.di;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.TextResultCallback;
import app.channellist.ChannelListFragment;
import app.chat.attachment.ChatMessageView;
import app.chat.attachment.MessageActionListener;
import app.common.LogoutManager;
import app.communities.CommunitiesListFragment;
import app.content.ContentAppFragment;
import app.fileupload.BaseFileUploadViewModel;
import app.globalsearch.GlobalSearchFragment;
import app.home.notifications.NotificationsFragment;
import app.model.News;
import app.moreoptions.BlogOrWikiArticleMoreOption;
import app.news.BlogPostShareOption;
import app.news.HomeFeedsFragment;
import app.news.NewsDetailsFragment;
import app.news.NewsFragment;
import app.evtaria.PageListFragment;
import app.repository2.Resource;
import app.timeline.TimelineBottomSheet;
import app.timeline.TimelineFragment;
import app.wiki.ShareOptionListener;
import app.wiki.WikiArticleFragment;
import app.wiki.WikiDetailsFragment;
import homepage.HomepageFragment;

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemViewModel;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.persistence.data.WikiArticle;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.messenger.android.views.InputBox;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Converter;

/**
 * One object serves many callback sites: the constructor records kind from the target's type, and
 * each interface method casts target according to kind. A method whose switch has no case for this
 * kind sends it to its default branch, whose cast then throws ClassCastException.
 */
public final class CallbackDispatcher implements Converter, SwipeRefreshLayout.h_2, Toolbar.OnMenuItemClickListener, eh.k_2,
        com.google.android.material.tabs.c_2.b_2, ChipGroup.d_2, d3.b_2.c_2, ul.a_2.d_2, ul.a_2.e_2, ob.a_2.a_3,
        nb.l_2.d_2, nb.l_2.b_2 {
    /**
     * Set once by a constructor and never changed; each value from 0 to 29 belongs to exactly one
     * target type.
     */
    public final int kind;
    public final Object target;

    // Returns null for an empty body; on a conversion error logs it and returns Unit.
    @Override
    public Object convert(Object value) {
        // convert ignores kind and always casts target to Converter, so only an instance built
        // from a Converter may be used as one.
        Converter delegate = (Converter) this.target;
        okhttp3.ResponseBody body = (okhttp3.ResponseBody) value;
        Object result;
        if (body.contentLength() != 0L) {
            try {
                result = delegate.convert(body);
            } catch (Exception e) {
                eo.a_2.e(e, e.getLocalizedMessage());
                // The error is swallowed here, so callers see a normal return instead of an
                // exception.
                result = ii.s_2.a;
            }
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void b(eh.j_2 refreshLayout) {
        // b also ignores kind; target must be a LogoutManager.
        LogoutManager logoutManager = (LogoutManager) this.target;
        Intrinsics.checkNotNullParameter(logoutManager, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // Kotlin's $default mask 2 gives the second parameter its declared default, so the false
        // passed here has no effect.
        LogoutManager.performLogout$default(logoutManager, true, false, 2);
    }

    /**
     * Returns true when the content was handed on and false when any step threw.
     */
    @Override
    public boolean c(d3.d_2 inputContentInfo, int i, Bundle bundle) {
        boolean z = true;
        switch (this.kind) {
            case 15: {
                CreateTimelineItemActivity createTimelineItemActivity = (CreateTimelineItemActivity) this.target;
                int i2 = CreateTimelineItemActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(createTimelineItemActivity, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    // Called before the URI is read; if it throws, nothing is added and false is
                    // returned.
                    inputContentInfo.a.b();
                    CreateTimelineItemViewModel viewModel = createTimelineItemActivity.getViewModel();
                    Uri uriA = inputContentInfo.a();
                    Intrinsics.checkNotNullExpressionValue(uriA, "inputContentInfo.contentUri");
                    // Mask 2 gives the second parameter its default, overriding the false passed
                    // here.
                    BaseFileUploadViewModel.addFile$default(viewModel, uriA, false, 2, null);
                } catch (Throwable th) {
                    eo.a_2.h(th);
                    z = false;
                }
                return z;
            }
            case 18: {
                Function1 function1 = (Function1) this.target;
                int i2 = ChatBoxView.NO_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$chooseFileFromKeyboardHandler");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    inputContentInfo.a.b();
                    Uri uriA2 = inputContentInfo.a();
                    Intrinsics.checkNotNullExpressionValue(uriA2, "inputContentInfo.contentUri");
                    function1.invoke(uriA2);
                } catch (Throwable th2) {
                    eo.a_2.h(th2);
                    z = false;
                }
                return z;
            }
            case 19: {
                EditTextWithCommitContent editTextWithCommitContent = (EditTextWithCommitContent) this.target;
                int i2 = EditTextWithCommitContent.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(editTextWithCommitContent, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                // There is no try block here, so anything the listener throws reaches the caller.
                return editTextWithCommitContent.getCommitContentListener().c(inputContentInfo, i, bundle);
            }
            default: {
                InputBox inputBox = (InputBox) this.target;
                int i2 = InputBox.NO_VALUE;
                Intrinsics.checkNotNullParameter(inputBox, "this$0");
                Intrinsics.checkNotNullParameter(inputContentInfo, "inputContentInfo");
                try {
                    inputContentInfo.a.b();
                    MessageActionListener onInputBoxListener = inputBox.getOnInputBoxListener();
                    // With no listener the content is dropped, but the method still returns true.
                    if (onInputBoxListener != null) {
                        Uri uriA3 = inputContentInfo.a();
                        Intrinsics.checkNotNullExpressionValue(uriA3, "inputContentInfo.contentUri");
                        onInputBoxListener.onMediaClicked(uriA3);
                    }
                } catch (Throwable th3) {
                    eo.a_2.h(th3);
                    z = false;
                }
                return z;
            }
        }
    }

    /**
     * kind 24 performs one HTTP POST, and any other kind fills the target map from the cursor.
     * Checked exceptions leave unwrapped through rethrow.
     */
    @Override
    public Object d(Object input) {
        try {
            switch (this.kind) {
                case 24: {
                    gb.c_2 backend = (gb.c_2) this.target;
                    gb.c_2.a_2 request = (gb.c_2.a_2) input;
                    Objects.requireNonNull(backend);
                    b2.i_2.a("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from
                    // the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    // Redirects are not followed; 301, 302 and 307 are returned below with their
                    // Location for the caller.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The key header is sent only when a key is set.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Writes the gzipped request body; connection and encoding failures end the request here.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        ye.a_2 encoder = backend.a;
                        hb.o_2 body = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        ((af.d_2) encoder).a(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are IOExceptions, so their
                        // catch must come before the next one or they would map to 400.
                        b2.i_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new gb.c_2.b_2(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        b2.i_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new gb.c_2.b_2(400, null, 0L);
                    }
                    // The gzip stream has been closed by this point, which writes its trailer
                    // before the response is read.
                    int responseCode = connection.getResponseCode();
                    b2.i_2.g("CctTransportBackend", "Status Code: " + responseCode);
                    b2.i_2.g("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    b2.i_2.g("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // Redirect codes skip the body and return the Location URL; 308 is not among
                    // them.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            // Any other non-200 code is returned without reading the body, and the
                            // third value stays 0.
                            return new gb.c_2.b_2(responseCode, null, 0L);
                        }
                        // The response is decompressed only when the server declares gzip;
                        // otherwise it is read as is.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream) : inputStream) {
                            long parsedValue = ((hb.m_2) hb.s_2.a(new BufferedReader(new InputStreamReader(stream)))).a;
                            return new gb.c_2.b_2(responseCode, null, parsedValue);
                        }
                    }
                    String location = connection.getHeaderField("Location");
                    // A missing Location header makes new URL throw MalformedURLException, which
                    // propagates from d.
                    return new gb.c_2.b_2(responseCode, new URL(location), 0L);
                }
                default: {
                    // Groups rows by the long in column 0, with columns 1 and 2 feeding each
                    // entry. Existing sets are reused, so keys must be boxed Longs as produced by
                    // getLong.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) input;
                    fb.b_2 encoding = nb.l_2.y;
                    // Reads the cursor from its current position to the end and leaves it open;
                    // this branch always returns null.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new nb.l_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Object h() {
        // kind 25 returns the target's result; any other kind casts target to mb.h_2 and returns
        // null after the loop.
        switch (this.kind) {
            case 25:
                return ((nb.c_2) this.target).n();
            default: {
                mb.h_2 initializer = (mb.h_2) this.target;
                for (ib.i_2 item : initializer.b.K()) {
                    initializer.c.b(item, 1);
                }
                return null;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Both branches return true for every menu item, so clicks on other ids are consumed
        // without action.
        switch (this.kind) {
            case 3: {
                WikiDetailsFragment wikiDetailsFragment = (WikiDetailsFragment) this.target;
                dj.j_2[] properties = WikiDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(wikiDetailsFragment, "this$0");
                if (menuItem.getItemId() == R.id.moreOptionsMenu) {
                    Resource<AppResponse> resourceD = wikiDetailsFragment.getViewModel3().appResponse.d();
                    AppResponse data = resourceD != null ? resourceD.getData() : null;
                    if (data != null) {
                        Resource<WikiArticle> resourceD2 = wikiDetailsFragment.getViewModel3().wikiArticle.d();
                        WikiArticle data2 = resourceD2 != null ? resourceD2.getData() : null;
                        // The sheet appears only when both responses hold data and sender type,
                        // sender slug and slug are all set; otherwise the click does nothing.
                        if (data2 != null && data.getSenderType() != null && data.getSenderSlug() != null && data.getSlug() != null) {
                            TimelineBottomSheet timelineBottomSheet = new TimelineBottomSheet();
                            FragmentManager childFragmentManager = wikiDetailsFragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                            // Mask 8 gives the fourth argument its declared default, so the second
                            // false here does not apply.
                            TimelineBottomSheet.show$default(timelineBottomSheet, childFragmentManager, new BlogOrWikiArticleMoreOption(data.getSenderType(), data.getSenderSlug(), data.getSlug(), data2.getId()), false, false, new ShareOptionListener(wikiDetailsFragment, data, data2), 8);
                        }
                    }
                }
                return true;
            }
            default: {
                NewsDetailsFragment newsDetailsFragment = (NewsDetailsFragment) this.target;
                dj.j_2[] properties = NewsDetailsFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(newsDetailsFragment, "this$0");
                if (menuItem.getItemId() == R.id.moreOptionsMenu) {
                    Resource<News> resourceD = newsDetailsFragment.getViewModel().news.d();
                    News news = resourceD != null ? resourceD.getData() : null;
                    if (news != null && news.senderType != null && news.senderSlug != null && news.slug != null) {
                        TimelineBottomSheet timelineBottomSheet = new TimelineBottomSheet();
                        // requireActivity throws IllegalStateException if the fragment is not
                        // attached; the wiki branch uses the child fragment manager instead.
                        FragmentManager supportFragmentManager = newsDetailsFragment.requireActivity().getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                        TimelineBottomSheet.show$default(timelineBottomSheet, supportFragmentManager, new BlogOrWikiArticleMoreOption(news.senderType, news.senderSlug, news.slug, news.id), false, false, new BlogPostShareOption(newsDetailsFragment, news), 8);
                    }
                }
                return true;
            }
        }
    }

    /**
     * Each constructor fixes kind for its target type; a new target type needs an unused number
     * and matching cases in the methods that will receive it.
     */
    public CallbackDispatcher(SQLiteDatabase target) {
        this.kind = 28;
        this.target = target;
    }

    public CallbackDispatcher(ContentAppFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public CallbackDispatcher(CommunitiesListActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public CallbackDispatcher(CreateTimelineItemActivity target) {
        this.kind = 15;
        this.target = target;
    }

    public CallbackDispatcher(EvtaRiaActivity target) {
        this.kind = 16;
        this.target = target;
    }

    public CallbackDispatcher(EditTextWithCommitContent target) {
        this.kind = 19;
        this.target = target;
    }

    public CallbackDispatcher(InputBox target) {
        this.kind = 21;
        this.target = target;
    }

    public CallbackDispatcher(MaterialTextView target) {
        this.kind = 22;
        this.target = target;
    }

    public CallbackDispatcher(ChannelListFragment target) {
        this.kind = 1;
        this.target = target;
    }

    public CallbackDispatcher(GlobalSearchFragment target) {
        this.kind = 8;
        this.target = target;
    }

    public CallbackDispatcher(WikiArticleFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public CallbackDispatcher(WikiDetailsFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public CallbackDispatcher(gb.c_2 target) {
        this.kind = 24;
        this.target = target;
    }

    public CallbackDispatcher(NotificationsFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public CallbackDispatcher(TextResultCallback target) {
        this.kind = 20;
        this.target = target;
    }

    /**
     * kind 29 is the map filled by the cursor branch of d, keyed by Long id with sets as values.
     */
    public CallbackDispatcher(Map target) {
        this.kind = 29;
        this.target = target;
    }

    public CallbackDispatcher(NewsFragment target) {
        this.kind = 12;
        this.target = target;
    }

    public CallbackDispatcher(NewsDetailsFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public CallbackDispatcher(HomeFeedsFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public CallbackDispatcher(PageListFragment target) {
        this.kind = 13;
        this.target = target;
    }

    public CallbackDispatcher(mb.h_2 target) {
        this.kind = 26;
        this.target = target;
    }

    public CallbackDispatcher(LogoutManager target) {
        this.kind = 4;
        this.target = target;
    }

    public CallbackDispatcher(nb.c_2 target) {
        this.kind = 25;
        this.target = target;
    }

    public CallbackDispatcher(nb.q_2 target) {
        this.kind = 27;
        this.target = target;
    }

    public CallbackDispatcher(CommunitiesListFragment target) {
        this.kind = 6;
        this.target = target;
    }

    public CallbackDispatcher(TimelineFragment target) {
        this.kind = 14;
        this.target = target;
    }

    public CallbackDispatcher(Converter target) {
        this.kind = 0;
        this.target = target;
    }

    public CallbackDispatcher(ChatMessageView target) {
        this.kind = 23;
        this.target = target;
    }

    public CallbackDispatcher(Function1 target) {
        this.kind = 18;
        this.target = target;
    }

    public CallbackDispatcher(HomepageFragment target) {
        this.kind = 17;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
