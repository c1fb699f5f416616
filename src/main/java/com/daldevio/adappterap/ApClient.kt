/*
 * Singleton that forwards calls to an AuthService taken from a Hilt entry point. initialize must
 * run first: it stores the activity, looks up the service, saves the token, then prepares the
 * activity. Calling any other method before that throws, because the lateinit fields are unset.
 * Each later method hands its arguments to one service call.
 */
package com.daldevio.adappterap

import android.annotation.SuppressLint
import android.app.Activity
import app.auth.AuthService
import app.auth.AuthServiceImpl
import dagger.hilt.EntryPoints

@SuppressLint("StaticFieldLeak")
object ApClient {

    /**
     * Held in a static object, which is why the static field leak lint warning is suppressed.
     */
    private lateinit var activity: Activity
    private lateinit var apiProvider: AuthService

    fun initialize(activity: Activity, userToken: String) {
        this.activity = activity
        // The entry point is read from the application context, not from the activity.
        apiProvider = EntryPoints.get(
            activity.applicationContext,
            AuthServiceImpl.AuthServiceEntryPoint::class.java
        ).authService()

        apiProvider.saveToken(userToken)

        apiProvider.prepareActivity(activity)
    }

    fun createEgg(apType: Int, getPath: String, amount: String, callback: (String) -> Unit) {
        apiProvider.fetchAmountInfo(apType, getPath, amount, callback)
    }

    fun showInventory() {
        apiProvider.openEggBag(activity)
    }

    fun addUnlinkedUser(email: String, serviceName: String, state: String, callback: (Boolean) -> Unit) {
        apiProvider.requestLinkService(email, serviceName, state, callback)
    }

    fun reissueUnlinkedUserToken(email: String, serviceName: String, state: String, callback: (Boolean) -> Unit) {
        apiProvider.requestUnlinkService(email, serviceName, state, callback)
    }
}
