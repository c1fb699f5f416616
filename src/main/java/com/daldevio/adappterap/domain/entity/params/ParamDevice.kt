/*
 * Describes the calling device in a request body, using the Gson keys from the annotations.
 */
package com.daldevio.adappterap.domain.entity.params

import android.os.Build
import com.google.gson.annotations.SerializedName

data class ParamDevice(
    @SerializedName("device_name")
    val device_name: String = Build.MODEL,
    @SerializedName("OS_type")
    val OS_type: Int = 1,
    @SerializedName("OS_version")
    val OS_version: String = Build.VERSION.RELEASE,
    @SerializedName("push_token")
    val push_token: String = "",
    @SerializedName("device_key")
    val device_key: String = ""
)
