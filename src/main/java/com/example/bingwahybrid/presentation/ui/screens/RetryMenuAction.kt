/*
 * Menu callback that closes the menu, then sends the "retry" action string to the shared handler.
 */
package com.example.bingwahybrid.presentation.ui.screens

import androidx.compose.runtime.MutableState

internal class RetryMenuAction(
    private val onActionClicked: (String) -> Unit,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onActionClicked("retry")
    }
}
