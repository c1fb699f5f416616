/*
 * Gson request body with three strings and a nested device object.
 */
package com.daldevio.adappterap.domain.entity.params

import com.google.gson.annotations.SerializedName

data class ParamUnlinkedUser(
    @SerializedName("email")
    var email: String,
    @SerializedName("serviceName")
    var serviceName: String,
    @SerializedName("state")
    var state: String,
    @SerializedName("device")
    var device: ParamDevice,
)
