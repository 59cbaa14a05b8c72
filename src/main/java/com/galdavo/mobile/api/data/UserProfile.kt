/*
 * Holds a user's name, email, password fields and verification token, each marked with Gson's
 * @Expose, and the class is Java-serializable.
 */
package com.galdavo.mobile.api.data

import java.io.Serializable

import com.google.gson.annotations.Expose

data class UserProfile(
    @field:Expose
    var firstName: String? = null,
    @field:Expose
    var lastName: String? = null,
    @field:Expose
    var email: String? = null,
    @field:Expose
    var password: String? = null,
    @field:Expose
    var oldPassword: String? = null,
    @field:Expose
    var verificationToken: String? = null
) : Serializable
