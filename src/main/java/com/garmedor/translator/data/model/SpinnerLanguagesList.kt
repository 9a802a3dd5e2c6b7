/*
 * Supplies one list of language entries shared across the app. Each entry pairs an upper-case
 * display name with a short code string.
 */
package com.garmedor.translator.data.model

import java.util.ArrayList

class SpinnerLanguagesList {

   /**
    * The companion holds the list, so it exists once per class loader and can be read without
    * creating a SpinnerLanguagesList instance.
    */
   companion object {
       /**
        * Declared as a var over a mutable ArrayList, so any caller can replace the whole list or
        * add and remove entries, and every reader sees the change. Its 51 entries keep their
        * declared order: index 0 is AFRIKAANS and the last is VIETNAMESE. FARSI sits between
        * NORWEGIAN and POLISH, not in its alphabetical place.
        */
       var languages: ArrayList<LanguageOption> = arrayListOf(
       LanguageOption("AFRIKAANS", "af"),
       LanguageOption("ARABIC", "ar"),
       LanguageOption("BELARUSIAN", "be"),
       LanguageOption("BENGALI", "bn"),
       LanguageOption("BULGARIAN", "bg"),
       LanguageOption("CHINESE", "zh"),
       LanguageOption("CZECH", "cs"),
       LanguageOption("DANISH", "da"),
       LanguageOption("DUTCH", "nl"),
       LanguageOption("ENGLISH", "en"),
       LanguageOption("ESTONIAN", "et"),
       LanguageOption("FINNISH", "fi"),
       LanguageOption("FRENCH", "fr"),
       LanguageOption("GALICIAN", "gl"),
       LanguageOption("GEORGIAN", "ka"),
       LanguageOption("GERMAN", "de"),
       LanguageOption("GREEK", "el"),
       LanguageOption("GUJARATI", "gu"),
       LanguageOption("HAITIAN_CREOLE", "ht"),
       LanguageOption("HEBREW", "iw"),
       LanguageOption("HINDI", "hi"),
       LanguageOption("HUNGARIAN", "hu"),
       LanguageOption("ICELANDIC", "is"),
       LanguageOption("INDONESIAN", "id"),
       LanguageOption("IRISH", "ga"),
       LanguageOption("ITALIAN", "it"),
       LanguageOption("JAPANESE", "ja"),
       LanguageOption("KOREAN", "ko"),
       LanguageOption("LATVIAN", "lv"),
       LanguageOption("LITHUANIAN", "lt"),
       LanguageOption("MACEDONIAN", "mk"),
       LanguageOption("MALAY", "ms"),
       LanguageOption("MALTESE", "mt"),
       LanguageOption("NORWEGIAN", "no"),
       LanguageOption("FARSI", "fa"),
       LanguageOption("POLISH", "pl"),
       LanguageOption("PORTUGUESE", "pt"),
       LanguageOption("ROMANIAN", "ro"),
       LanguageOption("RUSSIAN", "ru"),
       LanguageOption("SLOVAK", "sk"),
       LanguageOption("SLOVENIAN", "sl"),
       LanguageOption("SPANISH", "es"),
       LanguageOption("SWAHILI", "sw"),
       LanguageOption("SWEDISH", "sv"),
       LanguageOption("TAMIL", "ta"),
       LanguageOption("TELUGU", "te"),
       LanguageOption("THAI", "th"),
       LanguageOption("TURKISH", "tr"),
       LanguageOption("UKRAINIAN", "uk"),
       LanguageOption("URDU", "ur"),
       LanguageOption("VIETNAMESE", "vi"),
       )

   }
}
