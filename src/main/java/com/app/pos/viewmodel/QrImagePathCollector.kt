/*
 * For each settings list, sends the value of the first "qr_image_path" setting, or null when none
 * exists.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.FlowCollector

class QrImagePathCollector(private val downstream: FlowCollector<String?>) : FlowCollector<List<Setting>> {
    override suspend fun emit(value: List<Setting>) {
        downstream.emit(value.find { it.key == "qr_image_path" }?.value)
    }
}
