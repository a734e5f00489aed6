package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.FlowCollector

class GridColumnsCollector(private val downstream: FlowCollector<Int>) : FlowCollector<List<Setting>> {
    override suspend fun emit(value: List<Setting>) {
        // Falls back to 3 columns when the setting is missing or not a number
        val cols = value.find { it.key == "grid_columns" }?.value?.toIntOrNull() ?: 3
        // Any parsed integer passes, including 0 or negatives; emits once per settings list.
        downstream.emit(cols)
    }
}
