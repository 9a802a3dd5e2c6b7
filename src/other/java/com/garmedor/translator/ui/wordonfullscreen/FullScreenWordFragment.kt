/*
 * Shows a single word full screen with its language name and a flag image that Picasso loads. The
 * "text_input" argument takes priority: if present, the language comes from
 * TextTranslationFragment.sourceLanguage. Otherwise it shows "text_output" with the language from
 * "text_output_lang", falling back to TextTranslationFragment.targetLanguage. The screen's back
 * button returns MainActivity to its history view.
 */
package com.garmedor.translator.ui.wordonfullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garmedor.translator.MainActivity
import com.garmedor.translator.databinding.FullScreenWordBinding
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import com.squareup.picasso.Picasso
import java.util.Locale

class FullScreenWordFragment  : Fragment(){

    lateinit var binding: FullScreenWordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FullScreenWordBinding.inflate(layoutInflater)
        return binding.root
    }
    
    private var wordText: String = ""
    private var languageName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textOutput = arguments?.getString("text_output")
        val textInput = arguments?.getString("text_input")
        val textOutputCode = arguments?.getString("text_output_lang")

        if (textInput != null) {
            wordText = textInput
            // displayLanguage names the language in the device's default locale, e.g. Locale("fr")
            // gives "French" on an English device.
            languageName = Locale(TextTranslationFragment.sourceLanguage).displayLanguage
            val flagUrl = "https://cdn.example/altflags/${TextTranslationFragment.sourceLanguage}.png"
            // Picasso loads the image asynchronously, so the flag may appear after the text is
            // already shown.
            Picasso.get().load(flagUrl).into(binding.translatedLangImg)
        } else {
            // If neither text argument is present, wordText keeps its initial value, and the
            // language still falls through to the branches below.
            if (textOutput != null) {
                wordText = textOutput
            }
            if (textOutputCode != null) {
                languageName = Locale(textOutputCode).displayLanguage
                val flagUrl = "https://cdn.example/altflags/$textOutputCode.png"
                Picasso.get().load(flagUrl).into(binding.translatedLangImg)
            } else {
                languageName = Locale(TextTranslationFragment.targetLanguage).displayLanguage
                val flagUrl = "https://cdn.example/altflags/${TextTranslationFragment.targetLanguage}.png"
                Picasso.get().load(flagUrl).into(binding.translatedLangImg)
            }
        }
        binding.languageName.text = languageName
        binding.textContent.text = wordText
        binding.beakScreenButton.setOnClickListener {
            // The type check guards the cast; with any other host activity the click does nothing.
            if (activity != null && activity is MainActivity) {
                val mainActivity = activity as MainActivity?
                mainActivity?.showHistoryTranslation()
            }
        }
        binding.share.setOnClickListener {
        }
        binding.copy.setOnClickListener {
        }
    }
}
