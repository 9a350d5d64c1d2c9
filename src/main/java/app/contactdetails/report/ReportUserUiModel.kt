/*
 * Holds the report text the user types and the translated strings the report screen shows, all
 * empty by default.
 */
package app.contactdetails.report

import app.features.UiModel

data class ReportUserUiModel(
    val reportMessage: String = "",
    val stringTitle: String = "",
    val stringReportQuestion: String = "",
    val stringReportReason: String = "",
    val stringReportHint: String = "",
    val stringReportButton: String = "",
) : UiModel
