/*
 * Declares a bodiless class whose constructor takes one AppPreferences as a plain parameter, not a
 * property.
 */
package app.data.repository

import app.data.local.AppPreferences

class LocalDataSource(appPreferences: AppPreferences)
