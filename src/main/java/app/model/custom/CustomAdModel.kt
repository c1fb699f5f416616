/*
 * Value record of one custom ad, compared by value, with nullable text and link fields.
 */
package app.model.custom

data class CustomAdModel(
    val pk : Int,
    val type : Int,
    val title : String?,
    val image : String?,
    val androidUrl: String?,
    val webUrl : String?
)
