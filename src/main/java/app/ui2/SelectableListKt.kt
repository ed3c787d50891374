/*
 * Draws the list values as vertical bars scaled against selLst. When selections has entries, a tap
 * selects a bar. The selected bar is drawn fully opaque, and a rounded highlight plus a text label
 * from l fade in over it. The tap handler and the size listener write state that restarts an
 * animation. That animation drives both the highlight alpha and the label offset.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Canvas
import androidx.compose.material3.Text
import app.press.PaletteLocal
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import kotlin.math.roundToInt

@Composable
fun SelectableList (

	list: ArrayList<Long>,
	selLst: Long,
	modifier: Modifier,
	selections: ArrayList<*>,
	l: (Int) -> String,
	c: HapticFeedbackHelper

) {
	// Bar stroke width, in dp.
	val f = 2f

	var palette = PaletteLocal.current
	var density = LocalDensity.current

	// An empty list becomes one zero bar, so list2.size is never 0. This keeps the step division
	// and the coerceIn range valid, since coerceIn(0, -1) would throw.
	val list2 = if (list.isEmpty ()) listOf(0L) else list

	// -1 means nothing is selected. Drawing the highlight requires an index inside list2.
	var selectedPosition = remember { mutableIntStateOf(-1) }
	// Holds the canvas width in pixels. The highlight waits until it is positive.
	var viewSwiped = remember { mutableIntStateOf(0) }

	// Taps are handled only when selections is non-empty.
	val hasAdvancedFeatures = selections.isNotEmpty()
	val currentEntries = remember { Animatable(0f) }
	val scrolling = remember { mutableStateOf(false) }

	// Restarts on every selection or width change. It snaps to 0 and then animates to 1, then
	// clears scrolling.
	LaunchedEffect(selectedPosition.intValue, viewSwiped.intValue) {
		if (selectedPosition.intValue in list2.indices) {
			currentEntries.snapTo(0f)
			currentEntries.animateTo(1f)
		}
		scrolling.value = false
	}

	Box (modifier = modifier) {
		Canvas (
			Modifier.fillMaxWidth().height(60.dp)
				.onSizeChanged { viewSwiped.intValue = it.width }
				.pointerInput(list2, hasAdvancedFeatures) {
					if (!hasAdvancedFeatures) return@pointerInput
					detectTapGestures { offset ->
						scrolling.value = true
						// Maps the tap x to a bar slot. With a width of 300 and 5 bars, x=130
						// gives 130/300*5 = 2.17, so index 2. A tap at x=300 gives 5, which is
						// clamped to 4.
						selectedPosition.intValue = (offset.x / size.width * list2.size).toInt()
							.coerceIn(0, list2.size - 1)
					}
				}
		) {
			val step = size.width / list2.size
			val strokeWidth = f.dp.toPx()
			list2.forEachIndexed { index, value ->
				val x = step * index + step / 2
				// The height is value/selLst of the canvas. With selLst 200 and value 50, the bar
				// is a quarter of the height. If selLst is zero or negative, every bar has zero
				// height.
				val barHeight = if (selLst > 0L) size.height * value / selLst else 0f
				drawLine(
					color = palette.textPrimary,
					start = Offset(x, size.height),
					end = Offset(x, size.height - barHeight),
					strokeWidth = strokeWidth,
					alpha = if (index == selectedPosition.intValue) 1f else 0.5f
				)
			}
		}

		// The overlay needs a valid selection and a measured width.
		if (selectedPosition.intValue in list2.indices && viewSwiped.intValue > 0) {

			val cornerRadiusPx = with (density) {24.dp.toPx()}

			Canvas (Modifier.fillMaxSize()) {
				val step = size.width / list2.size
				// Covers the selected bar's slot across the full box height. Its alpha rises from
				// 0 to 0.2 as the animation runs.
				drawRoundRect(
					color = palette.textPrimary,
					topLeft = Offset(step * selectedPosition.intValue, 0f),
					size = Size(step, size.height),
					cornerRadius = CornerRadius(cornerRadiusPx),
					alpha = currentEntries.value * 0.2f
				)
			}

			Text (
				l (selectedPosition.intValue),
				Modifier.offset { IntOffset(0, (currentEntries.value * density.density).roundToInt()) }.width(48.dp),
				color = palette.textPrimary,
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				softWrap = false,
				maxLines = 1,
				style = TextStyles.numericLarge.copy(fontSize = 10.sp)
			)
		}
	}
}
