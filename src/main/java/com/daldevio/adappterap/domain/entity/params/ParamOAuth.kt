/*
 * Gson request body for an OAuth exchange: callers must supply code and devicePk, and serviceName
 * and grantType fall back to defaults.
 */
package com.daldevio.adappterap.domain.entity.params

import com.google.gson.annotations.SerializedName

data class ParamOAuth(
    @SerializedName("code") val code: String,
    @SerializedName("serviceName") val serviceName: String = "members",
    @SerializedName("devicePk") val devicePk: Long,
    @SerializedName("grantType") val grantType: String = "authorization_code"
)
