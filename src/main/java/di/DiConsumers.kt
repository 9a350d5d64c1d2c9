package di

import io.reactivex.functions.Consumer

/** Consumers that subscriptions are handed where they only need to stay subscribed. */
object DiConsumers {
    /** Takes each item and does nothing with it. */
    @JvmField
    val ON_NEXT: Consumer<Any?> = Consumer { }
}
