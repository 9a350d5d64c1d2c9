package app.channel

import app.time.TimeRenderer
import day.DayFormatter
import message.MessageFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The formatters the chat list and chat screens resolve: message times, days and message previews.
 */
val chatRenderersModule = module {
    single { TimeRenderer(androidContext()) }
    single { DayFormatter(androidContext()) }
    single { MessageFormatter(androidContext()) }
}
