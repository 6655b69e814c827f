/*
 * Three periods an offer may be tagged with; Offer.tag is null when there is none.
 */
package com.example.bingwahybrid.domain.enums

enum class OfferTag {
    DAILY,
    WEEKLY,
    MONTHLY
}
