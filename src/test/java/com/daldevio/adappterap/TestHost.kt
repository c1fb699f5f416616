/*
 * Setup shared by the Robolectric tests. prepare starts the local EggServer on first use, saves
 * the token and gives ActivityManager one running task. waitUntil pumps the main looper until a
 * condition holds.
 */
package com.daldevio.adappterap

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import app.core.module.NetworkModule
import app.data.local.AppPreferences
import eggserver.EggServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's part in the tests: the stand-in server, the saved token and a running task. */
object TestHost {
    val server: EggServer by lazy {
        // Port 0 lets the OS choose a free port, and the resulting base URL is published as a
        // system property as soon as the server starts.
        EggServer(0).start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl()) }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Points the library at the stand-in server and saves the token, or clears it for null. */
    fun prepare(token: String?) {
        // Reading the lazy property is enough to start the server and set the URL property before
        // any request is made.
        server
        AppPreferences(app).sharedPref.edit().putString("TOKEN", token).commit()
        val task = ActivityManager.RunningTaskInfo()
        task.topActivity = ComponentName(app, "Host")
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // ActivityManager's running tasks become exactly this one task, whose top activity is
        // "Host".
        shadowOf(manager).setTasks(listOf(task))
    }

    /** Runs the main looper until the condition holds, for work that answers from other threads. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // After ten seconds check throws IllegalStateException("timed out") and fails the
            // test.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // A last idle runs any callbacks queued in the same pass in which the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
