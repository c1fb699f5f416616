/*
 * Wraps the JSON data array as a nullable list of Egg records.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class EggStatus(
    @SerializedName("data")
    var data: List<Egg>?
) : ResponseBase()
