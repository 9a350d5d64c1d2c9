/*
 * Returns the current time as milliseconds since the Unix epoch.
 */
package app.timeline;

import java.util.Date;

public final class Clock {

    public static long now() {
        return new Date().getTime();
    }

}
