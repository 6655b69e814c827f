/*
 * Keeps an offer's fields in stored form, matching Offer field for field but with every flag
 * required and no defaults.
 */
package com.example.bingwahybrid.data.local.entity

import com.example.bingwahybrid.domain.enums.OfferTag
import com.example.bingwahybrid.domain.enums.OfferType
import java.util.UUID

data class OfferEntity(
    val id: UUID,
    val name: String,
    val ussdCode: String,
    val price: Double,
    val type: OfferType,
    val tag: OfferTag?,
    val isSiteLinked: Boolean,
    val autoReschedule: Boolean,
    val isActive: Boolean
)
