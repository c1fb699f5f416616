/*
 * Gson request body with only pk, sent under the same key.
 */
package com.daldevio.adappterap.domain.entity.params

import com.google.gson.annotations.SerializedName

data class ParamRandomMultiple(
    @SerializedName("pk")
    var pk: String
)
