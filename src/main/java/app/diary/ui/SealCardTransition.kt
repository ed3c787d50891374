/*
 * Wraps the log card in a shared-bounds transition and switches its content between the purchase
 * form and the completed-sheet panel. The caller supplies the AnimatedContentScope and whether the
 * pack is complete on each call. Every other value is passed straight through, either to
 * PurchaseDetailsContent or, as newSheetState, to PremiumPanelContent.
 */
package app.diary.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.model.EntryType
import app.picker.KindPickerState
import app.press.AppPalette
import app.press.HapticFeedbackHelper
import app.press.Toggleable
import app.theme.sealFadeSpec
import app.theme.sharedTransitionsEnabled
import app.ui2.PremiumSurface

@OptIn(ExperimentalSharedTransitionApi::class)
class SealCardTransition(
    private val sharedScope: SharedTransitionScope,
    private val windowStart: Long,
    private val windowEnd: Long,
    private val colors: AppPalette,
    private val isPremium: Boolean,
    private val entryCount: Int,
    private val costState: MutableState<String>,
    private val costText: MutableState<String>,
    private val viewModel: PurchaseLogViewModel,
    private val itemState: MutableState<String>,
    private val kindPicker: KindPickerState,
    private val pendingAction: MutableState<ColorValue?>,
    private val haptics: HapticFeedbackHelper,
    private val pendingHandled: MutableState<Boolean>,
    private val recentRepeats: MutableState<List<Pair<String, EntryType>>>,
    private val repeatActions: Toggleable,
    private val newSheetState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, isPackComplete: Boolean) {
        // When shared transitions are enabled, the card's bounds are tied to the key
        // "log-seal-card", so an element with the same key in the other animated state morphs with
        // it, fading in and out with sealFadeSpec. Otherwise a plain Modifier leaves the card
        // static.
        val modifier = if (sharedTransitionsEnabled()) {
            with(sharedScope) {
                Modifier.sharedBounds(
                    rememberSharedContentState("log-seal-card"),
                    scope,
                    enter = fadeIn(sealFadeSpec()),
                    exit = fadeOut(sealFadeSpec()),
                )
            }
        } else {
            Modifier
        }
        // Both branches receive the same modifier, so the shared bounds follow the card whether it
        // shows the form or the completed panel.
        if (!isPackComplete) {
            PremiumSurface(modifier, elevated = false) {
                PurchaseDetailsContent(
                    windowStart,
                    windowEnd,
                    colors,
                    isPremium,
                    entryCount,
                    costState,
                    costText,
                    viewModel,
                    itemState,
                    kindPicker,
                    pendingAction,
                    haptics,
                    pendingHandled,
                    recentRepeats,
                    repeatActions,
                )()
            }
        } else {
            PremiumSurface(modifier, highlighted = true) {
                // Variant 0 is the completed sheet, whose button writes true into newSheetState.
                PremiumPanelContent(colors, newSheetState, 0)()
            }
        }
    }
}
