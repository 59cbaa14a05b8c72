package com.galdavo.mobile.api.data

import android.os.Parcelable

import com.galdavo.mobile.util.StringTool

import kotlinx.parcelize.Parcelize

/**
 * occupants + incomes permutation with a single income for a given number of occupants
 */
@Parcelize
data class RestrictedIncomeByOccupants(
   var numberOfResidents: String? = null,
   var annualIncome: String? = null
) : Parcelable
{
   val fullPrompt: String?
      get() = when {
         StringTool.isEmpty(numberOfResidents) -> null
         // Singular wording for exactly one resident, for example "1 resident, income below
         // $30,000".
         numberOfResidents.equals("1", true) -> "$numberOfResidents resident, income below $annualIncome"
         else -> "$numberOfResidents residents, incomes below $annualIncome"
      }
}
