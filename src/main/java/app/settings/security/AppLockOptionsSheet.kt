/*
 * Builds a bottom sheet of app-lock PIN choices (4-digit, 6-digit, alphanumeric) and hides some of
 * them based on two complexity names read from the fragment arguments. Each option's click goes to
 * the sheet's own onClick, which passes it to the caller's clickListener and then dismisses the
 * sheet. A caller must set clickListener before a tap to receive it; with a null listener a tap
 * only dismisses.
 */
package app.settings.security

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Locale

class AppLockOptionsSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set by the caller; the option views report only to this sheet, which forwards here.
     */
    var clickListener: View.OnClickListener? = null

    /**
     * The listener runs before dismiss, with the tapped option TextView as its argument.
     */
    override fun onClick(view: View?) {
        clickListener?.onClick(view)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val content = View.inflate(context, R.layout.bottom_sheet_app_lock_options, null)

        // Missing arguments or a missing key give "LOW". Upper-casing with Locale.US lets "medium"
        // match MEDIUM on any device locale. Any other name, e.g. "STRONG", makes valueOf throw
        // IllegalArgumentException.
        val complexity = PasswordFragment.PasswordComplexity.valueOf(
            arguments?.getString("key_password_complexity",
                "LOW")?.uppercase(Locale.US)
                ?:"LOW")

        // Parsed the same way. With no arguments both values are LOW, which hides only the 4-digit
        // option and applies no restriction.
        val restrictComplexity = PasswordFragment.PasswordComplexity.valueOf(
            arguments?.getString("key_restriction_password_complexity",
                "LOW")?.uppercase(Locale.US)
                ?:"LOW")

        // Hides the option matching the current complexity: LOW hides 4 digits, MEDIUM hides 6
        // digits, HIGH hides alphanumeric.
        when (complexity) {
            PasswordFragment.PasswordComplexity.LOW ->
                content.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility = View.GONE

            PasswordFragment.PasswordComplexity.MEDIUM ->
                content.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).visibility = View.GONE

            PasswordFragment.PasswordComplexity.HIGH ->
                content.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric).visibility = View.GONE

            else -> { }
        }

        // The restriction hides the weaker options: MEDIUM hides 4 digits, HIGH hides 4 and 6
        // digits. Hiding a view that is already gone has no further effect.
        when (restrictComplexity) {
            PasswordFragment.PasswordComplexity.MEDIUM ->
                content.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility = View.GONE

            PasswordFragment.PasswordComplexity.HIGH->{
                content.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).visibility = View.GONE
                content.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).visibility = View.GONE
            }

            else -> { }
        }

        // All three views get the listener, including any hidden above; a GONE view receives no
        // taps.
        content.findViewById<TextView>(R.id.bottomSheetAppLockPin4Digits).setOnClickListener(this)
        content.findViewById<TextView>(R.id.bottomSheetAppLockPin6Digits).setOnClickListener(this)
        content.findViewById<TextView>(R.id.bottomSheetAppLockPinAlphaNumeric).setOnClickListener(this)

        // Example: complexity MEDIUM with restriction HIGH hides 6 digits and then 4 digits,
        // leaving only alphanumeric. HIGH with HIGH hides all three views.
        dialog.setContentView(content)
        return dialog
    }
}
