/*
 * Opens a menu by writing true into the shared expanded state whenever invoked.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.MutableState

internal class ExpandMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = true
    }
}
