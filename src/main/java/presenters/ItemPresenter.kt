package presenters

import retrofit2.Response

/** Takes the server's answer to an item request. */
interface ItemPresenter {
    fun handle(response: Response<*>)
}
