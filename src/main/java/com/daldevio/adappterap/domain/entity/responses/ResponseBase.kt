/*
 * Gson model of every reply. result starts at 0, so a reply that lacks that field counts as
 * success.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

/**
 * A result of 0 is success; any other carries the server's error code in errorMessage.
 */
open class ResponseBase {
    @SerializedName("result")
    var result: Int = 0
    @SerializedName("errorMessage")
    var errorMessage: String? = null
}
