/*
 * Tests the change history screen and its view model. One test renders the stub JSON files under a
 * fixed zone and locale and looks for each kind of change text. One renders the unloaded state and
 * expects no text. One checks grouping order and the dropping of unknown people.
 */
package world.respect

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import world.respect.app.changeHistoryViewModel
import world.respect.app.view.apps.changehistory.ChangeHistoryScreen
import world.respect.datalayer.school.model.*
import world.respect.shared.viewmodel.apps.changehistory.*
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Instant

class ChangeHistoryTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun showsStubHistoryWithEachKindOfChange() {
        // UTC and the US locale make the formatted time predictable. These defaults stay set for
        // the rest of the JVM.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
        // These paths resolve against the working directory the tests run in.
        val viewModel = changeHistoryViewModel("stubs/persons.json", "stubs/change-history.json")
        rule.setContent { ChangeHistoryScreen(viewModel) }
        rule.onAllNodesWithText("Amina Okafor")[0].assertExists()
        // Substring matching checks only this prefix of the formatted time, so the characters
        // after the minutes are not checked.
        rule.onAllNodesWithText("Mar 2, 2026, 2:40", substring = true)[0].assertExists()
        listOf(
            "Join request approved \"Maya Chen\"", "Join request rejected \"Tom Reyes\"",
            "Student added: \"Maya Chen\"", "Student removed: \"Tom Reyes\"",
            "Teacher added: \"Amina Okafor\"", "Teacher removed: \"Lars Berg\"",
            "Class title changed from \"Maths 1\" to \"Maths 1A\"", "Family name changed from \"\" to \"Chen\"",
        ).forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun drawsNothingBeforeEntriesLoad() {
        rule.setContent { ChangeHistoryScreen(uiState = ChangeHistoryUiState()) }
        // An empty substring matches any node with text, so a count of zero means no text is
        // drawn.
        rule.onAllNodes(hasText("", substring = true)).assertCountEquals(0)
    }

    @Test
    fun groupsEntriesByKnownPerson() {
        val ann = Person("a", "Ann", "Lee")
        val bob = Person("b", "Bob", "Roy")
        // All four entries share time zero and have no changes, so only whoGuid tells them apart;
        // no person has guid z.
        val (a1, b1, a2, unknown) = listOf("a", "b", "a", "z").map { ChangeHistoryEntry(it, Instant.fromEpochMilliseconds(0), emptyList()) }
        // Persons are passed as bob then ann, yet ann's group comes first, because grouping
        // follows entry order.
        assertEquals(
            listOf(ChangeHistoryEntryWithWhoDid(ann, listOf(a1, a2)), ChangeHistoryEntryWithWhoDid(bob, listOf(b1))),
            ChangeHistoryViewModel(listOf(a1, b1, a2, unknown), listOf(bob, ann)).uiState.value.changeHistoryEntryWithWhoDid
        )
    }
}
