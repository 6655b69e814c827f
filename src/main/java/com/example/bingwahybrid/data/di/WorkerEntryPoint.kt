/*
 * Exposes app-wide singleton bindings to code that Hilt cannot inject through a constructor. Such
 * code obtains this interface from the application, for example with
 * EntryPointAccessors.fromApplication, then calls the accessor it needs. Each accessor returns
 * whatever the singleton graph binds for that type. Use cases, repositories, the remote ApiService
 * and the USSD session manager are all reached through this one interface.
 */
package com.example.bingwahybrid.data.di

import com.example.bingwahybrid.data.remote.api.ApiService
import com.example.bingwahybrid.domain.repository.AccountHealthRepository
import com.example.bingwahybrid.domain.repository.AppUpdateRepository
import com.example.bingwahybrid.domain.repository.AuthRepository
import com.example.bingwahybrid.domain.repository.CustomerRepository
import com.example.bingwahybrid.domain.repository.SettingsRepository
import com.example.bingwahybrid.domain.repository.SubscriptionPackageRepository
import com.example.bingwahybrid.domain.repository.SubscriptionPlanRepository
import com.example.bingwahybrid.domain.repository.TransactionRepository
import com.example.bingwahybrid.domain.repository.UssdSessionManager
import com.example.bingwahybrid.domain.repository.UssdStepsRepository
import com.example.bingwahybrid.domain.usecase.DialUssdUseCase
import com.example.bingwahybrid.domain.usecase.FormatUssdUseCase
import com.example.bingwahybrid.domain.usecase.GetTransactionUseCase
import com.example.bingwahybrid.domain.usecase.IncrementAgentCommissionUseCase
import com.example.bingwahybrid.domain.usecase.LogoutUserUseCase
import com.example.bingwahybrid.domain.usecase.RescheduleTransactionUseCase
import com.example.bingwahybrid.domain.usecase.SendAutoReplyMessageUseCase
import com.example.bingwahybrid.domain.usecase.SubscriptionIdFetcherUseCase
import com.example.bingwahybrid.domain.usecase.UpdateTransactionUseCase
import com.example.bingwahybrid.domain.usecase.customer.SaveContactUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installing in SingletonComponent resolves every accessor from the application-level graph, so
 * each listed type must be bound there or the Hilt build fails.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WorkerEntryPoint {
    fun ussdSessionManager(): UssdSessionManager
    fun sendAutoReplyMessageUseCase(): SendAutoReplyMessageUseCase
    fun dialUssdUseCase(): DialUssdUseCase
    fun formatUssdUseCase(): FormatUssdUseCase
    fun incrementAgentCommissionUseCase(): IncrementAgentCommissionUseCase
    fun subscriptionIdFetcherUseCase(): SubscriptionIdFetcherUseCase
    fun getTransactionUseCase(): GetTransactionUseCase
    /**
     * Unlike its neighbours, this accessor carries a get prefix, so callers must use this exact
     * name and renaming it breaks them.
     */
    fun getUpdateTransactionUseCase(): UpdateTransactionUseCase
    fun rescheduleTransactionUseCase(): RescheduleTransactionUseCase
    fun transactionRepository(): TransactionRepository
    fun ussdStepsRepository(): UssdStepsRepository
    fun settingsRepository(): SettingsRepository
    
    /**
     * Repository and service accessors from here on return the bound implementation behind each
     * interface, not a new instance built by the caller.
     */
    fun customerRepository(): CustomerRepository
    fun authRepository(): AuthRepository
    fun appUpdateRepository(): AppUpdateRepository
    fun accountHealthRepository(): AccountHealthRepository
    fun subscriptionPackageRepository(): SubscriptionPackageRepository
    fun subscriptionPlanRepository(): SubscriptionPlanRepository
    fun apiService(): ApiService
    fun saveContactUseCase(): SaveContactUseCase
    fun logoutUserUseCase(): LogoutUserUseCase
}
