/*
 * Supplies random UUID strings as ids for new rows.
 */
package com.app.pos.util

import java.util.UUID

object IdUtil {
    /** A random UUID: unique ids for products, groups and transactions. */
    fun generateId(): String = UUID.randomUUID().toString()
}
