package app.channel

import app.time.TimeRenderer
import day.DayFormatter
import message.MessageFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.data.EventsProvider
import app.messaging.MessageRepository
import day.DayRenderer
import message.MessageRenderer
import org.koin.core.qualifier.named

/**
 * The formatters the chat list and chat screens resolve: message times, days and message previews,
 * with the chat screens' sync events and message store.
 */
val chatRenderersModule = module {
    single { TimeRenderer(androidContext()) }
    single { DayFormatter(androidContext()) }
    single { MessageFormatter(androidContext()) }
    single { DayRenderer(get(), get()) }
    single { MessageRenderer(get(), get(named("MainScheduler")), get()) }
    single { EventsProvider(get()) }
    single { MessageRepository() }
}
