/*
 * Event types for the web login flow: idle and reset, provider login URLs, login and logout
 * results, navigation transitions, profile display and sidebar refresh toggling.
 */
package app.mapping

sealed class AuthServiceEvent {
  object AuthServiceIdle: AuthServiceEvent()

  object AuthServiceReset: AuthServiceEvent()

  data class AuthServiceProvider(val loginUrls: Set<String> = setOf()): AuthServiceEvent()
  /**
   * The defaults describe a successful, non-SSO, non-global login, so a bare AuthServiceLogin()
   * means a plain success.
   */
  data class AuthServiceLogin(
      val success: Boolean = true,
      val sso: Boolean = false,
      val global: Boolean = false,
  ): AuthServiceEvent()
  data class AuthServiceLogout(val success: Boolean): AuthServiceEvent()
  data class AuthServiceLogoutBefore(val url: String = ""): AuthServiceEvent()

  data class Transition(val name: String?, val params: Map<String, Any?>?, val url: String?): AuthServiceEvent()

  data class ShowProfile(val userId: String?): AuthServiceEvent()

  data class PullToRefreshSidebar(val enabled: Boolean): AuthServiceEvent()
}
