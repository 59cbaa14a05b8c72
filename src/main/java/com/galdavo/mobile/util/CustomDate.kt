/*
 * Holds one calendar day's display strings plus a mutable selection flag.
 */
package com.galdavo.mobile.util

data class CustomDate(
  val day: String,
  val date: String,
  val month: String,
  val monthValue: Int,
  var selected: Boolean? = false
) {
}
