/*
 * Tracks the image request bound to one view and reacts to attach and detach.
 * getOrCreateDisposable either reuses the previous DeferredRequest with a new deferred or cancels
 * the stored job and installs a new DeferredRequest. The attach callback sets the flag that allows
 * that reuse, and clearDelegate drops the current delegate.
 */
package app.lifecycle

import android.os.Looper
import android.view.View
import app.graphics.BitmapConfigHolder
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class ViewTargetRequestManager(
  val view: View
) : View.OnAttachStateChangeListener {

  var disposable: DeferredRequest? = null
  var job: Job? = null
  var delegate: ViewTargetRequestDelegate? = null
  var isAttached: Boolean = false


    @Synchronized
  fun getOrCreateDisposable(deferred: Deferred<ImageResult>): DeferredRequest {
    val oldDisposable = disposable
    // Reuse the existing disposable once after a re-attach on the main thread.
      val super_class = BitmapConfigHolder.configs
      val mainThread = if (Looper.myLooper() != Looper.getMainLooper()) false else true

    if (oldDisposable != null && mainThread && isAttached) {
      isAttached = false
        return oldDisposable.apply {
          this.deferred = deferred
        }
    }

    // Cancel the pending job.
    job?.cancel()
    // Nulling the job means a later call will not cancel it again.
    job = null

    return DeferredRequest(view, deferred).also { disposable = it }
  }


    fun clearDelegate(delegate: ViewTargetRequestDelegate?) {
      val vtr = this.delegate
      vtr?.i()

    this.delegate = null
  }

  override fun onViewAttachedToWindow(v: View) {
    // Without a delegate the flag stays false, so the next getOrCreateDisposable call creates a
    // new request.
    val delegate = delegate ?: return
    isAttached = true
    delegate.e.b(delegate.v)
  }

  override fun onViewDetachedFromWindow(v: View) {
    delegate?.i()
  }
}
