/*
 * Builds the app-wide TransactionRepository: a TransactionRepositoryImpl over the DAO of a Room
 * database kept in transactions.db.
 */
package com.example.bingwahybrid.data.di

import android.content.Context
import androidx.room.Room
import com.example.bingwahybrid.data.local.AppDatabase
import com.example.bingwahybrid.data.repository.TransactionRepositoryImpl
import com.example.bingwahybrid.domain.repository.TransactionRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun provideTransactionRepository(@ApplicationContext context: Context): TransactionRepository =
        TransactionRepositoryImpl(
            Room.databaseBuilder(context, AppDatabase::class.java, "transactions.db").build().transactionDao()
        )
}
