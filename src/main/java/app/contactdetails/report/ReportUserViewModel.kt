/*
 * Keeps the report-user screen state in a StateFlow and, on creation, fills the UI model's strings
 * from the string provider inside viewModelScope. The report itself is sent by the
 * reportUserCoroutine extension, which reads reportedUserId and uiState and writes mutableUiState,
 * so reportedUserId should be set before that runs.
 */
package app.contactdetails.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ContactRepository
import app.repository2.StringProvider
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.channel.store.SessionPrefs

class ReportUserViewModel(
    internal val contactRepository: ContactRepository,
    internal val translationsRepository: StringProvider,
    internal val sharedPrefsStorage: SessionPrefs
) : ViewModel() {

    /**
     * Internal so the extension can write to it; other readers get the read-only uiState view of
     * the same flow.
     */
    internal val mutableUiState = MutableStateFlow(ReportUserState())

    /** The colleague being reported, as the profile that opened the report handed it on. */
    var reportedUserId: String? = null
    val uiState: StateFlow<ReportUserState> = mutableUiState

    init {
        viewModelScope.launch {
            // Copying only the string fields keeps any reportMessage already present in the UI
            // model.
            mutableUiState.update {
                it.copy(
                    uiModel = it.uiModel.copy(
                        stringTitle = translationsRepository.getString(R.string.report_user_title),
                        stringReportQuestion = translationsRepository.getString(R.string.report_user_question),
                        stringReportReason = translationsRepository.getString(R.string.report_user_reason),
                        stringReportHint = translationsRepository.getString(R.string.report_user_hint),
                        stringReportButton = translationsRepository.getString(R.string.report_user_button)
                    )
                )
            }
        }
    }
}
