/*
 * Builds the settings screen. It inflates the layout, shows saved preferences as switch
 * backgrounds and as the checked speed and pitch radio buttons, and shows or hides the premium
 * button. Every row is wired to a listener object that receives this fragment and an integer code.
 * Speed and pitch are kept in shared preferences under "SetSpeed" and "SetPitch".
 * applyAudioSettings turns them into decimal strings in MainDashboardFragment's companion fields,
 * which the dashboard also reads. The view must exist before onResume uses binding.
 */
package com.garmedor.translator.ui.settings

import adcallbacks.NativeAdCallback
import ads.NativeAdsHelper
import callbacks.BackPressedCallback
import adapters.LanguageSpinnerAdapter
import preferences.AppPreferences
import databinding.SettingsBinding
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.garmedor.translator.R
import com.garmedor.translator.data.model.SpinnerLanguagesList
import com.garmedor.translator.ui.dashboard.MainDashboardFragment
import com.garmedor.translator.ui.splash.SecondSplashFragment
import listeners.SettingsCheckedListener
import listeners.SettingsClickListener
import listeners.SettingsItemSelectedListener
import config.AppConstants

class SettingsFragment : Fragment() {

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding
    /**
     * Created on first use. requireContext throws if the fragment is not attached, so the first
     * access must come while it is attached.
     */
    private val prefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppPreferences(requireContext()) }
    /**
     * Assigned in onViewCreated only when an activity is present.
     */
    lateinit var backPressedCallback: BackPressedCallback

    /**
     * Reads both stored keys and writes the matching decimal strings into the dashboard's
     * companion fields, e.g. "speed_125" gives playbackSpeed "1.25" and "pitch_75" gives
     * playbackPitch "0.75".
     */
    fun applyAudioSettings() {
        // Pitch
        val pitch = prefs.sharedPreferences.getString("SetPitch", null)

        // Speed
        val speed = prefs.sharedPreferences.getString("SetSpeed", null)

        // There is no else branch, so a null or unrecognised speed key leaves playbackSpeed at
        // whatever value it already held.
        when (speed) {
            "speed_5" -> {
                MainDashboardFragment.Companion.playbackSpeed ="0.5"
            }

            "speed_75" -> {
                MainDashboardFragment.Companion.playbackSpeed ="0.75"
            }

            "speed_1" -> {
                MainDashboardFragment.Companion.playbackSpeed ="1.0"
            }

            "speed_125" -> {
                MainDashboardFragment.Companion.playbackSpeed ="1.25"
            }

            "speed_15" -> {
                MainDashboardFragment.Companion.playbackSpeed ="1.5"
            }
        }


        when (pitch) {
            "pitch_5" -> {
                MainDashboardFragment.Companion.playbackPitch = "0.5"
            }

            "pitch_75" -> {
                MainDashboardFragment.Companion.playbackPitch = "0.75"
            }

            "pitch_1" -> {
                MainDashboardFragment.Companion.playbackPitch ="1.0"
            }

            "pitch_125" -> {
                MainDashboardFragment.Companion.playbackPitch ="1.25"
            }

            "pitch_15" -> {
                MainDashboardFragment.Companion.playbackPitch = "1.5"
            }
            else ->{
                // Unlike speed, a null or unrecognised pitch key resets playbackPitch to "1.0".
                MainDashboardFragment.Companion.playbackPitch = "1.0"
            }
        }


    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater rather than the inflater argument. The view is
        // returned unattached and the fragment manager adds it to the container.
        val rootView = layoutInflater.inflate(R.layout.settings, null, false)

        // Wraps the already inflated tree, so every binding field points into rootView.
        binding = SettingsBinding.bind(rootView)

        return rootView
    }

    /**
     * Runs each time the screen returns, so a change to adPurchased made elsewhere shows up
     * without recreating the view.
     */
    override fun onResume() {
        super.onResume()

        if(AppConstants.isPremiumButtonEnabled){
            // adPurchased is compared as the string "true"; any other value, including null, shows
            // the button.
            if (SecondSplashFragment.adPurchased == "true") {
                binding.premiumButton.visibility = View.GONE
            } else {
                binding.premiumButton.visibility = View.VISIBLE

            }
        }else{
            // With the feature flag off, the button is hidden whatever the purchase state.
            binding.premiumButton.visibility=View.GONE

        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val autoSpeakValue = prefs.sharedPreferences.getString("autoSpeakTranslatedText", null)
        // Any non-empty value other than "false" counts as on. For example, null, "" and "false"
        // all give the gray background.
        if (!autoSpeakValue.isNullOrEmpty() && autoSpeakValue != "false") {
            binding.autoSpeakSwitch.setBackgroundResource(com.garmedor.translator.R.drawable.blue_sw_bg)
        } else {
            binding.autoSpeakSwitch.setBackgroundResource(com.garmedor.translator.R.drawable.gray_sw_bg)
        }

        val autoCopyValue = prefs.sharedPreferences.getString("autoCopyTranslatedText", null)
        if (!autoCopyValue.isNullOrEmpty() && autoCopyValue != "false") {
            binding.autoCopySwitch.setBackgroundResource(com.garmedor.translator.R.drawable.blue_sw_bg)
        } else {
            binding.autoCopySwitch.setBackgroundResource(com.garmedor.translator.R.drawable.gray_sw_bg)
        }


        // Load speed value from prefs ("speed_5", "speed_75", etc.)
        val savedSpeed = prefs.sharedPreferences.getString("SetSpeed", null)
        // Looked up through the activity's view hierarchy rather than binding. If the group is not
        // found there, the !! throws NullPointerException.
        val playbackRadioGroup: RadioGroup? = activity?.findViewById(R.id.radio_group_playback)
        playbackRadioGroup!!.let { group ->
            val childCount = playbackRadioGroup.childCount
            for (i in 0 until childCount) {
                val radioButton = group.getChildAt(i)
                if (radioButton is RadioButton) {
                    val speedText = radioButton.text.toString()
                    // A button is checked only when its visible text equals the stored key, e.g.
                    // "speed_75". If nothing matches, the group stays as inflated.
                    if (speedText == savedSpeed) {
                        // This runs before the checked-change listeners are attached at the end of
                        // this method, so restoring the saved choice does not trigger
                        // SettingsCheckedListener.
                        radioButton.isChecked = true
                    }
                }
            }
        }

        // Load pitch value from prefs ("pitch_5", "pitch_75", etc.)
        val savedPitch = prefs.sharedPreferences.getString("SetPitch", null)
        val pitchRadioGroup: RadioGroup? = activity?.findViewById(R.id.radio_group_pitch)
        pitchRadioGroup!!.let { group ->
            val pitchChildCount = pitchRadioGroup.childCount
            for (i in 0 until pitchChildCount) {
                val radioButton = group.getChildAt(i)
                if (radioButton is RadioButton) {
                    val pitchText = radioButton.text.toString()
                    if (pitchText == savedPitch) {
                        radioButton.isChecked = true
                    }
                }
            }
        }


        // Load the native ad only when a Wi-Fi, cellular or Ethernet network is active
        activity?.let { act ->
            val connectivityManager = act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Null when there is no default network, in which case no ad is requested.
            val network = connectivityManager.activeNetwork

            if (network != null) {
                val activeNetwork = connectivityManager.getNetworkCapabilities(network)
                // Null capabilities fall through the elvis to false. A network with another
                // transport type also counts as not connected.
                val isConnected = activeNetwork?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false

                if (isConnected) {
                    // Both an accepted transport and the settings ad flag are required before
                    // loadNativeAd is called.
                    if (AppConstants.isSettingsNativeAdEnabled) {
                        NativeAdsHelper.Companion.loadNativeAd(act,
                            AppConstants.nativeAdIdSettings, NativeAdCallback(4))
                    }
                }
            }
        }


        activity?.let { act ->
            backPressedCallback = BackPressedCallback(this, 18)
            // The callback is bound to the fragment's view lifecycle, so it stays registered until
            // the view is destroyed.
            act.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        // Null when the fragment has no context, and then the spinner receives a null adapter and
        // shows no languages.
        val spinnerAdapter = context?.let {
            LanguageSpinnerAdapter(
                it,
                SpinnerLanguagesList.languages
            )
        }
        binding.languageSpinner.adapter = spinnerAdapter

        // The version label is a fixed literal set here on each view creation.
        binding.versionText.text = "1.0.87"

        // The listener is given this fragment so its selection handling can reach the fragment's
        // members.
        val itemSelectedListener = SettingsItemSelectedListener(this)
        binding.languageSpinner.onItemSelectedListener = itemSelectedListener

        // Each click listener shares one class, and the integer passed with this fragment tells
        // apart the row that was tapped.
        binding.premiumButton.setOnClickListener(SettingsClickListener(this,0))
        binding.autoSpeakLayout.setOnClickListener(SettingsClickListener(this,3))
        binding.autoCopyLayout.setOnClickListener(SettingsClickListener(this,4))
        // The checked listeners get 0 for the playback group and 1 for the pitch group. They are
        // attached only after the saved selections above are restored.
        binding.radioGroupPlayback.setOnCheckedChangeListener(SettingsCheckedListener(this,0))
        binding.radioGroupPitch.setOnCheckedChangeListener(SettingsCheckedListener(this,1))
        binding.feedbackLayout.setOnClickListener(SettingsClickListener(this,5))
        binding.rateUsLayout.setOnClickListener(SettingsClickListener(this,6))
        binding.privacyPolicyLayout.setOnClickListener(SettingsClickListener(this,7))
        binding.shareLayout.setOnClickListener(SettingsClickListener(this,8))
        binding.moreAppsLayout.setOnClickListener(SettingsClickListener(this,1))
        binding.shareButton.setOnClickListener(SettingsClickListener(this,2))

    }


}
