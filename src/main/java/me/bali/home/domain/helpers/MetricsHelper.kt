/*
 * Reports named analytics events through YandexMetrica, some with one string attribute taken from
 * an enum's value field. Each Analytics function makes a single reportEvent call and returns
 * nothing. Event names and attribute keys are literal strings here, so renaming one changes what
 * the analytics backend receives.
 */
package me.bali.home.domain.helpers

import com.yandex.metrica.YandexMetrica

object MetricsHelper {
    /**
     * The value string, not the enum name, is what gets reported as the attribute.
     */
    enum class SignInType(val value: String){
        GOOGLE("google"),
        APPLE("apple"),
        MAIL("mail")
    }

    enum class PaymentType(val value: String){
        AD_BY_CARD("ad_by_card"),
        AD_BY_BALANCE("ad_by_balance"),
        PROMOTION_BY_CARD("promotion_by_card"),
        PROMOTION_BY_BALANCE("promotion_by_balance"),
        REPLENISHMENT("replenishment")
    }

    /**
     * Values are numeric codes held as strings, and the string is reported, so reordering or
     * renaming constants leaves reports unchanged.
     */
    enum class AdType(val value: String){
        VILLA("1"),
        APART("2"),
        GUEST("3"),
        AUTO("4"),
        BIKE("6")
    }

    enum class SubscriptionAction(val value: String){
        ADD("add"),
        DELETE("delete")
    }

    object Analytics{
        fun signIn(type: SignInType){
            // The map attaches sign_in_type as a parameter of the sign_in event.
            YandexMetrica.reportEvent(
                "sign_in",
                mapOf(
                    "sign_in_type" to type.value
                )
            )
        }

        fun addAd(){
            YandexMetrica.reportEvent("add_ad")
        }

        fun payment(type: PaymentType){
            YandexMetrica.reportEvent(
                "payment",
                mapOf(
                    "payment_type" to type.value
                )
            )
        }

        fun openProfileDetail(){
            YandexMetrica.reportEvent("open_profile_detail")
        }

        fun profileChange(){
            YandexMetrica.reportEvent("profile_change")
        }

        fun openAdDetail(type: AdType){
            YandexMetrica.reportEvent(
                "open_ad_detail",
                mapOf(
                    "ad_type" to type.value
                )
            )
        }

        fun openMailFromAdDetail(){
            YandexMetrica.reportEvent("open_mail_from_ad_detail")
        }

        fun openChatFromAdDetail(){
            YandexMetrica.reportEvent("open_chat_from_ad_detail")
        }

        fun tapWhatsAppNumber(){
            // The event name keeps its mixed case and is sent exactly as written.
            YandexMetrica.reportEvent("tap_whatsApp_number")
        }

        fun addToFavorites(){
            YandexMetrica.reportEvent("add_to_favorites")
        }

        /**
         * Both actions share one event name and differ only in the subscription_action attribute.
         */
        fun subscription(action: SubscriptionAction){
            YandexMetrica.reportEvent(
                "subscription",
                mapOf(
                    "subscription_action" to action.value
                )
            )
        }
    }
}
