/*
 * Fetches a word's definitions through DictionaryCall on the view model's coroutine scope, then
 * publishes either the list of DictionaryResponse or an error message to observers.
 */
package com.garmedor.translator.ui.fragments.dictionary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmedor.translator.data.model.DictionaryResponse
import com.garmedor.translator.data.remote.dictionary.DictionaryCall
import kotlinx.coroutines.launch

class DictionaryViewModel(private val dictionaryCall: DictionaryCall) : ViewModel() {

    /**
     * viewModelScope runs on the main thread, so both backing fields are set through value
     * directly rather than posted.
     */
    private val _transformResponse = MutableLiveData<List<DictionaryResponse>>()
    val transformResponse: LiveData<List<DictionaryResponse>>
        get() = _transformResponse

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * Returns at once; the result arrives later through transformResponse or errorMessage, after
     * the caller has shown its loading view.
     */
    fun getDefinition(word: String) {
        viewModelScope.launch {
            try {
                val response = dictionaryCall.getDefinition(word)
                val body = response.body()
                // A non-successful status or a null body gives the not-found message; an empty
                // list body still counts as success.
                if (response.isSuccessful && body != null) {
                    _transformResponse.value = body
                } else {
                    _errorMessage.value = "No definitions found for $word"
                }
            } catch (e: Exception) {
                // Any exception, such as a failed request, becomes an error message, with a
                // generic one when it has none.
                _errorMessage.value = e.message ?: "Error loading definitions"
            }
        }
    }
}
