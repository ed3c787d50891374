/*
 * Places showGradientBar() inside a Box with 8 dp padding on every side, centered, as a composable
 * lambda the paywall can pass around.
 */
package app.paywall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.showGradientBar

val paywallContentLambda: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(8.dp), contentAlignment = Alignment.Center) {
        showGradientBar()
    }
}
