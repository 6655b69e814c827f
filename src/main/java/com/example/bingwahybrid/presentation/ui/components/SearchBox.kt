/*
 * A search field fully controlled by its caller. It shows searchText, reports each edit through
 * onValueChange and keeps no text of its own. It takes keyboard focus when requestFocus becomes
 * true.
 */
package com.example.bingwahybrid.presentation.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction

/**
 * A one-line search field: the keyboard's search action calls onSearch, the clear icon onClear.
 */
@Composable
fun SearchBox(
    searchText: String,
    onValueChange: (String) -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    placeholder: String,
    requestFocus: Boolean
) {
    // remember keeps the same FocusRequester across recompositions; a new one on each pass would
    // not be the one attached to the field.
    val focusRequester = remember { FocusRequester() }
    TextField(
        value = searchText,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        placeholder = { Text(placeholder) },
        trailingIcon = {
            IconButton(onClick = onClear) { Icon(Icons.Default.Clear, contentDescription = "Clear") }
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() })
    )
    // The effect runs after the field is composed, so the requester is already attached. It reruns
    // only when requestFocus changes, so focus is taken once for each change from false to true,
    // not on every recomposition.
    LaunchedEffect(requestFocus) {
        if (requestFocus) focusRequester.requestFocus()
    }
}
