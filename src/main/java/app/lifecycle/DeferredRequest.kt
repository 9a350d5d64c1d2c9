/*
 * A disposable that holds the deferred image result, which ViewTargetRequestManager may replace in
 * place.
 */
package app.lifecycle

import android.view.View
import kotlinx.coroutines.Deferred

class DeferredRequest(
    view: View,
    deferred: Deferred<ImageResult>
) : Disposable {

  @Volatile
  var deferred: Deferred<ImageResult> = deferred
}
