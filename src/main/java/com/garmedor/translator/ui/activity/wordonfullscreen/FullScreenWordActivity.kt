/*
 * Shows one piece of text full screen with its language name and flag image, and lets the user
 * copy or share it. onCreate reads the text from intent extras. A "text_input" extra wins and is
 * paired with TextTranslationFragment.inputLang. Otherwise "text_output" is shown with the
 * "text_output_lang" extra, or with TextTranslationFragment.outputLang when that extra is absent.
 * The chosen language name and text are kept in flag and data, which the copy and share handlers
 * later read to build the same message.
 */
package com.garmedor.translator.ui.activity.wordonfullscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garmedor.translator.R
import com.garmedor.translator.databinding.ActivityFullScreenWordBinding
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.squareup.picasso.Picasso
import java.util.Locale

class FullScreenWordActivity : AppCompatActivity() {
    lateinit var binding: ActivityFullScreenWordBinding
    /**
     * Holds the display name of the language, not the flag image; it stays empty until onCreate
     * resolves a language code.
     */
    private var flag = ""
    /**
     * Text that is shown, copied and shared; it stays empty if neither text extra is present.
     */
    private var data=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFullScreenWordBinding.inflate(layoutInflater)
          val textOutput = intent.getStringExtra("text_output")
        val textInputResult = intent.getStringExtra("text_input")
        val textOutputLang= intent.getStringExtra("text_output_lang")
        // An input text takes priority, and both output extras are then ignored.
        if (textInputResult!=null){
            data=textInputResult
            // Locale(code).displayLanguage turns a language code into its name in the device's
            // default locale; for example, "fr" becomes "French" on an English device.
            flag = Locale(TextTranslationFragment.inputLang).displayLanguage
            val flagLink =
                "https://flags.example/altflags/" + TextTranslationFragment.inputLang + ".png"
            // Picasso fetches the image asynchronously and sets it on the flag view once it has
            // loaded.
            Picasso.get().load(flagLink).into(binding.flag)
        }else {
            if (textOutput != null) {
                data = textOutput
            }
            if (textOutputLang != null) {
                flag = Locale(textOutputLang).displayLanguage
                val flagLink = "https://flags.example/altflags/${textOutputLang}.png"
                Picasso.get().load(flagLink).into(binding.flag)
            }else{
                // With no language extra, this falls back to the output language held by the text
                // translation screen.
                flag = Locale(TextTranslationFragment.outputLang ).displayLanguage
                val flagLink =
                    "https://flags.example/altflags/" + TextTranslationFragment.outputLang + ".png"
                Picasso.get().load(flagLink).into(binding.flag)
            }
        }
        binding.textView2.text=flag
        binding.textOutput.text=data

        binding.backButton.setOnClickListener {
            finish()
        }
        binding.copyBtn.apply {
            setOnClickListener {
                // Builds the message as "<language>:<text>" followed by a promotional paragraph;
                // for example, French and "Bonjour" give "French:Bonjour" on the first line.
                val sharingText = "$flag:$data\n\nLet others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                val clipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("text", sharingText)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(
                    this@FullScreenWordActivity,
                    this@FullScreenWordActivity.getString(R.string.copy_to_clip),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.shareButton.setOnClickListener {


            // Builds the same message as the copy button, but sends it through a system chooser
            // instead of the clipboard.
            val cc = flag + ":" + data + "\n\n" +
                    "Let others discover the convenience of multilingual communication\n" +
                    "Download this amazing app to break language barriers \n" +
                    " https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"


            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, cc)
            startActivity(Intent.createChooser(sharingIntent, "Share text via"))
        }
        // The content view is set only after all handlers are wired; the views already exist
        // because inflate created them above.
        setContentView(binding.root)
    }
}
