/*
 * A single one-argument callback dispatches on caseIndex to one of nine behaviours, reading its
 * four captured values as whatever types that branch needs and casting the incoming argument to
 * match. The branches install an entry loader, start a pointer input session, forward a Uri to a
 * CSV import, validate and save a purchase-log draft, handle a permission result for a pending
 * image Uri, toggle a setting, step one animator frame, advance a clock of animated items, and
 * feed scroll deltas from an animation frame. The captured values must fit the types the chosen
 * branch casts to.
 */
package app.compose.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.advisor.CsvImportResult
import app.animation.AnimatedItem
import app.animation.AnimationClock
import app.animation.AnimationUtils
import app.animation.Animator
import app.animation.FrameContext
import app.animation.StateBox
import app.budget.ui2.CsvImport
import app.budget.ui2.FileReadErrorSnackbar
import androidx.compose.material3.SnackbarHostState
import app.budget.ui2.NoEntriesSnackbar
import app.data.model.EntryType
import app.diary.ui.LoadAndDeleteBitmapCoroutine
import app.diary.ui.PurchaseLogViewModel
import app.diary.ui.ReplaceJobCoroutine
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import app.input.InputSessionHost
import app.input.LayoutHolder
import app.input.PointerState
import app.input.Subscription
import app.messages.MessageHost
import app.platform.ClockSource
import app.render.AnimationFrame
import app.render.EffectResult
import app.render.SessionState
import app.scopes.LoadScope
import app.scroll.ScrollConsumer
import app.settings3.SetOptionCoroutine
import app.settings3.SettingsViewModel
import app.ui2.SettingsKt
import com.obrotec.app.data.model.Entry
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Single-argument callback whose behaviour is chosen by [caseIndex]. */
class MultiCallback(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Every cast below is unchecked, so captures that don't fit caseIndex fail with
     * ClassCastException at the first cast that reaches them.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The loader is built from the other three captures and stored on the holder; the
                // returned DisposeHandle gets that same holder.
                val loader = EntryLoader(
                    captured2 as ResultSink,
                    captured3 as ClockSource,
                    captured4 as CompositionContinuation,
                    0,
                )
                val holder = captured1 as LoaderHolder
                holder.loader = loader
                return DisposeHandle(holder, 1)
            }
            1 -> {
                val state = captured1 as SessionState
                // An inactive session returns an empty result at once, so nothing is started and
                // no subscription exists.
                if (!state.isActive()) { return EffectResult() }
                // The frame callback is built before the subscription, so it gets a reference cell
                // that is filled once the subscription exists.
                val sessionRef = Ref.ObjectRef<Subscription>()
                val animationFrame = AnimationFrame(state.target, state.listener, sessionRef, 2)
                val host = captured2 as InputSessionHost
                val platform = host.platform
                platform.start(captured3 as PointerState, captured4 as LayoutHolder, animationFrame, state.onAction)
                val subscription = Subscription(host, platform)
                // The one subscription is stored in the host's current slot, in the cell the frame
                // callback reads, and on the session state.
                host.current.set(subscription)
                sessionRef.element = subscription
                state.session = subscription
                return EffectResult()
            }
            2 -> {
                // The argument is passed through as a possibly null Uri; the import object does
                // all the work.
                return CsvImport(captured1 as CoroutineScope, captured2 as Context, captured3 as SnackbarHostState, captured4 as MutableState<CsvImportResult?>).invoke(arg as Uri?)
            }
            3 -> {
                val entryType = arg as EntryType
                val viewModel = captured1 as PurchaseLogViewModel
                // The chosen type is set on the draft before validation, so the check sees that
                // type.
                viewModel.updateDraft(type = entryType)
                // A null error means the draft is valid, so it is saved and nothing else happens.
                val error = viewModel.validationError()
                if (error == null) {
                    viewModel.save()
                    return Unit
                }
                (captured2 as HapticFeedbackHelper).performViewHaptic(4, 4)
                (captured3 as CoroutineScope).launch(block = ReplaceJobCoroutine(captured4 as MessageHost, error, null))
                return Unit
            }
            4 -> {
                val granted = arg as Boolean
                val pendingUri = captured3 as MutableState<Uri?>
                val uriToLoad = pendingUri.value
                // The pending Uri is cleared before the result is checked, so a repeated callback
                // finds null and does nothing.
                pendingUri.value = null
                val context = captured2 as Context
                if (!granted || uriToLoad == null) {
                    // Denied permission with a pending Uri deletes that content; with no pending
                    // Uri the call just returns.
                    if (uriToLoad != null) { context.contentResolver.delete(uriToLoad, null, null) }
                    return Unit
                }
                (captured1 as CoroutineScope).launch(
                    block = LoadAndDeleteBitmapCoroutine(captured4 as PurchaseLogViewModel, context, uriToLoad, null),
                )
                return Unit
            }
            5 -> {
                val enabled = arg as Boolean
                val toggle = captured1 as Toggleable
                // The toggle is updated at once, while the setting is saved later in the view
                // model's scope.
                toggle.setEnabled(enabled)
                val settings = captured2 as SettingsViewModel
                settings.viewModelScope.launch(block = SetOptionCoroutine(settings, enabled, null))
                if (enabled) { toggle.open() }
                // Haptic feedback depends only on the captured flag, not on which way the switch
                // moved.
                if (SettingsKt.readFlag(captured4 as MutableState<Boolean>)) {
                    (captured3 as HapticFeedbackHelper).performViewHaptic(4, 4)
                }
                return Unit
            }
            6 -> {
                val frame = arg as FrameContext
                val animator = captured1 as Animator
                // The frame is copied into the animator state first, so step sees current values.
                AnimationUtils.updateState(frame, animator.state)
                val valueState = frame.valueState
                val clamped = Animator.step(animator, valueState.value)
                // If step returns the value already held, nothing is written and the frame keeps
                // running.
                val unchanged = clamped == valueState.value
                val onUpdate = captured3 as ((Animator) -> Unit)?
                if (!unchanged) {
                    // A changed value is written to the animator and the box, the callback runs,
                    // the frame is stopped, and the shared flag records the stop.
                    animator.state.valueState.value = clamped
                    (captured2 as StateBox).valueState.value = clamped
                    if (onUpdate != null) { onUpdate.invoke(animator) }
                    frame.stop()
                    (captured4 as Ref.BooleanRef).element = true
                } else {
                    // The update callback runs in both paths, with or without a change.
                    if (onUpdate != null) { onUpdate.invoke(animator) }
                }
                return Unit
            }
            7 -> {
                val frameTime = (arg as Number).toLong()
                val override = (captured1 as MutableState<State<*>?>).value
                // A non-null override state supplies the time used for play time, but the start
                // time below is still set from the real frame time.
                val time = if (override != null) (override.value as Number).toLong() else frameTime
                val clock = captured2 as AnimationClock
                val startTime = clock.startTime
                val items = clock.items
                val scope = captured4 as CoroutineScope
                val scale = captured3 as Ref.FloatRef
                // Long.MIN_VALUE marks a clock that has not started; that case or a changed frame
                // rate restarts the clock at this frame and marks every item for a reset.
                if (startTime == Long.MIN_VALUE || scale.element != AnimationUtils.frameRate(scope.coroutineContext)) {
                    clock.startTime = frameTime
                    val count = items.size
                    if (count > 0) {
                        val content = items.content
                        var index = 0
                        while (true) {
                            val item = content[index] as AnimatedItem
                            item.resetPending = true
                            index += 1
                            if (index >= count) break
                        }
                    }
                    scale.element = AnimationUtils.frameRate(scope.coroutineContext)
                }
                val currentScale = scale.element
                // A rate of zero jumps every item to its target value, and the division below is
                // skipped.
                if (currentScale == 0.0f) {
                    val count = items.size
                    if (count > 0) {
                        val content = items.content
                        var index = 0
                        while (true) {
                            val item = content[index] as AnimatedItem
                            val target = item.animation.targetValue
                            item.valueState.value = target
                            item.resetPending = true
                            index += 1
                            if (index >= count) break
                        }
                    }
                } else {
                    // Elapsed time is divided by the rate, for example time 1000, start 400 and
                    // rate 2 give play time 300.
                    val playTime = ((time - clock.startTime) / currentScale).toLong()
                    var allFinished = true
                    val count = items.size
                    if (count > 0) {
                        val content = items.content
                        var index = 0
                        while (true) {
                            val item = content[index] as AnimatedItem
                            if (!item.finished) {
                                item.clock.finishedState.value = false
                                // An item marked for reset takes the current play time as its
                                // start, so its offset begins at 0.
                                if (item.resetPending) {
                                    item.resetPending = false
                                    item.startOffset = playTime
                                }
                                val offset = playTime - item.startOffset
                                item.valueState.value = item.animation.valueAt(offset)
                                // Finished items keep their last value and are skipped on later
                                // frames.
                                item.finished = item.animation.isFinishedAt(offset)
                            }
                            // A single unfinished item keeps the clock running.
                            if (!item.finished) {
                                allFinished = false
                            }
                            index += 1
                            if (index >= count) break
                        }
                    }
                    val running = !allFinished
                    // The running flag is only published when the rate is non-zero.
                    clock.runningState.value = running
                }
                return Unit
            }
            else -> {
                val frame = arg as FrameContext
                val current = (frame.valueState.value as Number).toFloat()
                val previous = captured1 as Ref.FloatRef
                // The delta is taken against the value stored on the previous frame.
                val delta = current - previous.element
                val consumed = (captured2 as ScrollConsumer).consume(delta)
                // The value is read again and stored, so the next frame measures its delta from
                // here whatever was consumed.
                previous.element = (frame.valueState.value as Number).toFloat()
                // The frame's vector is converted to a float velocity and left in the captured
                // cell for the caller.
                val velocity = (frame.converter.fromVector.invoke(frame.vector) as Number).toFloat()
                (captured3 as Ref.FloatRef).element = velocity
                // The frame stops once more than half a unit goes unconsumed, for example delta 10
                // with 9.2 consumed leaves 0.8.
                if (abs(delta - consumed) > 0.5f) { frame.stop() }
                return Unit
            }
        }
    }
}
