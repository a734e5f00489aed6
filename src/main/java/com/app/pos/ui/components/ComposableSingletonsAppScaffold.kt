/*
 * Three composable lambdas with empty bodies, kept as fields of a singleton object; calling any of
 * them emits no UI and reads no state.
 */
package com.app.pos.ui.components

import androidx.compose.runtime.Composable

/**
 * Also empty. Each slot lambda is held once in the object, so every caller reuses one instance.
 */
object ComposableSingletonsAppScaffold {
    // Empty slot content
    internal val lambda__813946043: @Composable () -> Unit = {}

    internal val lambda__1716434891: @Composable () -> Unit = {}

    internal val lambda_634709589: @Composable () -> Unit = {}
}
