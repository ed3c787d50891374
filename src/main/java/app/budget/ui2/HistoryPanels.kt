/*
 * Holds the state and collaborators for one of three panels and renders it through Content. Each
 * public constructor fills only its own group of fields and fixes kind: 0 for the spending history
 * section, 1 for the editor card, 2 for the settings toggles. The private constructor leaves every
 * other field null. Content picks the composable by kind, and each composable force-unwraps only
 * the fields its constructor supplied, so the kind and the filled fields match. The panels read
 * from the passed MutableState objects and either write changes back into them or forward them to
 * the view models.
 */
package app.budget.ui2

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import editor.EditorCard
import editor.EditorViewModel
import model.EditorMode
import app.settings3.SettingsViewModel
import app.press.AppPalette
import theme.Haptics
import app.press.PaletteLocal
import theme.SoundEffects
import app.press.TextStyles
import ui.ActionButton
import ui.SectionLabel
import ui.ToggleRow
import java.text.SimpleDateFormat

/** Spending history header with export/import, the editor item, and the settings toggles. Selected by `kind`. */
class HistoryPanels private constructor(
    private val kind: Int,
    private val dateFormat: SimpleDateFormat? = null,
    private val dayFormat: SimpleDateFormat? = null,
    private val exportItems: MutableState<List<*>>? = null,
    private val historyViewModel: HistoryViewModel? = null,
    private val context: Context? = null,
    private val launcher: ActivityResultLauncher<String>? = null,
    private val days: MutableState<List<HistoryDay>>? = null,
    private val savedText: MutableState<String>? = null,
    private val editorMode: MutableState<EditorMode>? = null,
    private val label: MutableState<String>? = null,
    private val inputText: MutableState<String>? = null,
    private val inputError: MutableState<Boolean>? = null,
    private val editing: MutableState<Boolean>? = null,
    private val editorViewModel: EditorViewModel? = null,
    private val palette: AppPalette? = null,
    private val soundEnabled: MutableState<Boolean>? = null,
    private val soundEffects: SoundEffects? = null,
    private val settingsViewModel: SettingsViewModel? = null,
    private val haptics: Haptics? = null,
    private val vibrationEnabled: MutableState<Boolean>? = null,
    private val reducedMotion: MutableState<Boolean>? = null,
) {
    /**
     * Editor panel (kind 1): the editor card reads and writes these states, and input changes and
     * submissions also go to the view model.
     */
    constructor(
        savedText: MutableState<String>,
        editorMode: MutableState<EditorMode>,
        label: MutableState<String>,
        inputText: MutableState<String>,
        inputError: MutableState<Boolean>,
        editing: MutableState<Boolean>,
        viewModel: EditorViewModel,
    ) : this(
        kind = 1,
        savedText = savedText,
        editorMode = editorMode,
        label = label,
        inputText = inputText,
        inputError = inputError,
        editing = editing,
        editorViewModel = viewModel,
    )

    /**
     * History panel (kind 0): stores the formats, export list, view model, context, launcher and
     * days state used by SpendingHistorySection.
     */
    constructor(
        dateFormat: SimpleDateFormat,
        dayFormat: SimpleDateFormat,
        exportItems: MutableState<List<*>>,
        viewModel: HistoryViewModel,
        context: Context,
        launcher: ActivityResultLauncher<String>,
        days: MutableState<List<HistoryDay>>,
    ) : this(
        kind = 0,
        dateFormat = dateFormat,
        dayFormat = dayFormat,
        exportItems = exportItems,
        historyViewModel = viewModel,
        context = context,
        launcher = launcher,
        days = days,
    )

    /**
     * Settings panel (kind 2): the toggles show the three Boolean states and pass new values to
     * the settings view model, sound effects and haptics.
     */
    constructor(
        palette: AppPalette,
        soundEnabled: MutableState<Boolean>,
        soundEffects: SoundEffects,
        settingsViewModel: SettingsViewModel,
        haptics: Haptics,
        vibrationEnabled: MutableState<Boolean>,
        reducedMotion: MutableState<Boolean>,
    ) : this(
        kind = 2,
        palette = palette,
        soundEnabled = soundEnabled,
        soundEffects = soundEffects,
        settingsViewModel = settingsViewModel,
        haptics = haptics,
        vibrationEnabled = vibrationEnabled,
        reducedMotion = reducedMotion,
    )

    @Composable
    fun Content() {
        // Any kind other than 0 or 1 falls to the settings section; only the constructors set
        // kind, so in practice that kind is 2.
        when (kind) {
            0 -> SpendingHistorySection()
            1 -> EditorItem()
            else -> SettingsSection()
        }
    }

    /** The editor card, fed from the held states; save / cancel / edit callbacks are remembered. */
    @Composable
    private fun EditorItem() {
        Column(Modifier.padding(horizontal = 20.dp)) {
            val viewModel = editorViewModel!!
            val saved = savedText!!
            val input = inputText!!
            val error = inputError!!
            val open = editing!!
            // Save commits the current input as the saved text and closes the editor. The lambda
            // is remembered with the saved state object as its key, so it is rebuilt only when a
            // different MutableState instance is passed in.
            val onSave = remember(saved) {
                {
                    saved.value = input.value
                    open.value = false
                }
            }
            // Cancel clears the error flag, closes the editor and rolls the input back to the last
            // saved text, which discards unsaved typing.
            val onCancel = remember(saved) {
                {
                    error.value = false
                    open.value = false
                    input.value = saved.value
                }
            }
            // This remember has no key, so the lambda is built once and keeps the open state
            // captured on first composition.
            val onEdit = remember { { open.value = true } }
            EditorCard(
                editorMode!!.value,
                label!!.value,
                input.value,
                error.value,
                open.value,
                { text: String ->
                    input.value = text
                    // Typing clears any shown error before the view model sees the new text.
                    error.value = false
                    viewModel.onInputChange(text)
                },
                {
                    // The two submit callbacks differ only in the second argument, 0 or 1, passed
                    // to submit. Both then clear the error and close the editor without touching
                    // the saved text.
                    viewModel.submit(input.value, 0)
                    error.value = false
                    open.value = false
                },
                {
                    viewModel.submit(input.value, 1)
                    error.value = false
                    open.value = false
                },
                onSave,
                onCancel,
                onEdit,
            )
        }
    }

    /** Sound, vibration and reduced-motion toggles, separated by inset dividers. */
    @Composable
    private fun SettingsSection() {
        // The toggles render the held state values. Their callbacks don't write those states here;
        // they hand the new value to the settings view model.
        val colors = palette!!
        val settings = settingsViewModel!!
        val feedback = haptics!!
        val sounds = soundEffects!!
        val vibration = vibrationEnabled!!
        ToggleRow(
            "Sound effects",
            "Quiet paper cues for taps, seals, and the Summary orb. Off by default.",
            soundEnabled!!.value,
            { enabled: Boolean ->
                settings.setSoundEnabled(enabled)
                // The sound-effects player is switched at once, alongside the stored setting.
                sounds.setEnabled(enabled)
                // A tick plays only while vibration is on, as read from the vibration state.
                if (vibration.value) feedback.tick()
            },
            colors,
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = colors.divider)
        ToggleRow(
            "Vibration",
            "Haptic ticks for seals, chips, deletes, and warnings.",
            vibration.value,
            { enabled: Boolean ->
                settings.setVibrationEnabled(enabled)
                // The tick is keyed on the new value rather than the state: switching vibration on
                // gives a confirming tick, and switching it off gives none.
                if (enabled) feedback.tick()
            },
            colors,
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = colors.divider)
        ToggleRow(
            "Reduced motion",
            "Instant transitions \u2014 no page flip, ink wave, or portal land.",
            reducedMotion!!.value,
            { enabled: Boolean ->
                settings.setReducedMotion(enabled)
                // As with sound, the confirming tick depends on the current vibration setting.
                if (vibration.value) feedback.tick()
            },
            colors,
        )
    }
}
