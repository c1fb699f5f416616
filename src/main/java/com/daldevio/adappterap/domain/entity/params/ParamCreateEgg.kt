/*
 * Request body that Gson serializes under the snake_case keys given in each SerializedName
 * annotation.
 */
package com.daldevio.adappterap.domain.entity.params

import com.google.gson.annotations.SerializedName

data class ParamCreateEgg(
    @SerializedName("ap_type")
    var apType: Int,
    @SerializedName("get_path")
    var getPath: String,
    @SerializedName("amount")
    var amount: String
)
