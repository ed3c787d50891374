package com.obrotec.app

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: Robolectric creates ObroTecApp and launches MainActivity, and this
 * prints what the screen shows. `-Dstart.action=log` starts it as the launcher's "log" shortcut
 * does. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val intent = android.content.Intent(android.content.Intent.ACTION_MAIN)
            .setClassName("com.obrotec.app", "com.obrotec.app.MainActivity")
        System.getProperty("start.action")?.let { intent.action = it }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val screen = Screen(activity)
        Thread.sleep(500)
        println("==== ${activity.javaClass.name} shows:")
        screen.text().forEach { println("  $it") }
        println("====")
    }
}
