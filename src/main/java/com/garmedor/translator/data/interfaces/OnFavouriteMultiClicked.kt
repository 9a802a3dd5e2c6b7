package com.garmedor.translator.data.interfaces

/**
 * Both receive the tapped row's translated text and its language.
 */
interface OnFavouriteMultiClicked {
fun onFavoriteClicked(translatedText: String,translatedLang : String)
fun onFavoriteUnClicked(translatedText: String,translatedLang : String)
}
