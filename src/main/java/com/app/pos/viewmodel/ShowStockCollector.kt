/*
 * Reduces each settings list it receives to one show_stock Boolean and emits it downstream.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.FlowCollector

// Collector bridge for show_stock
class ShowStockCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<List<Setting>> {
    override suspend fun emit(value: List<Setting>) {
        // Any casing of "true" gives true and other text gives false, while a missing entry or
        // null value gives true.
        val showStock = value.firstOrNull { it.key == "show_stock" }?.value?.toBoolean() ?: true
        collector.emit(showStock)
    }
}
