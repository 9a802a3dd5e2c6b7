package com.garmedor.translator.data.interfaces

/**
 * onFavoriteClicked receives the translated text and its language; onFavoriteUnClicked carries no
 * data.
 */
interface OnFavouriteMultiClicked {
fun onFavoriteClicked(translatedText: String,translatedLang : String)
fun onFavoriteUnClicked()
}
