/*
 * Runs as a Robolectric test, so the whole host flow works without a device. The EggServer's base
 * URL goes into the system property before ApClient is initialized, and a Timber tree prints the
 * library's logs. The shadowed ActivityManager then reports HostActivity as the top task. Each
 * ApClient call prints its result from its callback, and the server's records for the same token
 * follow. Finally, the intent started by showInventory is launched as an EggBagActivity, and its
 * top bar and slot counts are printed.
 */
package com.daldevio.adappterap.example

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import app.core.module.NetworkModule
import com.daldevio.adappterap.ApClient
import com.daldevio.adappterap.presentation.egg.EggBagActivity
import eggserver.EggServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/**
 * The host app's part, with Robolectric as the device: it starts the stand-in server, points the
 * library at it, and calls ApClient the way a host app does, printing what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {

    /** The host's own screen, from which it calls the library. */
    class HostActivity : Activity()

    @Test
    fun run() {
        val server = EggServer(0).start()
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.baseUrl())
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
                println("Timber [$tag] $message")
        })
        val app = RuntimeEnvironment.getApplication()
        /**
         * The shadow is given one running task whose top activity is HostActivity, as it would be
         * while a host app is in front.
         */
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = ComponentName(app, HostActivity::class.java) }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(listOf(task))
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        ApClient.initialize(host, "example-token")
        ApClient.createEgg(1, "mission", "300") { println("createEgg(1, mission, 300) -> $it") }
        /**
         * The amount here is not a number. ApClientTest shows such a call ends with INVALID_INPUT
         * and leaves no record, so only the first egg shows up in the records printed below.
         */
        ApClient.createEgg(1, "mission", "abc") { println("createEgg(1, mission, abc) -> $it") }
        ApClient.addUnlinkedUser("player@example.org", "members", "state-1") { println("addUnlinkedUser -> $it") }
        ApClient.reissueUnlinkedUserToken("player@example.org", "members", "state-2") { println("reissueUnlinkedUserToken -> $it") }
        /**
         * Records are kept per token, so this lists only the requests sent with the token given to
         * initialize.
         */
        server.records("example-token").forEach { println("server recorded ${it.path} ${it.body}") }

        ApClient.showInventory()
        /**
         * Robolectric does not launch started activities by itself, so the intent showInventory
         * started is taken from the host's shadow and built into a running bag.
         */
        val bag = Robolectric.buildActivity(EggBagActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        /**
         * Running the main looper's queued work lets the bag finish posting to its views before
         * they are read.
         */
        shadowOf(Looper.getMainLooper()).idle()
        val topBar = bag.viewBinding.topBar
        println("showInventory() opened ${bag.javaClass.simpleName}")
        println("top bar: ${topBar.barTitle.text} | eggs ${topBar.eggInfoPanel.count.text} ${topBar.eggInfoPanel.limit.text}")
        println("slots: ${bag.viewBinding.eggBagRecycler.childCount}, locked slots: ${bag.viewBinding.invalidEggRecycler.childCount}")
        server.stop()
    }
}
