/*
 * An RxJava Action shared through INSTANCE that does nothing beyond reading a static field of
 * ChannelActivity.
 */
package app.channel;

import kotlin.reflect.KProperty;

public final class EmptyRunnable implements io.reactivex.functions.Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    @Override
    public final void run() {
        // reading the field forces ChannelActivity's class initialisation
        KProperty[] delegatedProperties = ChannelActivity.DELEGATED_PROPERTIES;
    }
}
