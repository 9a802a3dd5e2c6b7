/*
 * One callback, onMikeClicked, receiving a language string as translatedLang.
 */
package com.garmedor.translator.data.interfaces

interface OnSelectedLangClicked {
fun onMikeClicked(translatedLang : String)
}
