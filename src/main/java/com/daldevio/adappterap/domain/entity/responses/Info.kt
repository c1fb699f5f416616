/*
 * Gson-mapped record of six nullable fields: callback URI, state, snm, code, a Long devicePk, and
 * reSignDate kept as an unparsed String.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class Info(
    @SerializedName("callbackURI")
    val callbackURI: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("snm")
    val snm: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("devicePk")
    val devicePk: Long?,
    @SerializedName("reSignDate")
    val reSignDate: String?
)
