/*
 * Runs the splash and consent screen: it fetches remote configuration, waits for the user-consent
 * callback, preloads native and interstitial ads, and then either shows the terms checkbox or
 * moves on to the paywall or dashboard. Remote values, the purchase flag and the ad-load counter
 * live in the companion object, so other screens and the ad classes share them. Each ad callback
 * bumps addLoadAttempts and calls checkAdLoadingCompletion, which picks the next step when the
 * count reaches 3. A 40-second CountDownTimer is the fallback that shows the content if that count
 * is never reached.
 */
package com.garmedor.translator.ui.activity.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AdmobCollapsibleBanner
import com.garmedor.translator.data.adClasses.AppOpenClass
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adClasses.UmpManager
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.data.remote.remoteconfig.FirebaseAnalytic
import com.garmedor.translator.data.remote.remoteconfig.RemoteConfigDate
import com.garmedor.translator.data.remote.remoteconfig.RemoteModel
import com.garmedor.translator.databinding.ActivitySplashBinding
import com.garmedor.translator.ui.activity.NewActivityInApp
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.inappscreens.InAppVideoDownloader
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.utils.Constants
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showSnackBar
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Drives the screen through three phases: a loading percentage, the terms checkbox with a Continue
 * button, and navigation. Ad state is kept in static fields of the ad classes, which this activity
 * resets in onCreate.
 */
class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding
    /**
     * Set when the first native ad fails; only then do the second native ad's callbacks count
     * toward addLoadAttempts.
     */
    var splashAdFail = false
    /**
     * Set when the first interstitial fails; only then do the second interstitial's callbacks
     * count toward addLoadAttempts.
     */
    private var splashId1Fail = false
    private val REQUEST_TILE_PERMISSION = 1
    /**
     * Holds the policy text with its two clickable ranges once hrefLink has built it.
     */
    private var spannableString: SpannableString? = null

    /**
     * Mirrors the terms checkbox; Continue navigates only while this is true.
     */
    private var check = false
    /**
     * The fallback timer started by progressFun; every navigation path and lifecycle stop cancels
     * it so that showContent does not fire late.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Compared with the string "true"; any other stored value, including a missing preference,
     * takes the first-run branches.
     */
    var firstFlow = "false"

    private val preferencesManager: PreferencesManager by inject()
    private var isRemoteGet = false
    private var umpManager: UmpManager? = null
    private val remoteConfig = RemoteConfigDate("remote_language_translator")
    /**
     * Carries both the percentage animation frames and nothing else, so
     * removeCallbacksAndMessages(null) on it stops any running animation.
     */
    private val animationHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_AllLanguageTranslator)

        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        // Applied before setContentView so that the inflated views and later string lookups use
        // the saved language.
        setLocale(
            preferencesManager.getPreference("setting_spinner_lang").toString()
        )
        setContentView(binding.root)
        // The counter is static, so it must be zeroed here or a previous visit's count would carry
        // over into checkAdLoadingCompletion.
        addLoadAttempts = 0

        // Clears every cached ad and loaded flag so the load calls below see null and issue fresh
        // requests.
        NativeAdmobClass.nativeAdNew1 = null
        NativeAdmobClass.nativeAdNew2 = null
        NativeAdmobClass.nativeAdNew3 = null
        InterAdmobClass.mInterstitialAd1 = null
        InterAdmobClass.mInterstitialAd2 = null
        InterAdmobClass.mInterstitialAd3 = null
        InterAdmobClass.mInterstitialAd4 = null
        InterAdmobClass.isInterstitialLoaded = false
        InterAdmobClass.currentAd = null
        NativeAdmobClass.isFirstNativeShowed = false
        AdmobCollapsibleBanner.adViewCollapsible = null
        AdmobCollapsibleBanner.isAdLoadedCollapsible = false
        AppOpenClass.appOpenAd = null
        inAppInterAddShow = false


        firstFlow = preferencesManager.getPreference("flow").toString()
        umpManager = UmpManager(this, firstFlow)

        // Firebase and ads SDK start-up runs off the main thread and only when a network is
        // present; any exception is printed and ignored.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (isNetworkAvailable(this@SplashActivity)) {
                    FirebaseApp.initializeApp(this@SplashActivity)
                    MobileAds.initialize(this@SplashActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A weekly subscription counts as purchased while the current time is before the stored
        // expiry in milliseconds; otherwise the stored AdPurchased string decides, and only "true"
        // is treated as purchased elsewhere.
        adPurchased = if (System.currentTimeMillis() < preferencesManager.getPreferenceLong(
                "weekly_subs"
            )
        ) "true" else preferencesManager.getPreference(
            "AdPurchased"
        ).toString()

        // Starts the slow 1 to 40 percent animation and the remote fetch; the consent callback
        // defined below takes over the animation at 50 percent.
        getRemoteConfiguration()
        hrefLink()

        firstFlow = preferencesManager.getPreference("flow").toString()

        // Each tap flips the state; ticking saves privacy_check as "true" here, and unticking
        // saves "false" inside unCheckPbtn.
        binding.checkbtn.setOnClickListener {
            if (check) {
                check = false
                unCheckPbtn()
            } else {
                check = true
                preferencesManager.setPreference("privacy_check", "true")
                checkPbtn()
            }
        }


        binding.continuebtn.setOnClickListener {
            adLoadingDialog(layoutInflater, this)

            // The 300 ms delay lets the loading dialog appear before it is dismissed and the
            // choice is made; singleClick wraps the action.
            afterDelay(300) {
                singleClick {
                    TextTranslationFragment.adLoadDialog?.dismiss()
                    if (check) {
                        if (firstFlow == "true") {
                            gotoActivity("splash")
                        } else {
                            gotoActivity("splash_firstFlow")
                        }
                    } else {
                        showSnackBar(
                            findViewById<View>(R.id.continuebtn),
                            "Please Agree to our Terms and Services"
                        )
                    }
                }
            }
        }

        // Runs whenever umpListener is invoked with the consent result, which is also stored in
        // consentClick for gotoActivity. A true result starts the 40 s fallback timer, animates 50
        // to 100 percent over 40 s and starts the ad loads. A false result skips ads and navigates
        // at once, marking the first run as done.
        umpListener = {
            consentClick = it
            if (consentClick) {
                progressFun(40000)
                binding.loadingText.visibility = View.VISIBLE
                updateTextViewWithAnimation(binding.loadingText, 50, 100, 40.00)
                remoteGetCase()
            } else {
                if (firstFlow == "true") {
                    gotoActivity("splash")
                } else {
                    preferencesManager.setPreference("flow", "true")
                    gotoActivity("splash_firstFlow")
                }
            }
        }


        // The downloaded file's absolute path is stored under videoPath for later screens; nothing
        // else waits on this download.
        InAppVideoDownloader(this).downloadVideo("https://media.example/video/in_app_video.mp4") { videoFile ->
            preferencesManager.setPreference("videoPath", videoFile.absolutePath)
        }


    }

    /**
     * Back closes every activity in this task's affinity; super is still called afterwards.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAffinity()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Stops the fallback timer first so showContent cannot run after leaving. The in-app screen is
     * chosen only when remote premium_in_app is "on", nothing is purchased and consent was given.
     * Because config starts as a default RemoteModel and consentClick starts true, a call before
     * the fetch completes uses those defaults.
     */
    internal fun gotoActivity(from: String) {
        countDownTimer?.cancel()
        if (config.premium_in_app.value == "on" && adPurchased != "true" && consentClick) {
            val intent = Intent(this, NewActivityInApp::class.java)
            intent.putExtra("from", from)
            startActivity(intent)
            // finishAffinity clears the task on the paywall path, while the dashboard path
            // finishes only this activity.
            finishAffinity()

        } else {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("from", from)
            startActivity(intent)
            finish()

        }
    }

    /**
     * Shows the ticked box and reveals Continue with a 600 ms bounce; it does not write the
     * preference, so callers that restore state leave privacy_check unchanged.
     */
    private fun checkPbtn() {
        binding.apply {
            checkbtn.setImageResource(R.drawable.fill_check_box)
            continuebtn.visibility = View.VISIBLE
            continuebtn.setBackgroundResource(R.drawable.roundcorner_button_blue)
            YoYo.with(Techniques.BounceInUp).duration(600).playOn(this.continuebtn)
        }
    }

    /**
     * Unlike checkPbtn, this also stores privacy_check as "false".
     */
    private fun unCheckPbtn() {
        preferencesManager.setPreference("privacy_check", "false")
        binding.apply {
            checkbtn.setImageResource(R.drawable.unfill_check_box)
            continuebtn.visibility = View.INVISIBLE
        }
    }


    /**
     * Ends the loading phase: it stops the timer and zeroes the counter, swaps the loader for the
     * checkbox, policy text and Continue, and restores the box from the saved privacy_check value.
     */
    internal fun showContent() {
        Log.e("counter", "$addLoadAttempts: ")
        countDownTimer?.cancel()
        addLoadAttempts = 0
        binding.splashContent.visibility = View.VISIBLE
        binding.loadingSplash.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.privacyPolicyText.visibility = View.VISIBLE
        binding.checkbtn.visibility = View.VISIBLE
        if (preferencesManager.getPreference("privacy_check")
                .toString() == "true"
        ) {
            check = true
            checkPbtn()
        } else {
            check = false
            unCheckPbtn()
        }
    }


    /**
     * Turns the policy string into text with two links that open the terms and the privacy policy
     * in an external viewer; any failure leaves the plain text.
     */
    private fun hrefLink() {
        try {
            val data = this.getString(R.string.about_fragment_privacy_policy)
            spannableString = SpannableString(data)
            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    singleClick {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW
                                ).setData(Uri.parse(Constants.terms_and_cond_link))
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    singleClick {
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW
                                ).setData(Uri.parse(Constants.privacy_policy_link))
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // indexOf returns -1 when the phrase is missing, for example in a translated string,
            // and that range is then left unlinked.
            val startIndex1 = data.indexOf("User Agreement")
            if (startIndex1 >= 0) {
                // 14 is the length of both "User Agreement" (4 + 1 + 9) and "Privacy Policy" (7 +
                // 1 + 6), so each span covers exactly the matched phrase.
                val endIndex1 = startIndex1 + 14
                spannableString?.setSpan(
                    clickableSpan1,
                    startIndex1,
                    endIndex1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString?.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.app_blue)),
                    startIndex1,
                    endIndex1,
                    0
                )
            }
            val startIndex2 = data.indexOf("Privacy Policy")
            if (startIndex2 >= 0) {
                val endIndex2 = startIndex2 + 14
                spannableString?.setSpan(
                    clickableSpan2,
                    startIndex2,
                    endIndex2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString?.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.app_blue)),
                    startIndex2,
                    endIndex2,
                    0
                )
            }
            binding.privacyPolicyText.text = spannableString
            // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive
            // taps.
            binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Online, the callback stores the config and, for non-buyers, starts the ads SDK and the
     * consent form, while buyers navigate straight on. A null result is only logged, leaving the 1
     * to 40 percent animation running.
     */
    private fun getRemoteConfiguration() {
        // 50 s at 16 ms per frame gives 3125 frames, so the text moves about 0.0125 percent per
        // frame.
        updateTextViewWithAnimation(binding.loadingText, 1, 40, 50.00)
        if (isNetworkAvailable(this)) {
            remoteConfig.getRemoteConfig(this) {
                if (it != null) {
                    // Serialising to JSON and back converts whatever object the fetch returns into
                    // a RemoteModel.
                    val newString = Gson().toJson(it)
                    val married = Gson().fromJson(newString, RemoteModel::class.java)
                    config = married
                    Log.e("RemoteConfigNew*", config.toString())
                    isRemoteGet = true
                    if (adPurchased != "true") {
                        NativeAdmobClass.instance.initializeAdmob(this)
                        // When checkConsentOrNot returns false, the default shared preferences are
                        // wiped before the consent form is shown.
                        umpManager?.let {
                            if (!it.checkConsentOrNot()) {
                                PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply()
                            }
                        }
                        umpManager?.initializeUmpForm()
                    } else {
                        gotoActivity("splash_firstFlow")
                    }
                    Log.e("RemoteConfigNew*", config.premium_in_app.value)
                } else {
                    Log.e("RemoteConfigNew*", "RemoteFail")
                }
                // The analytics event is sent on every callback, with or without a config.
                firebaseAnalytic?.sendEventAnalytic("remote_fail_34", "request_id")
            }
        } else {
            // Offline there is no consent or ad phase, so the bar runs 10 to 100 percent in 1 s
            // and the content appears after 1.5 s.
            countDownTimer?.cancel()
            updateTextViewWithAnimation(binding.loadingText, 10, 100, 1.00)
            afterDelay(1500) {
                showContent()
            }

        }
    }


    /**
     * Starts the ad requests whose completions feed addLoadAttempts. Every loadInterId call adds
     * at most one, and the native path adds one through its callbacks.
     */
    private fun remoteGetCase() {
        if (config.app_open_ad.value == "on") {
            Base.appOpenClass?.setAdShownStatus(true)
            Base.appOpenClass?.fetchAd({}, {}, {})
        }
        // The native request also needs a verified installer and no purchase; when it is skipped,
        // nothing here adds the native share of the count.
        if (isNetworkAvailable(this) && config.splash_native_ad.value == "on" && verifyInstallerId(
                this
            ) && adPurchased != "true"
        ) {
            showAdNative()
        }
        // On a repeat run the second interstitial waits 2 s behind the first.
        if (isNetworkAvailable(this) && firstFlow == "true") {
            loadInterId1()
            afterDelay(2000) {
                loadInterId2()
            }
        } else {
            // Reached on a first run or when offline; it writes default speech settings and
            // English as the app language, then loads both interstitials together.
            preferencesManager.setPreference("flow", "true")
            preferencesManager.setPreference("SetPitch", "pitch_1")
            preferencesManager.setPreference("SetSpeed", "speed_1")
            preferencesManager.setPreference("setting_spinner_position", "9")
            preferencesManager.setPreference("setting_spinner_lang", "en")
            loadInterId1()
            loadInterId2()
        }
    }

    /**
     * Counts down i milliseconds with a 1 s tick, so 40000 gives 40 ticks; onFinish is the
     * fallback when the ad count never reaches 3.
     */
    private fun progressFun(i: Int) {
        countDownTimer = object : CountDownTimer(i.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("RemoteConfigNew*", "onTick" + i)
            }

            // Stops the percentage animation and shows the content 400 ms later. Pausing or
            // destroying the activity cancels the timer before this can run.
            override fun onFinish() {
                cancel()
                Log.e("RemoteConfigNew*", "RemoteFailTimerCancel")
                animationHandler.removeCallbacksAndMessages(null)
                afterDelay(400) {
                    showContent()
                }
            }
        }.start()
    }

    /**
     * Sets the process default locale and this activity's resource configuration to the given
     * language code; the default is left unchanged for null.
     */
    private fun setLocale(lang: String?) {
        val locale: Locale? = when {
            lang != null -> {
                Locale(lang)
            }

            else -> {
                null
            }
        }
        if (locale != null) {
            Locale.setDefault(locale)
        }
        val config = resources.configuration
        config.setLocale(locale)
        this.resources.updateConfiguration(config, this.resources.displayMetrics)
    }


    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Requests three native ads: the first, then 100 ms later the second and third, both of which
     * use the ID2 value. The native share of addLoadAttempts comes from either the first ad's
     * success or, after it fails, from the second ad's outcome.
     */
    private fun showAdNative() {
        binding.splashNative.visibility = View.VISIBLE

        // This is null on a fresh onCreate because the cache was cleared there, so the request
        // always goes out on the first call.
        if (NativeAdmobClass.nativeAdNew1 == null) {
            NativeAdmobClass.instance.loadAdNative1(this, {
                ++addLoadAttempts
                checkAdLoadingCompletion()
                Log.d("consent_count", "3")
                NativeAdmobClass.instance.showNative(
                    it,
                    binding.splashNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view
                ) { }
            }, {
                // A failure adds nothing by itself; it only enables counting in the second ad's
                // callbacks.
                splashAdFail = true
            })
        }
        afterDelay(100) {
            if (NativeAdmobClass.nativeAdNew2 == null) {
                NativeAdmobClass.instance.loadAdNative2(
                    this,
                    config.admob_Native_From_ID2.value,
                    binding.splashNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view,
                    {
                        binding.splashNative.visibility = View.VISIBLE
                        // The 500 ms wait gives the first ad's failure time to set splashAdFail
                        // before deciding whether this success counts.
                        afterDelay(500) {
                            if (splashAdFail) {
                                ++addLoadAttempts
                                checkAdLoadingCompletion()
                                Log.d("consent_count", "00")
                            }
                        }
                        // The second ad is shown only if the first ad has not loaded, so it never
                        // replaces the first one.
                        if (NativeAdmobClass.nativeAdNew1 == null) {
                            NativeAdmobClass.nativeAdNew2?.let {
                                NativeAdmobClass.instance.showNative(
                                    it,
                                    binding.splashNative,
                                    layoutInflater,
                                    R.layout.adview_medium_template_view
                                ) { }
                            }
                        }
                    },
                    {
                        // Counted only when the first ad has already failed, so one slot is not
                        // counted twice.
                        if (splashAdFail) {
                            ++addLoadAttempts
                            checkAdLoadingCompletion()
                            Log.d("consent_count", "01")
                        }
                    },
                    {

                    }
                )
            }

            // Loaded with empty callbacks, so this ad never affects the counter.
            if (NativeAdmobClass.nativeAdNew3 == null) {
                NativeAdmobClass.instance.loadAdNative3(
                    this,
                    config.admob_Native_From_ID2.value,
                    binding.splashNative,
                    layoutInflater,
                    R.layout.adview_medium_template_view,
                    {},
                    {},
                    {

                    }
                )
            }
        }
    }


    /**
     * Loads the second interstitial when its ID is set, splash inter ads are "on", none is cached
     * and the installer passes the check. Its success or failure counts only when the first
     * interstitial has already failed, so both together add one to the count.
     */
    private fun loadInterId2() {
        if (config.admob_Inter_From_ID2_New.value.length > 0 && config.splash_inter_ad.value == "on" && InterAdmobClass.mInterstitialAd2 == null && verifyInstallerId(
                this
            )
        ) {
            Log.e("interAd", "inter2 request  .")
            InterAdmobClass.instance.loadInterAdWithID2(this,
                config.admob_Inter_From_ID2_New.value,
                {
                    if (splashId1Fail) {
                        ++addLoadAttempts
                        checkAdLoadingCompletion()
                        Log.d("consent_count", "5")
                    }
                    InterAdmobClass.isInterstitialLoaded = true
                },
                {
                    InterAdmobClass.isInterstitialLoaded = false
                    if (splashId1Fail) {
                        ++addLoadAttempts
                        checkAdLoadingCompletion()
                        Log.d("consent_count", "6")
                    }
                })
        } else if (!isNetworkAvailable(this) && config.admob_Inter_From_ID2_New.value.isEmpty() && config.splash_inter_ad.value != "on") {
            // Both skip branches add one, so the counter can still reach 3 when this request is
            // not made.
            ++addLoadAttempts
            checkAdLoadingCompletion()
            Log.d("consent_count", "7")
        } else {
            ++addLoadAttempts
            checkAdLoadingCompletion()
            Log.d("consent_count", "8")
        }
    }

    /**
     * Loads the first interstitial only when it is configured and enabled and no interstitial is
     * loaded or cached. Success counts at once; failure sets splashId1Fail and leaves counting to
     * loadInterId2.
     */
    private fun loadInterId1() {
        if (config.admob_Inter_From_ID1.value.length > 0 && config.splash_inter_ad.value == "on" && !InterAdmobClass.isInterstitialLoaded && InterAdmobClass.mInterstitialAd1 == null && verifyInstallerId(
                this
            )
        ) {
            InterAdmobClass.instance.loadInterAdWithID1(this, config.admob_Inter_From_ID1.value,
                {
                    InterAdmobClass.isInterstitialLoaded = true
                    ++addLoadAttempts
                    checkAdLoadingCompletion()
                    Log.d("consent_count", "9")
                },
                {
                    InterAdmobClass.isInterstitialLoaded = false
                    // The check below runs without an increment, so it only logs unless another
                    // callback already brought the count to 3.
                    splashId1Fail = true
                    checkAdLoadingCompletion()
                    Log.d("consent_count", "10")
                })
        } else if (!isNetworkAvailable(this) && config.admob_Inter_From_ID1.value.isEmpty() && config.splash_inter_ad.value != "on") {
            ++addLoadAttempts
            checkAdLoadingCompletion()
            Log.d("consent_count", "11")
        } else {
            ++addLoadAttempts
            checkAdLoadingCompletion()
            Log.d("consent_count", "12")
        }
    }
    /**
     * Decides the next step once the shared counter equals exactly 3; later increments pass 3 and
     * do not trigger again.
     */
    internal fun checkAdLoadingCompletion() {
        Log.d("consent_counter_final", "$addLoadAttempts")
        if (addLoadAttempts == 3) {
            // All three load attempts are done; decide where to go once the animation has run
            updateTextViewWithAnimation(binding.loadingText, 80, 100, 2.50)
            // The decision comes 2 s after the 2.5 s animation starts. The checkbox screen is
            // shown when both ads or neither are loaded, or when only the interstitial is loaded
            // and the second native ad exists. With only the first native ad loaded, or only the
            // interstitial loaded and no second native ad, it navigates straight on.
            afterDelay(2000) {
                if (NativeAdmobClass.isNativeAdLoaded1 && InterAdmobClass.isInterstitialLoaded) {
                    Log.e("splashAds", "checkAdLoadingCompletion1:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded)
                    showContent()
                } else if (!NativeAdmobClass.isNativeAdLoaded1 && !InterAdmobClass.isInterstitialLoaded) {
                    Log.e("splashAds", "checkAdLoadingCompletion2:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded + " ,")
                    showContent()
                } else if (!NativeAdmobClass.isNativeAdLoaded1 && InterAdmobClass.isInterstitialLoaded && NativeAdmobClass.nativeAdNew2 == null) {
                    Log.e("splashAds", "checkAdLoadingCompletion3:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded)
                    gotoActivity("splash_firstFlow")
                } else if (!NativeAdmobClass.isNativeAdLoaded1 && InterAdmobClass.isInterstitialLoaded && NativeAdmobClass.nativeAdNew2 != null) {
                    Log.e("splashAds", "checkAdLoadingCompletion4:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded)
                    showContent()
                } else if (NativeAdmobClass.isNativeAdLoaded1 && !InterAdmobClass.isInterstitialLoaded) {
                    Log.e("splashAds", "checkAdLoadingCompletion5:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded + " ,")
                    gotoActivity("splash_firstFlow")
                } else if (NativeAdmobClass.isNativeAdLoaded1 && !InterAdmobClass.isInterstitialLoaded) {
                    Log.e("splashAds", "checkAdLoadingCompletion6:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded + " ,")
                    showContent()
                } else if (!NativeAdmobClass.isNativeAdLoaded1 && !InterAdmobClass.isInterstitialLoaded) {
                    Log.e("splashAds", "checkAdLoadingCompletion7:" + NativeAdmobClass.isNativeAdLoaded1 + ",  " + InterAdmobClass.isInterstitialLoaded + " ,")
                    showContent()
                }
            }
        }
    }

    /**
     * Counts the text from startPercentage to endPercentage in 16 ms frames, then hides the view.
     * Each call cancels any running animation on the shared handler.
     */
    private fun updateTextViewWithAnimation(
        textView: TextView,
        startPercentage: Int,
        endPercentage: Int,
        durationInSeconds: Double
    ) {
        animationHandler.removeCallbacksAndMessages(null)
        // For example, 2.5 s gives 2500 / 16 = 156 frames, so 80 to 100 percent steps about 0.128
        // per frame. A duration under 0.016 s gives 0 frames, the float step becomes infinite and
        // the view is hidden on the first frame.
        val totalFrames = (durationInSeconds * 1000 / 16).toInt() // 60 FPS
        val percentageStep: Float = (endPercentage - startPercentage).toFloat() / totalFrames
        var currentPercentage = startPercentage.toFloat()
        var frameCount = 0

        val animationRunnable = object : Runnable {
            override fun run() {
                currentPercentage += percentageStep
                // The frame that would pass the end value hides the view instead of printing it,
                // so the text disappears once the animation completes.
                if (currentPercentage <= endPercentage) {
                    val text = "${currentPercentage.toInt()}%"
                    textView.text = text
                    animationHandler.postDelayed(this, 16) // 60 FPS
                } else {
                    textView.visibility = View.GONE
                }
                frameCount++
            }
        }
        animationHandler.post(animationRunnable)
    }




    /**
     * Shared state that the ad, consent and other screens read or set, and that outlives this
     * activity.
     */
    companion object {

        var firebaseAnalytic: FirebaseAnalytic? = null
        /**
         * Holds the default RemoteModel until a successful fetch replaces it.
         */
        var config = RemoteModel()
        /**
         * Treated as purchased only when it equals "true".
         */
        var adPurchased = ""
        /**
         * Counts finished ad-load steps; checkAdLoadingCompletion acts when it reaches 3, and
         * onCreate and showContent zero it.
         */
        var addLoadAttempts = 0
        var inAppInterAddShow = false
        /**
         * Receives the consent result; onCreate assigns the handler that either starts ad loading
         * or navigates.
         */
        var umpListener: ((consentClick: Boolean) -> Unit)? = null
        var videoMute: ((Float) -> Unit)? = null
        /**
         * Starts as true, so gotoActivity allows the in-app screen unless a false consent result
         * has been received.
         */
        var consentClick = true

    }
}
