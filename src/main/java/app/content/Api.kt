package app.content

/**
 * The replies of the content widget answer endpoints, as the answer observers read them: the
 * message to show and, for a stored answer, whether it was updated and its new id.
 */
object Api {
    object App {
        object ContentWidgetAnswer {
            object Delete {
                data class Out(val message: String?)
            }

            object Post {
                data class Out(val isUpdated: Boolean?, val newId: String?, val message: String?)
            }
        }
    }
}
