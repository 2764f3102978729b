/*
 * Checks the mapping functions in both directions. API JSON is parsed with Gson into the response
 * DTOs, then turned into entities or lists, and in one case an entity is turned back into a
 * request and serialized again. Each test pins the string and number codes that the mappers
 * translate into the app's enum constants, so a change to those code tables shows up here first.
 */
package me.bali.home.rules

import com.google.gson.Gson
import com.google.gson.JsonParser
import me.bali.home.data.network.api.dto.responses.Advertisement
import me.bali.home.data.network.api.dto.responses.GetCheckoutsResponse
import me.bali.home.data.network.chat.dto.responses.Location
import me.bali.home.domain.entities.PhotoEntity
import me.bali.home.domain.mappers.toAddAdvertisementRequest
import me.bali.home.domain.mappers.toAdvertisementEntity
import me.bali.home.domain.mappers.toCheckoutList
import me.bali.home.presentation.constans.AdsTypes
import me.bali.home.presentation.constans.AdvertisementStatuses
import me.bali.home.presentation.constans.BedroomsCount
import me.bali.home.presentation.constans.DealType
import me.bali.home.presentation.constans.PropertyType
import me.bali.home.presentation.constans.RentTypes
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentStatus
import me.bali.home.presentation.ui.main.payments.transactions.contsants.PaymentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mappers between the API's JSON and the app's entities, which every list and form rests on. */
@RunWith(RobolectricTestRunner::class)
class MapperRulesTest {

    /**
     * Builds the DTO through Gson, as the network layer would, so the JSON field names in these
     * tests must match the DTO's serialized names.
     */
    private fun ad(json: String) = Gson().fromJson(json, Advertisement::class.java)

    @Test
    fun adFromTheApiGetsItsCategoryKindsStatusAndOwner() {
        // The argument 5 equals author.id 5, and isMine is expected to be true. type "1" with
        // adv_type "realty" must give VILLA and REALTIES, status 1 must give PUBLISHED, and
        // bedrooms 2 must give the TWO constant.
        val villa = ad("""{"id":7,"deal_type":"rent","rent_type":"monthly","type":"1","adv_type":"realty","status":1,
            "author":{"id":5},"media":[{"filename":"a.jpg"}],"bedrooms":2}""").toAdvertisementEntity(5)
        assertEquals(AdsTypes.REALTIES, villa.adsType)
        assertEquals(PropertyType.VILLA, villa.propertyType)
        assertEquals(DealType.RENT, villa.dealType)
        assertEquals(RentTypes.MONTHLY, villa.rentType)
        assertEquals(AdvertisementStatuses.PUBLISHED, villa.status)
        assertEquals(BedroomsCount.TWO, villa.bedroomsCount)
        assertEquals("a.jpg", villa.photos.single().filename)
        assertTrue(villa.isMine)

        // type "5" with adv_type "transport" must still land in TRANSPORT, and status 4 must give
        // PAY_REQUIRED. The argument 6 against author id 5 must give isMine false.
        val bike = ad("""{"id":8,"deal_type":"sell","type":"5","adv_type":"transport","status":4,"author":{"id":5}}""")
            .toAdvertisementEntity(6)
        assertEquals(AdsTypes.TRANSPORT, bike.adsType)
        assertEquals(AdvertisementStatuses.PAY_REQUIRED, bike.status)
        assertFalse(bike.isMine)

        // With no property type the category comes from adv_type.
        assertEquals(AdsTypes.MARKET, ad("""{"id":9,"adv_type":"market"}""").toAdvertisementEntity(1).adsType)
    }

    @Test
    fun newAdIsSentWithEachValueUnderItsOwnKey() {
        // copy() sets location and photos before the entity is turned into a request, because the
        // parsed JSON carries neither.
        val villa = ad("""{"id":7,"deal_type":"rent","rent_type":"daily","type":"1","adv_type":"realty","bedrooms":3}""")
            .toAdvertisementEntity(1)
            .copy(location = Location("2", "Ubud"), photos = listOf(PhotoEntity("a.jpg"), PhotoEntity("b.jpg")))
        // Serializing and parsing back checks the keys the server will see, not the Kotlin
        // property names of the request class.
        val json = JsonParser.parseString(Gson().toJson(villa.toAddAdvertisementRequest())).asJsonObject
        assertEquals("realty", json["adv_type"].asString)
        assertEquals("daily", json["rent_type"].asString)
        assertEquals("rent", json["deal_type"].asString)
        assertEquals("1", json["type"].asString)
        // Only the first Location value, "2", is expected under location; "Ubud" is not sent.
        assertEquals("2", json["location"].asString)
        assertEquals(3, json["bedrooms"].asInt)
        // Photos go out as a plain array of file names, in their list order.
        assertEquals(listOf("a.jpg", "b.jpg"), json["media"].asJsonArray.map { it.asString })

        // Bedrooms belong to property only.
        val car = ad("""{"id":8,"deal_type":"sell","type":"4","adv_type":"transport","bedrooms":3}""").toAdvertisementEntity(1)
        // The same bedrooms value of 3 is dropped when the type is a transport one, so the request
        // field is null.
        assertNull(car.toAddAdvertisementRequest().bedrooms)
    }

    @Test
    fun checkoutsKeepTheirKindAndStatus() {
        // type 0 and 1 must become PROMOTION and DEPOSIT, and status 0 and 1 must become PENDING
        // and SUCCEED. method and total are parsed but not checked.
        val response = Gson().fromJson("""{"code":0,"checkouts":[
            {"id":1,"type":0,"status":0,"method":1,"total":100},
            {"id":2,"type":1,"status":1,"method":0,"total":50000}]}""", GetCheckoutsResponse::class.java)
        val checkouts = response.toCheckoutList()!!
        assertEquals(listOf(PaymentType.PROMOTION, PaymentType.DEPOSIT), checkouts.map { it.type })
        assertEquals(listOf(PaymentStatus.PENDING, PaymentStatus.SUCCEED), checkouts.map { it.status })
        // A response with code 3 and no checkouts array maps to null, not to an empty list.
        // Callers must handle null; the !! above holds only because that response has checkouts.
        assertNull(Gson().fromJson("""{"code":3}""", GetCheckoutsResponse::class.java).toCheckoutList())
    }
}
