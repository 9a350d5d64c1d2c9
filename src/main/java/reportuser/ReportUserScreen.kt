package reportuser

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.common2.Outcome
import app.contactdetails.report.ReportUserViewModel
import app.contactdetails.report.reportUserCoroutine
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Shows the screen that content builds in this activity. */
fun ComponentActivity.setContent(content: ComponentActivity.() -> Unit) = content()

/**
 * The report-a-colleague screen, built from plain views: its title, question and reason, a field
 * for the message and the send button. Sending reports the user; once the report is through the
 * screen closes with closeHandler.
 */
fun ComponentActivity.ReportUserScreen(viewModel: ReportUserViewModel, closeHandler: () -> Unit) {
    val title = TextView(this).apply { id = R.id.reportUserTitle; textSize = 20f }
    val question = TextView(this)
    val reason = TextView(this)
    val message = EditText(this).apply { id = R.id.reportUserMessage }
    val send = Button(this).apply { id = R.id.reportUserButton }
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        listOf(title, question, reason, message, send).forEach { addView(it) }
    })

    message.doAfterTextChanged { text ->
        viewModel.mutableUiState.update { it.copy(uiModel = it.uiModel.copy(reportMessage = text?.toString() ?: "")) }
    }
    send.setOnClickListener {
        lifecycleScope.launch { viewModel.reportUserCoroutine() }
    }
    lifecycleScope.launch {
        viewModel.uiState.collect { state ->
            title.text = state.uiModel.stringTitle
            question.text = state.uiModel.stringReportQuestion
            reason.text = state.uiModel.stringReportReason
            message.hint = state.uiModel.stringReportHint
            send.text = state.uiModel.stringReportButton
            send.isEnabled = state.uiModel.reportMessage.isNotBlank()
            if (state.outcome == Outcome.Empty) closeHandler()
        }
    }
}
