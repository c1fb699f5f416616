/*
 * Pairs season_info, parsed as a SeasonInfo object, with egg_data, parsed as a list of Egg, on top
 * of ResponseBase.
 */
package com.daldevio.adappterap.domain.entity.responses

import com.google.gson.annotations.SerializedName

data class Inventory(
    @SerializedName("season_info")
    var seasonInfo: SeasonInfo?,
    @SerializedName("egg_data")
    var eggData: List<Egg>?
) : ResponseBase()
