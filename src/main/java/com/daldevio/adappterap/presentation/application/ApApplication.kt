/*
 * Hilt's application root; all behaviour is inherited from BaseApplication.
 */
package com.daldevio.adappterap.presentation.application

import app.di.components.BaseApplication
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class ApApplication : BaseApplication()
