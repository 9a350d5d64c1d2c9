package app.features;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Hostless URIs give a null host, which appends as an empty string.
 */
public final class UriHostUtil {
    public static String appendUriHost(String s, StringBuilder builder, String s1) throws URISyntaxException {
        String host = new URI(s).getHost();
        builder.append(host != null ? host : "");
        builder.append(s1);
        return builder.toString();

    }
}
