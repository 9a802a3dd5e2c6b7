/*
 * Holds the fixed catalogue of languages offered for selection as two process-wide lists in a
 * companion object. The source-side list begins with an "Auto" entry, and the target-side list has
 * the same languages without it. Each entry is a LanguageSelectModel built from a false flag, an
 * upper-case display name, a two-letter language code and a two-letter country code. Both lists
 * are built once, when the companion is first touched, and every caller shares them.
 */
package com.garmedor.translator.data.model

/**
 * The class has no instance state, so callers reach the lists through LanguagesList.languages and
 * LanguagesList.output_languages without creating an object.
 */
class LanguagesList {
    /**
     * Both properties are var ArrayLists, so any caller can replace a whole list or add, remove or
     * reorder entries, and every other reader sees that change at once.
     */
    companion object{
        /**
         * Source-side list with 53 entries. Index 0 is "Auto", and its code and country strings
         * are also "Auto" rather than two-letter codes, so code that builds a country flag or
         * sends a language code must handle it separately. Every other entry matches
         * output_languages one position later: ENGLISH is index 10 here and index 9 there, so an
         * index from one list must be shifted by one before use in the other. Country strings
         * repeat (five languages use "in", and GALICIAN and SPANISH both use "es"), so they cannot
         * identify a language. SLOVENIAN's "SI" is the only upper-case one.
         */
        var languages = arrayListOf(

            LanguageSelectModel(false, "Auto", "Auto", "Auto"),
            LanguageSelectModel(false, "AFRIKAANS", "af", "za"),
            LanguageSelectModel(false, "ARABIC", "ar", "sa"),
            LanguageSelectModel(false, "BELARUSIAN", "be","by"),
            LanguageSelectModel(false, "BENGALI", "bn", "bd"),
            LanguageSelectModel(false, "BULGARIAN", "bg", "bg"),
            LanguageSelectModel(false, "CHINESE", "zh", "cn"),
            LanguageSelectModel(false, "CZECH", "cs", "cz"),
            LanguageSelectModel(false, "DANISH", "da", "dk"),
            LanguageSelectModel(false, "DUTCH", "nl", "nl"),
            LanguageSelectModel(false, "ENGLISH", "en", "gb"),
            LanguageSelectModel(false, "ESTONIAN", "et", "ee"),
            LanguageSelectModel(false, "FINNISH", "fi", "fi"),
            LanguageSelectModel(false, "FRENCH", "fr", "fr"),
            LanguageSelectModel(false, "GALICIAN", "gl", "es"),
            LanguageSelectModel(false, "GEORGIAN", "ka", "ge"),
            LanguageSelectModel(false, "GERMAN", "de", "de"),
            LanguageSelectModel(false, "GREEK", "el", "gr"),
            LanguageSelectModel(false, "GUJARATI", "gu", "in"),
            LanguageSelectModel(false, "HAITIAN_CREOLE", "ht", "ht"),
            LanguageSelectModel(false, "HEBREW", "iw", "il"),
            LanguageSelectModel(false, "HINDI", "hi", "in"),
            LanguageSelectModel(false, "HUNGARIAN", "hu", "hu"),
            LanguageSelectModel(false, "ICELANDIC", "is", "is"),
            LanguageSelectModel(false, "INDONESIAN", "id", "id"),
            LanguageSelectModel(false, "IRISH", "ga", "ie"),
            LanguageSelectModel(false, "ITALIAN", "it", "it"),
            LanguageSelectModel(false, "JAPANESE", "ja", "jp"),
            LanguageSelectModel(false, "KANNADA", "kn" , "in"),
            LanguageSelectModel(false, "KOREAN", "ko" ,"kp"),
            LanguageSelectModel(false, "LATVIAN", "lv", "lv"),
            LanguageSelectModel(false, "LITHUANIAN", "lt", "lt"),
            LanguageSelectModel(false, "MACEDONIAN", "mk", "mk"),
            LanguageSelectModel(false, "MALAY", "ms", "my"),
            LanguageSelectModel(false, "MALTESE", "mt", "mt"),
            LanguageSelectModel(false, "NORWEGIAN", "no", "no"),
            LanguageSelectModel(false, "FARSI", "fa", "ir"),
            LanguageSelectModel(false, "POLISH", "pl", "pl"),
            LanguageSelectModel(false, "PORTUGUESE", "pt", "pt"),
            LanguageSelectModel(false, "ROMANIAN", "ro", "ro"),
            LanguageSelectModel(false, "RUSSIAN", "ru", "ru" ),
            LanguageSelectModel(false, "SLOVAK", "sk", "sk"),
            LanguageSelectModel(false, "SLOVENIAN", "sl", "SI"),
            LanguageSelectModel(false, "SPANISH", "es", "es"),
            LanguageSelectModel(false, "SWAHILI", "sw", "tz"),
            LanguageSelectModel(false, "SWEDISH", "sv", "se"),
            LanguageSelectModel(false, "TAMIL", "ta", "in"),
            LanguageSelectModel(false, "TELUGU", "te", "in"),
            LanguageSelectModel(false, "THAI", "th", "th"),
            LanguageSelectModel(false, "TURKISH", "tr", "tr"),
            LanguageSelectModel(false, "UKRAINIAN", "uk", "ua"),
            LanguageSelectModel(false, "URDU", "ur", "pk"),
            LanguageSelectModel(false, "VIETNAMESE", "vi", "vn"),

        )

        /**
         * Target-side list with 52 entries and no "Auto". Its entries are separate objects from
         * those in languages, so changing an entry in one list leaves the other untouched. Entries
         * are ordered by display name except FARSI, which sits between NORWEGIAN and POLISH, and
         * HEBREW uses the code "iw" in both lists.
         */
        var output_languages = arrayListOf(


            LanguageSelectModel(false, "AFRIKAANS", "af", "za"),
            LanguageSelectModel(false, "ARABIC", "ar", "sa"),
            LanguageSelectModel(false, "BELARUSIAN", "be","by"),
            LanguageSelectModel(false, "BENGALI", "bn", "bd"),
            LanguageSelectModel(false, "BULGARIAN", "bg", "bg"),
            LanguageSelectModel(false, "CHINESE", "zh", "cn"),
            LanguageSelectModel(false, "CZECH", "cs", "cz"),
            LanguageSelectModel(false, "DANISH", "da", "dk"),
            LanguageSelectModel(false, "DUTCH", "nl", "nl"),
            LanguageSelectModel(false, "ENGLISH", "en", "gb"),
            LanguageSelectModel(false, "ESTONIAN", "et", "ee"),
            LanguageSelectModel(false, "FINNISH", "fi", "fi"),
            LanguageSelectModel(false, "FRENCH", "fr", "fr"),
            LanguageSelectModel(false, "GALICIAN", "gl", "es"),
            LanguageSelectModel(false, "GEORGIAN", "ka", "ge"),
            LanguageSelectModel(false, "GERMAN", "de", "de"),
            LanguageSelectModel(false, "GREEK", "el", "gr"),
            LanguageSelectModel(false, "GUJARATI", "gu", "in"),
            LanguageSelectModel(false, "HAITIAN_CREOLE", "ht", "ht"),
            LanguageSelectModel(false, "HEBREW", "iw", "il"),
            LanguageSelectModel(false, "HINDI", "hi", "in"),
            LanguageSelectModel(false, "HUNGARIAN", "hu", "hu"),
            LanguageSelectModel(false, "ICELANDIC", "is", "is"),
            LanguageSelectModel(false, "INDONESIAN", "id", "id"),
            LanguageSelectModel(false, "IRISH", "ga", "ie"),
            LanguageSelectModel(false, "ITALIAN", "it", "it"),
            LanguageSelectModel(false, "JAPANESE", "ja", "jp"),
            LanguageSelectModel(false, "KANNADA", "kn" , "in"),
            LanguageSelectModel(false, "KOREAN", "ko" ,"kp"),
            LanguageSelectModel(false, "LATVIAN", "lv", "lv"),
            LanguageSelectModel(false, "LITHUANIAN", "lt", "lt"),
            LanguageSelectModel(false, "MACEDONIAN", "mk", "mk"),
            LanguageSelectModel(false, "MALAY", "ms", "my"),
            LanguageSelectModel(false, "MALTESE", "mt", "mt"),
            LanguageSelectModel(false, "NORWEGIAN", "no", "no"),
            LanguageSelectModel(false, "FARSI", "fa", "ir"),
            LanguageSelectModel(false, "POLISH", "pl", "pl"),
            LanguageSelectModel(false, "PORTUGUESE", "pt", "pt"),
            LanguageSelectModel(false, "ROMANIAN", "ro", "ro"),
            LanguageSelectModel(false, "RUSSIAN", "ru", "ru" ),
            LanguageSelectModel(false, "SLOVAK", "sk", "sk"),
            LanguageSelectModel(false, "SLOVENIAN", "sl", "SI"),
            LanguageSelectModel(false, "SPANISH", "es", "es"),
            LanguageSelectModel(false, "SWAHILI", "sw", "tz"),
            LanguageSelectModel(false, "SWEDISH", "sv", "se"),
            LanguageSelectModel(false, "TAMIL", "ta", "in"),
            LanguageSelectModel(false, "TELUGU", "te", "in"),
            LanguageSelectModel(false, "THAI", "th", "th"),
            LanguageSelectModel(false, "TURKISH", "tr", "tr"),
            LanguageSelectModel(false, "UKRAINIAN", "uk", "ua"),
            LanguageSelectModel(false, "URDU", "ur", "pk"),
            LanguageSelectModel(false, "VIETNAMESE", "vi", "vn"),

        )
    }
}
