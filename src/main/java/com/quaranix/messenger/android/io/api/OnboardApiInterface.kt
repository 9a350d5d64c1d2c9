/*
 * Retrofit declarations for the onboarding and session calls, in three call styles: Call for the
 * CSRF token and token refresh, Single for web login and password change, and suspend functions
 * for the rest. Paths start with a slash, so they resolve against the base URL's host root.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.quaranix.messenger.android.io.model.receive.SsoSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The backend's session endpoints: version check, login, token refresh, CSRF token, password change. */
interface OnboardApiInterface {

    @GET("/web/csrf")
    fun getCsrfToken(): Call<CsrfResponse>

    /**
     * Both token calls post form fields to the same OAuth endpoint, and the grant_type field
     * selects the grant.
     */
    @FormUrlEncoded
    @POST("/api/oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Call<TokenResponse>

    @FormUrlEncoded
    @POST("/api/oauth/token")
    suspend fun authCodeLogin(
        @Field("code") code: String,
        @Field("grant_type") grantType: String
    ): Response<TokenResponse>

    /**
     * Credentials go as form fields. The body is read as Unit, so callers use only the Response's
     * status and headers.
     */
    @FormUrlEncoded
    @POST("/web/auth/login")
    fun webLogin(
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<Response<Unit>>

    /**
     * The userId fills the path segment, and the request is serialized by the configured
     * converter.
     */
    @PUT("/web/users/{userId}/password")
    fun changePassword(
        @Path("userId") userId: String,
        @Body request: ChangePasswordRequest
    ): Single<Response<Unit>>

    @GET("/web/version")
    suspend fun getBackendVersion(): Response<BackendVersion>

    /**
     * This is a second version endpoint under the public path, with the same response model as the
     * one above.
     */
    @GET("/web/public/version")
    suspend fun getBackendVersionWithLegacy(): Response<BackendVersion>

    @GET("/web/sso/settings")
    suspend fun getSsoSettings(): Response<SsoSettingsResponse>

    @GET("/web/authproviders")
    suspend fun authProviders(): Response<List<AuthProvider>>
}
