/*
 * Turns a network OfferRemote into a domain Offer, parsing the string id as a UUID and the type
 * and tag strings as enum names, and marks it site-linked.
 */
package com.example.bingwahybrid.data.mappers

import com.example.bingwahybrid.data.remote.api.response.OfferRemote
import com.example.bingwahybrid.domain.enums.OfferTag
import com.example.bingwahybrid.domain.enums.OfferType
import com.example.bingwahybrid.domain.model.Offer
import java.util.UUID

/**
 * UUID.fromString and valueOf throw IllegalArgumentException on a malformed id or an unknown name.
 * A null or "" tag becomes null, and autoReschedule and isActive keep Offer's defaults.
 */
fun OfferRemote.toDomain(): Offer =
    Offer(
        id = UUID.fromString(id),
        name = name,
        ussdCode = ussdCode,
        price = price,
        type = OfferType.valueOf(type),
        tag = tag?.takeIf { it.isNotEmpty() }?.let { OfferTag.valueOf(it) },
        isSiteLinked = true
    )
