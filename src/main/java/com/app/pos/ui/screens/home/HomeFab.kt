/*
 * Declares an empty composable that emits no UI when called.
 */
package com.app.pos.ui.screens.home

import androidx.compose.runtime.Composable

@Composable fun HomeFab() {}
