/*
 * Builds the collapsible history filter card. A tappable header shows a one-line summary of the
 * active search, type and period filters, and the search field and chip rows sit below it, shown
 * only while expandedState is true. Tapping the header flips expandedState, and AnimatedVisibility
 * expands and fades the controls in, or shrinks and fades them out. The three filter states are
 * read during composition, so the summary and the chip selection follow them. Changes go back to
 * BudgetViewModel through setSearchQuery and PeriodFilterAction, with each chip passing its own
 * number.
 */
package app.budget.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.advisor.BudgetPeriod
import app.budget.ui2.BudgetViewModel
import app.budget.ui2.PeriodFilterAction
import app.press.AnimationSpecs
import app.press.AppShapes
import app.press.PaletteLocal
import app.press.TextStyles
import app.ui2.LabeledField
import app.ui2.OptionChip
import app.ui2.SectionLabel
import app.ui2.TodaysInsight
import com.obrotec.app.data.model.EntryType

/**
 * The history filter card (HistoryFiltersContent kind 2): a summary header that toggles
 * [expandedState], and the filter controls below it while expanded.
 */
@Composable
fun HistoryFiltersCard(
	queryState: State<String>,
	entryTypeState: State<EntryType?>,
	periodState: State<BudgetPeriod>,
	expandedState: MutableState<Boolean>,
	viewModel: BudgetViewModel,
) {
	Column {
					// Reading the state values here subscribes this composition to them, so the
					// summary is rebuilt whenever any filter changes.
					val query = queryState.value
					val entryType = entryTypeState.value
					val period = periodState.value
					val parts = buildList {
						// Newlines become spaces, and a blank or whitespace-only query adds no
						// part at all.
						val trimmed = query.trim().replace('\n', ' ').takeIf { it.isNotEmpty() }
						if (trimmed != null) {
							// A query longer than 24 characters is cut to 23 plus an ellipsis, so
							// the part never exceeds 24 characters; for example, a 30-character
							// query shows its first 23 characters and then "…".
							add(if (trimmed.length > 24) trimmed.take(23) + "\u2026" else trimmed)
						}
						if (entryType != null) {
							// Any type other than NEED is shown as "Want".
							add(if (entryType == EntryType.NEED) "Need" else "Want")
						}
						// The ALL period adds no part; the ordinals below follow BudgetPeriod's
						// declaration order DAY, WEEK, MONTH, ALL.
						if (period != BudgetPeriod.ALL) {
							add(
								when (period.ordinal) {
									0 -> "Today"
									1 -> "Last 7 days"
									2 -> "Last 30 days"
									3 -> "All"
									else -> throw NoWhenBranchMatchedException()
								}
							)
						}
					}.takeIf { it.isNotEmpty() }
					// With no parts, takeIf yields null and the summary falls back to "All
					// entries"; for example, query "rice", type NEED and period WEEK give "rice ·
					// Need · Last 7 days".
					val summary = parts?.joinToString(" \u00b7 ") ?: "All entries"
					val shape = AppShapes.card
					val palette = PaletteLocal.current
		Surface(
			onClick = { expandedState.value = !expandedState.value },
			modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp)
				// The semantics carry the current summary text and the expanded state.
				.semantics { stateDescription = if (expandedState.value) "Expanded" else "Collapsed" },
			shape = shape,
			color = palette.surface,
			border = BorderStroke(1.dp, palette.outline),
		) {
			// The header gets the expanded flag only to pick its arrow icon; the toggling itself
			// stays in the Surface's onClick.
			FiltersHeader(expandedState.value, summary)
		}
		AnimatedVisibility(
			expandedState.value,
			enter = expandVertically(AnimationSpecs.sizeSpec()) + fadeIn(AnimationSpecs.fadeSpec()),
			exit = shrinkVertically(AnimationSpecs.sizeSpec()) + fadeOut(AnimationSpecs.fadeSpec()),
		) {
			HistoryFilterControls(viewModel, queryState, entryTypeState, periodState)
		}
	}
}

/** The card's header row (ScreenLambda kind 15): expand icon, "FILTERS" and the summary. */
@Composable
private fun FiltersHeader(expanded: Boolean, summary: String) {
	val palette = PaletteLocal.current
	Row(
		Modifier.fillMaxWidth().padding(14.dp, 8.dp),
		horizontalArrangement = Arrangement.spacedBy(10.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The icon has no content description; the Surface's stateDescription announces the
		// expanded state instead.
		Icon(if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore, null, Modifier.size(22.dp), tint = palette.accent)
		Column(Modifier.weight(1.0f)) {
			TodaysInsight("FILTERS", color = palette.textSecondary, fontSize = 11)
			// A single line with an ellipsis keeps the header one row tall however long the
			// summary gets.
			Text(summary, color = palette.textPrimary, overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = TextStyles.bodySmall)
		}
	}
}

/** Search, type and period controls (FilterScreenLambda kind 3). */
@Composable
private fun HistoryFilterControls(
	viewModel: BudgetViewModel,
	queryState: State<String>,
	typeState: State<EntryType?>,
	periodState: State<BudgetPeriod>,
) {
	val palette = PaletteLocal.current
	// The same gap separates the search field, the type row and the period row.
	val sectionGap = 12f
	// Only the top padding is non-zero, putting 12 above the column.
	Column(Modifier.fillMaxWidth().padding(top = sectionGap.dp)) {
		val query = queryState.value
		// The field shows queryState and sends each edit straight to the view model, so the text
		// only changes once the state comes back.
		LabeledField(query, viewModel::setSearchQuery, "Search item or date")
		Spacer(Modifier.height(sectionGap.dp))
		SectionLabel("TYPE", color = palette.textSecondary, fontSize = 11)
		val labelGap = 6f
		Spacer(Modifier.height(labelGap.dp))
		val chipSpacing = 10f
		Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(chipSpacing.dp), verticalAlignment = Alignment.CenterVertically) {
			// The chips show as selected by comparing against the current state, not by holding
			// their own selection; the numbers 0 to 2 here and 3 to 6 below tell
			// PeriodFilterAction which chip was tapped.
			OptionChip("All", typeState.value == null, palette.accent, Modifier.weight(1.0f), onClick = PeriodFilterAction(viewModel, 0))
			OptionChip("Need", typeState.value == EntryType.NEED, palette.need, Modifier.weight(1.0f), onClick = PeriodFilterAction(viewModel, 1))
			OptionChip("Want", typeState.value == EntryType.WANT, palette.want, Modifier.weight(1.0f), onClick = PeriodFilterAction(viewModel, 2))
		}
		Spacer(Modifier.height(sectionGap.dp))
		SectionLabel("PERIOD", color = palette.textSecondary, fontSize = 11)
		Spacer(Modifier.height(labelGap.dp))
		Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(chipSpacing.dp), verticalAlignment = Alignment.CenterVertically) {
			// The period chips follow BudgetPeriod's order with ALL moved to the front; each chip
			// is selected when periodState equals its period.
			OptionChip("All", periodState.value == BudgetPeriod.ALL, palette.accent, Modifier.weight(1.0f), caption = "30 days", onClick = PeriodFilterAction(viewModel, 3))
			OptionChip("Today", periodState.value == BudgetPeriod.DAY, palette.accent, Modifier.weight(1.0f), caption = "30 days", onClick = PeriodFilterAction(viewModel, 4))
			OptionChip("7 days", periodState.value == BudgetPeriod.WEEK, palette.accent, Modifier.weight(1.0f), caption = "30 days", onClick = PeriodFilterAction(viewModel, 5))
			OptionChip("30 days", periodState.value == BudgetPeriod.MONTH, palette.accent, Modifier.weight(1.0f), caption = "30 days", onClick = PeriodFilterAction(viewModel, 6))
		}
	}
}
