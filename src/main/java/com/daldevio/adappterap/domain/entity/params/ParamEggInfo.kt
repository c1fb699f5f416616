/*
 * Gson request body with a single pk field, sent under the key pk.
 */
package com.daldevio.adappterap.domain.entity.params

import com.google.gson.annotations.SerializedName

data class ParamEggInfo(
    @SerializedName("pk")
    var pk: String
)
