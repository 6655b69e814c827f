/*
 * Menu callback that closes the menu, then sends the "select_all" action string to the shared
 * handler.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.MutableState

internal class SelectAllMenuAction(
    private val onActionClicked: (String) -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onActionClicked("select_all")
    }
}
