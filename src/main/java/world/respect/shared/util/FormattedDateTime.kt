/*
 * Formats an epoch-millisecond time as a localized medium date with a short time in a named zone.
 */
package world.respect.shared.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun rememberFormattedDateTime(timeInMillis: Long, timeZone: String): String = remember(timeInMillis, timeZone) {
    // The result is recomputed only when the time or zone changes. The default locale picks the
    // pattern, and an unknown zone id throws.
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
        .withZone(ZoneId.of(timeZone))
        .format(Instant.ofEpochMilli(timeInMillis))
}
