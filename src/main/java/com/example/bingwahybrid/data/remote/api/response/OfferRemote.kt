package com.example.bingwahybrid.data.remote.api.response

/**
 * An offer as the site sends it: id is a UUID string, type and tag are enum names.
 */
data class OfferRemote(
    val id: String,
    val name: String,
    val ussdCode: String,
    val price: Double,
    val type: String,
    val tag: String?
)
