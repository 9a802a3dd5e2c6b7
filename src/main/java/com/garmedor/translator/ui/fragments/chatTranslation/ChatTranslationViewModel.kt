/*
 * Declares a ViewModel subclass with no state or methods of its own.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import androidx.lifecycle.ViewModel

class ChatTranslationViewModel : ViewModel() {

}
