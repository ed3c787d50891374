package app.diary.ui

import app.advisor.QuotaState

// Matches the specific quota state we are waiting for.
internal suspend fun QuotaState.stateMatches(target: QuotaState): Boolean =
    this == target
