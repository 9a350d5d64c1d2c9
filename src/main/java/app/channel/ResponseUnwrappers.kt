package app.channel

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Function
import retrofit2.HttpException
import retrofit2.Response

/** The channel of a successful channel response; a failed response is thrown as its HTTP error. */
private fun unwrapChannel(response: Response<ChannelResponse>): ChannelResponse =
    response.body().takeIf { response.isSuccessful } ?: throw HttpException(response)

/** Unwraps the response of a channel creation. */
@JvmField
val UNWRAP_RESPONSE_FIRST: Function<Response<ChannelResponse>, ChannelResponse> = Function { unwrapChannel(it) }

/** Unwraps the response of a mute toggle. */
@JvmField
val UNWRAP_RESPONSE_SECOND: Function<Response<ChannelResponse>, ChannelResponse> = Function { unwrapChannel(it) }
