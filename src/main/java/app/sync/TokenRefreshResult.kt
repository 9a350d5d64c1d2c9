/*
 * Result type built from a Retrofit token-refresh response.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.TokenResponse
import retrofit2.Response

class TokenRefreshResult(refreshResponse: Response<TokenResponse>) : DefaultArgsBase() {

}
