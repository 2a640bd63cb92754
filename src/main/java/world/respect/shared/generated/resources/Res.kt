// Hand-written in place of what the Compose Gradle plugin generates.
@file:OptIn(InternalResourceApi::class)

package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * string is empty so that resource properties such as change_format can be declared as extensions
 * on it.
 */
object Res {
    object string
}

// The record's size leaves out its newline.
private val changeFormat = StringResource(
    "string:change_format", "change_format",
    setOf(ResourceItem(setOf(), "composeResources/values/strings.cvr", 0, 69))
)

val Res.string.change_format: StringResource get() = changeFormat
