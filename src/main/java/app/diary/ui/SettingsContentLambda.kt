/*
 * Draws one of three settings blocks from a single class, chosen by the integer kind. Each
 * secondary constructor fixes that kind and fills only the nullable fields its branch reads. The
 * remaining fields stay null, and invoke dereferences them with !!. invoke takes the layout scope
 * as Any and casts it to FlowRowScope for kind 0 or ColumnScope for kind 1, so callers must pass
 * the matching scope. The shared flag and state parameters carry different meanings per kind: Pro
 * status, expanded flag, plan, rotation or status text.
 */
package app.diary.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.preferences.AvailableUpdate
import app.press.AnimationSpecs
import app.press.AppPalette
import app.press.AppShapes
import app.press.CreditLines
import app.press.HapticFeedbackHelper
import app.press.TextStyles
import app.settings3.SettingsViewModel
import app.settings3.openTikTokProfile
import app.support.RightArrowIcon
import app.support.ScanReceiptIcon
import app.ui2.AppBadge
import app.ui2.FeatureBullet
import app.ui2.SettingsPanelHeader
import app.ui2.TrailingChevron
import app.ui2.pressScale
import app.updates.openUpdateDownload

/**
 * Shared content block for the settings screens; [kind] selects the scan-receipt row (0),
 * an expandable preference row (1) or the "How it works" panel (2).
 */
class SettingsContentLambda private constructor(
  private val kind: Int,
  private val palette: AppPalette,
  private val flag: Boolean,
  private val state: State<*>,
) {
  /**
   * Holds the row tap for kind 1 and the back action for the panel; it stays null for kind 0.
   */
  private var onClick: (() -> Unit)? = null

  /**
   * Kind 0 only; its current value is passed straight to DiaryLimitChip on each composition.
   */
  private var sheetCount: MutableState<Int?>? = null

  /**
   * For kind 0 this is the chip's expanded flag; for the panel it is the "checking" flag that
   * drives the update-check label.
   */
  private var toggleState: MutableState<Boolean>? = null

  /**
   * Kind 0 only; passed to both the diary-limit and scan-receipt click handlers.
   */
  private var haptics: HapticFeedbackHelper? = null

  private var ledgerViewModel: PurchaseLogViewModel? = null

  /**
   * Kind 0 only; handed to onScanReceiptClick along with the plan state held in state.
   */
  private var showSubscription: MutableState<*>? = null

  private var icon: ImageVector? = null

  private var title: String? = null

  private var subtitle: String? = null

  /**
   * Kind 1 only; rendered inside SettingsChoices when the row is expanded.
   */
  private var content: (@Composable () -> Unit)? = null

  private var context: Context? = null

  /**
   * Panel only; a non-null value adds the download row.
   */
  private var updateState: MutableState<AvailableUpdate?>? = null

  private var settingsViewModel: SettingsViewModel? = null

  /**
   * Builds the panel (kind 2). flag carries isPro, which switches the subtitle and one feature
   * bullet, and state carries the status text shown at the bottom.
   */
  constructor(
    onBack: () -> Unit,
    palette: AppPalette,
    isPro: Boolean,
    context: Context,
    updateState: MutableState<AvailableUpdate?>,
    checkingState: MutableState<Boolean>,
    viewModel: SettingsViewModel,
    statusState: MutableState<String?>,
  ) : this(2, palette, isPro, statusState) {
    this.onClick = onBack
    this.context = context
    this.updateState = updateState
    this.toggleState = checkingState
    this.settingsViewModel = viewModel
  }

  /**
   * Builds the expandable row (kind 1). flag is the expanded state, and state is the arrow
   * rotation, read as a Float in invoke.
   */
  constructor(
    onClick: () -> Unit,
    expanded: Boolean,
    palette: AppPalette,
    icon: ImageVector,
    rotation: State<Float>,
    title: String,
    subtitle: String,
    content: @Composable () -> Unit,
  ) : this(1, palette, expanded, rotation) {
    this.onClick = onClick
    this.icon = icon
    this.title = title
    this.subtitle = subtitle
    this.content = content
  }

  /**
   * Builds the scan-receipt row (kind 0). flag is isPro, and state is the preselected plan, cast
   * back to MutableState when the row is tapped.
   */
  constructor(
    palette: AppPalette,
    sheetCount: MutableState<Int?>,
    expanded: MutableState<Boolean>,
    haptics: HapticFeedbackHelper,
    viewModel: PurchaseLogViewModel,
    isPro: Boolean,
    preselectedPlan: MutableState<*>,
    showSubscription: MutableState<*>,
  ) : this(0, palette, isPro, preselectedPlan) {
    this.sheetCount = sheetCount
    this.toggleState = expanded
    this.haptics = haptics
    this.ledgerViewModel = viewModel
    this.showSubscription = showSubscription
  }

  /**
   * Any kind other than 0 or 1 falls through to the panel. A scope of the wrong type makes the
   * cast throw ClassCastException.
   */
  @OptIn(ExperimentalLayoutApi::class)
  @Composable
  operator fun invoke(scope: Any) {
    when (kind) {
      0 -> with(scope as FlowRowScope) {
        val expanded = toggleState!!
        // The chip gets the current count and expanded value. remember keeps one setter lambda
        // across recompositions, and that setter writes back into the same expanded state.
        DiaryLimitChip(
          sheetCount!!.value,
          expanded.value,
          remember { { isExpanded: Boolean -> expanded.value = isExpanded } },
          { onDiaryLimitClick(haptics!!, ledgerViewModel!!, expanded) },
          Modifier.align(Alignment.CenterVertically),
        )
        // One interaction source feeds both pressScale and clickable, so the scale effect follows
        // the same presses that trigger the click. indication is null, so pressScale is the only
        // press feedback.
        val interactionSource = remember { MutableInteractionSource() }
        // Modifier order matters here: clip comes before background so the fill follows the card
        // shape, and clickable comes before padding so the padded area is tappable. The minimum
        // height is 48dp.
        Row(
          modifier = Modifier
            .align(Alignment.CenterVertically)
            .clip(AppShapes.card)
            .background(palette.surface, RectangleShape)
            .border(BorderStroke(1.dp, palette.border), AppShapes.card)
            .heightIn(min = 48.dp)
            .pressScale(interactionSource, true)
            .clickable(
              interactionSource = interactionSource,
              indication = null,
              role = Role.Button,
            ) {
              // This cast works because the kind-0 constructor only accepts MutableState for the
              // plan.
              onScanReceiptClick(haptics!!, flag, state as MutableState<*>, showSubscription!!)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(ScanReceiptIcon, null, Modifier.size(20.dp), tint = palette.accent)
          Text(
            text = "Scan receipt",
            color = palette.textPrimary,
            style = TextStyles.caption.copy(fontWeight = FontWeight.SemiBold),
          )
          TrailingChevron(null, palette.textMuted)
        }
      }
      1 -> with(scope as ColumnScope) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick!!)
            .semantics(mergeDescendants = false) {
              // Screen readers hear Expanded or Collapsed from flag alone, without merging the
              // child texts into the row.
              stateDescription = if (flag) "Expanded" else "Collapsed"
            }
            .heightIn(min = 64.dp)
            .padding(16.dp),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Icon(icon!!, null, Modifier.size(22.dp), tint = palette.accent)
          // weight(1f) gives the text column all the width left after the two fixed-size icons, so
          // long titles wrap instead of pushing the arrow off the row.
          Column(Modifier.weight(1f)) {
            Text(
              text = title!!,
              color = palette.textPrimary,
              fontWeight = FontWeight.SemiBold,
              style = TextStyles.title,
            )
            Text(
              text = subtitle!!,
              color = palette.textSecondary,
              style = TextStyles.body,
            )
          }
          // The rotation is read inside the graphicsLayer block, so a changing angle only updates
          // the layer during draw and does not recompose the row.
          Icon(
            RightArrowIcon,
            null,
            Modifier
              .size(20.dp)
              .graphicsLayer { rotationZ = state.value as Float },
            tint = palette.textMuted,
          )
        }
        // Size and fade animate together on both enter and exit, so the choices grow in while
        // fading and shrink out while fading.
        AnimatedVisibility(
          visible = flag,
          enter = expandVertically(AnimationSpecs.sizeTween()) + fadeIn(AnimationSpecs.fadeTween()),
          exit = shrinkVertically(AnimationSpecs.sizeTween()) + fadeOut(AnimationSpecs.fadeTween()),
          label = "preferenceChoices",
        ) {
          SettingsChoices(palette, content!!)
        }
      }
      else -> {
        SettingsPanelHeader(
          "How it works",
          "The Need vs Want method, the diary window, and the daily budget.",
          onBack = onClick!!,
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = palette.divider)
        Column(Modifier.padding(18.dp)) {
          Row(verticalAlignment = Alignment.CenterVertically) {
            AppBadge()
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
              Text(
                text = "Needs vs Wants",
                color = palette.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = TextStyles.heading,
              )
              // flag is isPro in this kind, so Pro users see the Pro / Max label and everyone else
              // sees the 30-day label.
              Text(
                text = if (flag) "Pro / Max spending diary" else "30-day spending diary",
                color = palette.textMuted,
                style = TextStyles.caption,
              )
            }
            Text(
              text = "v2.0.46",
              color = palette.textMuted,
              style = TextStyles.caption,
            )
          }
          Spacer(Modifier.height(14.dp))
          Box(Modifier.fillMaxWidth().height(1.dp).background(palette.divider, RectangleShape))
          Spacer(Modifier.height(10.dp))
          FeatureBullet("Every purchase seals as Need or Want", palette.accent, highlighted = true)
          // This is the only bullet that depends on isPro; the free text states the 20-entry sheet
          // and 30-day window limits.
          FeatureBullet(
            if (flag) "Unlimited sheets, lifetime diary history" else "20 entries per sheet, 30-day diary window",
            palette.accentAlt,
          )
          FeatureBullet("Optional daily budget on Log", palette.highlight)
          FeatureBullet("Offline first. No cloud for free use.", palette.textMuted)
          Spacer(Modifier.height(12.dp))
          Box(Modifier.fillMaxWidth().height(1.dp).background(palette.divider, RectangleShape))
          Spacer(Modifier.height(10.dp))
          Text(
            text = "CREDITS",
            color = palette.textMuted,
            fontWeight = FontWeight.SemiBold,
            style = TextStyles.caption,
          )
          Spacer(Modifier.height(6.dp))
          // Each credit line is followed by a 2dp gap, including the last one, which then gets
          // another 10dp spacer below.
          for (line in CreditLines.lines) {
            Text(
              text = line,
              color = palette.textSecondary,
              style = TextStyles.caption,
            )
            Spacer(Modifier.height(2.dp))
          }
          Spacer(Modifier.height(10.dp))
          // Unwrapping context once into a local lets both click lambdas below capture a non-null
          // value.
          val context = context!!
          Text(
            text = "Follow on TikTok · @sampleuser",
            modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 44.dp)
              .clickable(role = Role.Button) { openTikTokProfile(context) }
              .padding(vertical = 10.dp),
            color = palette.textSecondary,
            style = TextStyles.caption,
          )
          Spacer(Modifier.height(6.dp))
          // The value is read during composition, so setting updateState to a version later
          // recomposes the panel and shows the row. The click captures this exact update object.
          val update = updateState!!.value
          if (update != null) {
            Text(
              text = "Update available: v${update.version}. Tap to download.",
              modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
                .clickable(role = Role.Button) { openUpdateDownload(context, update) }
                .padding(vertical = 10.dp),
              color = palette.accent,
              fontWeight = FontWeight.SemiBold,
              style = TextStyles.caption,
            )
          }
          // The label switches on checking.value, and the same state object is handed to
          // checkForUpdates, so whatever that method writes into it shows up here.
          val checking = toggleState!!
          Text(
            text = if (checking.value) "Checking for updates…" else "Check for updates",
            modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 44.dp)
              .clickable(role = Role.Button) { settingsViewModel!!.checkForUpdates(checking) }
              .padding(vertical = 10.dp),
            color = palette.textSecondary,
            style = TextStyles.caption,
          )
          // state holds the status text in this kind; null shows nothing, while any other string,
          // even an empty one, adds a Text.
          val status = state.value as String?
          if (status != null) {
            Text(
              text = status,
              color = palette.textMuted,
              style = TextStyles.caption,
            )
          }
        }
      }
    }
  }
}
