package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow

// Flow wrapper for show_stock setting
class ShowStockFlow(private val upstream: Flow<List<Setting>>) : Flow<Boolean> {
    /**
     * Each collect re-collects upstream and emits one Boolean per list, repeats included.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
        upstream.collect(com.app.pos.viewmodel.ShowStockCollector(collector))
    }
}
