/*
 * Wraps the private SharedPreferences file named adappterap, opened once at construction. The
 * preferences property is a second name for the same object, so writes through either are seen by
 * getString.
 */
package app.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file, reached as sharedPref or preferences.
 */
class AppPreferences(context: Context) {
    val sharedPref: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    val preferences: SharedPreferences get() = sharedPref

    /**
     * Returns null, not a default, for a key that was never saved.
     */
    fun getString(key: String): String? = sharedPref.getString(key, null)

    companion object {
        const val NAME = "adappterap"
    }
}
