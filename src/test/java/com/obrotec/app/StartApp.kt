package com.obrotec.app

import androidx.datastore.preferences.core.edit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric creates ObroTecApp and launches MainActivity, and this
 * prints what the screen shows. `-Dstart.action=log` starts it as the reminder's "log" intent
 * does (the Log page); `-Dstart.onboarded=true` as a later launch. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val intent = android.content.Intent(android.content.Intent.ACTION_MAIN)
            .setClassName("com.obrotec.app", "com.obrotec.app.MainActivity")
        System.getProperty("start.action")?.let { intent.action = it }
        // -Dstart.onboarded=true starts as a later launch does, past the onboarding.
        if (System.getProperty("start.onboarded") == "true") kotlinx.coroutines.runBlocking {
            (org.robolectric.RuntimeEnvironment.getApplication() as ObroTecApp).preferences.dataStore.edit { it[app.preferences.AppPreferences.FIRST_LAUNCH_KEY] = false }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val screen = Screen(activity)
        // The settings are read off the main thread: wait until the screen shows something.
        val end = System.currentTimeMillis() + 10_000
        while (screen.text().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        println("==== ${activity.javaClass.name} shows:")
        screen.text().forEach { println("  $it") }
        println("====")
    }
}
