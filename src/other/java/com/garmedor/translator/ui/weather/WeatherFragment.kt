/*
 * Shows current weather and a filtered hourly forecast for the device's city, or for a city typed
 * or spoken by the user, with banner and interstitial ads around it. On resume the fragment checks
 * connectivity and goes through menuVisibilityFunc and callWeather to getLocation, which turns the
 * last known position into a city name with the geocoder and hands it to getWeatherForecast.
 * Without permission, a provider or a fix, it uses the query "New York" instead.
 * getWeatherForecast asks WeatherViewModel to fetch and shows a loading dialog, and observers on
 * weatherData and hourlyForecastData fill the views and dismiss that dialog. An empty humidity
 * text means fresh data is needed, so callers that want a new fetch clear it first, and the
 * companion fields unit, loadingAlertDialog and fragVisble are static state shared across these
 * paths.
 */
package com.garmedor.translator.ui.weather

import adapters.ForecastAdapter
import adcallbacks.BannerAdCallbackHolder
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bannerad.BannerAdLoader
import bannerad.OnBannerAdCallback
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.data.model.Forecast
import com.garmedor.translator.ui.inappscreens.PremiumScreenFragment
import com.garmedor.translator.ui.splash.SecondSplashFragment
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import com.permissionx.guolindev.PermissionX
import com.squareup.picasso.Picasso
import config.AdConfig
import databinding.FragmentWeatherBinding
import interads.InterstitialAdHelper
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import utils.findNavControllerSafely
import utils.setSafeOnClickListener

@Keep
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class WeatherFragment : Fragment(), OnBannerAdCallback {
    /**
     * Inflated in onCreateView; methods that run before that or after the view is gone would hit
     * an uninitialized property, which is why setMenuVisibility checks isInitialized.
     */
    private lateinit var fragBinding: FragmentWeatherBinding
    var isBannerAdShown: Boolean = false
    /**
     * Set true in onAttach; menuVisibilityFunc runs its connectivity and weather logic only when
     * this is true.
     */
    private var attached = false
    /**
     * Tracks the span between onResume and onPause.
     */
    private var isActivityRunning = false
    val viewModel: WeatherViewModel by viewModels()
    private var adRequest: AdRequest? = null
    /**
     * Set once locationPermissionDialog has shown its in-layout prompt; after that callWeather
     * shows the no-location layout instead of the "New York" fallback.
     */
    private var dialogShowed = false
    private var adView: AdView? = null
    /**
     * Assigned inside alphaBackPress only when an activity is present, so it stays uninitialized
     * if the fragment has no activity at that point.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    //for location
    private var location: String = ""
    /**
     * Filled as a side effect of getCityFromLatLng and read right after it in getLocation to build
     * the "city/country" label.
     */
    private var countryName: String = ""
    /**
     * Counts refusals in onPermissionRequestClick; it is not reset when permission is later
     * granted.
     */
    private var counter = 0
    /**
     * Requested together, and the launcher callback needs both entries to be granted.
     */
    private val locationPermission = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    )

   /**
    * The callback is tied to the view's lifecycle, so it is removed together with the view. It
    * dismisses the loading dialog and then passes the press on to the next handler.
    */
   @SuppressLint("NewApi")
private fun alphaBackPress() {
    activity?.let { activity ->
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                loadingAlertDialog?.dismiss()
                // Disabling first stops the re-dispatched press from landing in this same callback
                // again; without it onBackPressed would recurse.
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                // Re-enabled so the dialog is dismissed again on the next back press while the
                // view is still alive.
                isEnabled = true
            }
        }
        // Registering with viewLifecycleOwner needs the view to exist, so this must run from
        // onViewCreated or later.
        activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }
}

    /**
     * Must be registered while the fragment is being created, which is why it is a property
     * initializer and not set up in a click handler.
     */
    private val speechRecognitionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    val words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) as ArrayList<String>
                    val editable: Editable = Editable.Factory.getInstance().newEditable(words[0])
                    fragBinding.etSearch.setText(editable)
                }
            }
        }
    /**
     * Decides between a network fetch and a redraw from cached data: empty humidity text means no
     * weather is on screen yet, so it fetches; otherwise it re-subscribes the today filter and
     * restores the saved location label.
     */
    private fun getWeatherForecast(inputWord: String) {
        fragBinding.searchLayout.visibility = View.VISIBLE
        Log.e("getWeatherForecast", inputWord)
        if (fragBinding.tvHumidity.text == "") {
            fragBinding.weatherLayout.visibility = View.VISIBLE
            fragBinding.noLocationLayout.visibility = View.GONE
            // fetchWeather is suspending, so it runs in the fragment's lifecycleScope and is
            // cancelled if the fragment is destroyed before it returns.
            lifecycleScope.launch {
                viewModel.fetchWeather(inputWord)
            }
            // Shown right after the launch, so the dialog is up while the fetch runs; the forecast
            // observers or the delayed check inside loadingDialog dismiss it.
            loadingDialog()
        } else {
            todayForecast()
            fragBinding.tvLocation.text = location
            loadingAlertDialog?.dismiss()

        }
    }
    /**
     * Clears the shared fragVisble flag whenever the fragment is hidden, or is reported visible
     * before its binding exists; a pending weather call in menuVisibilityFunc then skips its work.
     */
    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible && this::fragBinding.isInitialized) {
            return
        }
        fragVisble = false
    }
    /**
     * Results of the in-layout permission prompt started by requestLocationPermission.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fineLocationGranted =
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
        val coarseLocationGranted =
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true

        // Both fine and coarse must be granted; a grant of coarse only takes the denied branch.
        if (fineLocationGranted && coarseLocationGranted) {
            // Check if GPS is enabled
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

            if (isGpsEnabled) {
                // GPS is enabled, proceed to get location
                getLocation()
            } else {
                // GPS is not enabled, prompt the user to enable it
                activity?.let { p0_2.P(it, "Please enable location to fetch weather.") }
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
                // Set so that a later menuVisibilityFunc run still calls callWeather after the
                // user returns from the location settings screen.
                fragVisble=true
            }
        } else {
            // Denied: the weather area and both unit buttons are hidden and the no-location layout
            // is shown.
            fragBinding.btnFahrenheit?.visibility = View.GONE
            fragBinding.btnCelsius?.visibility = View.GONE
            fragBinding.weatherLayout.visibility = View.GONE
            fragBinding.noLocationLayout.visibility = View.VISIBLE

        }
    }

    /**
     * Hides the activity's language button, marks the fragment visible and, when attached and
     * online, loads the weather 200 ms later only if fragVisble is still true by then; offline it
     * swaps the main layout for the no-internet animation.
     */
    private fun menuVisibilityFunc() {
        (activity as Activity?)?.findViewById<ImageButton>(R.id.btnLanguageSelection)?.visibility =
            View.GONE
        // Other paths such as setMenuVisibility or viewsVisibilities can clear this flag during
        // the 200 ms window, and then the delayed callWeather is skipped.
        fragVisble = true
        if (attached) {
            activity?.let {
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val capabilities = network?.let {
                    connectivityManager.getNetworkCapabilities(it)
                }
                // Counts as online only if the active network reports Wi-Fi, cellular or Ethernet
                // transport; no active network or no capabilities gives false, and the same check
                // is repeated in the other methods below.
                val isConnected = capabilities?.run {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false

                if (isConnected) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (fragVisble) {
                            callWeather()
                            Log.e("weather", "setMenuVisibility: ")
                        }
                    }, 200)

                    fragBinding.noInternetAnimation.visibility = View.GONE
                } else {
                    fragBinding.mainLayout.visibility = View.GONE
                    fragBinding.noInternetAnimation.visibility = View.VISIBLE
                    fragBinding.btnFahrenheit.visibility = View.GONE
                    fragBinding.btnCelsius.visibility = View.GONE
                }
            }
        }

    }
    /**
     * Each resume shows the bottom navigation (onDestroyView hides it), hands menuVisibilityFunc
     * to p0_2.c, refreshes the banner and re-applies the offline layout.
     */
    @SuppressLint("SuspiciousIndentation")
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showBottomNav()
        Log.e("weather", "Resume: ")
        p0_2.c(200) {
            menuVisibilityFunc()
        }
        bannerAdCall()
        isActivityRunning = true
        viewsVisibilities()
    }
    /**
     * Starts a banner load only when the container's frame is still empty; an already filled frame
     * is just made visible again, so returning to the fragment does not request a second banner.
     */
    @SuppressLint("NewApi")
    private fun bannerAdCall() {
        activity?.let {
            if (AdConfig.bannerAdEnabled) {
                if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
                    fragBinding.bannerAdContainer.visibility = View.VISIBLE

                    // Registered before loading so the loader's callbacks reach onBannerAdLoaded
                    // or onBannerAdFailedToLoad of this instance.
                    BannerAdCallbackHolder.listener = this
                    BannerAdLoader.loadBannerAd(it, fragBinding.bannerAdContainer, AdConfig.bannerAdId)
                } else {
                    fragBinding.bannerAdContainer.visibility = View.VISIBLE
                }
            } else {
                fragBinding.bannerAdContainer.visibility = View.GONE

            }
        }
    }
    /**
     * Sets up the offline layout, hiding content, banner and unit buttons; online it only clears
     * fragVisble 100 ms later if it was set.
     */
    private fun viewsVisibilities() {
        activity?.let {
            val connectivityManager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let {
                connectivityManager.getNetworkCapabilities(it)
            }
            val isConnected = capabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
            if (isConnected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    if (fragVisble) {
                        Log.e("weather", "onResume: ")
                        fragVisble = false
                    }

                }, 100)

            } else {
                fragBinding.mainLayout.visibility = View.GONE
                fragBinding.noLocationLayout.visibility = View.GONE
                fragBinding.noInternetAnimation.visibility = View.VISIBLE
                fragBinding.bannerAdContainer.visibility = View.GONE
                fragBinding.btnFahrenheit?.visibility = View.GONE
                fragBinding.btnCelsius?.visibility = View.GONE
            }
        }

        // The block dismisses any loading dialog left open, whether online or offline.
        p0_2.c(1000) {
            loadingAlertDialog?.dismiss()
        }
    }
    /**
     * Chooses between a location-based load and the fallback: with fine location granted and a
     * network it calls getLocation and shows the main content; without permission it loads "New
     * York" unless the permission prompt was already shown, then it shows the no-location layout.
     */
    private fun callWeather() {
        try {
            activity?.let {
                // Only fine location is checked here, so a coarse-only grant goes to the
                // no-permission branch.
                if (isLocationPermissionGranted()) {
                    val connectivityManager =
                        it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities = network?.let {
                        connectivityManager.getNetworkCapabilities(it)
                    }
                    val isConnected = capabilities?.run {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    } ?: false
                    if (isConnected) {
                        getLocation()
                        fragBinding.mainLayout.visibility = View.VISIBLE
                        fragBinding.noInternetAnimation.visibility = View.GONE
                        fragBinding.btnFahrenheit?.visibility = View.VISIBLE
                        fragBinding.btnCelsius?.visibility = View.VISIBLE
                    } else {
                        fragBinding.mainLayout.visibility = View.GONE
                        fragBinding.noInternetAnimation.visibility = View.VISIBLE
                        fragBinding.btnFahrenheit?.visibility = View.GONE
                        fragBinding.btnCelsius?.visibility = View.GONE
                    }
                } else {
                    if (!dialogShowed) {
                        getWeatherForecast("New York")
                    } else {
                        fragBinding.weatherLayout.visibility = View.GONE
                        fragBinding.noLocationLayout.visibility = View.VISIBLE
                        fragBinding.btnFahrenheit?.visibility = View.GONE
                        fragBinding.btnCelsius?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Crashes", "${e.printStackTrace()}: ")
        }
    }

        /**
         * Shows a non-cancelable dialog with the given message that closes only through its
         * button; with no activity the builder is null and nothing is shown.
         */
        private fun errorDialog(msg: String) {
        val builder = activity?.let { AlertDialog.Builder(it, R.style.AlertDialogTheme) }
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.custom_alert_error_exit, null)

        builder?.setView(dialogLayout)

        val dialog = builder?.create()

        val text = dialogLayout.findViewById<TextView>(R.id.txtTitle)
        val btnDismiss = dialogLayout.findViewById<AppCompatButton>(R.id.btnYes)
        text.text = msg
        // Set onClickListener for the yesButton
        btnDismiss.setOnClickListener {
            if (dialog != null) {
                dialog.dismiss()
            }
        }
        // Show the AlertDialog
        dialog?.setCancelable(false)
        dialog?.show()

    }
    /**
     * Shows the system prompt for both location permissions; results arrive in
     * locationPermissionLauncher.
     */
    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(locationPermission)
    }

    /**
     * Replaces the weather area with the in-layout permission panel; Deny leads to the no-location
     * layout and Allow starts the system prompt.
     */
    private fun locationPermissionDialog() {
        // Marking this first makes callWeather show the no-location layout afterwards instead of
        // falling back to "New York".
        dialogShowed = true
        fragBinding.weatherLayout.visibility = View.GONE
        fragBinding.permissionLayout.visibility = View.VISIBLE
        fragBinding.searchLayout.visibility = View.INVISIBLE
        fragBinding.btnFahrenheit.visibility = View.GONE
        fragBinding.btnCelsius.visibility = View.GONE

        fragBinding.btnDeny.setOnClickListener {
            fragBinding.weatherLayout.visibility = View.GONE
            fragBinding.noLocationLayout.visibility = View.VISIBLE
            fragBinding.permissionLayout.visibility = View.GONE
            fragBinding.btnFahrenheit?.visibility = View.GONE
            fragBinding.btnCelsius?.visibility = View.GONE
        }

        fragBinding.btnAllow.setOnClickListener {
            requestLocationPermission()
            fragBinding.permissionLayout.visibility = View.GONE
        }
    }

    /**
     * A null activity yields null, which does not equal PERMISSION_GRANTED, so the result is
     * false.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return activity?.let {
            ContextCompat.checkSelfPermission(
                it, Manifest.permission.ACCESS_FINE_LOCATION
            )
        } == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Swaps the single hourly observer for one that keeps only entries dated today and shows them
     * in a horizontal list.
     */
    fun todayForecast() {
        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act) { data ->
                val today = Calendar.getInstance().time
                val filteredList = data?.list?.filter { item ->
                    val datePart = item.dt_txt.split(" ").first().trim()
                    val localDateFormat =
                        SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
                    // today.toString() is written in Date's default pattern, which the format
                    // above reads back into a Date for reformatting.
                    val localDate = localDateFormat.parse(today.toString())
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    datePart == dateFormat.format(localDate!!)
                } as ArrayList<Forecast>?
                fragBinding.rvForecast.layoutManager =
                    LinearLayoutManager(act, RecyclerView.HORIZONTAL, false)
                // The adapter is cleared when there is no data at all; otherwise the filtered list
                // is handed over.
                fragBinding.rvForecast.adapter = if (data != null) {
                    ForecastAdapter(filteredList!!)
                } else {
                    null
                }
                // Every emission closes the loading dialog, which is how a successful fetch ends
                // the spinner.
                loadingAlertDialog?.dismiss()
            }
        }
    }
    /**
     * Same flow as todayForecast, but keeps entries dated one calendar day ahead.
     */
    private fun tomorrowForecast() {
        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act) { data ->
                val calendar = Calendar.getInstance()
                // Calendar.add carries across month and year ends, so the last day of a month
                // moves to the first of the next.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
                val filteredList = data?.list?.filter { item ->
                    val datePart = item.dt_txt.split(" ").first().trim()
                    val localDateFormat =
                        SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
                    val localDate = localDateFormat.parse(calendar.time.toString())
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    datePart == dateFormat.format(localDate!!)
                } as ArrayList<Forecast>?
                fragBinding.rvForecast.layoutManager =
                    LinearLayoutManager(act, RecyclerView.HORIZONTAL, false)
                fragBinding.rvForecast.adapter = if (data != null) {
                    ForecastAdapter(filteredList!!)
                } else {
                    null
                }
                loadingAlertDialog?.dismiss()
            }
        }
    }
    /**
     * Same flow as todayForecast, but keeps entries dated two and three days ahead, both ends
     * included.
     */
    private fun weeklyForecast() {
        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act) { data ->
                val calendar1 = Calendar.getInstance()
                calendar1.add(Calendar.DAY_OF_MONTH, 2)
                val calendar2 = Calendar.getInstance()
                calendar2.add(Calendar.DAY_OF_MONTH, 3)

                // Keeps the entries dated from two to three days ahead
                val filteredList = data?.list?.filter { item ->
                    val datePart = item.dt_txt.split(" ").first().trim()
                    val filterForm = getDateInFormat(calendar1.time.toString())
                    val dateFormat = LocalDate.parse(getDateInFormat(calendar2.time.toString()))
                    val dateFormat2 = LocalDate.parse(filterForm)
                    // yyyy-MM-dd strings compare the same way lexicographically as
                    // chronologically, so the >= and <= checks select the two-day window on text
                    // alone.
                    datePart >= dateFormat2.toString() && datePart <= dateFormat.toString()
                } as ArrayList<Forecast>?

                fragBinding.rvForecast.layoutManager =
                    LinearLayoutManager(act, RecyclerView.HORIZONTAL, false)
                fragBinding.rvForecast.adapter = if (data != null) {
                    ForecastAdapter(filteredList!!)
                } else {
                    null
                }
                loadingAlertDialog?.dismiss()
            }
        }
    }
    /**
     * Converts Date.toString() output into yyyy-MM-dd text; input in any other pattern makes parse
     * throw.
     */
    private fun getDateInFormat(currentDate: String): String {
        val currentDateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US)
        val date = currentDateFormat.parse(currentDate)
        val desiredFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return desiredFormat.format(date!!)
    }
    /**
     * Builds and shows a new loading dialog only when none is currently showing, and 2 seconds
     * later either shows the error dialog or dismisses the spinner.
     */
    private fun loadingDialog() {
        if (loadingAlertDialog == null || !loadingAlertDialog!!.isShowing) {
            activity?.let {
                val builder = AlertDialog.Builder(it)
                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(R.layout.loading_dialog, null)
                builder.setView(dialogLayout)
                loadingAlertDialog = builder.create()
                // A color value of 0 is fully transparent, so only the inflated layout is seen and
                // not the dialog frame.
                loadingAlertDialog?.window!!.setBackgroundDrawable(
                    ColorDrawable(0)
                )
                loadingAlertDialog?.setCancelable(true)
                loadingAlertDialog?.show()
                Handler(Looper.getMainLooper()).postDelayed({
                    // The match is exact and case-sensitive against the view model's response
                    // text; in that case this task leaves the loading dialog open and adds the
                    // error dialog.
                    if (viewModel.weatherResponse.equals("Error loading Weather", ignoreCase = false)) {
                        // getString throws if the fragment is no longer attached after the delay,
                        // so the failure is caught here.
                        try {
                            val errormsg = getString(R.string.no_result)
                            errorDialog(errormsg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        loadingAlertDialog?.dismiss()
                    }
                }, 2000)
            }
        }
    }
    /**
     * Makes the keyboard's search action behave like the search icon: empty text shows the error
     * dialog, otherwise it forces a fetch and hides the keyboard.
     */
    private fun handleEditTextListener() {
        fragBinding.etSearch.imeOptions = EditorInfo.IME_ACTION_SEARCH
        fragBinding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val txt = fragBinding.etSearch.text.toString()
                if (txt == "") {
                    val errormsg = getString(R.string.no_result)
                    errorDialog(errormsg)
                } else {
                    // Clearing humidity makes getWeatherForecast take its fetch branch.
                    fragBinding.tvHumidity.text = ""
                    getWeatherForecast(txt)

                    // Hide keyboard
                    val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(fragBinding.ivSearch.windowToken, 0)
                }
                // Returning true consumes the search action; any other action returns false and
                // falls through to default handling.
                true
            } else {
                false
            }
        }
    }
    /**
     * Copies each weatherData value into the current-weather views and stores the location label
     * for later queries.
     */
    private fun initWeatherData() {
        activity?.let { act ->
            viewModel.weatherData.observe(act) {
                fragBinding.tvHumidity.text = "${it?.main?.humidity}%"
                // The temperature is truncated, not rounded: 21.7 is shown as 21.
                fragBinding.tvTemperature.text = it?.main?.temp?.toInt().toString()
                fragBinding.tvWind.text = "${it?.wind?.speed}m/s"
                // Only the first weather condition in the list is shown.
                fragBinding.tvWeatherMain.text = it?.weather?.get(0)?.main
                fragBinding.tvPressure.text = "${it?.main?.pressure}hPa"
                fragBinding.tvLocation.text =
                    "${it?.cityName}, ${it?.country?.country}"
                // Kept so refresh and unit changes can query this same place again.
                location =
                    "${it?.cityName}, ${it?.country?.country}"
                val currentTemp = it?.weather?.get(0)?.icon
                val iconUrl = "https://openweathermap.org/img/w/$currentTemp.png"
                Picasso.get().load(iconUrl).into(fragBinding.ivWeatherIcon)
                // The search box is emptied after each result, so the voice or typed text does not
                // stay there.
                fragBinding.etSearch.setText("")
                fragBinding.weatherLayout.visibility = View.VISIBLE
                fragBinding.noLocationLayout.visibility = View.GONE
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragBinding = FragmentWeatherBinding.inflate(layoutInflater)
        return fragBinding.root
    }
    /**
     * Registers the back callback, starts the interstitial, wires the IME action and the weather
     * observer, then the click listeners; the back callback needs viewLifecycleOwner, which exists
     * only from this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        alphaBackPress()
        Log.e("weather", "onViewCreated: ")
        // loadWeather is reached only through this interstitial's completion lambda.
        loadInterAd()
        handleEditTextListener()
        initWeatherData()
        setUpClickListener()
    }

    private fun setUpClickListener() {
        fragBinding.btnBack.setSafeOnClickListener {
            // Popping weatherFragment inclusively removes it from the back stack, so going back
            // from the translation screen does not return here.
            val options =
                NavOptions.Builder().setPopUpTo(R.id.weatherFragment, true)
                    .build()
            // Use the options when navigating back
            findNavControllerSafely()?.navigate(
                R.id.textTranslationFragment,
                null,
                options
            )
        }
        fragBinding.btnFahrenheit.setOnClickListener { onImperialClick(it) }
        fragBinding.btnCelsius.setOnClickListener { onMetricClick(it) }
        fragBinding.ivSearch.setOnClickListener { onSearchClick(it) }
        fragBinding.ivRefresh.setOnClickListener { onRefreshClick(it) }
        fragBinding.ivLocation.setOnClickListener { onPermissionRequestClick(it) }
        fragBinding.tvOpenSettings.setOnClickListener { onGrantPermissionClick(it) }
        fragBinding.ivMic.setOnClickListener { onVoiceSearchClick(it) }
        fragBinding.tvToday.setOnClickListener { onTodayClick(it) }
        fragBinding.tvTomorrow.setOnClickListener { onTomorrowClick(it) }
        fragBinding.tvWeekly.setOnClickListener { onWeeklyClick(it) }
    }
    /**
     * Sets the shared unit before the fetch, restyles the two buttons and clears humidity so the
     * same location is fetched again.
     */
    private fun onImperialClick(it: View) {
        activity?.let { activity ->
            unit="imperial"
            fragBinding.btnFahrenheit!!.setBackgroundResource(R.drawable.bg_degree_grey)
            fragBinding.btnCelsius?.setBackgroundResource(R.drawable.bg_degree)
            fragBinding.btnFahrenheit!!.setTextColor(ContextCompat.getColor(activity, R.color.primary))
            fragBinding.btnCelsius?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            fragBinding.tvHumidity.text = ""
            // This runs before the unit label changes below, so the label updates while the fetch
            // is still running.
            getWeatherForecast(location)
            fragBinding.tvUnit.text = "℉"
        }
    }
    /**
     * Mirror of onImperialClick for the metric unit; here the label changes before the fetch.
     */
    private fun onMetricClick(it: View) {
        activity?.let { activity ->
            unit="metric"
            fragBinding.btnFahrenheit?.setBackgroundResource(R.drawable.bg_degree)
            fragBinding.btnCelsius!!.setBackgroundResource(R.drawable.bg_degree_grey)
            fragBinding.btnFahrenheit?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            fragBinding.btnCelsius!!.setTextColor(ContextCompat.getColor(activity, R.color.primary))
            fragBinding.tvUnit.text = "℃"
            fragBinding.tvHumidity.text = ""
            getWeatherForecast(location)
        }
    }

    /**
     * Searches for the typed city, with the same empty-text handling as the keyboard action.
     */
    private fun onSearchClick(it: View) {
        // Ignores taps that follow the previous one within 1.2 seconds
        if (SystemClock.elapsedRealtime() - p0_2.b >= 1200) {
            p0_2.b = SystemClock.elapsedRealtime()

            Log.e("singleclick", "one time Click")

            val txt = fragBinding.etSearch.text.toString()

            if (txt == "") {
                val errormsg = getString(R.string.no_result)
                errorDialog(errormsg)
            } else {
                fragBinding.tvHumidity.text = ""
                getWeatherForecast(txt)
                // Hide keyboard
                val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragBinding.ivSearch.windowToken, 0)
            }
        }
    }

    private fun onRefreshClick(it: View) {
        // Uses the same p0_2.b value as onSearchClick, so a tap on one also gates the other.
        if (SystemClock.elapsedRealtime() - p0_2.b >= 1200) {
            p0_2.b = SystemClock.elapsedRealtime()

            Log.e("singleclick", "one time Click")

            // The 400 ms rotation is only visual feedback; the fetch starts at once.
            YoYo.with(Techniques.RotateIn)
                .duration(400)
                .playOn(fragBinding.ivRefresh)
            fragBinding.tvHumidity.text = ""
            // Clearing humidity forces a fresh fetch for the stored location label.
            getWeatherForecast(location)
        }
    }

    /**
     * Starts free-form speech recognition in TextTranslationFragment's source language; any
     * exception, for example when no recognizer activity can handle the intent, is caught and
     * logged.
     */
    private fun onVoiceSearchClick(it: View) {
        try {
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, TextTranslationFragment.sourceLanguage)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_some_thing))
            speechRecognitionLauncher.launch(speechRecognizerIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Highlights the Today tab, resets the other two to the primary background, then switches the
     * list filter.
     */
    private fun onTodayClick(it: View) {
        fragBinding.tvToday.setBackgroundResource(R.drawable.bg_tab_selected)
        var id = resources.getColor(R.color.tab_selected_text)
        fragBinding.tvToday.setTextColor(id)
        fragBinding.tvTomorrow.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvTomorrow.setTextColor(id)
        fragBinding.tvWeekly.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvWeekly.setTextColor(id)
        todayForecast()
    }

    /**
     * Highlights the Tomorrow tab and switches the list filter to the next day.
     */
    private fun onTomorrowClick(it: View) {
        fragBinding.tvTomorrow.setBackgroundResource(R.drawable.bg_tab_selected)
        var id = resources.getColor(R.color.tab_selected_text)
        fragBinding.tvTomorrow.setTextColor(id)
        fragBinding.tvWeekly.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvWeekly.setTextColor(id)
        fragBinding.tvToday.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvToday.setTextColor(id)
        tomorrowForecast()
    }

    /**
     * Highlights the Weekly tab and switches the list filter to the two-to-three-day window.
     */
    private fun onWeeklyClick(it: View) {
        fragBinding.tvWeekly.setBackgroundResource(R.drawable.bg_tab_selected)
        var id = resources.getColor(R.color.tab_selected_text)
        fragBinding.tvWeekly.setTextColor(id)
        fragBinding.tvToday.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvToday.setTextColor(id)
        fragBinding.tvTomorrow.setBackgroundResource(R.color.primary)
        id = resources.getColor(R.color.smoke_white)
        fragBinding.tvTomorrow.setTextColor(id)
        weeklyForecast()
    }

    /**
     * Requests location through PermissionX and then, separately from the result, may open the
     * premium screen.
     */
    private fun onPermissionRequestClick(it: View) {
        activity?.let { activity ->
            PermissionX.init(activity)
                .permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // Cleared so that the getWeatherForecast call reached through getLocation
                        // fetches fresh data.
                        fragBinding.tvHumidity.text = ""
                        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

                        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                        // Unlike locationPermissionLauncher, either the GPS or the network
                        // provider is enough here.
                        if (!isGpsEnabled && !isNetworkEnabled) {
                            p0_2.P(activity, "Please enable location to fetch weather")
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(intent)
                            fragVisble=true
                        } else {
                            // Location services are enabled, retrieve location using GPS or Network provider
                            getLocation()
                        }
                        Toast.makeText(requireContext(),"All permissions are granted",Toast.LENGTH_LONG).show()
                    } else {
                        // counter reaches 3 on the third refusal, and 3 > 2 opens this app's
                        // system settings page; each later refusal opens it again.
                        counter++
                        // After the third refusal the app settings are opened
                        if (counter > 2) {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", activity.packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                    }
                }
        }
        // This block is handed to p0_2.c on every tap, whatever the permission result.
        p0_2.c(950) {
            // Requires that no consent click is recorded and that adPurchased is not the text
            // "true", then also requires inAppScreenEnabled and that the host is not the exit
            // screen.
            if (!SecondSplashFragment.consentClick && SecondSplashFragment.adPurchased != "true") {
                activity?.let { activity ->
                    if (SecondSplashFragment.adPurchased != "true" && AdConfig.inAppScreenEnabled) {
                        Log.e("FailAdInApp", "runInAppScreen: ")
                        if (activity.localClassName != "com.garmedor.translator.ui.splash.ExitScreen") {
                            val intent = Intent(activity, PremiumScreenFragment::class.java)
                            intent.putExtra("comingFrom", "functionality")
                            activity.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens this app's system settings page so permissions can be granted by hand.
     */
    private fun onGrantPermissionClick(it: View) {
        activity?.let {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", it.packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Called from the interstitial's completion lambda; getLocation runs on both paths.
     */
    private fun loadWeather() {
        if (isLocationPermissionGranted() && fragVisble) {
            getLocation()
            return
        }
        getLocation()
    }
    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    /**
     * The dialog lives in a companion field, so it is dismissed and released here so it does not
     * outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingAlertDialog?.dismiss()
        loadingAlertDialog = null
        (activity as MainActivity).hideBottomNav()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var unit:String="metric"
        var loadingAlertDialog: AlertDialog? = null
        var fragVisble: Boolean = false
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    /**
     * Finds the city for the last known position and starts the weather load for it; no provider,
     * no permission, no fix or a failed task all fall back to "New York".
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Check if at least one of the location providers is enabled
        if (isGpsEnabled || isNetworkEnabled) {
            val fusedLocationClient: FusedLocationProviderClient? =
                activity?.applicationContext?.let {
                    LocationServices.getFusedLocationProviderClient(
                        it
                    )
                }
            // Goes to the fallback only when both fine and coarse are denied; one grant is enough
            // to ask for the last location.
            if (activity?.let {
                    ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                } == true) {
                getWeatherForecast("New York")
                return
            }
            // lastLocation may complete with null when no fix is cached; that case takes the "/ "
            // label and the fallback city.
            val locationTask: Task<Location>? = fusedLocationClient?.lastLocation
            locationTask?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // Access latitude and longitude from the location object
                    val latitude = location.latitude
                    val longitude = location.longitude

                    Log.d("location", "Latitude: $latitude, Longitude: $longitude")
                    // The activity is read again because the fragment may have been detached
                    // before the listener ran.
                    val act = activity
                    if (act != null) {
                        val connectivityManager =
                            act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val network = connectivityManager.activeNetwork
                        val capabilities = network?.let {
                            connectivityManager.getNetworkCapabilities(it)
                        }
                        val isConnected = capabilities?.run {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } ?: false
                        if (isConnected) {
                            // A null city from the geocoder throws on !!, and that is caught here,
                            // so an empty string is passed on.
                            val cityName: String = try {
                                getCityFromLatLng(latitude, longitude)!!
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ""
                            }
                            // countryName has just been set by getCityFromLatLng, so this order is
                            // required for the label to show the country.
                            val temp: String = "$cityName/$countryName"
                            fragBinding.tvLocation.text = temp
                            getWeatherForecast(cityName)
                        } else {
                            errorDialog("Connect to the internet and try again")
                        }
                    } else {
                        errorDialog("Connect to the internet and try again")
                    }
                } else {
                    fragBinding.tvLocation.text = "/ "
                    getWeatherForecast("New York")
                }
            }?.addOnFailureListener { exception: Exception ->
                fragBinding.tvLocation.text = "/ "
                getWeatherForecast("New York")
            }
        } else {
            // Location services are not enabled
            getWeatherForecast("New York")

        }
    }

    /**
     * Reverse-geocodes to the first matching address and returns its locality, which can be null;
     * the country name is stored in countryName as a side effect.
     */
    private fun getCityFromLatLng(latitude: Double, longitude: Double): String? {
        val geocoder = activity?.let { Geocoder(it, Locale.getDefault()) }
        var cityName: String? = null
        // Without a geocoder backend on the device the method returns null, and countryName keeps
        // its previous value.
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one result.
                val addresses = geocoder?.getFromLocation(latitude, longitude, 1)
                if (!addresses.isNullOrEmpty()) {
                    val address = addresses[0]
                    cityName = address.locality
                    countryName = address.countryName

                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return cityName
    }

    /**
     * Loads and shows an interstitial only when online and enabled in AdConfig, and runs
     * loadWeather from its completion lambda; in every other case loadWeather is not reached from
     * here.
     */
    private fun loadInterAd() {
        activity?.let {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let {
                connectivityManager.getNetworkCapabilities(it)
            }
            val isConnected = capabilities?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
            if (isConnected) {
                if (AdConfig.interAdEnabled) {
                    activity?.let { it1 ->
                        InterstitialAdHelper.loadAndShowAd(
                            it1, AdConfig.interAdId
                        ) {
                            loadWeather()
                        }
                    }
                }
            }
        }
    }
    /**
     * The loader reports that its banner view is ready, and it is attached right away.
     */
    override fun onBannerAdLoaded() {
        populateBannerAd()
    }

    /**
     * Detaches this fragment from the shared callback holder and hides the container only if no
     * earlier banner is already in it.
     */
    override fun onBannerAdFailedToLoad() {
        BannerAdCallbackHolder.listener = null
        if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
            fragBinding.bannerAdContainer.visibility = View.GONE
        }
    }

    /**
     * Clears the shared listener once an impression is counted, so later loader events no longer
     * reach this fragment.
     */
    fun onBannerAdImpression() {
        BannerAdCallbackHolder.listener = null
    }

    /**
     * Moves the loader's shared banner view into this fragment's frame, resizing the container to
     * fit it.
     */
    private fun populateBannerAd() {
        val mNativeAd = BannerAdLoader.bannerView

        if (mNativeAd != null) {
            // A View can have only one parent, so the banner is detached from any earlier
            // container before addView; otherwise addView throws.
            if (mNativeAd.parent != null) {
                val parentView = mNativeAd.parent as? ViewGroup
                parentView?.removeView(mNativeAd)
            }
            if (p0_2.D(this)) {
                // Only an empty frame gets the banner, so it is never added twice.
                if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
                        fragBinding.bannerAdContainer.visibility = View.VISIBLE
                        fragBinding.bannerAdContainer.adFrame.addView(mNativeAd)
                        fragBinding.bannerAdContainer.loadingText.visibility = View.GONE
                        val layoutParams = fragBinding.bannerAdContainer.layoutParams as ViewGroup.LayoutParams
                        // The height becomes wrap content so the container matches the loaded
                        // banner.
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        fragBinding.bannerAdContainer.layoutParams = layoutParams
                }
            }
        }
    }
}
