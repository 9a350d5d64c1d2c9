/*
 * Shows a dialog that the user cannot cancel, holding a white indeterminate spinner, and ties its
 * release to a lifecycle owner. The constructor builds the spinner and dialog and registers itself
 * as an observer. show and hide post to the UI thread of the activity found from the context.
 * cleanUp runs on ON_DESTROY, or on ON_STOP when the activity is finishing; it dismisses the
 * dialog, unregisters the observer and drops every reference, so later show and hide calls do
 * nothing.
 */
package com.quaranix.messenger.android.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.chat.attachment.findFragmentActivity
import com.quaranix.reisser.engage.android.R
import androidx.appcompat.content.res.AppCompatResources
import java.lang.ref.WeakReference

class CoyoLoadingDialog(
    context: Context,
    lifecycleOwner: WeakReference<LifecycleOwner>?
) : LifecycleObserver {

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = lifecycleOwner
    private var context: Context? = context
    var spinner: View? = null
    var dialog: AlertDialog? = null

    init {
        spinner = ProgressBar(context).apply {
            isIndeterminate = true

            // mutate gives this drawable its own state, so the white tint does not change other
            // users of the same spinner resource.
            indeterminateDrawable = AppCompatResources.getDrawable(context, R.drawable.spinner)
                ?.apply { mutate() }
                ?.apply { setTint(Color.WHITE) }
        }
        val alertBuilder = AlertDialog.Builder(context, R.style.CoyoDialog).apply {
            // Back presses and outside touches cannot close the dialog; only hide or cleanUp
            // dismiss it.
            setCancelable(false)
            setOnCancelListener(null)
            setView(spinner)
        }
        dialog = alertBuilder.create()

        // The owner is held weakly; if it has already been collected, get() returns null and no
        // observer is registered.
        lifecycleOwnerRef?.get()?.lifecycle?.addObserver(this)
    }

    fun show() {
        context?.let { context ->
            context.findFragmentActivity()?.runOnUiThread { dialog?.show() }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        dialog?.dismiss()
        dialog = null
        lifecycleOwnerRef?.get()?.lifecycle?.removeObserver(this)
        lifecycleOwnerRef = null
        spinner = null
        context = null
    }

    // Releases everything once the hosting activity is finishing.
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disable() {
        if (context == null || context is Activity) {
            if ((context as? Activity)?.isFinishing == true) cleanUp()
        }
    }

    fun hide() {
        context?.let { context ->
            context.findFragmentActivity()?.runOnUiThread { dialog?.dismiss() }
        }
    }
}
