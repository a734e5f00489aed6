/*
 * Turns epoch milliseconds into date-and-time text for display.
 */
package com.app.pos.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A new SimpleDateFormat is made on each call because that class keeps state and is not
 * thread-safe to share.
 */
object DateUtil {
    /** Epoch milliseconds as e.g. "05 Mar 2025, 02:30 PM" in the device's time zone. */
    fun formatLongToDate(millis: Long): String =
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(millis))
}
