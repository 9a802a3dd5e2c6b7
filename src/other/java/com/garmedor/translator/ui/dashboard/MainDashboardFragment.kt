/*
 * Hosts the home screen. Once its view exists, it loads the stored speed and pitch choices into
 * shared companion fields. It then either swaps the inner dashboard into the activity's container
 * or, on a first run from the splash flow, navigates to language selection. On each resume it asks
 * Google Play for update information and, when an update is available, starts an immediate update
 * through a launcher registered at construction. It also prepares a demo video view from a bundled
 * raw resource and attaches a back-press callback tied to the view's lifecycle.
 */
package com.garmedor.translator.ui.dashboard

import callbacks.BackPressedCallback
import preferences.AppPreferences
import listeners.UpdateResultCallback
import listeners.VideoCompletionListener
import listeners.VideoPreparedListener
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.fragment.app.W
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.garmedor.translator.R
import com.garmedor.translator.databinding.LayoutMainDashboardBinding
import com.garmedor.translator.ui.splash.SecondSplashFragment
import navigation.NavigationHelper
import config.AppConstants

class MainDashboardFragment : Fragment() {

    /**
     * These live in the companion, so all instances share the last values written. onViewCreated
     * replaces the initial strings with one of 0.5, 0.75, 1.0, 1.25 or 1.5.
     */
    companion object {
        var playbackSpeed = "1f"
        var playbackPitch = "1f"
    }

    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * requireActivity throws if the fragment is not attached, so the first access must happen
     * while attached; here that is onViewCreated. The synchronized lazy builds the holder once per
     * fragment instance.
     */
    private val preferencesHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppPreferences.getInstance(requireActivity()) }

    /**
     * The info request is asynchronous, so its listeners run later. Only UPDATE_AVAILABLE starts a
     * flow. Any other availability, a failed task or an outer exception is ignored, and only the
     * inner catch logs anything. Because onResume calls this, every resume repeats the query.
     */
    private fun checkForAppUpdate() {
        try {
            activity?.let { activity ->
                val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)

                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnFailureListener { e ->
                }
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    when (appUpdateInfo.updateAvailability()) {
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            try {
                                val appUpdateOptions =
                                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo, activityResultLauncher, appUpdateOptions
                                )
                            } catch (e: Exception) {
                                Log.e("AppUpdate", "Error in starting update flow", e)
                            }
                        }
                    }
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * This uses the activity's fragment manager rather than this fragment's child manager, so the
     * replacement targets appHomeContainer at the activity level. If the fragment is detached, the
     * safe calls turn this into a no-op.
     */
    private fun showDashboardFragment() {
        val fragmentManager = activity?.supportFragmentManager
        val fragmentTransaction = fragmentManager?.beginTransaction()
        val dashboardFragment = DashboardFragment()
        fragmentTransaction?.replace(R.id.appHomeContainer, dashboardFragment, null)
        fragmentTransaction?.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // It inflates with the fragment's own layoutInflater and no parent, so the inflater and
        // container passed in are not used.
        return LayoutMainDashboardBinding.inflate(layoutInflater).root
    }

    /**
     * The launcher is registered in a property initializer because the activity result API
     * requires registration before the fragment reaches the created state. The update flow started
     * in checkForAppUpdate reports its result through this launcher.
     */
    val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult<IntentSenderRequest, ActivityResult>(
            W(4),
            UpdateResultCallback(this)
        )

    val resultCallback = UpdateResultCallback(this)

    override fun onResume() {
        super.onResume()
        Log.d("HelloWorld123","onStart: called")
        checkForAppUpdate()
    }

    override fun onStart() {
        super.onStart()
        Log.d("HelloWorld123","onStart: called")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("HelloWorld123","onViewCreated: 12345")
        // Stored keys map to speed strings; for example, speed_75 gives 0.75. A missing or
        // unrecognised key falls back to 1.0, and pitch below follows the same scheme.
        val getSpeed = preferencesHolder.preferences.getString("SetSpeed", null)
        if (getSpeed != null) {
            playbackSpeed = when (getSpeed) {
                "speed_5" -> "0.5"
                "speed_75" -> "0.75"
                "speed_1" -> "1.0"
                "speed_125" -> "1.25"
                "speed_15" -> "1.5"
                else -> "1.0"
            }
        } else {
            playbackSpeed = "1.0"
        }

        val getPitch = preferencesHolder.preferences.getString("SetPitch", null)
        if (getPitch != null) {
            playbackPitch = when (getPitch) {
                "pitch_5" -> "0.5"
                "pitch_75" -> "0.75"
                "pitch_1" -> "1.0"
                "pitch_125" -> "1.25"
                "pitch_15" -> "1.5"
                else -> "1.0"
            }
        } else {
            playbackPitch = "1.0"
        }

        // toString turns missing arguments into the string "null", which fails the check, so the
        // dashboard is shown.
        val fromBuild = arguments?.getString("from").toString()
        if(fromBuild == "splash_firstFlow") {
            val appPurchased = SecondSplashFragment.adPurchased
            // Language selection is reached only when the app was not purchased, no native
            // language is stored, the feature flag is on and consent was clicked. A stored but
            // empty language code leads to neither navigation nor the dashboard.
            if(appPurchased != "true") {
                val preferences = preferencesHolder.preferences
                val languageCode = preferences.getString("native_language", null)
                if (languageCode != null) {
                    val length = languageCode.length
                    if (length > 0) {
                        showDashboardFragment()
                    }
                } else if (AppConstants.languageSelectionEnabled && SecondSplashFragment.consentClick) {
                    NavigationHelper.safeNavController(this)?.navigate(R.id.action_to_firstLanguageSelectionFragment, null, null)
                } else {
                    showDashboardFragment()
                }
            } else{
                showDashboardFragment()
            }
        } else{
            showDashboardFragment()
        }

        // The URI points at the bundled ai_demo raw resource by package name and resource id.
        val videoUri = Uri.parse("android.resource://${activity?.packageName}/${R.raw.ai_demo}")
        val videoView = VideoView(activity)
        videoView.setVideoURI(videoUri)
        videoView.setOnPreparedListener(
            VideoPreparedListener(
                this@MainDashboardFragment,
                videoView
            )
        )

        videoView.setOnCompletionListener(
            VideoCompletionListener(this)
        )


        val activity = activity
        // backPressedCallback is lateinit, so if the activity is null here it stays unset and any
        // later read of it throws.
        if (activity != null) {
            backPressedCallback = BackPressedCallback(this)
            // The fragment's view is the lifecycle owner, so this callback is removed when the
            // view is destroyed.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        context?.let { AppUpdateManagerFactory.create(it) }!!
    }
}
