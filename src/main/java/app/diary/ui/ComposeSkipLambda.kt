package app.diary.ui

import androidx.compose.runtime.Composable

// Empty composable content.
internal val ComposeSkipLambda: @Composable () -> Unit = {}
