/*
 * Keeps the state of a suspended saveFileToAttachmentTable call. The label marks the resume point,
 * and file and fileName carry values across the suspension. invokeSuspend stores the outcome and
 * re-enters that method with this object. The suppressions allow extending the internal
 * ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.repository2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for [FileDetailsRepository.saveFileToAttachmentTable].
 */
class SaveFileToAttachmentContinuation(
    val repository: FileDetailsRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var file: Any? = null
    var fileName: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the state machine
        label = label or Int.MIN_VALUE
        return repository.saveFileToAttachmentTable(null, this)
    }
}
