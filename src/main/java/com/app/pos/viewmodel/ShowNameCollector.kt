package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting

// Collector bridge for show_name
class ShowNameCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) :
    kotlinx.coroutines.flow.FlowCollector<List<Setting>> {
    override suspend fun emit(value: List<Setting>) {
        // Absent key or null value gives true; otherwise only "true", any case.
        val showName = value.firstOrNull { it.key == "show_name" }?.value?.toBoolean() ?: true
        collector.emit(showName)
    }
}
