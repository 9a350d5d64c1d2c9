/*
 * Hands a finished Coil image request to its transition target. A success gives the target the
 * loaded drawable, and an error gives it the error drawable. The factory makes one such action for
 * each target and result.
 */
package app.dispatch

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.TransitionTarget

/**
 * Default implementation of [Action], routes the result to the [TransitionTarget].
 */
class DispatchAction(
    private val target: TransitionTarget,
    private val source: ImageResult,
) : Action {

    override fun run() {
        when (val source = source) {
            is SuccessResult -> target.onSuccess(source.drawable)
            is ErrorResult -> target.onError(
                source.drawable
            )
        }
    }

    /** Default implementation of [Action.ActionFactory]. */
    class DispatchActionFactory : Action.ActionFactory {
        override fun create(target: TransitionTarget, source: ImageResult): Action {
            return DispatchAction(target, source)
        }

        /**
         * Every DispatchActionFactory equals every other one, and the class-based hash keeps
         * hashCode consistent with that.
         */
        override fun equals(other: Any?): Boolean {
            return other is DispatchActionFactory
        }

        override fun hashCode(): Int {
            return DispatchActionFactory::class.java.hashCode()
        }
    }

}
