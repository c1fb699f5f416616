/*
 * Gson-mapped point value as a Long and a nullable ticket Boolean, extending ResponseBase.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class EggOpenResult(
    @SerializedName("point")
    var point: Long?,
    @SerializedName("ticket")
    var ticket: Boolean?
) : ResponseBase()
