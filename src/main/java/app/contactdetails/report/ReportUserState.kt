package app.contactdetails.report

import app.common2.Outcome

/**
 * What the report screen shows: its texts and the message typed so far, and how far the report
 * has come (Empty once it was sent).
 */
data class ReportUserState(
    val uiModel: ReportUserUiModel = ReportUserUiModel(),
    val outcome: Outcome = Outcome.Pending
)
