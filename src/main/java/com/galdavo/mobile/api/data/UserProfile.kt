package com.galdavo.mobile.api.data

import java.io.Serializable

import serialization.SerializedField

/**
 * All fields default to null, so any subset can be set, e.g. only password and oldPassword.
 */
data class UserProfile(
    @field:SerializedField
    var firstName: String? = null,
    @field:SerializedField
    var lastName: String? = null,
    @field:SerializedField
    var email: String? = null,
    @field:SerializedField
    var password: String? = null,
    @field:SerializedField
    var oldPassword: String? = null,
    @field:SerializedField
    var verificationToken: String? = null
) : Serializable
