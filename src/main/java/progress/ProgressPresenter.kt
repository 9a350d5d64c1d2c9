package progress

import androidx.databinding.ObservableBoolean

/** A screen part that shows a loading state while work runs. */
interface ProgressPresenter {
    fun loadingState(): ObservableBoolean
}
