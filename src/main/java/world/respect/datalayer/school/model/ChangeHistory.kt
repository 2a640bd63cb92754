/*
 * Serializable records for people and change history. Each entry names who made it, when, and a
 * list of field changes. The grouping type pairs one person with their entries and is not
 * serializable.
 */
package world.respect.datalayer.school.model

import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class Person(val guid: String, val givenName: String, val familyName: String)

/**
 * displayName is the label shown on screen, while JSON must hold the constant's name.
 */
enum class ChangeHistoryFieldEnum(val displayName: String) {
    JOIN_REQUEST_APPROVED("Join request approved"),
    JOIN_REQUEST_REJECTED("Join request rejected"),
    CLASS_STUDENT_ADDED("Student added"),
    CLASS_STUDENT_REMOVED("Student removed"),
    CLASS_TEACHER_ADDED("Teacher added"),
    CLASS_TEACHER_REMOVED("Teacher removed"),
    PERSON_GIVEN_NAME("Given name"),
    PERSON_FAMILY_NAME("Family name"),
    CLASS_TITLE("Class title"),
}

@Serializable
data class ChangeHistoryChange(val field: ChangeHistoryFieldEnum, val oldVal: String? = null, val newVal: String)

@Serializable
data class ChangeHistoryEntry(val whoGuid: String, val lastModified: Instant, val changes: List<ChangeHistoryChange>)

/**
 * Every entry in the list has the same whoGuid as person.guid.
 */
data class ChangeHistoryEntryWithWhoDid(val person: Person, val changeHistoryEntry: List<ChangeHistoryEntry>)
