package app.budget.ui

import androidx.compose.ui.graphics.vector.ImageVector

/** The shell's five pages, in pager order; route is the name a start route uses. */
enum class Tab(val route: String) {
    Home("summary"),
    Log("input"),
    Advisor("advisor"),
    History("history"),
    Settings("settings"),
}

/** A nav pill: its route, label and the icons for the selected and unselected states. */
data class BottomNavItem(
    val route: String,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
