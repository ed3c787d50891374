package app.settings3

import app.preferences.setBackupFolderUri

/** Stores the picked backup folder and clears the last backup message. */
suspend fun pickFolderCoroutine(viewModel: SettingsViewModel, folder: String) {
    viewModel.preferences.setBackupFolderUri(folder)
    viewModel.exportErrorState.value = null
}
