/*
 * Draws the status chips and the period chips as two scrollable rows through one generic
 * FilterChipRow. The caller holds each selection and updates it in onSelected.
 */
package com.example.bingwahybrid.presentation.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.bingwahybrid.presentation.dto.DurationFilter
import com.example.bingwahybrid.presentation.dto.FilterChipState

@Composable
fun TransactionsFilterChips(selected: FilterChipState, onSelected: (FilterChipState) -> Unit) {
    // Labels come from toString, which for these data objects is the object's name, so the row
    // reads All, Live, Successful, Failed.
    FilterChipRow(
        listOf(FilterChipState.All, FilterChipState.Live, FilterChipState.Successful, FilterChipState.Failed),
        selected,
        onSelected
    )
}

@Composable
fun DurationFilterChips(selected: DurationFilter, onSelected: (DurationFilter) -> Unit) {
    // entries keeps declaration order (Today, Week, Month, All), so both rows show a chip named
    // All.
    FilterChipRow(DurationFilter.entries, selected, onSelected)
}

/** One chip an option, labelled with the option's name. */
@Composable
private fun <T> FilterChipRow(options: List<T>, selected: T, onSelected: (T) -> Unit) {
    // horizontalScroll keeps chips beyond the screen width reachable.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A chip is selected when its option equals selected; because the options are singletons
        // and enum constants, at most one chip matches.
        options.forEach { option ->
            FilterChip(selected = option == selected, onClick = { onSelected(option) }, label = { Text(option.toString()) })
        }
    }
}
