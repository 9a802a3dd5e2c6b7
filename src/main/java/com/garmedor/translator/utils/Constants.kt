/*
 * Holds three compile-time link strings: privacy policy, terms and conditions, and more apps.
 */
package com.garmedor.translator.utils

object Constants {
    const val privacy_policy_link = "https://privacy.example/privacy-policy"
    const val terms_and_cond_link = "https://privacy.example/terms-and-conditions"
    const val more_apps_link = "https://play.google.com/store/apps/developer?id=apps.example"
}
