/*
 * Turns a flow of setting lists into column counts by collecting the source through a
 * GridColumnsCollector for each collector.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GridColumnsFlow(private val source: Flow<List<Setting>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(GridColumnsCollector(collector))
    }
}
