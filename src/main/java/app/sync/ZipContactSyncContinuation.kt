/*
 * Holds the suspended state of performZipFileContactSyncAsync and re-enters that function with
 * itself as the continuation when resumed.
 */
package app.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of ModelSyncer.performZipFileContactSyncAsync. */
class ZipContactSyncContinuation(val modelSyncer: ModelSyncer, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedValue: Any? = null
    var label: Int = 0
    var savedInput: Any? = null
    var savedState: Any? = null
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.savedInput = value
        // ORing with Int.MIN_VALUE sets the sign bit of label and keeps its lower bits, e.g. label
        // 2 becomes -2147483646.
        this.label = label or Int.MIN_VALUE
        return modelSyncer.performZipFileContactSyncAsync<Any?>(this as Continuation<Any?>)
    }
}
