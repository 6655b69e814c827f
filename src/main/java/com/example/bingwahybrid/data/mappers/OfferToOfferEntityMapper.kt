package com.example.bingwahybrid.data.mappers

import com.example.bingwahybrid.data.local.entity.OfferEntity
import com.example.bingwahybrid.domain.model.Offer

fun Offer.toEntity(): OfferEntity {
    return OfferEntity(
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
