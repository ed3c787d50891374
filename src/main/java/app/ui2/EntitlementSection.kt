/*
 * Compose UI for the subscription area of settings and for a small plan badge.
 * renderSubscriptionSection reads the time once to decide between Max and Pro and whether the plan
 * is active, then passes those values to a header and a body inside a card. The body sends renew,
 * upgrade, restore, refresh and sign-out actions back through callbacks and the SettingsViewModel.
 * Sign-out goes through a confirmation dialog whose visibility is local remembered state, and only
 * confirming it calls signOut.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import auth.AuthState
import app.advisor.Entitlement
import app.press.AppTypography
import app.press.AppPalette
import app.press.LocalPalette
import app.settings3.PremiumSurfaceContent
import app.settings3.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Max access picks the Max title and crimson accent. Anything else shows Pro in gold, even when
 * the entitlement has lapsed; when an expiry is known, the header then reports the plan as Ended.
 */
@Composable
fun renderSubscriptionSection(
    entitlement: Entitlement,
    authState: AuthState,
    authBusy: Boolean,
    authMessage: String?,
    onRenew: () -> Unit,
    onUpgradeToMax: () -> Unit,
    composeState: () -> Unit,
    paywallAction: SettingsViewModel,
    modifier: Modifier,
) {
    val palette = LocalPalette.current
    // One timestamp feeds both checks, so plan and active state agree within this composition.
    val now = System.currentTimeMillis()
    val hasMax = entitlement.hasMaxAccess(now)
    val entitlementActive = entitlement.isActive(now)
    val planTitle = if (hasMax) "Max" else "Pro"
    val accentColor = if (hasMax) palette.crimson else palette.gold
    // remember keeps the dialog flag across recompositions; the flag starts false again when the
    // section re-enters composition.
    var showSignOutConfirm by remember { mutableStateOf(false) }
    // With no expiry time the label is null, and the header then omits its date row. The pattern
    // gives a short month name, the day and a four-digit year in the device locale.
    val expiresLabel = entitlement.expiresAtEpochMillis?.let {
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(it))
    }

    ToggleCard(modifier.fillMaxWidth(1f)) {
        subscriptionStatusHeader(
            planTitle = planTitle,
            accentColor = accentColor,
            hasMax = hasMax,
            expiresLabel = expiresLabel,
            active = entitlementActive,
            palette = palette,
        )
        subscriptionStatusBody(
            entitlement = entitlement,
            authState = authState,
            authBusy = authBusy,
            authMessage = authMessage,
            accentColor = accentColor,
            onRenew = onRenew,
            onUpgradeToMax = onUpgradeToMax,
            composeState = composeState,
            hasMax = hasMax,
            onSignOutRequested = { showSignOutConfirm = true },
            onRefresh = paywallAction::refreshMembership,
        )
    }

    // Confirming clears the flag and then calls signOut; dismissing only clears the flag.
    if (showSignOutConfirm) {
        ConfirmDialog(
            onDismissRequest = { showSignOutConfirm = false },
            title = "Sign out?",
            eyebrow = "ACCOUNT",
            eyebrowColor = palette.crimson,
            message = "This device goes back to Free until you sign in again.",
            confirmLabel = "Sign out",
            onConfirm = {
                showSignOutConfirm = false
                paywallAction.signOut()
            },
            dismissLabel = "Cancel",
            destructive = true,
        )
    }
}

/**
 * Draws a 44 dp circular badge with a linear gradient and a soft gold border. Max blends crimson
 * into gold, Pro runs from soft gold to gold, and the label reads MAX or PRO in bold ink.
 */
@Composable
fun renderPlanBadge(
    entitlement: Entitlement,
    modifier: Modifier = Modifier,
) {
    val palette = LocalPalette.current
    val hasMax = entitlement.hasMaxAccess(System.currentTimeMillis())
    val planTitle = if (hasMax) {
        "MAX"
    } else {
        "PRO"
    }
    val colors = if (hasMax) {
        listOf(
            palette.crimson.copy(alpha = 0.9f),
            palette.gold,
            palette.gold.copy(alpha = 0.85f)
        )
    } else {
        listOf(
            palette.goldSoft,
            palette.gold,
            palette.gold.copy(alpha = 0.85f)
        )
    }
    val stroke = BorderStroke(1.5.dp, palette.goldSoft.copy(alpha = 0.9f))

    Box(
        modifier = modifier.size(44.dp)
            .background(Brush.linearGradient(colors), CircleShape)
            .border(stroke, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            planTitle,
            color = palette.ink,
            maxLines = 1,
            style = AppTypography.label.copy(fontWeight = FontWeight.Bold),
        )
    }
}

/** The section's head: the plan in its colour, and until when it runs or since when it ended. */
@Composable
fun subscriptionStatusHeader(planTitle: String, accentColor: Color, hasMax: Boolean, expiresLabel: String?, active: Boolean, palette: AppPalette) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
        InfoRow("Plan", planTitle, accentColor)
        // The date row appears only when an expiry is known, labelled Active until while active
        // and Ended otherwise.
        if (expiresLabel != null) InfoRow(if (active) "Active until" else "Ended", expiresLabel, palette.textPrimary)
    }
}

/**
 * The section's rows: renew a lapsed plan, Go Max while on Pro, restore purchases, refresh
 * membership, and the signed-in account with its sign-out.
 */
@Composable
fun ColumnScope.subscriptionStatusBody(
    entitlement: Entitlement,
    authState: AuthState,
    authBusy: Boolean,
    authMessage: String?,
    accentColor: Color,
    onRenew: () -> Unit,
    onUpgradeToMax: () -> Unit,
    composeState: () -> Unit,
    hasMax: Boolean,
    onSignOutRequested: () -> Unit,
    onRefresh: () -> Unit,
) {
    // Activity is checked here with a fresh timestamp rather than the caller's. Lapsed plans show
    // Renew, and active Pro plans show the upgrade content, whose returned function is invoked
    // with this column as receiver. Active Max shows neither.
    if (!entitlement.isActive(System.currentTimeMillis())) ActionRow("Renew", null, onClick = onRenew)
    else if (!hasMax) PremiumSurfaceContent(onUpgradeToMax, LocalPalette.current)(this)
    // Restore purchases shows the latest auth message as its subtitle, and tapping it calls
    // composeState.
    ActionRow("Restore purchases", authMessage, onClick = composeState)
    ActionRow("Refresh membership", null, onClick = onRefresh)
    // The sign-out row appears only while signed in, and tapping it only opens the confirmation
    // through onSignOutRequested.
    if (authState.signedIn) ActionRow("Sign out", authState.email, onClick = onSignOutRequested)
}
