/*
 * Gson-mapped point count plus the is_ap flag kept as a String, extending ResponseBase.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class EggInfo(
    @SerializedName("point")
    var point: Int?,
    @SerializedName("is_ap")
    var isAp: String?
) : ResponseBase()
