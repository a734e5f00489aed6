/*
 * Maps a flow of Int-valued maps to their totals, emitting one sum per map through
 * MapValuesSumCollector.
 */
package com.app.pos.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MapValuesSumFlow<T>(private val source: Flow<Map<T, Int>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(MapValuesSumCollector(collector))
    }
}
