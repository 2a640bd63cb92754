/*
 * Builds a display name as the given name, one space, then the family name.
 */
package world.respect.datalayer.db.school.ext

import world.respect.datalayer.school.model.Person

fun Person.fullName(): String = "$givenName $familyName"
