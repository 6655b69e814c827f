/*
 * Tests offer mapping: entities must round-trip through the domain model unchanged, and remote
 * offers must map to it or reject bad input.
 */
package com.example.bingwahybrid.data.mappers

import com.example.bingwahybrid.data.local.entity.OfferEntity
import com.example.bingwahybrid.data.remote.api.response.OfferRemote
import com.example.bingwahybrid.domain.enums.OfferTag
import com.example.bingwahybrid.domain.enums.OfferType
import com.example.bingwahybrid.domain.model.Offer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.util.UUID

class OfferMappersTest {
    @Test
    fun offersMapBetweenEntityRemoteAndDomain() {
        val entity = OfferEntity(UUID.randomUUID(), "1GB", "*180*5#", 50.0, OfferType.DATA, OfferTag.DAILY, false, true, false)
        // The copy with a null tag and site link set checks that those fields survive the round
        // trip too.
        listOf(entity, entity.copy(tag = null, isSiteLinked = true)).forEach { assertEquals(it, it.toDomain().toEntity()) }

        val id = UUID.randomUUID()
        val remote = OfferRemote(id.toString(), "100 SMS", "*1#", 10.0, "SMS", "")
        // An empty remote tag becomes a null tag, and isSiteLinked comes out true.
        assertEquals(Offer(id, "100 SMS", "*1#", 10.0, OfferType.SMS, null, isSiteLinked = true), remote.toDomain())
        assertEquals(OfferTag.WEEKLY, remote.copy(tag = "WEEKLY").toDomain().tag)
        // A non-UUID id, or a type or tag not in exact upper case, must throw
        // IllegalArgumentException.
        listOf(remote.copy(id = "x"), remote.copy(type = "sms"), remote.copy(tag = "weekly")).forEach {
            assertThrows(IllegalArgumentException::class.java) { it.toDomain() }
        }
    }
}
