package com.example.bingwahybrid.domain.model

/**
 * noName marks a customer whose name is not known, so the transaction's phone stands for it.
 */
data class Customer(
    val id: String,
    val name: String,
    val phone: String,
    val noName: Boolean
)
