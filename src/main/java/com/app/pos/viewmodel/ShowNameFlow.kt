/*
 * Exposes a settings-list flow as a Boolean flow, and nothing runs until collect is called.
 */
package com.app.pos.viewmodel

import com.app.pos.db.entity.Setting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow wrapper for show_name setting
class ShowNameFlow(private val upstream: Flow<List<Setting>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream is collected anew on each call, and every list it emits yields one Boolean,
        // repeats included.
        upstream.collect(ShowNameCollector(collector))
    }
}
