package com.example.bingwahybrid.domain.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.bingwahybrid.domain.enums.TransactionStatus
import com.google.firebase.Timestamp

/**
 * Also the row of the app's Room table "transactions"; a new transaction starts as PENDING.
 */
@Entity(tableName = "transactions")
data class Transaction(
    @PrimaryKey val id: String,
    val mpesaCode: String,
    val amount: Double,
    val phone: String,
    val type: String,
    val description: String,
    val date: Timestamp,
    @Embedded(prefix = "customer_") val customer: Customer,
    val isPlaceholder: Boolean = false,
    val isSynced: Boolean = false,
    val status: TransactionStatus = TransactionStatus.PENDING
)
