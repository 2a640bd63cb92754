/*
 * Builds the screen state once, at construction, from entries and people already in memory.
 * Nothing updates the flow afterwards, so the state never changes.
 */
package world.respect.shared.viewmodel.apps.changehistory

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import world.respect.datalayer.school.model.ChangeHistoryEntry
import world.respect.datalayer.school.model.ChangeHistoryEntryWithWhoDid
import world.respect.datalayer.school.model.Person

/**
 * A null list means the entries have not loaded; this view model always sets a list, which may be
 * empty.
 */
data class ChangeHistoryUiState(val changeHistoryEntryWithWhoDid: List<ChangeHistoryEntryWithWhoDid>? = null)

// Groups the entries by the person who made them; an entry by an unknown person is left out.
class ChangeHistoryViewModel(changeHistoryEntries: List<ChangeHistoryEntry>, persons: List<Person>) : ViewModel() {
    val uiState: StateFlow<ChangeHistoryUiState> = MutableStateFlow(
        ChangeHistoryUiState(
            changeHistoryEntries.groupBy { it.whoGuid }.mapNotNull { (whoGuid, entries) ->
                persons.find { it.guid == whoGuid }?.let { ChangeHistoryEntryWithWhoDid(it, entries) }
            }
        )
    )
}
