/*
 * Builds the app's root screen: a pager of tab pages under a bottom row of pill-shaped tab
 * buttons, with an offer dialog and an info sheet drawn on top. RouteScreen picks the start page
 * from the route and holds the pager state, the overlay flags and the selected index. It passes
 * callbacks to each pill and each tab page, and these move the pager with an animated scroll.
 * NavPill draws one button and animates its colour and icon size toward the selected look. When
 * status tinting is on and the plan has lapsed, the selected colour is muted.
 */
package app.budget.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.outlined.MenuBook
import androidx.compose.material.icons.filled.EditNote
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.PieChart
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.PieChart
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.advisor.Entitlement
import app.press.AppShapes
import app.press.AppTypography
import app.press.LocalAppPalette
import app.press.AnimationSpecs.animationsEnabled
import app.press.rememberHaptics
import app.press.rememberSoundPlayer
import app.press.scaledDp
import app.ui2.InfoSheet
import app.ui2.OfferDialog
import app.ui2.screenBackground
import kotlinx.coroutines.launch

/**
 * Order matters: pill i scrolls to page i, and page i renders Tab.entries[i]. This list must line
 * up with Tab's declaration order, and it must not be longer than Tab.entries, or the page lookup
 * throws.
 */
val destinations: List<BottomNavItem> = listOf(
    BottomNavItem("summary", "Home", Icons.Filled.PieChart, Icons.Outlined.PieChart),
    BottomNavItem("input", "Log", Icons.Filled.EditNote, Icons.Outlined.EditNote),
    BottomNavItem("advisor", "Advisor", Icons.AutoMirrored.Filled.MenuBook, Icons.AutoMirrored.Outlined.MenuBook),
    BottomNavItem("history", "History", Icons.Filled.History, Icons.Outlined.History),
    BottomNavItem("settings", "Settings", Icons.Filled.Settings, Icons.Outlined.Settings),
)

@Composable
fun RouteScreen(route: String, viewModel: SettingsViewModel) {
    // Unknown routes fall back to the home tab.
    val ordinal = (Tab.entries.firstOrNull { it.route == route } ?: Tab.Home).ordinal
    // The page count comes from this list, not from Tab, so the two sizes must agree.
    val pagerState = rememberPagerState(initialPage = ordinal) { destinations.size }
    val scope = rememberCoroutineScope()
    var showOffer by remember { mutableStateOf(false) }
    var showInfo by remember { mutableStateOf(false) }
    val haptics = rememberHaptics()
    val soundPlayer = rememberSoundPlayer()
    val entitlement by viewModel.settingsFlow.collectAsState()
    // offerDismissed is set only by the offer dialog's dismiss callback. offerHandled latches
    // after the first return to home, so that return happens at most once while this screen stays
    // composed.
    var offerDismissed by remember { mutableStateOf(false) }
    var offerHandled by remember { mutableStateOf(false) }
    // selectedIndex is kept apart from the pager's own page so the settle watcher can tell whether
    // a page change was already announced. Tap handlers set it before scrolling, so reaching that
    // page does not tick a second time.
    var selectedIndex by remember { mutableIntStateOf(ordinal) }

    // Restarts whenever showOffer or entitlement changes. For example, the dialog closes, so
    // showOffer becomes false and offerDismissed becomes true. If the plan is not active at that
    // moment, the pager scrolls home. A plan that turns active later causes nothing.
    LaunchedEffect(showOffer, entitlement) {
        // Returns to the home tab once the offer was dismissed without an active plan.
        if (!showOffer && offerDismissed && !offerHandled &&
            !entitlement.isActive(System.currentTimeMillis())
        ) {
            // The latch is set before the scroll so that later entitlement emissions cannot
            // trigger the jump again.
            offerHandled = true
            selectedIndex = Tab.Home.ordinal
            scope.launch { pagerState.animateScrollToPage(Tab.Home.ordinal) }
        }
    }
    // Starts once for the screen's lifetime. settledPage changes only after a scroll finishes, so
    // pages passed through mid-animation do not emit.
    LaunchedEffect(Unit) {
        // Keeps the selected tab in sync with the visible page.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (page != selectedIndex) {
                selectedIndex = page
                // Ticks only for a settled page that no handler set beforehand, such as when a
                // scroll ends on a page other than its target.
                haptics.tick()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground())
            .imePadding()
    ) {
        val density = LocalDensity.current
        val ime = WindowInsets.ime
        // derivedStateOf turns the inset height into a yes/no value. The bottom bar then
        // recomposes only when the keyboard appears or disappears, not on every frame of the inset
        // animation.
        val imeVisible = remember(density, ime) {
            derivedStateOf { ime.getBottom(density) > 0 }
        }
        Scaffold(
            bottomBar = {
                // The navigation bar is hidden while the keyboard is open.
                if (!imeVisible.value) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                    ) {
                        destinations.forEachIndexed { index, item ->
                            NavPill(
                                item = item,
                                selected = pagerState.currentPage == index,
                                entitlement = entitlement,
                                onClick = {
                                    if (!showOffer) {
                                        haptics.tick()
                                        soundPlayer.open()
                                        selectedIndex = index
                                        scope.launch { pagerState.animateScrollToPage(index) }
                                    }
                                },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                }
            },
            containerColor = LocalAppPalette.current.background,
        ) { innerPadding ->
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.padding(innerPadding),
                userScrollEnabled = false,
            ) { page ->
                TabPage(
                    tab = Tab.entries[page],
                    onShowOffer = { showOffer = true },
                    onShowInfo = { showInfo = true },
                    onSelectTab = { tab ->
                        selectedIndex = tab.ordinal
                        scope.launch { pagerState.animateScrollToPage(tab.ordinal) }
                    },
                )
            }
        }
        if (showOffer) {
            // Dismissal clears showOffer and marks the offer dismissed together, which makes the
            // effect above check the plan and possibly return home.
            OfferDialog(onDismiss = {
                showOffer = false
                offerDismissed = true
            })
        }
        if (showInfo) {
            // The sheet stays composed with visible true until it is dismissed, and then it leaves
            // composition entirely.
            InfoSheet(visible = true, onDismiss = { showInfo = false })
        }
    }
}

/**
 * Draws one tab button. Its colour and icon scale ease between the unselected and selected states.
 */
@Composable
fun NavPill(
    item: BottomNavItem,
    selected: Boolean,
    entitlement: Entitlement,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val palette = LocalAppPalette.current
    // The plan state is read against the clock only when this pill recomposes, so a plan lapsing
    // while the screen is idle does not repaint the pill by itself.
    val expired = entitlement.isExpired(System.currentTimeMillis())
    val active = entitlement.isActive(System.currentTimeMillis())
    var selectedColor = palette.accent
    // With status tinting on, a lapsed plan shows the muted accent.
    if (palette.statusTint) {
        // The accent is muted if the plan is either expired or not active.
        if (expired || !active) {
            selectedColor = palette.mutedAccent
        }
    }
    // selection runs from 0 to 1 and drives the colour blend below. A damping ratio of 1 gives no
    // overshoot, so the blend stays between the two colours. With animations off, a 1 ms tween
    // makes the change all but instant.
    val selection by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = if (animationsEnabled()) spring(dampingRatio = 1f, stiffness = 1500f) else tween(durationMillis = 1),
        label = "navPill",
    )
    // At selection 0.5 the colour sits halfway between inactive and the selected colour.
    val color = lerp(palette.inactive, selectedColor, selection)
    val iconScale by animateFloatAsState(
        targetValue = if (selected) 1.08f else 1f,
        animationSpec = if (animationsEnabled()) spring(dampingRatio = 1f, stiffness = 1500f) else tween(durationMillis = 1),
        label = "navPillIconScale",
    )
    Column(
        modifier = modifier
            .clip(AppShapes.pill)
            .clickable(role = Role.Tab, onClick = onClick)
            .semantics { this.selected = selected }
            .padding(horizontal = scaledDp(5f))
            .widthIn(min = scaledDp(50f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = if (selected) item.selectedIcon else item.unselectedIcon,
            contentDescription = null,
            modifier = Modifier
                .size(scaledDp(22f))
                .graphicsLayer {
                    scaleX = iconScale
                    scaleY = iconScale
                },
            tint = color,
        )
        Spacer(Modifier.height(scaledDp(3f)))
        // Labels stay on one line and end in an ellipsis if the pill is too narrow.
        Text(
            text = item.label,
            color = color,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTypography.label.copy(
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium
            ),
        )
    }
}
