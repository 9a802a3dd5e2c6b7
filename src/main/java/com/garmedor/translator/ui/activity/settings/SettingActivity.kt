/*
 * Settings screen that reads and writes the app's user settings through PreferencesManager: the
 * auto-speak and auto-copy switches, the speech speed and pitch choices, and the interface
 * language. onCreate first restores the saved state into the views with checkForChecks and only
 * then attaches the listeners, so restoring does not write anything back. Speed and pitch picks
 * are stored as radio button id names and turned into rate strings on DashboardActivity's static
 * fields. Choosing a new language resets the locale and restarts the app from SplashActivity. The
 * screen also runs rating and feedback dialogs, opens outside links, and may load an interstitial
 * ad that is shown only while the activity is resumed.
 */
package com.garmedor.translator.ui.activity.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adapter.SpinnersAdapter
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.data.model.SpinnerLanguagesList
import com.garmedor.translator.databinding.ActivitySettingBinding
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.ShareApp
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.checkGmail
import com.garmedor.translator.utils.extensions.gmailCall
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showToast
import org.koin.android.ext.android.inject
import java.util.Locale

class SettingActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingBinding
    private val preferencesManager: PreferencesManager by inject()

    private var check = false
    /**
     * Counts the language spinner's selection callbacks. It tells the automatic first-layout and
     * restore callbacks apart from real user picks, and setLocale runs only when it is not 1.
     */
    var counter = 0
    /**
     * True between onResume and onPause. showInterAd checks it so an ad that finishes loading
     * while the screen is in the background is not shown then.
     */
    private var isActivityRunning = false
    /**
     * Set to "yes" by the ad-loaded callback in loadInterAd. It is never reset here, so any later
     * showInterAd call can try to show the ad again.
     */
    var adisready = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // This must run before the toggle and radio listeners below are attached. Otherwise
        // checking the saved radio buttons would fire those listeners and rewrite the same
        // preferences.
        checkForChecks()

        loadInterAd()

        val customAdapter = SpinnersAdapter(this, SpinnerLanguagesList.languages)
        binding.languageSpinner.adapter = customAdapter

        binding.version.text = "1.0.34"

        // The premium button appears only when the remote config value is exactly "on" and no
        // purchase is recorded. Any other config text hides it.
        if (SplashActivity.config.premium_in_app.value == "on" && SplashActivity.adPurchased != "true"){
            binding.premiumBtn.visibility = View.VISIBLE
        }else{
            binding.premiumBtn.visibility = View.GONE
        }


        // Selection state is kept under two keys. The spinner index goes under
        // setting_spinner_position so it can be restored, and the language's flag goes under
        // setting_spinner_lang. setLocale receives that same flag as the language code.
        binding.languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // The spinner reports position 0 when it is first laid out (counter still 0). A
                // saved position, if any, is restored here, and that setSelection fires this
                // listener again with the saved position. A later 0 is a pick of the first language.
                if (position == 0 && counter == 0) {
                    val prefValue = preferencesManager.getPreference("setting_spinner_position")
                    if (prefValue != null) {
                        val settingSpinnerPosition: Int = prefValue.toInt()
                        binding.languageSpinner.setSelection(settingSpinnerPosition)
                        if (settingSpinnerPosition == 0) counter = 1
                    } else {
                        counter = 1
                    }


                }else{
                    //for language code


                    preferencesManager.setPreference("setting_spinner_position", position.toString())
                    preferencesManager.setPreference("setting_spinner_lang", SpinnerLanguagesList.languages[position].flag)

                    val selectedOption = SpinnerLanguagesList.languages[position]
                    binding.languageSpinner.setSelection(position)
                    binding.languageSpinner.prompt = selectedOption.name

                    // When a saved non-zero position exists, the first selection here is the
                    // restore triggered above, so it only stores the choice and does not restart
                    // the app. Otherwise counter already starts at 1. Later picks call setLocale.
                    counter++


                    if (counter != 1) {
                        setLocale(selectedOption.flag)
                    }
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                Log.e("ControlsProviderService", "onNothingSelected: ", )
            }

        }
        // The extra from=setting tells the purchase screen that it was opened from this screen.
        binding.premiumBtn.setOnClickListener {
            val intent = Intent(this, CustomInAppScreen::class.java)
            intent.putExtra("from", "setting")
            startActivity(intent)
        }
        binding.autoSpeakTranslatedText.setOnClickListener {
            val prefValue = preferencesManager.getPreference("autoSpeakTranslatedText")
            // Because getPreference can return null, the nullable equals is used: a null value
            // equals "null" only if the other side is null, so it counts as "not true". A missing
            // value or "false" turns the switch on. A stored "true", or the literal text "null",
            // turns it off.
            if (!prefValue.equals("null") && !prefValue.equals("true")) {
                preferencesManager.setPreference("autoSpeakTranslatedText", "true")
                binding.autoSpeakTranslatedImage.setBackgroundResource(R.drawable.toogle_switch_on)
            } else {
                preferencesManager.setPreference("autoSpeakTranslatedText", "false")
                binding.autoSpeakTranslatedImage.setBackgroundResource(R.drawable.toggle_switch_off)
            }
        }

        // Toggles with the same rule as the auto-speak switch, but for the auto-copy preference.
        binding.autoCopyTranslatedText.setOnClickListener {
            val prefValue = preferencesManager.getPreference("autoCopyTranslatedText")
            if (!prefValue.equals("null") && !prefValue.equals("true")) {
                preferencesManager.setPreference("autoCopyTranslatedText", "true")
                binding.autoCopyTranslatedImage.setBackgroundResource(R.drawable.toogle_switch_on)
            } else {
                preferencesManager.setPreference("autoCopyTranslatedText", "false")
                binding.autoCopyTranslatedImage.setBackgroundResource(R.drawable.toggle_switch_off)
            }
        }

        // The stored value is the checked button's resource entry name, for example speed_125.
        // getSpeedAndPitchRate then maps it to a rate string right away, so the new value is live
        // without reopening the screen.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val selectedText = resources.getResourceEntryName(checkedId)

            preferencesManager.setPreference("SetSpeed", selectedText)

            getSpeedAndPitchRate()
        }

        // The pitch group follows the same steps, storing the button id name under SetPitch.
        binding.radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            val selectedText = resources.getResourceEntryName(checkedId)

            preferencesManager.setPreference("SetPitch", selectedText)

            getSpeedAndPitchRate()
        }

        binding.feedback.setOnClickListener {
            feedbackDialog()
        }

        binding.rateUs.setOnClickListener {
            rateUsDialog()
        }

        binding.privacyPolicy.setOnClickListener {

            // The try/catch keeps a device with no app that can open the link from crashing the
            // screen. The failure is only printed.
            try {
                val browserIntent =
                    Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.privacy_policy_link))
                startActivity(browserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding.shareApps.setOnClickListener {
            val intent = Intent(this, ShareApp::class.java)
            startActivity(intent)
        }

        binding.moreAppsBtn.setOnClickListener {

            try {
                val browserIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(Constants.more_apps_link))
                startActivity(browserIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        binding.settingBack.setOnClickListener {
            finish()
        }
    }

    //Function for checking the checks againts onCreate
    private fun checkForChecks() {

        // A missing, empty or "false" value shows the switch off. Any other text, including the
        // literal "null", shows it on.
        val prefValue = preferencesManager.getPreference("autoSpeakTranslatedText")
        if (prefValue.isNullOrEmpty() || prefValue == "false") {
            binding.autoSpeakTranslatedImage.setBackgroundResource(R.drawable.toggle_switch_off)
        } else {
            binding.autoSpeakTranslatedImage.setBackgroundResource(R.drawable.toogle_switch_on)
        }

        val prefValue2 = preferencesManager.getPreference("autoCopyTranslatedText")
        if (prefValue2.isNullOrEmpty() || prefValue2 == "false") {
            binding.autoCopyTranslatedImage.setBackgroundResource(R.drawable.toggle_switch_off)
        } else {
            binding.autoCopyTranslatedImage.setBackgroundResource(R.drawable.toogle_switch_on)
        }

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup)

        val selectedRadio = preferencesManager.getPreference("SetSpeed")

        // Only the button whose id name (e.g. speed_1) equals the stored value gets checked. With no
        // stored value, nothing is checked.
        for (i in 0 until radioGroup.childCount) {
            val view = radioGroup.getChildAt(i)
            if (view is RadioButton) {
                val radioButtonText = resources.getResourceEntryName(view.id)
                if (radioButtonText == selectedRadio) {
                    view.isChecked = true
                }
            }
        }


        // The pitch group is restored the same way as the speed group. An unmatched or missing
        // value leaves every pitch button unchecked.
        val selectedRadio2 = preferencesManager.getPreference("SetPitch")

        val radioGroup2 = findViewById<RadioGroup>(R.id.radioGroup2)

        for (i in 0 until radioGroup2.childCount) {
            val view = radioGroup2.getChildAt(i)
            if (view is RadioButton) {
                val radioButtonText = resources.getResourceEntryName(view.id)
                if (radioButtonText == selectedRadio2) {
                    view.isChecked = true
                }
            }
        }
    }

    //Basis on pref values the function is set the static variables for speed and pitch rate
    private fun getSpeedAndPitchRate() {
        val setPitch = preferencesManager.getPreference("SetPitch")
        val setSpeed = preferencesManager.getPreference("SetSpeed")

        // An unknown or missing speed name leaves DashboardActivity.setSpeed unchanged. Example: a
        // stored "speed_125" sets it to "1.25".
        if (setSpeed != null) {
            when (setSpeed) {
                "speed_1" -> DashboardActivity.setSpeed = "1.0"
                "speed_5" -> DashboardActivity.setSpeed = "0.5"
                "speed_75" -> DashboardActivity.setSpeed = "0.75"
                "speed_125" -> DashboardActivity.setSpeed = "1.25"
                "speed_15" -> DashboardActivity.setSpeed = "1.5"
            }
        }

        // Each recognised pitch returns early. Example: "pitch_75" sets "0.75" and returns.
        if (setPitch != null) {
            when (setPitch) {
                "pitch_1" -> {
                    DashboardActivity.setPitch = "1.0"
                    return
                }
                "pitch_5" -> {
                    DashboardActivity.setPitch = "0.5"
                    return
                }
                "pitch_75" -> {
                    DashboardActivity.setPitch = "0.75"
                    return
                }
                "pitch_125" -> {
                    DashboardActivity.setPitch = "1.25"
                    return
                }
                "pitch_15" -> {
                    DashboardActivity.setPitch = "1.5"
                    return
                }
            }
        }
        // Reached only when the pitch is missing or unknown. Unlike speed, pitch then falls back
        // to "1.0".
        DashboardActivity.setPitch = "1.0"
    }

    // rateUs dialog
    private fun rateUsDialog() {
        // Holds the last rating the user touched. Changes made in code are ignored by the
        // listener, so the rating stays 0 until the user taps a star.
        var totalRating = 0f

        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.rate_us_dialog, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        val ratingValue = dialogView.findViewById<RatingBar>(R.id.ratingBar)
        val rateUsSubmit = dialogView.findViewById<AppCompatButton>(R.id.rate_us_submit)
        val closeDialog = dialogView.findViewById<ImageView>(R.id.close_dialog_rate_us)
        ratingValue.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->

                if (fromUser) {
                    totalRating = ratingBar.rating
                }
            }


        closeDialog.setOnClickListener {
            dialog.dismiss()
        }

        rateUsSubmit.setOnClickListener {
            // Only a rating above 3 leads to the store page. Example: 4 stars open it, while 3
            // stars get the thank-you toast.
            if (totalRating > 3f) {

                launchTheMarket(this, this, this.packageName)

                dialog.dismiss()

            } else {
                // The rating is truncated before this check. Example: 0.5 stars gives 0, so the
                // user is asked to select stars again.
                if (totalRating.toInt() == 0) {
                    showToast(this, "Select stars first...")
                } else {
                    dialog.dismiss()
                    showToast(this, "Thanks for your feedback!")
                    dialog.dismiss()
                }
            }
        }
        // Not cancelable, so the dialog closes only through the close icon or the submit paths
        // that call dismiss.
        dialog.setCancelable(false)
        dialog.show()
    }


    //Function for opening play store
    private fun launchTheMarket(activity: Activity, context: Context, pkgName: String) {
        // A market: URI is handled only by a store app. If none is installed, startActivity throws
        // ActivityNotFoundException, and that is turned into a toast.
        val uri = Uri.parse("market://details?id=$pkgName")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(context, "App not found...", Toast.LENGTH_LONG).show()
        }
    }

    //Feedback Dialog
    private fun feedbackDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.feedback_dialog_layout, null)
        builder.setView(dialogView)
        val dialog = builder.create()

        val submit = dialogView.findViewById<AppCompatButton>(R.id.feedback_submit)
        val cancel = dialogView.findViewById<ImageView>(R.id.close_dialog_feedback)
        val editText = dialogView.findViewById<AppCompatEditText>(R.id.text_input)

        cancel.setOnClickListener {
            dialog.dismiss()
        }

        submit.setOnClickListener {
            // When checkGmail reports true, the lite package name is passed to gmailCall.
            // Otherwise the standard Gmail package is passed. The typed text goes along in both
            // cases.
            if (checkGmail(this)) {
                gmailCall(this, "com.google.android.gm.lite", editText.text.toString())

            } else {
                gmailCall(this, "com.google.android.gm", editText.text.toString())

            }

            // The dialog closes after submit whichever package was used, even with empty text.
            dialog.dismiss()
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    private fun setLocale(languageCode: String?) {
        // A null code gives a null locale. The default locale is then left as it was, and the null
        // is passed on to the configuration.
        val myLocale: Locale? = languageCode?.let { Locale(it) }
        myLocale?.let { Locale.setDefault(it) }
        val res: Resources = resources
        val config: Configuration = res.configuration
        config.setLocale(myLocale)

        // This changes this Resources object's configuration before the restart.
        res.updateConfiguration(config, res.displayMetrics)
        val intent = Intent(this, SplashActivity::class.java)

        startActivity(intent)
        // finishAffinity closes every activity of this task below this one. The app then starts
        // again only through SplashActivity, so all screens are rebuilt with the new language.
        finishAffinity()
    }


    private fun loadInterAd() {
        // Four conditions must all hold: a network is available, the setting_inter_ad config is
        // exactly "on", the dashboard button flag is set, and no purchase is recorded. If any
        // fails, no dialog or ad load happens.
        if (this.isNetworkAvailable() &&
            SplashActivity.config.setting_inter_ad.value == "on" &&
            DashboardFragment.onDashboardBtnClick &&
            SplashActivity.adPurchased != "true"
        ) {

            adLoadingDialog(layoutInflater, this)


            // The interstitial-shown flag is set before the ad is loaded or shown, and it stays
            // set even if loading fails.
            InterAdmobClass.isInterstitialShown = true
            // The ad request waits one second, after the loading dialog is on screen.
            afterDelay(1000) {

                InterAdmobClass.instance.loadAdWithId3InQue(
                    this,
                    SplashActivity.config.admob_Inter_From_ID3.value,
                    {
                        // The ready flag is set before the show attempt. If the activity is paused
                        // at this moment, onResume shows the ad later.
                        adisready = "yes"

                        showInterAd {

                        }
                    }, {
                        // On a load failure only the loading dialog is dismissed, and adisready
                        // stays unset.
                        TextTranslationFragment.adLoadDialog?.dismiss()
                    }
                )
            }
        }
    }


    // Shows the interstitial ad once it is loaded and the activity is in the foreground
    internal fun showInterAd(showListener: () -> Unit) {

        // Both conditions are needed: the ad has loaded and the screen is in the foreground. The
        // showListener argument is not called here.
        if (isActivityRunning && adisready == "yes") {

            InterAdmobClass.instance.showInterAd(this, {

                TextTranslationFragment.adLoadDialog?.dismiss()
            }, {
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad finishing its load while the screen is hidden waits for onResume.
        isActivityRunning = false
    }

    override fun onResume() {
        super.onResume()
        // Clears the dashboard's ad-shown flag every time this screen comes to the foreground.
        DashboardFragment.dashboardAdShowed = false
        isActivityRunning = true
        // Shows an ad that finished loading while the screen was paused. This does nothing if no
        // ad is ready.
        showInterAd {

        }
    }
}
