/*
 * The three kinds of offer; each Offer holds exactly one in type.
 */
package com.example.bingwahybrid.domain.enums

enum class OfferType {
    DATA,
    SMS,
    MINUTES
}
