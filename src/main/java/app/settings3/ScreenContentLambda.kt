package app.settings3

import androidx.compose.runtime.Composable

/** Composable content that draws nothing. */
val ScreenContentLambda: @Composable () -> Unit = {}
