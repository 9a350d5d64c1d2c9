package app.mapping;

import android.util.Log;

import app.repository3.ApiResponses;

import com.quaranix.messenger.android.io.model.receive.ContactResponse;

import kotlin.Unit;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.functions.Function;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.operators.maybe.MaybeEmpty;
import io.reactivex.internal.operators.maybe.MaybeError;
import io.reactivex.internal.operators.maybe.MaybeJust;

import protocol.StompHeader;
import stompmessage.StompMessage;

import retrofit2.Response;

import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleJust;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

/**
 * Kind 0 maps a response to a Single of Unit, kind 1 to a Maybe of its body, kind 2 converts a contact,
 * kind 3 checks for the messaging feature, any other kind parses a text into header lines and a body.
 */
public final class ResponseMapper implements Function {

    public static final ResponseMapper SINGLE_RESPONSE = new ResponseMapper(0);

    public static final ResponseMapper OPTIONAL_RESPONSE = new ResponseMapper(1);

    public static final ResponseMapper CONTACT_RESPONSE = new ResponseMapper(2);

    public static final ResponseMapper HAS_MESSAGING = new ResponseMapper(3);

    public static final ResponseMapper PARSE_SECTIONS = new ResponseMapper(4);

    /** The channel a channel response carries; a failed response is thrown as its HTTP error. */
    public static final ResponseMapper TO_CHANNEL = new ResponseMapper(5);

    /** A STOMP header line: the key before the first colon, the value after it. */
    static final Pattern HEADER_PATTERN = Pattern.compile("([^:\\s]+)\\s*:\\s*([^\\n]*)");

    public final int kind;

    public ResponseMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 0:
                Response it = (Response) obj;
                Intrinsics.checkNotNullParameter(it, "it");

                if (it.isSuccessful()) {
                    Unit unit = Unit.INSTANCE;
                    return new SingleJust<Unit>(unit);
                } else {
                    ResponseBody it2 = it.errorBody();
                    RuntimeException runtimeException = new RuntimeException(it2 != null ? it2.string() : null);
                    java.util.concurrent.Callable throwingSupplier = Functions.justCallable(runtimeException);
                    return new SingleError<Object>(throwingSupplier);
                }
            case 1:
                Response it3 = (Response) obj;
                Intrinsics.checkNotNullParameter(it3, "it");

                if (it3.isSuccessful()) {
                    Object t = it3.body();
                    if (t != null) {
                        return new MaybeJust<>(t);
                    } else {

                        return MaybeEmpty.INSTANCE;
                    }
                } else {
                    RuntimeException exception = ApiResponses.toException(it3);
                    return new MaybeError<>(exception);
                }
            case 3:
                Set it4 = (Set) obj;
                Intrinsics.checkNotNullParameter(it4, "it");

                return it4.contains("USE_MESSAGING");
            case 2:
                ContactResponse it5 = (ContactResponse) obj;
                return it5.toContact();
            case 5:
                Response<?> channelResponse = (Response<?>) obj;
                if (channelResponse.isSuccessful() && channelResponse.body() != null) {
                    return channelResponse.body();
                }
                throw new retrofit2.HttpException(channelResponse);
            default:
                String encoded = (String) obj;
                StompMessage c;
                Pattern headerPattern = HEADER_PATTERN;
                if (encoded != null && !encoded.trim().isEmpty()) {
                    // First line, then header lines up to a blank line, then the remaining text.
                    Scanner scanner = new Scanner(new StringReader(encoded));
                    scanner.useDelimiter("\\n");
                    String next = scanner.next();
                    List<StompHeader> items = new ArrayList<>();
                    while (scanner.hasNext(HEADER_PATTERN)) {
                        String itemSplit = scanner.next();
                        Matcher matcher = HEADER_PATTERN.matcher(itemSplit);
                        matcher.find();
                        items.add(new StompHeader(matcher.group(1), matcher.group(2)));
                    }
                    try {
                        scanner.skip("\n\n");
                    } catch (NoSuchElementException ex) {
                        Log.w("c", ex.getLocalizedMessage(), ex);
                    }
                    scanner.useDelimiter("\u0000");
                    c = new StompMessage(next, items, scanner.hasNext() ? scanner.next() : null);
                } else {
                    c = new StompMessage("UNKNOWN", new ArrayList<>(), encoded);
                }
                return c;
        }
    }
}
