/*
 * Shows a scrollable record of changes, with one block for each field change that gives who made
 * it, when, and what changed. The view-model overload collects the state flow into Compose state
 * and passes each value to the state overload, so the screen recomposes whenever the view model
 * emits. The state overload walks three nested levels: each group pairs a person with their
 * entries, and each entry holds its changes.
 */
package world.respect.app.view.apps.changehistory

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.stringResource
import world.respect.datalayer.db.school.ext.fullName
import world.respect.datalayer.school.model.ChangeHistoryFieldEnum
import world.respect.shared.generated.resources.Res
import world.respect.shared.generated.resources.change_format
import world.respect.shared.util.rememberFormattedDateTime
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryUiState
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryViewModel

@Composable
fun ChangeHistoryScreen(
    viewModel: ChangeHistoryViewModel
) {
    // Delegating with by reads the latest emitted value, and each new emission recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsState()
    ChangeHistoryScreen(
        uiState = uiState,
    )
}

@Composable
fun ChangeHistoryScreen(
    uiState: ChangeHistoryUiState,
) {
    // While the list is null the function returns early and draws nothing, not even the column,
    // whereas an empty list draws an empty scrolling column.
    val changeHistoryEntryWithWhoDid = uiState.changeHistoryEntryWithWhoDid
        ?: return

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // The name and time are repeated for every change, so a person with 2 entries of 3 changes
        // each yields 6 blocks that all show the same name.
        changeHistoryEntryWithWhoDid.forEach { changeHistoryEntryWithWhoDid ->
            changeHistoryEntryWithWhoDid.changeHistoryEntry.forEach { changeHistoryEntry ->
                changeHistoryEntry.changes.forEach { changeHistoryChange ->
                    Text(text = changeHistoryEntryWithWhoDid.person.fullName())
                    // The entry's lastModified instant becomes epoch milliseconds formatted in the
                    // device's current time zone, so devices in different zones show different
                    // clock times for one entry.
                    Text(
                        text = rememberFormattedDateTime(
                            timeInMillis = changeHistoryEntry.lastModified.toEpochMilliseconds(),
                            timeZone = TimeZone.currentSystemDefault().id
                        )
                    )

                    Text(
                        text =
                            when (changeHistoryChange.field) {
                                // An approval quotes the new value after the field's display name,
                                // with no colon.
                                ChangeHistoryFieldEnum.JOIN_REQUEST_APPROVED -> {
                                    "${changeHistoryChange.field.displayName} \"${changeHistoryChange.newVal}\""
                                }
                                // A rejection quotes the old value rather than the new one.
                                ChangeHistoryFieldEnum.JOIN_REQUEST_REJECTED -> {
                                    "${changeHistoryChange.field.displayName} \"${changeHistoryChange.oldVal}\""
                                }
                                // An addition puts a colon after the display name and quotes the
                                // new value.
                                ChangeHistoryFieldEnum.CLASS_STUDENT_ADDED,
                                ChangeHistoryFieldEnum.CLASS_TEACHER_ADDED -> {
                                    "${changeHistoryChange.field.displayName}: \"${changeHistoryChange.newVal}\""
                                }
                                ChangeHistoryFieldEnum.CLASS_STUDENT_REMOVED,
                                ChangeHistoryFieldEnum.CLASS_TEACHER_REMOVED -> {
                                    "${changeHistoryChange.field.displayName}: \"${changeHistoryChange.newVal}\""
                                }
                                else -> {
                                    // Every other field fills the localized change_format string
                                    // with the display name, old value and new value, and a null
                                    // old value is passed as an empty string.
                                    stringResource(
                                        Res.string.change_format,
                                        changeHistoryChange.field.displayName,
                                        changeHistoryChange.oldVal ?: "",
                                        changeHistoryChange.newVal
                                    )
                                }
                            }
                    )

                    // This 16 dp gap separates one change block from the next.
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }
}
