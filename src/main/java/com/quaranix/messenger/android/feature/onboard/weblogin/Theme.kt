/*
 * Holds eleven Int properties named for theme colours. Any of them left out when constructing gets
 * Integer.MAX_VALUE. With generateAdapter, the same default applies to any key missing from the
 * JSON.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Theme(
  val coyoNavbarColor: Int = Integer.MAX_VALUE,
  val navbarBorderColor: Int = Integer.MAX_VALUE,
  val primaryColor: Int = Integer.MAX_VALUE,
  val secondaryColor: Int = Integer.MAX_VALUE,
  val coyoNavbarTextColor: Int = Integer.MAX_VALUE,
  val coyoNavbarActiveColor: Int = Integer.MAX_VALUE,
  val primaryButtonColor: Int = Integer.MAX_VALUE,
  val primaryButtonBackground: Int = Integer.MAX_VALUE,
  val mainBackgroundColor: Int = Integer.MAX_VALUE,
  val textColor: Int = Integer.MAX_VALUE,
  val linkColor: Int = Integer.MAX_VALUE
) {
  /**
   * The empty companion object gives a Theme.Companion receiver on which extension functions can
   * be declared.
   */
  companion object
}
