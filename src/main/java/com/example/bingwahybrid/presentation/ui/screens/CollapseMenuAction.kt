/*
 * Closes a menu by writing false into the shared expanded state whenever invoked.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.MutableState

internal class CollapseMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
