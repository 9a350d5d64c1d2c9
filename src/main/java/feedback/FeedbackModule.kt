/*
 * Registers feedback dependencies with Koin: one app-wide reminder policy and list parts bound to
 * each culture cards activity.
 */
package feedback

import androidx.recyclerview.widget.RecyclerView

import app.chat.attachment.HorizontalDividerDecoration

import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity

import org.koin.dsl.module

val feedbackModule = module {
    single { FeedbackReminderPolicy(get()) }
    // These parts live and die with each activity scope, so each activity instance gets its own
    // set.
    scope<FeedbackCultureCardsActivity> {
        scoped<RecyclerView.LayoutManager>(definition = FeedbackLayoutManagerFactory)
        scoped<FeedbackCardAdapter>(definition = FeedbackAdapterFactory)
        scoped<HorizontalDividerDecoration>(definition = FeedbackDecorationFactory)
    }
}
