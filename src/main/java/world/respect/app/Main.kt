/*
 * Reads people and change history from two JSON files named on the command line. It builds the
 * view model from them and shows it in a desktop window.
 */
package world.respect.app

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import kotlinx.serialization.json.Json
import world.respect.app.view.apps.changehistory.ChangeHistoryScreen
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryViewModel
import java.io.File

fun changeHistoryViewModel(personsFile: String, changeHistoryFile: String) =
    ChangeHistoryViewModel(Json.decodeFromString(File(changeHistoryFile).readText()), Json.decodeFromString(File(personsFile).readText()))

fun main(args: Array<String>) {
    // args[0] is the persons file and args[1] the change history file, the reverse of the view
    // model's parameter order. Both files are decoded before any window opens.
    val viewModel = changeHistoryViewModel(args[0], args[1])
    application {
        Window(onCloseRequest = ::exitApplication, title = "Change history") { ChangeHistoryScreen(viewModel) }
    }
}
