/*
 * Makes the application Hilt's root, so the app's @Inject classes and modules can be resolved.
 */
package com.example.bingwahybrid

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class BingwaHybridApp : Hilt_BingwaHybridApp()
