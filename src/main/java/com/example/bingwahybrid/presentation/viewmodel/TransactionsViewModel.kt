/*
 * Holds the transactions screen's state as StateFlows (search text and query, selection, and the
 * status and period choices) and turns it into three streams: paged rows for the chosen chip and
 * period, pending rows for Live, and search results for the last submitted query. Changing a
 * choice switches its stream through flatMapLatest. Delete and retry run in viewModelScope, while
 * selection mode ends at once without waiting for them.
 */
package com.example.bingwahybrid.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.example.bingwahybrid.domain.model.Transaction
import com.example.bingwahybrid.domain.repository.TransactionRepository
import com.example.bingwahybrid.presentation.dto.DurationFilter
import com.example.bingwahybrid.presentation.dto.FilterChipState
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class TransactionsViewModel @Inject constructor(
    application: Application,
    private val transactionRepository: TransactionRepository
) : AndroidViewModel(application) {

    /**
     * Records whether search is open. It is kept apart from searchQuery, so opening search shows
     * no results until a query is submitted.
     */
    private val searching = MutableStateFlow(false)
    /**
     * Follows each keystroke but starts no query; onSearch copies it into searchQuery.
     */
    private val _searchText = MutableStateFlow("")
    val searchText: StateFlow<String> = _searchText

    // The text that onSearch last ran; null until a search runs and after it is cleared.
    private val searchQuery = MutableStateFlow<String?>(null)

    private val _selectionMode = MutableStateFlow(false)
    val selectionMode: StateFlow<Boolean> = _selectionMode
    /**
     * Transactions are matched by data-class equality, so a row whose fields change after it is
     * selected no longer counts as selected.
     */
    private val _selectedTransactions = MutableStateFlow(emptySet<Transaction>())
    val selectedTransactions: StateFlow<Set<Transaction>> = _selectedTransactions

    /**
     * Both choices start at All, so the first paged list holds every status from epoch 0 on.
     */
    private val _selectedChip = MutableStateFlow<FilterChipState>(FilterChipState.All)
    val selectedChip: StateFlow<FilterChipState> = _selectedChip
    private val _selectedDurationFilterChip = MutableStateFlow(DurationFilter.All)
    val selectedDurationFilterChip: StateFlow<DurationFilter> = _selectedDurationFilterChip

    /**
     * Eagerly starts collecting at construction and keeps going until the scope ends; the list is
     * empty until Room's first result arrives.
     */
    val liveTransactions: StateFlow<List<Transaction>> = transactionRepository.liveTransactions()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * flatMapLatest drops the previous query's flow when a new one arrives; a null query gives an
     * empty list.
     */
    val searchedTransactions: StateFlow<List<Transaction>> = searchQuery
        .flatMapLatest { query -> if (query == null) flowOf(emptyList()) else transactionRepository.searchTransactions(query) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * combine emits whenever either choice changes, and since() is computed at that moment. For
     * example, Week gives the start of the day six days back, and that start stays fixed until a
     * choice changes again. cachedIn keeps the loaded pages in viewModelScope, so recomposition
     * does not reload them.
     */
    val pagedTransactions = combine(_selectedChip, _selectedDurationFilterChip, ::Pair)
        .flatMapLatest { (chip, duration) -> transactionRepository.pagedTransactions(chip.status, duration.since()) }
        .cachedIn(viewModelScope)

    fun isSearching(): StateFlow<Boolean> = searching

    fun startSearch() {
        searching.value = true
    }

    /**
     * Also clears the text and the query, so reopening search starts empty.
     */
    fun stopSearch() {
        searching.value = false
        clearSearch()
    }

    fun onSearchTextChange(text: String) {
        _searchText.value = text
    }

    fun onSearch() {
        searchQuery.value = _searchText.value
    }

    /**
     * searching stays true, so the field stays open with no results.
     */
    fun clearSearch() {
        _searchText.value = ""
        searchQuery.value = null
    }

    fun setSelectedChip(chip: FilterChipState) {
        _selectedChip.value = chip
    }

    fun setSelectedDurationFilterChip(filter: DurationFilter) {
        _selectedDurationFilterChip.value = filter
    }

    /**
     * Replaces any earlier selection rather than adding to it.
     */
    fun enterSelectionMode(transaction: Transaction) {
        _selectionMode.value = true
        _selectedTransactions.value = setOf(transaction)
    }

    fun toggleSelection(transaction: Transaction) {
        _selectedTransactions.update { if (transaction in it) it - transaction else it + transaction }
    }

    fun onSelectAction(transaction: Transaction) = toggleSelection(transaction)

    /**
     * Replaces the selection with the given list rather than adding to it.
     */
    fun selectAllVisibleTransactions(transactions: List<Transaction>) {
        _selectedTransactions.value = transactions.toSet()
    }

    fun clearSelection() {
        _selectedTransactions.value = emptySet()
    }

    fun stopSelectionMode() {
        _selectionMode.value = false
        clearSelection()
    }

    fun exitSelectionMode() = stopSelectionMode()

    fun deleteSelected() {
        // The ids are read before stopSelectionMode empties the set, so the launched delete works
        // on the selection as it was.
        val ids = _selectedTransactions.value.map { it.id }
        viewModelScope.launch { transactionRepository.deleteTransactions(ids) }
        stopSelectionMode()
    }

    fun retryFailedSelected() {
        val ids = _selectedTransactions.value.map { it.id }
        // Only the FAILED ones among the ids return to PENDING.
        viewModelScope.launch { transactionRepository.retryTransactions(ids) }
        stopSelectionMode()
    }

    /** action is one of the menu's "select_all", "delete" or "retry"; transactions is the list on screen. */
    fun onActionClicked(action: String, transactions: List<Transaction>) {
        // An unknown action does nothing.
        when (action) {
            "select_all" -> selectAllVisibleTransactions(transactions)
            "delete" -> deleteSelected()
            "retry" -> retryFailedSelected()
        }
    }
}
