/*
 * Maps a flat set of named settings onto one immutable object that Gson can fill from JSON; each
 * property is a RemoteDetailModel and takes its value from the JSON key given in its
 * @SerializedName annotation. The settings cover ad unit slots, ad switches and priorities,
 * counters and caps, purchase flags, screen text, notification text and icon, a colour and an API
 * key, all held in the same wrapper type. Nothing here fetches, parses or checks values: callers
 * read the property they need, and an absent key leaves that property at its default.
 */
package com.garmedor.translator.data.remote.remoteconfig

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default of RemoteDetailModel(""), so Kotlin also generates a no-argument
 * constructor. Gson can therefore start from those defaults and overwrite only the keys present in
 * the JSON. For example, a document holding only "main_switch_for_ad" yields that one property
 * from the data and every other property as RemoteDetailModel(""). Matching is by the annotation
 * string, which is case-sensitive, so "collapseAble_banner_ID" must match exactly. Renaming a
 * Kotlin property leaves its JSON key unchanged, while editing the annotation string changes which
 * key feeds it.
 */
data class RemoteModel(
    @SerializedName("admob_Native_From_ID1") val admob_Native_From_ID1: RemoteDetailModel = RemoteDetailModel("",),
    @SerializedName("admob_Native_From_ID2") val admob_Native_From_ID2: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("admob_Native_From_ID3") val admob_Native_From_ID3: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("admob_Inter_From_ID1") val admob_Inter_From_ID1: RemoteDetailModel = RemoteDetailModel("",),
    @SerializedName("admob_Inter_From_ID2_New") val admob_Inter_From_ID2_New: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("admob_Inter_From_ID3") val admob_Inter_From_ID3: RemoteDetailModel = RemoteDetailModel("",),
    @SerializedName("admob_Inter_From_ID4") val admob_Inter_From_ID4: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("admob_app_open_ID") val admob_app_open_ID: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("premium_in_app") val premium_in_app: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("request_google_review") val request_google_review: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("camera_ocr_premium_in_app") val camera_ocr_premium_in_app: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("select_language_screen") val select_language_screen: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("main_switch_for_ad") val main_switch_for_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("app_open_ad") val app_open_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("splash_native_ad") val splash_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dashboard_native_ad") val dashboard_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("exit_screen_native_ad") val exit_screen_native_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("admob_all_banner_id") val admob_all_banner_id: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("collapseAble_banner_ID") val collapseAble_banner_ID: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dashboard_collapseable_banner_ad") val dashboard_collapseable_banner_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("select_language_collapsable_banner_ad") val select_language_collapsable_banner_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("new_activity_inapp_collapsable_banner_ad") val new_activity_inapp_collapsable_banner_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("select_language_collapsable_banner_ID") val select_language_collapsable_banner_ID: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("inapp_screen_collapsable_banner_ID") val inapp_screen_collapsable_banner_ID: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dashboard_banner_ad") val dashboard_banner_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("multi_text_translation_native_ad") val multi_text_translation_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("single_text_translation_native_ad") val single_text_translation_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("voice_translation_native_ad") val voice_translation_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("multi_chat_translation_native_ad") val multi_chat_translation_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("single_chat_translation_native_ad") val single_chat_translation_native_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("weather_native_ad") val weather_native_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("splash_inter_ad") val splash_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("splash_App_Open_ad") val splash_App_Open_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("in_app_scr_ad_pirority") val in_app_scr_ad_pirority: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("language_scr_ad_pirority") val language_scr_ad_pirority: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("text_translation_inter_ad") val text_translation_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("voice_translation_inter_ad") val voice_translation_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("chat_translation_inter_ad") val chat_translation_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("weather_inter_ad") val weather_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dictionary_inter_ad") val dictionary_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("setting_inter_ad") val setting_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("inApp_inter_ad") val inApp_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dashboard_inter_ad") val dashboard_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("native_language_screen_inter_ad") val native_language_screen_inter_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("translate_btn_counter_inter_ad") val translate_btn_counter_inter_ad: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("exit_screen_inter_ad") val exit_screen_inter_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("translate_button_counter_for_inter") val translate_button_counter_for_inter: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("adTransitionInters") val adTransitionInters: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("adTransitionCap") val adTransitionCap: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("multi_languages_count") val multi_languages_count: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("dictionary_native_ad") val dictionary_native_ad: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("callToActionBtnColor") val callToActionBtnColor: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("daily_notification_title") val daily_notification_title: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("daily_notification_description") val daily_notification_description: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("daily_notification_icon") val daily_notification_icon: RemoteDetailModel = RemoteDetailModel(""),

    @SerializedName("weather_api_key") val weather_api_key: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("in_app_scr_ad_position") val in_app_scr_ad_position: RemoteDetailModel = RemoteDetailModel(""),
    @SerializedName("in_app_screen_buy_text") val in_app_screen_buy_text: RemoteDetailModel = RemoteDetailModel("")
)
