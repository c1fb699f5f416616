/*
 * Drives ApClient against the server that TestHost prepares, whose per-token records show what
 * each call sent. Every test starts with no saved user and a Timber tree that collects messages.
 * ApClient is initialized with a token on a fresh Activity, and each outcome is read right after
 * the call returns, so the tests expect callbacks to have run by then. The last test builds its
 * own OkHttp client with NetworkModule's interceptor to show the saved token is read per request.
 */
package com.daldevio.adappterap

import android.app.Activity
import app.core.module.NetworkModule
import app.data.local.AppPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ApClientTest {
    /**
     * Messages logged during one test. The tree is planted in setUp and uprooted in tearDown, so
     * it stops collecting once its test ends.
     */
    private val logs = mutableListOf<String>()
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logs += message
        }
    }

    @Before
    fun setUp() {
        // null leaves no saved user, the state the interceptor test starts from before it saves a
        // token.
        TestHost.prepare(null)
        Timber.plant(tree)
    }

    @After
    fun tearDown() {
        Timber.uproot(tree)
    }

    private fun initialize(token: String) =
        ApClient.initialize(Robolectric.buildActivity(Activity::class.java).create().get(), token)

    /**
     * The outcome is read as soon as createEgg returns, so this helper works only if the callback
     * runs during the call.
     */
    private fun createEgg(amount: String): JsonObject {
        var json = ""
        ApClient.createEgg(1, "mission", amount) { json = it }
        return JsonParser.parseString(json).asJsonObject
    }

    @Test
    fun createEggGivesSuccessAndTheServerRecordsTheEgg() {
        val httpLog = mutableListOf<String>()
        // A handler on the root java.util.logging logger sees every record logged while the egg is
        // created and is removed straight after.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { httpLog += record.message }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger("").addHandler(handler)
        initialize("tok-1")
        val outcome = createEgg("300")
        Logger.getLogger("").removeHandler(handler)
        // No logged message may contain the token or the get path.
        assertTrue(httpLog.none { it.contains("tok-1") || it.contains("mission") })

        // The outcome nests the server reply under result, so success means result.result is 0 and
        // no error key sits beside it.
        assertEquals(0, outcome["result"].asJsonObject["result"].asInt)
        assertFalse(outcome.has("error"))
        // single fails unless exactly one egg/create request was recorded for this token.
        val egg = TestHost.server.records("tok-1").single { it.path == "/egg/create" }.body
        // The body uses the server's field names: get_path, amount kept as the string "300", and
        // ap_type for type 1.
        assertEquals("mission", egg["get_path"].asString)
        assertEquals("300", egg["amount"].asString)
        assertEquals(1, egg["ap_type"].asInt)
    }

    @Test
    fun createEggFailuresCarryTheServerErrorCode() {
        initialize("tok-2")
        // A non-numeric amount fails with INVALID_INPUT in detailMessage, and nothing is recorded
        // for tok-2.
        assertEquals("INVALID_INPUT", createEgg("abc")["error"].asJsonObject["detailMessage"].asString)
        assertTrue(TestHost.server.records("tok-2").isEmpty())

        // With an empty token the server finds no user, so even a valid amount fails with
        // NOT_EXISTS_USER.
        initialize("")
        assertEquals("NOT_EXISTS_USER", createEgg("300")["error"].asJsonObject["detailMessage"].asString)
    }

    @Test
    fun unlinkedUserRequestsReachTheServerWithDeviceParamsAndAreLogged() {
        initialize("tok-3")
        val outcomes = mutableListOf<Boolean>()
        // Each callback gets true on success, and they arrive in call order.
        ApClient.addUnlinkedUser("a@b.example", "members", "s1") { outcomes += it }
        ApClient.reissueUnlinkedUserToken("a@b.example", "members", "s2") { outcomes += it }
        assertEquals(listOf(true, true), outcomes)

        val records = TestHost.server.records("tok-3")
        assertEquals(listOf("/user/unlinked", "/user/unlinked/reissue"), records.map { it.path })
        assertEquals("s2", records[1].body["state"].asString)
        // The ParamDevice that RemoteDataSource adds arrives as device, with OS_type 1.
        assertEquals(1, records[0].body["device"].asJsonObject["OS_type"].asInt)
        // Each success is logged with a message containing Result$Success, so the two calls give
        // exactly two.
        assertEquals(2, logs.count { it.contains("Result\$Success") })

        // An empty email makes both requests fail. The last log message holds Result$Failure, and
        // both callbacks get false after the two earlier trues.
        ApClient.addUnlinkedUser("", "members", "s3") { outcomes += it }
        assertTrue(logs.last().contains("Result\$Failure"))
        ApClient.reissueUnlinkedUserToken("", "members", "s4") { outcomes += it }
        assertEquals(listOf(true, true, false, false), outcomes)
    }

    @Test
    fun interceptorSendsTheTokenSavedWhenTheRequestGoesOut() {
        val prefs = AppPreferences(TestHost.app)
        val client = OkHttpClient.Builder()
            .addInterceptor(NetworkModule().provideInterceptor(TestHost.app, prefs)).build()
        // Each call makes a new request to the eligibility endpoint and returns its body as text.
        fun eligibility() = client.newCall(
            Request.Builder().url(TestHost.server.baseUrl() + "user/eligibility").build()
        ).execute().body()!!.string()

        // No token is saved yet, so the request goes without the header and the server answers
        // NOT_EXISTS_USER.
        assertTrue(eligibility().contains("NOT_EXISTS_USER"))
        // commit writes at once, and the interceptor reads the same prefs per request, so the next
        // call already sends tok-4.
        prefs.sharedPref.edit().putString("TOKEN", "tok-4").commit()
        assertEquals("{\"result\":0}", eligibility())
        // Only the second request carried tok-4, so it has exactly one record.
        assertEquals(1, TestHost.server.records("tok-4").size)
    }
}
