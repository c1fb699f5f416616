/*
 * Checks the Hilt graph under Robolectric. The test application is an ApApplication, its entry
 * point returns one AuthService instance on every lookup, and SeasonHelpActivity has its fields
 * injected in time for onCreate.
 */
package com.daldevio.adappterap

import app.auth.AuthServiceImpl
import com.daldevio.adappterap.presentation.application.ApApplication
import com.daldevio.adappterap.presentation.dialog.SeasonHelpActivity
import dagger.hilt.EntryPoints
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DependencyGraphTest {

    @Test
    fun applicationGivesOneAuthServiceAndScreensAreInjectedBeforeOnCreate() {
        TestHost.prepare("tok-di")
        val app = TestHost.app
        assertTrue(app is ApApplication)
        val entryPoint = AuthServiceImpl.AuthServiceEntryPoint::class.java
        // assertSame compares identity, so two lookups that return equal but separate services
        // would fail.
        assertSame(EntryPoints.get(app, entryPoint).authService(), EntryPoints.get(app, entryPoint).authService())

        // onCreate reads both injected fields, so creating the screen fails if either is unset.
        val activity = Robolectric.buildActivity(SeasonHelpActivity::class.java).create().get()
        // The injected preferences return the token that prepare saved.
        assertTrue(activity.appPreferences.getString("TOKEN") == "tok-di")
        assertTrue(activity.eggUseCases != null)
    }
}
