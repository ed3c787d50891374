package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paywall.PaywallLoadAction
import auth.AuthState
import app.advisor.Entitlement
import app.press.AppTypography
import app.press.LocalPalette
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun renderSubscriptionSection(
    entitlement: Entitlement,
    authState: AuthState,
    authBusy: Boolean,
    authMessage: String?,
    onRenew: () -> Unit,
    onUpgradeToMax: () -> Unit,
    composeState: U.p0_2,
    paywallAction: PaywallLoadAction,
    modifier: Modifier,
) {
    val palette = LocalPalette.current
    // One clock read per composition keeps plan and active status consistent.
    val now = System.currentTimeMillis()
    val hasMax = entitlement.hasMaxAccess(now)
    val entitlementActive = entitlement.isActive(now)
    // Every entitlement without Max access shows Pro, inactive ones included.
    val planTitle = if (hasMax) "Max" else "Pro"
    val accentColor = if (hasMax) palette.crimson else palette.gold
    // Held with remember, so the dialog closes on a configuration change.
    var showSignOutConfirm by remember { mutableStateOf(false) }
    // No expiry date means no label; the pattern follows the default locale.
    val expiresLabel = entitlement.expiresAtEpochMillis?.let {
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(it))
    }

    ToggleCard(d_2.c(modifier, 1f)) {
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
        )
    }

    // Confirm hides the dialog before signing out; dismiss only hides it.
    if (showSignOutConfirm) {
        ConfirmDialog(
            onDismiss = { showSignOutConfirm = false },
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

@Composable
fun renderPlanBadge(
    entitlement: Entitlement,
    modifier: Modifier = Modifier,
) {
    val palette = LocalPalette.current
    // The clock is read during composition, so the badge updates only on recomposition.
    val hasMax = entitlement.hasMaxAccess(System.currentTimeMillis())
    val planTitle = if (hasMax) {
        "MAX"
    } else {
        "PRO"
    }
    // Max gradient starts in crimson, Pro in goldSoft; both end in translucent gold.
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
        modifier = d_2.k(modifier, 44f)
            .background(J4.b_2.i(colors), CircleShape)
            .border(stroke, CircleShape),
        contentAlignment = g0.b_2.t,
    ) {
        // Held to one line so the label stays inside the circle.
        Text(
            planTitle,
            color = palette.ink,
            maxLines = 1,
            style = AppTypography.label.copy(fontWeight = S0.t_2.w),
        )
    }
}
