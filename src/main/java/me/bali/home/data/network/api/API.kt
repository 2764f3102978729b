/*
 * Declares the Retrofit service for the app's backend: login, browsing and searching ads, managing
 * the user's own ads, favorites, profile, balance and payments, saved-search subscriptions, app
 * version checks and concept lookups. Retrofit builds the implementation, so nothing here runs on
 * its own, and every method is a suspend function that callers must invoke from a coroutine. For
 * suspend methods, Retrofit returns the decoded body on a 2xx response and throws otherwise, so
 * callers handle failures by catching exceptions. Nullable query parameters that receive null are
 * left out of the URL, which is how the optional filters work.
 */
package me.bali.home.data.network.api

import me.bali.home.data.network.api.dto.requests.AddAdvertisementRequest
import me.bali.home.data.network.api.dto.requests.CheckIsValidGoogleLinkRequest
import me.bali.home.data.network.api.dto.requests.CreateInvoiceRequest
import me.bali.home.data.network.api.dto.requests.LoginRequest
import me.bali.home.data.network.api.dto.requests.LoginWithGoogleRequest
import me.bali.home.data.network.api.dto.requests.MarkAsFavRequest
import me.bali.home.data.network.api.dto.requests.OtpLoginRequest
import me.bali.home.data.network.api.dto.requests.PayFromBalanceRequest
import me.bali.home.data.network.api.dto.requests.ProfileRequest
import me.bali.home.data.network.api.dto.requests.ReportAdvertisementRequest
import me.bali.home.data.network.api.dto.requests.SendFeedbackRequest
import me.bali.home.data.network.api.dto.requests.SubscriptionRequest
import me.bali.home.data.network.api.dto.requests.TopUpBalanceRequest
import me.bali.home.data.network.api.dto.responses.AdResponse
import me.bali.home.data.network.api.dto.responses.CheckAppVersionResponse
import me.bali.home.data.network.api.dto.responses.CreateInvoiceResponse
import me.bali.home.data.network.api.dto.responses.DefaultResultResponse
import me.bali.home.data.network.api.dto.responses.FeedbackResponse
import me.bali.home.data.network.api.dto.responses.GetAdsDetailsResponse
import me.bali.home.data.network.api.dto.responses.GetAdsResponse
import me.bali.home.data.network.api.dto.responses.GetBalanceResponse
import me.bali.home.data.network.api.dto.responses.GetCheckoutsResponse
import me.bali.home.data.network.api.dto.responses.GetFavoriteAdsResponse
import me.bali.home.data.network.api.dto.responses.GetInvoiceStatusResponse
import me.bali.home.data.network.api.dto.responses.GetMapAdsResponse
import me.bali.home.data.network.api.dto.responses.GetPlansResponse
import me.bali.home.data.network.api.dto.responses.IsValidGoogleLinkResponse
import me.bali.home.data.network.api.dto.responses.LoginResponse
import me.bali.home.data.network.api.dto.responses.MyAdsResponse
import me.bali.home.data.network.api.dto.responses.OtpLoginResponse
import me.bali.home.data.network.api.dto.responses.ProfileResponse
import me.bali.home.data.network.api.dto.responses.SubscriptionsResponse
import me.bali.home.data.network.api.dto.responses.UploadImageResponse
import me.bali.home.data.network.chat.dto.responses.ConceptResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface API {
    /**
     * Returns the same OtpLoginResponse type as loginWithGoogle, so email and Google sign-in end
     * with one response shape that callers can handle the same way.
     */
    @POST("/v2/login-email")
    suspend fun otpLogin(@Body otpLoginRequest: OtpLoginRequest): OtpLoginResponse


    @POST("/v2/login-google")
    suspend fun loginWithGoogle(
        @Body request: LoginWithGoogleRequest
    ): OtpLoginResponse


    /**
     * Posts LoginRequest to the send-code path and returns its own LoginResponse type, unlike the
     * two sign-in calls that return OtpLoginResponse.
     */
    @POST("/v2/send-code")
    suspend fun login(
        @Body loginRequest: LoginRequest
    ): LoginResponse

    /**
     * Every filter defaults to null and is dropped from the URL, so getAds() with no arguments
     * sends no filters at all. For example, getAds(location = 3, limit = 20) requests
     * /v2/ads?location=3&limit=20. Prices travel as strings, and offset and limit page through the
     * results.
     */
    @GET("/v2/ads")
    suspend fun getAds(
        @Query("adv_type") adsType: String? = null,
        @Query("location") location: Int? = null,
        @Query("rent_type") rentType: String? = null,
        @Query("order_by") orderBy: String? = null,
        @Query("sort_order") sortOrder: String? = null,
        @Query("type") type: Int? = null,
        @Query("max_price") maxPrice: String? = null,
        @Query("min_price") minPrice: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("lang") lang: String? = null,
        @Query("bedrooms") bedrooms: Int? = null,
        @Query("deal_type") dealType: String? = null
    ): GetAdsResponse


    /**
     * Unlike getAds, every parameter is required and non-null. The Kotlin name queryTest is sent
     * as query_text.
     */
    @GET("/v2/ads/search")
    suspend fun searchAds(
        @Query("query_text") queryTest: String,
        @Query("lang") lang: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): GetAdsResponse


    /**
     * The id replaces the path segment: advertisementId 42 with lang "en" requests
     * /v2/ad/42?lang=en.
     */
    @GET("/v2/ad/{ad_id}")
    suspend fun getAdsDetails(
        @Path("ad_id") advertisementId: Int,
        @Query("lang") lang: String
    ): GetAdsDetailsResponse


    @POST("/v2/fav")
    suspend fun markAdvertisementAsFavorite(
        @Body request: MarkAsFavRequest
    ): DefaultResultResponse


    @Multipart
    @POST("/v2/images")
    suspend fun uploadImages(
        @Part images: List<MultipartBody.Part>
    ): UploadImageResponse


    /**
     * Uses the same request body as editAds. This call creates an ad by POST, while editAds
     * replaces an existing one by PUT to its id.
     */
    @POST("/v2/ad")
    suspend fun addAds(
        @Body request: AddAdvertisementRequest
    ): AdResponse


    @DELETE("/v2/ad/{ad_id}")
    suspend fun deleteAds(
        @Path("ad_id") adsId: Int
    ): DefaultResultResponse


    /**
     * Finds the other ads by looking up the given ad's id, so callers do not pass a user id.
     */
    @GET("/v2/other-ads/{ad_id}")
    suspend fun getUserOtherAds(
        @Path("ad_id") advertisementId: Int,
        @Query("lang") language: String
    ): GetAdsResponse


    @GET("/v2/profile")
    suspend fun getProfile(): ProfileResponse


    /**
     * offset and limit have no defaults, so callers must pass them, but passing null leaves them
     * out of the query.
     */
    @GET("/v2/profile/ads")
    suspend fun getMyAdvertisements(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("lang") lang: String
    ): MyAdsResponse


    @PUT("/v2/ad/{ad_id}")
    suspend fun editAds(
        @Path("ad_id") advertisementId: Int,
        @Body request: AddAdvertisementRequest
    ): DefaultResultResponse


    /**
     * Takes the same filters as getAds except adv_type, bedrooms and deal_type.
     */
    @GET("/v2/favs")
    suspend fun getFavoriteAds(
        @Query("location") location: Int? = null,
        @Query("rent_type") rentType: String? = null,
        @Query("order_by") orderBy: String? = null,
        @Query("sort_order") sortOrder: String? = null,
        @Query("type") type: Int? = null,
        @Query("max_price") maxPrice: String? = null,
        @Query("min_price") minPrice: String? = null,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("lang") lang: String? = null
    ): GetFavoriteAdsResponse


    /**
     * publishAds and archiveAds are both PUTs to a sub-path of one ad, and both return AdResponse.
     */
    @PUT("/v2/ad/{ad_id}/publish")
    suspend fun publishAds(
        @Path("ad_id") advertisementId: Int
    ): AdResponse


    @GET("/v2/profile/balance")
    suspend fun getBalance(): GetBalanceResponse


    @POST("/v2/ad/{ad_id}/report")
    suspend fun reportAdvertisement(
        @Path("ad_id") id: Int?,
        @Body text: ReportAdvertisementRequest
    ): DefaultResultResponse


    @PUT("/v2/profile")
    suspend fun updateProfile(
        @Body request: ProfileRequest
    ): DefaultResultResponse


    /**
     * The given value is sent as the User-Agent header for this request, in place of any default.
     */
    @POST("/v2/profile/logout")
    suspend fun logout(
        @Header("User-Agent") deviceId: String
    ): DefaultResultResponse


    @DELETE("/v2/fav/{ad_id}")
    suspend fun deleteAdvertisementFromFavorites(
        @Path("ad_id") advertisementId: Int
    ): DefaultResultResponse


    /**
     * Unlike most paths here, this one sits outside /v2. The leading slash makes it resolve from
     * the host root of the base URL.
     */
    @POST("/send-feedback")
    suspend fun sendFeedback(
        @Body request: SendFeedbackRequest
    ): FeedbackResponse


    @PUT("/v2/ad/{ad_id}/archive")
    suspend fun archiveAds(
        @Path("ad_id") advertisementId: Int
    ): AdResponse


    /**
     * The Boolean is written into the query as "true" or "false".
     */
    @PUT("/v2/ad/{ad_id}/auto-renew")
    suspend fun changeAutoRenewal(
        @Path("ad_id") id: Int?,
        @Query("auto_renew") value: Boolean
    ): DefaultResultResponse


    /**
     * Sends a client type and version string to the /v1 version endpoint.
     */
    @GET("/v1/version")
    suspend fun checkAppVersion(
        @Query("type") type: String,
        @Query("v") appVersion: String
    ): CheckAppVersionResponse


    /**
     * Returns ads for the map within radius of lat and long, which are sent as floats. Like
     * getAds, any filter left null is dropped from the URL.
     */
    @GET("/v2/map")
    suspend fun getMapAds(
        @Query("adv_type") adsType: String? = null,
        @Query("location") location: Int? = null,
        @Query("rent_type") rentType: String? = null,
        @Query("type") type: Int? = null,
        @Query("max_price") maxPrice: String? = null,
        @Query("min_price") minPrice: String? = null,
        @Query("lang") lang: String? = null,
        @Query("bedrooms") bedrooms: Int? = null,
        @Query("radius") radius: Int? = null,
        @Query("lat") lat: Float? = null,
        @Query("long") longitude: Float? = null,
        @Query("deal_type") dealType: String? = null
    ): GetMapAdsResponse


    /**
     * The payment endpoints share the /payments/v1 prefix. In getPlans both lang and type are
     * required.
     */
    @GET("/payments/v1/plans")
    suspend fun getPlans(
        @Query("lang") lang: String,
        @Query("type") type: Int
    ): GetPlansResponse

    @GET("/payments/v1/checkouts")
    suspend fun getCheckouts(
        @Query("lang") lang: String,
        @Query("type") type: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): GetCheckoutsResponse


    /**
     * Returns the same CreateInvoiceResponse type as createInvoice. The two differ only in the
     * path and the request body.
     */
    @POST("/payments/v1/invoice/balance")
    suspend fun topUpBalance(
        @Body request: TopUpBalanceRequest
    ): CreateInvoiceResponse

    /**
     * Looks up an invoice by its external_id string, which is not an integer id like the ad
     * endpoints use.
     */
    @GET("/payments/v1/invoice/status")
    suspend fun getInvoiceStatus(
        @Query("external_id") id: String
    ): GetInvoiceStatusResponse

    /**
     * Spends the stored balance instead of creating an invoice, so it returns only a
     * DefaultResultResponse.
     */
    @POST("/payments/v1/promote-from-balance")
    suspend fun payFromBalance(
        @Body request: PayFromBalanceRequest
    ): DefaultResultResponse


    @POST("/payments/v1/invoice")
    suspend fun createInvoice(
        @Body request: CreateInvoiceRequest
    ): CreateInvoiceResponse


    /**
     * addSubscription and editSubscription send the same SubscriptionRequest body. Creating uses
     * POST, and editing uses PUT to the subscription's id.
     */
    @POST("/v2/subscription")
    suspend fun addSubscription(
        @Body request: SubscriptionRequest
    ): DefaultResultResponse


    @DELETE("/v2/subscription/{sub_id}")
    suspend fun deleteSubscription(
        @Path("sub_id") id: Int?,
    ): DefaultResultResponse


    /**
     * Pages through subscriptions with offset and limit, plus a required lang.
     */
    @GET("/v2/subscriptions")
    suspend fun getSubscriptions(
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("lang") lang: String
    ): SubscriptionsResponse


    @PUT("/v2/subscription/{sub_id}")
    suspend fun editSubscription(
        @Path("sub_id") id: Int?,
        @Body request: SubscriptionRequest
    ): DefaultResultResponse

    /**
     * Uses the same /v2/profile path as getProfile and updateProfile, but with DELETE.
     */
    @DELETE("/v2/profile")
    suspend fun deleteProfile(): DefaultResultResponse


    /**
     * Both the subscription id and the new status are placed in the path, for example id 5 and
     * status 1 give v2/subscription/5/status/1. This path has no leading slash, so it resolves
     * against the base URL's own path.
     */
    @PUT("v2/subscription/{sub_id}/status/{status}")
    suspend fun changeNotificationStatusOfSubscription(
        @Path("sub_id") id: Int?,
        @Path("status") status: Int?
    ): DefaultResultResponse

    /**
     * Sends a map link in the request body to the parse-map-url endpoint and returns
     * IsValidGoogleLinkResponse.
     */
    @POST("/v2/parse-map-url")
    suspend fun checkIsValidGoogleMapLink(
        @Body request: CheckIsValidGoogleLinkRequest
    ): IsValidGoogleLinkResponse

    /**
     * Returns ConceptResponse, a type from the chat package's DTOs, not from this API's response
     * package.
     */
    @GET("/v1/concepts")
    suspend fun getConcepts(
        @Query("lang") lang: String
    ): ConceptResponse

}
