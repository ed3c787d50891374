/*
 * Callback whose handling depends on kind. Kind 0 takes a picked folder Uri, keeps a persistable
 * grant and launches pickFolderCoroutine in the view model scope, and a null Uri does nothing. Any
 * other kind forwards a Boolean to setNotificationsEnabled.
 */
package app.settings3

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UriPermissionCallback(
    private val viewModel: SettingsViewModel,
    private val context: android.content.Context,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val folderUri = value as Uri?
                if (folderUri != null) {
                    // 3 = read and write grant flags
                    runCatching { context.contentResolver.takePersistableUriPermission(folderUri, 3) }
                    // The folder is saved even when runCatching swallowed a failure to persist the
                    // grant.
                    val folder = folderUri.toString()
                    viewModel.viewModelScope.launch { pickFolderCoroutine(viewModel, folder) }
                }
            }
            else -> {
                if (value as Boolean) viewModel.setNotificationsEnabled(context, isEnabled = true)
                else viewModel.setNotificationsEnabled(context, isEnabled = false)
            }
        }
    }
}
