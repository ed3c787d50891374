package com.obrotec.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.async
import org.robolectric.shadows.ShadowLooper

/**
 * Reads and drives what an activity shows, as a person would: the Compose semantics tree's
 * texts (or the view tree's, where there is no Compose content), clicks and typing. Compose's
 * ui-test library isn't served here.
 */
class Screen(private val activity: Activity) {
    init {
        // A test that sets its own content replaces the root content, which ends the splash once
        // the launch settings are read; the splash would otherwise hold every draw.
        (activity as? MainActivity)?.launchStateLoaded = true
        // Robolectric drops the main looper's queue between tests. A dispatch that Compose's one
        // AndroidUiDispatcher (the recomposer's and the snapshot manager's) had posted then is lost
        // with its "scheduled" flags still set, and it posts nothing again: clear them, post once.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(field(main, "lock").get(main)) {
            field(main, "scheduledTrampolineDispatch").setBoolean(main, false)
            field(main, "scheduledFrameDispatch").setBoolean(main, false)
        }
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }

    fun idle() = ShadowLooper.idleMainLooper()

    private fun roots(view: View = activity.window.decorView): List<RootForTest> = when {
        view is RootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window and the windows it opened (dialogs). */
    private fun windows(): List<View> = runCatching {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }.getOrNull()?.takeIf { activity.window.decorView in it } ?: listOf(activity.window.decorView)

    fun nodes(): List<SemanticsNode> {
        idle()
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        return windows().flatMap { roots(it) }.flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    /** Every text on screen, in tree order. */
    fun text(): List<String> {
        val compose = nodes().flatMap(::texts)
        if (compose.isNotEmpty() || roots().isNotEmpty()) return compose
        fun views(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
            else -> emptyList()
        }
        return views(activity.window.decorView)
    }

    /**
     * Waits (up to [seconds]) until [check] holds, for changes that settle off the main looper; the
     * looper's clock moves a frame on each turn, so work posted for the next frame runs too.
     */
    fun until(seconds: Long = 10, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1_000
        while (!check() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return check()
    }

    /** Waits (up to 10 s) until [text] is on screen. */
    fun await(text: String): List<String> {
        until { text in text() }
        return text()
    }

    fun find(text: String): SemanticsNode =
        nodes().firstOrNull { n -> texts(n).any { it == text } }
            ?: error("\"$text\" is not on screen: ${text()}")

    fun click(text: String) {
        var n: SemanticsNode? = find(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        checkNotNull(n) { "\"$text\" is not clickable" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun type(label: String, value: String) {
        var n: SemanticsNode? = find(label)
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        checkNotNull(n) { "\"$label\" takes no text" }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }
}

/**
 * Runs [block] off the main thread and idles the main looper until it ends: app code that hops to
 * the main thread can't deadlock against a test blocked on it.
 */
fun <T> settle(block: suspend kotlinx.coroutines.CoroutineScope.() -> T): T {
    val job = kotlinx.coroutines.GlobalScope.async(kotlinx.coroutines.Dispatchers.IO, block = block)
    val end = System.currentTimeMillis() + 20_000
    while (!job.isCompleted && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    return job.getCompleted()
}
