package app.repository3

import app.repository2.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

/** Each stored value, as an error that carries the failed [response]'s message. */
internal fun <T> Flow<T>.mapFromResponse(response: Response<*>): Flow<Resource.Error<T>> =
    app.repository2.ResponseMessageFlow(this, response)
