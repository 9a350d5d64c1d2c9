/*
 * Builds the call sheet's dialog from an inflated layout and fills the phone and mobile rows from
 * a parcelable "contact" argument. A row whose number is null or empty is hidden. Each row's click
 * stream is cut to its first tap and mapped to that row's number. The number is then pushed to
 * phoneClicks or mobileClicks after the sheet is dismissed, and an error in either stream only
 * dismisses. Both subscriptions live in one CompositeDisposable, which onDestroyView disposes
 * after it fires and clears the dismiss callback.
 */
package app.contactdetails

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model.Contact
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Bottom sheet offering the contact's phone and mobile numbers.
 *
 * Tapping a number dismisses the sheet and emits that number.
 */
class CallContactBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_MODE = 0x00
    }

    private lateinit var callPhone: TextView
    private lateinit var callMobile: TextView
    private lateinit var callPhoneContainer: LinearLayout
    private lateinit var callMobileContainer: LinearLayout

    /**
     * Read from the arguments in onCreateDialog; it stays null if the caller passed no "contact",
     * and then both rows end up hidden.
     */
    private var contact: Contact? = null

    /**
     * Must be set before the view is destroyed to be told; it is invoked at most once and then
     * dropped, so a new callback is needed per showing.
     */
    var callback: DismissCallback? = null

    /**
     * A PublishSubject does not replay, so a subscriber added after the tap never sees the number;
     * each sheet emits at most one value in total, because each row takes only its first click.
     */
    val phoneClicks: PublishSubject<String> = PublishSubject.create()
    val mobileClicks: PublishSubject<String> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    interface DismissCallback {
        fun onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callback?.onDismiss()
        callback = null
        // Ends both click subscriptions so the inflated views are no longer observed once the
        // dialog's view is gone.
        disposables.dispose()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            val view = View.inflate(requireContext(), R.layout.bottom_sheet_call_contact, null).also {
                callPhone = it.findViewById(R.id.bottomSheetContactDetailsCallPhoneContact)
                callMobile = it.findViewById(R.id.bottomSheetContactDetailsCallMobileContact)
                callPhoneContainer = it.findViewById(R.id.bottomSheetContactDetailsCallPhoneContactContainer)
                callMobileContainer = it.findViewById(R.id.bottomSheetContactDetailsCallMobileContactContainer)
            }
            setContentView(view)

            // getParcelable returns null when the key is absent or the arguments are null.
            contact = arguments?.getParcelable("contact")
            // TextUtils.isEmpty is true for both null and "", so a missing contact or a blank
            // phone both hide the row.
            if (TextUtils.isEmpty(contact?.phone)) {
                callPhoneContainer.visibility = View.GONE
            } else {
                callPhone.text = contact?.phone
            }
            if (TextUtils.isEmpty(contact?.mobile)) {
                callMobileContainer.visibility = View.GONE
            } else {
                callMobile.text = contact?.mobile
            }

            // Only the first tap on a container is handled.
            val phoneContainerObserver = callPhoneContainer.clicks()
                .firstOrError()
                .map {
                    // orEmpty yields "" only when contact is null, and in that case this row is
                    // already hidden.
                    contact?.phone.orEmpty()
                }
                .subscribe({
                    // Dismissing first means the sheet is already closing when subscribers react
                    // to the emitted number.
                    this@CallContactBottomSheet.dismiss()
                    phoneClicks.onNext(it)
                }, {
                    // firstOrError errors if the click stream ends without a tap; the sheet still
                    // closes but nothing is emitted.
                    this@CallContactBottomSheet.dismiss()
                })
            disposables.add(phoneContainerObserver)

            val mobileContainerObserver = callMobileContainer.clicks()
                .firstOrError()
                .map {
                    contact?.mobile.orEmpty()
                }
                .subscribe({
                    this@CallContactBottomSheet.dismiss()
                    mobileClicks.onNext(it)
                }, {
                    this@CallContactBottomSheet.dismiss()
                })
            disposables.add(mobileContainerObserver)
        }
}
