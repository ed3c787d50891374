/*
 * Holds four untyped slots and a branch number, and runs one of several UI or system actions when
 * called with no arguments. `invoke` picks the branch from `switchValue` and casts `first` to
 * `fourth` to the types that branch needs, so whoever builds an instance must put matching objects
 * in matching slots. A mismatch fails only when `invoke` runs, with a `ClassCastException`. The
 * actions cover enqueueing work, focus and keyboard events, dispatching an intent, popup updates,
 * chat prompts, entry and goal coroutines, budget selection, and restarting an animation. Branch 1
 * returns `true`; every other branch returns `Unit`.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import animation.AnimationPlan
import animation.EnumIndex
import animation.LoopingValue
import animation.TargetAnimation
import app.budget2.BudgetViewModel
import app.chat.PromptSender
import app.common.Formatters
import app.common.StateChecks
import app.diary.ui.EntryCoroutine
import app.diary.ui.EntryDialogs
import app.diary.ui.EntryListViewModel
import app.feedback.FeedbackPlayer
import app.feedback.FeedbackTrigger
import app.flow.BufferedEventFlow
import app.goals.GoalCoroutine
import app.goals.GoalsViewModel
import app.options.ViewOption
import com.obrotec.app.data.model.Entry
import compat.ServiceStarter
import coroutines.CoroutineLauncher
import focus.FocusHandle
import focus.FocusRequestKind
import input.KeyboardSettings
import kotlin.jvm.internal.Lambda
import popup.PopupHost
import popup.PopupSettings
import runners.EnqueueJob
import state.InputState
import state.OperationState
import text.FieldState
import ui.runtime.StateHolder
import ui.unit.FlowDirection
import util.RectUtil
import work.WorkJob

/**
 * `switchValue` picks the branch in `invoke`; any value not matched by 0 to 8 falls into the
 * animation branch.
 */
class ActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val switchValue: Int
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Reorders its arguments so the intent branch finds activity, intent, name and options in
     * slots one to four, e.g. `(name, act, intent, null)` stores `first=act`, `third=name`.
     */
    constructor(name: String?, activity: Activity, intent: Intent, options: Bundle?) :
        this(activity, intent, name, options, 2)

    /**
     * Puts the prompt sender in `second` and the label in `third`, which is the layout branch 4
     * reads.
     */
    constructor(feedback: FeedbackPlayer, protocol: String, sender: PromptSender, state: StateHolder) :
        this(feedback, sender, protocol, state, 4)

    override fun invoke(): Any? {
        return when (switchValue) {
            0 -> {
                // Wraps the single job in a one-element list, builds a sequence for the named
                // scheduler, and runs the enqueue step directly on the calling thread.
                val requests = RectUtil.listOf(first as WorkJob)
                val name = third as String
                val scheduler = second as WorkScheduler
                val sequence = WorkSequence(scheduler, name, 2, requests)
                val operation = fourth as OperationState
                EnqueueJob(sequence, operation).run()
                Unit
            }
            1 -> {
                // Focus is requested only when the field lacks it, so a repeated tap does not
                // issue a second request.
                if (!(first as FieldState).hasFocus()) {
                    (second as FocusHandle).request(FocusRequestKind.DEFAULT)
                }
                val keyboardType = (third as KeyboardSettings).keyboardType
                // For any keyboard type other than 7 or 8, one `Unit` event is pushed into the
                // input's buffered flow; if `events()` returns null, nothing is emitted.
                if (keyboardType != 7 && keyboardType != 8) {
                    val events = (fourth as InputState).events()
                    if (events != null) {
                        (events as BufferedEventFlow).tryEmit(Unit)
                    }
                }
                true
            }
            2 -> {
                val name = third as String?
                if (name == null) {
                    throw NullPointerException("Name is null")
                }
                val type: Int
                // Maps the name to a type from 1 to 5, e.g. "SERVICE" gives 3; any other string
                // throws `IllegalArgumentException`.
                if (name == "ACTIVITY") {
                    type = 1
                } else if (name == "BROADCAST") {
                    type = 2
                } else if (name == "SERVICE") {
                    type = 3
                } else if (name == "FOREGROUND_SERVICE") {
                    type = 4
                } else {
                    if (name != "CALLBACK") {
                        throw IllegalArgumentException(
                            "No enum constant androidx.glance.appwidget.action.ActionTrampolineType." + name
                        )
                    }
                    type = 5
                }
                // Dispatch the intent according to the trampoline type
                val ordinal = EnumIndex.ordinalOf(type)
                val intent = second as Intent
                val activity = first as Activity
                // Ordinal 0 starts an activity with the options bundle, 1 and 4 send a broadcast,
                // 2 starts a service, and 3 starts a foreground service; any other ordinal does
                // nothing.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            activity.startService(intent)
                        } else if (ordinal == 3) {
                            // Foreground service starts need API 26 or later, so older devices
                            // fall back to a plain `startService`.
                            if (Build.VERSION.SDK_INT >= 26) {
                                ServiceStarter.INSTANCE.startForegroundService(activity, intent)
                            } else {
                                activity.startService(intent)
                            }
                        } else if (ordinal == 4) {
                            activity.sendBroadcast(intent)
                        }
                    } else {
                        activity.sendBroadcast(intent)
                    }
                } else {
                    activity.startActivity(intent, fourth as Bundle?)
                }
                Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (first as PopupHost).updateParameters(
                    second as () -> Unit,
                    third as PopupSettings,
                    fourth as FlowDirection
                )
                Unit
            }
            4 -> {
                (first as FeedbackPlayer).play(4, 4)
                val protocol = third as String
                // "Overspend" also clears the holder's flag before the prompt goes out; labels not
                // in the table below are sent unchanged.
                if (protocol == "Overspend") {
                    (fourth as StateHolder).value = false
                }
                // Expand the quick-prompt label into the full question
                val question = when (protocol) {
                    "Can I buy this?" -> "Can I buy this Want item?"
                    "Want share" -> "What is my Want share this week?"
                    "Weekend plan" -> "Give me a weekend plan"
                    "Overspend" -> "What is my overspend status?"
                    "Budget health" -> "How is my budget health today?"
                    else -> protocol
                }
                (second as PromptSender).send(question)
                Unit
            }
            5 -> {
                // Hides both the picker and the dialog first; a null selected value then leaves
                // `fourth` untouched instead of writing a formatted string.
                EntryDialogs.setPickerVisible(first as StateHolder, false)
                EntryDialogs.setDialogVisible(second as StateHolder, false)
                val value = (third as StateHolder).value as Long?
                if (value != null) {
                    (fourth as StateHolder).value = Formatters.format(value)
                }
                Unit
            }
            6 -> {
                (first as FeedbackPlayer).play(17, 0)
                val viewModel = second as EntryListViewModel
                val entry = third as Entry
                // Runs the entry work in `viewModelScope`, so it is cancelled when the view model
                // is cleared. `fourth` is cleared right away, without waiting for that work.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, EntryCoroutine(viewModel, entry, null), 3)
                (fourth as StateHolder).value = null
                Unit
            }
            7 -> {
                // Only the feedback sound depends on the flag; the goal coroutine is launched
                // either way.
                if (StateChecks.isTrue(fourth as StateHolder)) {
                    (first as FeedbackPlayer).play(4, 4)
                }
                val viewModel = second as GoalsViewModel
                val goal = third as String
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, GoalCoroutine(viewModel, goal, null), 3)
                Unit
            }
            8 -> {
                (first as FeedbackPlayer).play(4, 4)
                (second as FeedbackTrigger).fire()
                val viewModel = third as BudgetViewModel
                val option = fourth as ViewOption
                val selection = viewModel.selection
                // Pushes the chosen option into the view model's selection with a null first
                // argument.
                selection.updateState(null, option)
                Unit
            }
            else -> {
                // Restart the animation only when its bounds changed
                val animationState = second as LoopingValue
                val previousInitial = animationState.initialValue
                val initial = first as Number
                // Equality is boxed `equals`, so an `Int` 1 and a `Float` 1.0 count as different
                // and trigger a restart.
                val sameInitial = initial == previousInitial
                val target = third as Number
                // For example, bounds 0→100 followed by 0→50 rebuild the animation, while 0→100
                // again leaves the running one alone.
                if (!sameInitial || target != animationState.targetValue) {
                    animationState.initialValue = initial
                    animationState.targetValue = target
                    val spec = fourth as AnimationPlan
                    val converter = animationState.converter
                    animationState.animation = TargetAnimation(spec, converter, initial, target, null)
                    val transition = animationState.transition
                    // Marks the transition for refresh, clears `finished`, and asks for a start on
                    // the next frame so the new animation begins from `initial`.
                    transition.refreshNeeded.value = true
                    animationState.finished = false
                    animationState.startOnNextFrame = true
                }
                Unit
            }
        }
    }
}
