/*
 * Error callback for the change-password screen that takes a visibility flag and a string resource
 * id.
 */
package app.onboarding

import androidx.annotation.StringRes
import com.quaranix.messenger.android.databinding.FragmentOnBoardingChangePasswordBinding

class ErrorTextHandler(
    private val binding: FragmentOnBoardingChangePasswordBinding,
    private val fragment: ChangePasswordFragment
) :
    (Boolean, Int) -> Unit {
    override fun invoke(
        isVisible: Boolean,
        @StringRes
        messageRes: Int
    ) {
        val textView = binding.errorText
        // runOnUiThread lets callers invoke this from a background thread; requireActivity throws
        // if the fragment is detached.
        fragment.requireActivity().runOnUiThread(TextUpdater(textView, isVisible, messageRes))
    }
}
