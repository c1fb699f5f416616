/*
 * Gson-mapped egg record with an id, status, type, amount, date, diff and progress. Every field is
 * nullable, so a missing JSON key leaves that property null.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class Egg(
    @SerializedName("pk")
    val pk: String?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("amount")
    val amount: Long?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("diff")
    val diff: Long?,
    @SerializedName("progress")
    val progress: Int?
)
