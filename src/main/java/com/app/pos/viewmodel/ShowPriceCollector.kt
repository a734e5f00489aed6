/*
 * Reduces each settings list it receives to one show_price Boolean and passes it on.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.FlowCollector

// Collector bridge for show_price
class ShowPriceCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<List<Setting>> {
    override suspend fun emit(value: List<Setting>) {
        // Only "true" in any case yields true, so "yes" yields false, but an absent key or null
        // value yields true.
        val showPrice = value.firstOrNull { it.key == "show_price" }?.value?.toBoolean() ?: true
        collector.emit(showPrice)
    }
}
