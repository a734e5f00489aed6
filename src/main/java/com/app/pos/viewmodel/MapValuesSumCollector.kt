/*
 * Sends the sum of each incoming map's values downstream; an empty map sends 0.
 */
package com.app.pos.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MapValuesSumCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<Map<T, Int>> {
    override suspend fun emit(value: Map<T, Int>) {
        downstream.emit(value.values.sum())
    }
}
