/*
 * Builds the first checkout step as a padded column: a heading, a Google sign-in button, a back
 * button, and then an optional error, configuration notice and email-code link. PaywallFormCard
 * wraps the same content in a bordered card surface and passes all nine arguments through in the
 * same order.
 */
package app.paywall

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.components.GoogleSignInButton
import app.components.SecondaryButtonLabel
import app.components.SectionLabel
import app.press.AppPalette
import app.press.AppShapes
import app.theme.AppTextStyles

@Composable
fun PaywallFormContent(palette: AppPalette, loading: Boolean, configured: Boolean, disabled: Boolean, signInAction: GoogleSignInAction, onBack: PaywallActionLambda, errorMessage: String?, expanded: Boolean, onEmailSignIn: PaywallLoadAction) {
    Column(modifier = Modifier.padding(22.dp)) {
        SectionLabel("STEP 1 OF 2", color = palette.accent)
        Spacer(Modifier.height(6.dp))
        Text("Sign in with Google", color = palette.textPrimary, style = AppTextStyles.headline)
        Spacer(Modifier.height(4.dp))
        Text("Sign in to start checkout. Free use never needs an account.", color = palette.textSecondary, style = AppTextStyles.body)
        Spacer(Modifier.height(16.dp))
        // The label follows loading alone, so a configured but disabled button still reads
        // "Continue with Google".
        val title = if (loading) "Signing in…" else "Continue with Google"
        // The button is enabled only when not loading, Sign-In is configured and disabled is
        // false. For example, configured=true, disabled=false and loading=true gives a disabled
        // button labelled "Signing in…".
        GoogleSignInButton(signInAction, Modifier.fillMaxWidth(), !loading && configured && !disabled, title, 48)
        // onBack is a Function0<Unit>, so it is the click handler itself. It stays blocked while
        // sign-in is loading, so the step cannot be left mid-request.
        TextButton(onClick = onBack, modifier = Modifier.fillMaxWidth(), enabled = !loading) {
            SecondaryButtonLabel(palette)
        }
        // The error line is shown in the accent color and appears only when a message is present.
        if (errorMessage != null) {
            Spacer(Modifier.height(4.dp))
            Text(errorMessage, color = palette.accent, style = AppTextStyles.caption)
        }
        // This notice appears whenever configured is false, which is also the case that keeps the
        // button above disabled.
        if (!configured) {
            Spacer(Modifier.height(4.dp))
            Text("Google Sign-In is not configured on this build.", color = palette.textMuted, style = AppTextStyles.caption)
        }
        // The email-code link is a clickable Text with button semantics and a minimum touch height
        // of 44dp. Its click calls onEmailSignIn and is disabled while loading.
        if (expanded) {
            Spacer(Modifier.height(6.dp))
            Text(
                "Can't use Google? Sign in with an email code",
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 44.dp)
                    .clickable(enabled = !loading, role = Role.Button, onClick = { onEmailSignIn() })
                    .padding(vertical = 10.dp),
                color = palette.accent,
                style = AppTextStyles.caption,
            )
        }
    }
}

@Composable
fun PaywallFormCard(palette: AppPalette, loading: Boolean, configured: Boolean, disabled: Boolean, signInAction: GoogleSignInAction, onBack: PaywallActionLambda, errorMessage: String?, expanded: Boolean, onEmailSignIn: PaywallLoadAction) {
    // The border uses the palette border color at 35% alpha.
    Surface(
        shape = AppShapes.card,
        color = palette.surface,
        border = BorderStroke(1.dp, palette.border.copy(alpha = 0.35f)),
    ) {
        PaywallFormContent(
            palette, loading, configured, disabled, signInAction,
            onBack, errorMessage, expanded, onEmailSignIn,
        )
    }
}
