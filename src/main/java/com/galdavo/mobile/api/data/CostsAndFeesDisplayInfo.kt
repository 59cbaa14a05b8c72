/*
 * Carries an optional flag for showing costs and fees, plus description text.
 */
package com.galdavo.mobile.api.data

data class CostsAndFeesDisplayInfo(val showCostsAndFees: Boolean?,
                                   val descriptionText: String?)
