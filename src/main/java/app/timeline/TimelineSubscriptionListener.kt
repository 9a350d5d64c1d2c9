package app.timeline

/** The subscribe button's listener, under the name the event rows use. */
typealias TimelineSubscriptionListener = SubscriptionClickListener
