/*
 * An offer in the domain: a priced ussdCode of one OfferType. Unless given, autoReschedule starts
 * false and isActive starts true.
 */
package com.example.bingwahybrid.domain.model

import com.example.bingwahybrid.domain.enums.OfferTag
import com.example.bingwahybrid.domain.enums.OfferType
import java.util.UUID

data class Offer(
    val id: UUID,
    val name: String,
    val ussdCode: String,
    val price: Double,
    val type: OfferType,
    val tag: OfferTag?,
    val isSiteLinked: Boolean,
    val autoReschedule: Boolean = false,
    val isActive: Boolean = true
)
