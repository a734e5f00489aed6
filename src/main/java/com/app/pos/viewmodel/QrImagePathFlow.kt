/*
 * Turns a flow of setting lists into a flow of QR image paths, wrapping each collector in
 * QrImagePathCollector.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QrImagePathFlow(private val source: Flow<List<Setting>>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(QrImagePathCollector(collector))
    }
}
