/*
 * Holds a user's profile, roles, login flags and credentials as a data class that Gson fills, with
 * the JSON key "creds" mapped to credentials. The isX getter names let Java callers read the
 * boolean flags.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.util.StringTool

import com.google.gson.annotations.SerializedName

data class ApiUser(
    var email: String?=null,
    var roles: List<String>?=null,
    var firstName: String?=null,
    var lastName: String?=null,
    @SerializedName("creds") var credentials: ApiCredentials?=null,
    @get:JvmName("isAnonymous") var anonymous: Boolean=false,
    @get:JvmName("isLoggedIn") var loggedIn: Boolean=false,
    var externalUsers: List<ExternalUser>?=null,
    @get:JvmName("isPasswordSet") var passwordSet: Boolean=false,
    var passwordStatus: String?=null
){
    fun isAdmin():Boolean{
        // The return inside apply leaves the function when roles is non-null, so false is returned
        // only when roles is null.
        roles?.apply {
            return contains("admin")
        }
        return false
    }

    fun isManager():Boolean{
        roles?.apply {
            return contains("manager")
        }
        return false
    }

    // First and last name joined by a space, skipping whichever is empty
    fun getFullName():String{
        val sb = StringBuilder()
        if(!StringTool.isEmpty(firstName)) {
            sb.append(firstName)
        }
        // The space goes in only when a first name was appended and a last name follows: "Ann" and
        // "Lee" give "Ann Lee", while only "Lee" gives "Lee".
        if (sb.isNotEmpty() && !StringTool.isEmpty(lastName)) {
            sb.append(" ")
        }
        if (!StringTool.isEmpty(lastName)) {
            sb.append(lastName)
        }
        return sb.toString()
    }
}
