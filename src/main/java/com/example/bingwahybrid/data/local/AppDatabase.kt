/*
 * Room database with one table, built from the Transaction entity; TimestampConverter lets its
 * Timestamp fields be stored as epoch-millisecond numbers.
 */
package com.example.bingwahybrid.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.example.bingwahybrid.data.local.dao.TransactionDao
import com.example.bingwahybrid.domain.model.Transaction

@Database(entities = [Transaction::class], version = 1, exportSchema = false)
@TypeConverters(TimestampConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao
}
