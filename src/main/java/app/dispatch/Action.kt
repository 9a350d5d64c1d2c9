package app.dispatch

import coil.request.ImageResult
import coil.transition.TransitionTarget

/**
 * An action run with the result of a request.
 */
interface Action {
    /**
     * Performs the action.
     */
    fun run()

    /** A factory which creates an [Action] instance. */
    interface ActionFactory {
        /**
         * Creates an action for the result of executing a request.
         *
         * @return A new action for [target].
         */
        fun create(target: TransitionTarget, source: ImageResult): Action

        // Every DispatchActionFactory equals this instance, so any other factory can be compared
        // against it.
        companion object {
            /** The default action factory. */
            val DEFAULT: ActionFactory = DispatchAction.DispatchActionFactory()
        }
    }
}
