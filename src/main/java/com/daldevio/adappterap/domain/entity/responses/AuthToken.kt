/*
 * Holds the access and refresh token strings parsed by Gson; either may be null.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class AuthToken(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?
)
