/*
 * Converts a locally stored OfferEntity into the domain Offer by copying each field unchanged,
 * including autoReschedule and isActive.
 */
package com.example.bingwahybrid.data.mappers

import com.example.bingwahybrid.data.local.entity.OfferEntity
import com.example.bingwahybrid.domain.model.Offer

fun OfferEntity.toDomain(): Offer {
    return Offer(
        id = id,
        name = name,
        ussdCode = ussdCode,
        price = price,
        type = type,
        tag = tag,
        isSiteLinked = isSiteLinked,
        autoReschedule = autoReschedule,
        isActive = isActive
    )
}
