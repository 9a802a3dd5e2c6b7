/*
 * Shows the current weather and a day-filtered forecast list for one city. The city comes from the
 * device's last known location, a typed or spoken search, or "New York" as the default. Loading
 * starts in onCreateView through loadInterAd, which either loads and shows an interstitial first
 * or calls loadWeather at once. From there the path runs through getLocation or callWeather to
 * getWeatherForecast, which asks the view model for current and hourly data. The weatherData
 * observer fills the header, and the today, tomorrow and weekly tabs each swap in their own date
 * filter on hourlyForecastData. The companion flag fragVisble gates the delayed reloads, and an
 * empty humidity label serves as the signal that a fresh request is needed.
 */
package com.garmedor.translator.ui.fragments.weather

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.adapter.WeeklyForecastAdapter
import com.garmedor.translator.data.model.Forecast
import com.garmedor.translator.databinding.FragmentWeatherBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.adPurchased
import com.garmedor.translator.ui.activity.splash.SplashActivity.Companion.config
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.adLoadDialog
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment.Companion.inputLang
import com.garmedor.translator.utils.extensions.adLoadingDialog
import com.garmedor.translator.utils.extensions.afterDelay
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import com.permissionx.guolindev.PermissionX
import com.squareup.picasso.Picasso

import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class WeatherFragment : Fragment() {
    /**
     * Resolved lazily through Koin's viewModel delegate on first access.
     */
    private val viewModel: WeatherViewModel by viewModel()
    /**
     * Both location permissions. requestLocationPermission passes this array to
     * locationPermissionLauncher.
     */
    private val locationPermission = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * Public lateinit. setMenuVisibility can run before onCreateView, so it checks isInitialized
     * before touching views.
     */
    lateinit var fragBinding: FragmentWeatherBinding
    /**
     * cel, far and history are views in the host activity, not in this layout. They stay null
     * unless the host is MainFragmentContainerActivity, so every use is null-safe.
     */
    private var cel: AppCompatButton? = null
    private var far: AppCompatButton? = null
    private var history: ImageButton? = null
    /**
     * Set true in onAttach and not cleared anywhere in this class. setMenuVisibility loads only
     * once it is true.
     */
    private var attached = false
    /**
     * Set by locationPermissionDialog. When true, callWeather shows the opted-out panel instead of
     * falling back to the default city.
     */
    private var dialogShowed = false
    /**
     * True between onResume and onPause. showinterad does nothing outside that window.
     */
    private var isActivityRunning = false
    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. It only fills the search box with the first recognised phrase
     * and does not start a search.
     */
    private val speechRecognitionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                val speechResults =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val editableinputEditText =
                    Editable.Factory.getInstance().newEditable(speechResults!![0])

                fragBinding.editText.text = editableinputEditText
            }
        }
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Holds the "city, country" pair from the latest weather response. The unit buttons refetch
     * with it, and getWeatherForecast keeps only the part before the comma.
     */
    var location = ""
    /**
     * Empty at first. It becomes "yes" when the first loadAdWithId3InQue callback fires and
     * "shown" after the second callback or after showinterad's dismiss callback. showinterad
     * proceeds only on "yes".
     */
    var adisready = ""
    /**
     * Filled as a side effect of getCityFromLatLng and read by getLocation right after that call.
     */
    private var countryName = ""

    /**
     * Wires every listener and the weatherData observer, then returns the root view. The binding
     * must be inflated before loadInterAd, because that call can reach getWeatherForecast
     * synchronously.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with the fragment's own layoutInflater and not attached to container; the
        // framework attaches the returned root.
        fragBinding = FragmentWeatherBinding.inflate(layoutInflater)

        far = (activity as? MainFragmentContainerActivity)?.findViewById(R.id.farhenite)
        cel = (activity as? MainFragmentContainerActivity)?.findViewById(R.id.celcius)
        history = (activity as? MainFragmentContainerActivity)?.findViewById(R.id.history_btn_main)

        // The fetch-location button shows only while fine location is missing. Coarse location
        // alone still shows it.
        if (isLocationPermissionGranted()) {
            fragBinding.fetchLocation.visibility = View.GONE
        } else {
            fragBinding.fetchLocation.visibility = View.VISIBLE
        }

        // This either starts the interstitial path, which calls loadWeather from its callbacks, or
        // calls loadWeather right away.
        loadInterAd()
//------------------------------------/*----------WORK AFTER SEARCHING A WORD START HERE---------------------*/---------------------------------------
        fragBinding.searchInput.setOnClickListener {
            singleClick {
                history?.visibility = View.GONE
                // Clearing fragVisble stops the delayed callWeather in setMenuVisibility and the
                // ad callbacks from reloading over the searched city.
                fragVisble = false
                OnCreateViewSearchCallback(this).invoke()
            }
        }
        // Makes the keyboard show a search key. The listener below reacts only to that action.
        fragBinding.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        fragBinding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputWord = fragBinding.editText.text.toString()
                // Only an exactly empty string is rejected. Whitespace-only input is sent as a
                // city name.
                if (inputWord == "") {
                    errorDialog(getString(R.string.enter_valid_data))
                } else {
                    // Clearing humidity makes getWeatherForecast take its fetch branch instead of
                    // reusing the data already shown.
                    fragBinding.humidity.text = ""
                    getWeatherForecast(inputWord)
                    // Hide the keyboard after performing the action
                    val imm =
                        activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the search input's window token to close the keyboard opened for
                    // editText.
                    imm.hideSoftInputFromWindow(fragBinding.searchInput.windowToken, 0)

                }
                // Returning true consumes the search action. Other actions return false and get
                // default handling.
                true
            } else {
                false
            }
        }

//------------------------------------/*----------FARENHITE celcius clicked-------------------------------------*/------------------------------
        far?.setOnClickListener {
            // Switches to "imperial", restyles both buttons and refetches the last response's
            // city. Before any response has arrived, location is empty and an empty city name is
            // requested.
            activity?.let { activity ->
                unit = "imperial"
                far!!.setBackgroundResource(R.drawable.btn_back_orange)
                cel?.setBackgroundResource(R.drawable.whitestrokes)

                far!!.setTextColor(ContextCompat.getColor(activity, R.color.white))
                cel?.setTextColor(ContextCompat.getColor(activity, R.color.black))

                // Cleared so the refetch below is not skipped by getWeatherForecast's reuse
                // branch.
                fragBinding.humidity.text = ""
                getWeatherForecast(location)
                // Only the label symbol changes here; the numbers come from the refetched
                // response.
                fragBinding.textView9.text = "℉"
            }
        }

        cel?.setOnClickListener {
            // Mirror of the Fahrenheit handler, with "metric" and the Celsius symbol.
            activity?.let { activity ->
                unit = "metric"
                far?.setBackgroundResource(R.drawable.whitestrokes)
                cel!!.setBackgroundResource(R.drawable.btn_back_orange)

                far?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                cel!!.setTextColor(ContextCompat.getColor(activity, R.color.white))

                fragBinding.textView9.text = "℃"

                fragBinding.humidity.text = ""
                getWeatherForecast(location)
            }
        }

        // Re-reads the device location and forces a new request by clearing humidity first.
        fragBinding.reloadWeather.setOnClickListener {
            singleClick {
                fragBinding.humidity.text = ""
                getLocation()
            }
        }
//------------------------------------/*----------FETCH LOCATION CLICKED---------------------------------*/------------------------------------

        fragBinding.fetchLocation.setOnClickListener {
            // Asks for both location permissions through PermissionX. Full grant hides the button
            // and loads by location; otherwise a toast lists the denied permissions.
            activity?.let { activity ->
                PermissionX.init(activity)
                    .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .request { allGranted, grantedList, deniedList ->
                        if (allGranted) {
                            fragBinding.fetchLocation.visibility = View.GONE
                            fragBinding.humidity.text = ""
                            getLocation()
                            Toast.makeText(
                                requireContext(),
                                "All permissions are granted",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "These permissions are denied: $deniedList",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            }
            // This runs 950 ms after the tap, whatever the request result. The in-layout panel
            // appears only if fine location is still not granted by then. Showing it also sets
            // dialogShowed, which changes callWeather's fallback.
            afterDelay(950) {
                if (!isLocationPermissionGranted()) {
                    locationPermissionDialog()
                }
            }

        }
        // Opens this app's system settings page so the user can grant location there. The result
        // is not observed.
        fragBinding.enableLoc.setOnClickListener {
            activity?.let { activity ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
                startActivity(intent)

            }
        }
//Voice Input DIC CLICK
        fragBinding.voiceInputDic.setOnClickListener {
            // Launches free-form speech recognition in inputLang, which is shared from
            // TextTranslationFragment. launch throws ActivityNotFoundException when no recognizer
            // exists, and the catch only logs it.
            try {
                val speechRecognitionIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                speechRecognitionIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                speechRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputLang)
                speechRecognitionIntent.putExtra(
                    RecognizerIntent.EXTRA_PROMPT,
                    getString(R.string.speak_text)
                )
                speechRecognitionLauncher.launch(speechRecognitionIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
//------------------------------------/*----------ViewModel Observe Weather------------------------------------------*/----------------------------------------------

        activity?.let {
            // The owner is the activity, so this observer follows the activity's lifecycle rather
            // than the view's.
            viewModel.weatherData.observe(
                it
            ) { response ->
                fragBinding.humidity.text = "${response?.main?.humidity}%"
                // toInt truncates toward zero, so 21.8 shows as "21" and -3.7 as "-3".
                fragBinding.temperature.text = "${response?.main?.temp?.toInt()}"
                fragBinding.wind.text = "${response?.wind?.speed}m/s"
                fragBinding.weatherTitle.text = response?.weather?.get(0)?.main
                fragBinding.pressure.text = "${response?.main?.pressure}hPa"

                // The label uses "city, country" here, replacing the "city/country" form that
                // getLocation writes first.
                fragBinding.location.text = "${response?.cityName}, ${response?.country?.country}"
                location = "${response?.cityName}, ${response?.country?.country}"
                // The prefix comes from the system property weather.icon.url, with a built-in
                // default, and is followed by the icon code and ".png".
                val imageUrl =
                    System.getProperty("weather.icon.url", "https://openweathermap.org/img/w/") + "${response?.weather?.get(0)?.icon}" + ".png"
                Picasso.get().load(imageUrl).into(fragBinding.weatherIcon)
                // Clears the search box once a result arrives.
                fragBinding.editText.setText("")
                // Any delivered result reveals the weather panel and hides the opted-out panel.
                fragBinding.sublayout.visibility = View.VISIBLE
                fragBinding.optedLocDialog.visibility = View.GONE
            }
        }

        // Each tab highlights itself, resets the other two, then replaces the forecast observer
        // with its own date filter.
        fragBinding.todayBtn.setOnClickListener {
            fragBinding.todayBtn.setBackgroundResource(R.drawable.line_back)
            fragBinding.todayBtn.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.tomorrowBtn.setBackgroundResource(R.color.white)
            fragBinding.tomorrowBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            fragBinding.weeklyBtn.setBackgroundResource(R.color.white)
            fragBinding.weeklyBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            todayForecast()
        }
        fragBinding.tomorrowBtn.setOnClickListener {
            fragBinding.tomorrowBtn.setBackgroundResource(R.drawable.line_back)
            fragBinding.tomorrowBtn.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.weeklyBtn.setBackgroundResource(R.color.white)
            fragBinding.weeklyBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            fragBinding.todayBtn.setBackgroundResource(R.color.white)
            fragBinding.todayBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            tomorrowForecast()
        }
        fragBinding.weeklyBtn.setOnClickListener {
            fragBinding.weeklyBtn.setBackgroundResource(R.drawable.line_back)
            fragBinding.weeklyBtn.setTextColor(resources.getColor(R.color.app_blue))
            fragBinding.todayBtn.setBackgroundResource(R.color.white)
            fragBinding.todayBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            fragBinding.tomorrowBtn.setBackgroundResource(R.color.white)
            fragBinding.tomorrowBtn.setTextColor(resources.getColor(R.color.dark_gray_text))
            weeklyForecast()
        }
        return fragBinding.root
    }

//------------------------------------/* FUNCTIONALITY STARTS FROM HERE   */----------------------------------------------

    private fun callWeather() {
        // Permission plus network loads by location. Permission without network shows the offline
        // animation. Without permission, the default city loads unless the permission panel has
        // been shown, in which case the opted-out panel appears. Any exception is logged.
        try {
            activity?.let {
                // Checks fine location only, through isLocationPermissionGranted.
                if (isLocationPermissionGranted()) {
                    if (it.isNetworkAvailable()) {
                        getLocation()
                        fragBinding.mainlayout.visibility = View.VISIBLE
                        fragBinding.noInternetLottie.visibility = View.GONE
                        far?.visibility = View.VISIBLE
                        cel?.visibility = View.VISIBLE
                    } else {
                        fragBinding.mainlayout.visibility = View.GONE
                        fragBinding.noInternetLottie.visibility = View.VISIBLE
                        far?.visibility = View.GONE
                        cel?.visibility = View.GONE
                    }
                } else {
                    if (!dialogShowed) {
                        getWeatherForecast("New York")
                    } else {
                        fragBinding.sublayout.visibility = View.GONE
                        fragBinding.optedLocDialog.visibility = View.VISIBLE
                        far?.visibility = View.GONE
                        cel?.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Log.e("Crashes", "${Unit}: ")
        }
    }

    /**
     * An empty humidity label means a request is needed; callers clear it to force one. Otherwise
     * the data already shown is reused, the today filter is re-applied, the location label is
     * restored and the loading dialog is closed.
     */
    fun getWeatherForecast(inputWord: String) {
        // constraintLayout6 may have been set INVISIBLE by locationPermissionDialog, so it is
        // shown again here.
        fragBinding.constraintLayout6.visibility = View.VISIBLE
        Log.e("getWeatherForecast", inputWord)
        if (fragBinding.humidity.text == "") {
            fragBinding.sublayout.visibility = View.VISIBLE
            fragBinding.optedLocDialog.visibility = View.GONE
            // Only the text before the first comma is sent, so "Paris, FR" becomes "Paris". Both
            // requests run in order in one coroutine scoped to the fragment's lifecycle, and then
            // the today filter is attached.
            lifecycleScope.launch {
                viewModel.getCurrentWeather(inputWord.substringBefore(","))
                viewModel.getHourlyForecast(inputWord.substringBefore(","))
                todayForecast()
            }
            // Shown right after the coroutine is launched. The forecast observers or
            // loadingDialog's own delayed check dismiss it.
            loadingDialog()
        }
        else {
            todayForecast()
            fragBinding.location.text = location
            loadingAlertDialog?.dismiss()
        }
    }

    /**
     * Keeps items dated two and three days ahead. With today as day D, it keeps D+2 and D+3
     * inclusive. The comparison works on yyyy-MM-dd strings, whose lexical order matches date
     * order.
     */
    private fun weeklyForecast() {

        // Each call replaces any earlier observer on hourlyForecastData, owned by the activity. If
        // a value is already held, it is delivered at once while the activity is started.
        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act) { response ->
                val calendar = Calendar.getInstance()
                // calendar marks the lower bound (D+2) and calendar2 the upper bound (D+3).
                calendar.add(Calendar.DAY_OF_MONTH, 2)

                val calendar2 = Calendar.getInstance()
                calendar2.add(Calendar.DAY_OF_MONTH, 3)

                val filteredList: List<Forecast>? = response?.list?.filter { forecast ->
                    val itemDateStr = forecast.dt_txt.substringBefore(" ").trim()
                    // The bounds are recomputed for every item. Each goes through Date.toString
                    // and getDateInFormat, and the LocalDate parse and toString round trip below
                    // returns the same yyyy-MM-dd text.
                    val currentDateStr = getDateInFormat(calendar.time.toString())
                    val currentDate2Str = getDateInFormat(calendar2.time.toString())

                    val dateFormat = LocalDate.parse(currentDate2Str)
                    val date2Format = LocalDate.parse(currentDateStr)
                    val d = date2Format.toString()
                    val d3 = dateFormat.toString()

                    // d is the D+2 lower bound and d3 the D+3 upper bound, despite the swapped
                    // variable names above.
                    itemDateStr >= d && itemDateStr <= d3
                }

                // A fresh horizontal layout manager is set on every emission.
                fragBinding.recyclerViewWeather.layoutManager = LinearLayoutManager(
                    act, LinearLayoutManager.HORIZONTAL, false
                )

                // A null response yields a null adapter, which empties the list. Otherwise the
                // filtered items are shown.
                val adp = response?.let {
                    WeeklyForecastAdapter("currentDate", filteredList!!)
                }
                fragBinding.recyclerViewWeather.adapter = adp
                // The loading dialog is closed on each delivery of forecast data.
                loadingAlertDialog?.dismiss()
            }
        }
    }

    /**
     * Same observer swap as weeklyForecast, but it keeps only items dated exactly tomorrow.
     * Tomorrow is found by formatting Calendar plus one day through the Date.toString pattern into
     * yyyy-MM-dd.
     */
    private fun tomorrowForecast() {
        val spf = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act)
            { response ->
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_MONTH, 1)

                val filteredList = response?.list?.filter { forecast ->
                    val itemDateStr = forecast.dt_txt.substringBefore(" ").trim()
                    // Date.toString output has the form "EEE MMM dd HH:mm:ss zzz yyyy" with
                    // English names, hence the US locale for parsing it back.
                    val currentDateStr = SimpleDateFormat(
                        "EEE MMM dd HH:mm:ss z yyyy", Locale.US
                    ).parse(calendar.time.toString())

                    val d = spf.format(currentDateStr!!)

                    itemDateStr == d
                }
                fragBinding.recyclerViewWeather.layoutManager =
                    LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false)

                val adp = response?.let {
                    WeeklyForecastAdapter("currentDate", filteredList!!)
                }
                fragBinding.recyclerViewWeather.adapter = adp
                loadingAlertDialog?.dismiss()
            }
        }
    }

    /**
     * Keeps items whose date part equals today's date in yyyy-MM-dd. The current time is read once
     * per emission.
     */
    private fun todayForecast() {
        val spf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        activity?.let { act ->
            viewModel.hourlyForecastData.removeObservers(act)
            viewModel.hourlyForecastData.observe(act)
            { response ->
                val now = Calendar.getInstance().time
                val filteredList = response?.list?.filter { forecast ->
                    val itemDateStr = forecast.dt_txt.substringBefore(" ").trim()
                    val currentDateStr =
                        SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US).parse(
                            now.toString()
                        )

                    val d = spf.format(currentDateStr!!)

                    itemDateStr == d
                }

                fragBinding.recyclerViewWeather.layoutManager =
                    LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false)

                val adp = response?.let {
                    WeeklyForecastAdapter("currentDate", filteredList!!)
                }
                fragBinding.recyclerViewWeather.adapter = adp

                loadingAlertDialog?.dismiss()
            }
        }
    }

    /**
     * Converts Date.toString output, such as a "Mon Jan 05 …" form, into yyyy-MM-dd. A US locale
     * is used on both sides so day and month names parse regardless of the device locale.
     */
    private fun getDateInFormat(currentDate: String): String {
        val spf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val currentDateStr =
            SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US).parse(currentDate)

        val d = spf.format(currentDateStr!!)
        return d
    }


//------------------------------------/* latitude longitude to location */----------------------------------------------


    private fun getCityFromLatLng(lat: Double, lng: Double): String? {
        // Reverse-geocodes using the first match in the default locale. It stores that match's
        // country name, or an empty string when it has none, and returns its locality. It returns
        // null when there is no activity, no geocoder service or no match, or after a logged
        // IOException.
        val geocoder: Geocoder? = activity?.let { Geocoder(it, Locale.getDefault()) }


        if (Geocoder.isPresent()) {
            try {
                val addresses: List<Address>? = geocoder?.getFromLocation(lat, lng, 1)
                if (addresses != null && addresses.isNotEmpty()) {
                    countryName = addresses[0].countryName ?: ""
                    return addresses[0].locality
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }


//------------------------------------//------------------------------------/*----- COMMON ERROR DIALOG--------------------------*/------------------------------------//------------------------------------
    fun errorDialog(msg: String) {
        activity?.let { activity ->
            val dialogBuilder =
                AlertDialog.Builder(activity, R.style.CustomPAlertDialog)
            val inflater1 = layoutInflater
            val dialogView1: View = inflater1.inflate(R.layout.error_dialog, null)
            dialogBuilder.setView(dialogView1)
            val dialog: AlertDialog = dialogBuilder.create()
            val msgg = dialogView1.findViewById<TextView>(R.id.message)
            val okay = dialogView1.findViewById<AppCompatButton>(R.id.okay_btn)

            msgg.text = msg
            okay.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setCancelable(false)
            dialog.show()
        }
    }

//  PERMISSION TO ALLOW/DENY DIALOG
    private fun locationPermissionDialog() {
        dialogShowed = true
        fragBinding.sublayout.visibility = View.GONE
        fragBinding.locationPermissionDialog.visibility = View.VISIBLE
        fragBinding.constraintLayout6.visibility = View.INVISIBLE
        far?.visibility = View.GONE
        cel?.visibility = View.GONE

        // Cancel leaves the opted-out panel showing in place of any weather.
        fragBinding.cancelBtn.setOnClickListener {
            fragBinding.sublayout.visibility = View.GONE
            fragBinding.optedLocDialog.visibility = View.VISIBLE
            fragBinding.locationPermissionDialog.visibility = View.GONE
            far?.visibility = View.GONE
            cel?.visibility = View.GONE
        }
        // Continue asks for both permissions. The result is handled in locationPermissionLauncher.
        fragBinding.continueBtn.setOnClickListener {
            requestLocationPermission()
            fragBinding.locationPermissionDialog.visibility = View.GONE
        }
    }

    /**
     * Does nothing while a loading dialog is already showing. Otherwise it shows a cancelable
     * progress dialog with a transparent window in the shared companion field.
     */
    private fun loadingDialog() {
        if (loadingAlertDialog?.isShowing != true) {
            activity?.let { activity1 ->
                val builder = AlertDialog.Builder(activity1)
                val inflater = layoutInflater
                builder.setView(inflater.inflate(R.layout.progress_bar, null))

                loadingAlertDialog = builder.create()
                loadingAlertDialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                loadingAlertDialog?.setCancelable(true)
                loadingAlertDialog?.show()
                // After 2000 ms it compares the view model's weatherResponse with the error text.
                // On a match the error dialog is shown; otherwise the loading dialog is closed.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (viewModel.weatherResponse.equals("Error loading Weather")) {
                        // getString needs the fragment attached, so the try stops a late callback
                        // from throwing.
                        try {
                            errorDialog(getString(R.string.enter_valid_data))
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

    //------------------------------------/* LOCATION PERMISSION   */----------------------------------------------
    private fun isLocationPermissionGranted(): Boolean {
        // With no activity, the left side is null and the check returns false. Only fine location
        // counts; coarse alone returns false.
        return activity?.let {
            ContextCompat.checkSelfPermission(
                it, Manifest.permission.ACCESS_FINE_LOCATION
            )
        } == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocationPermission() {
        locationPermissionLauncher.launch(locationPermission)
    }

    @SuppressLint("SetTextI18n")
    private fun getLocation() {
        val locationManager = activity?.getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager

        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        if (!isGpsEnabled && !isNetworkEnabled) {
            activity?.showToast("Please enable location to fetch weather")
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            fragVisble = true
        } else {
            var fusedLocationClient: FusedLocationProviderClient? = null
            // Check if the fragment is attached to an activity
            activity?.let { activity ->
                fusedLocationClient = activity.applicationContext?.let { appContext ->
                    LocationServices.getFusedLocationProviderClient(appContext)
                }
            }

            // With neither fine nor coarse granted, the default city is requested and lastLocation
            // is not read.
            activity?.let { activity ->
                if (ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    getWeatherForecast("New York")
                    return
                }
            }

            // The last known location can be null, for example when no fix is cached. That case
            // and a failed task both label the location "/ " and request the default city.
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                if (location != null) {
                    val latitude = location.latitude
                    val longitude = location.longitude
                    Log.d("location", "Latitude: $latitude, Longitude: $longitude")
                    // myCity stays empty if geocoding throws anything other than IOException, and
                    // the empty name is then requested.
                    var myCity = ""
                    if (activity?.applicationContext.isNetworkAvailable()) {
                        try {
                            // When no city is found, the default city is requested instead.
                            myCity = getCityFromLatLng(
                                latitude, longitude
                            ) ?: "New York"
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A temporary "city/country" label that the weatherData observer replaces.
                        fragBinding.location.text = "$myCity/$countryName"
                        // This fetches only if humidity is currently empty. Otherwise
                        // getWeatherForecast reuses the data already displayed.
                        getWeatherForecast(myCity)

                    } else {
                        errorDialog("Connect to the internet and try again")
                    }
                } else {
                    fragBinding.location.text = "/ "
                    getWeatherForecast("New York")
                }
            }?.addOnFailureListener { _ ->
                fragBinding.location.text = "/ "
                getWeatherForecast("New York")
            }
        }
    }

//------------------------------------/* LAUNCHER CALLBACK */----------------------------------------------

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val fineLocationGranted =
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            // Both fine and coarse must come back granted. A missing entry counts as denied,
            // because a null map value is not equal to true.
            val coarseLocationGranted =
                permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
            if (fineLocationGranted && coarseLocationGranted) {
                val locationManager =
                    activity?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only the GPS provider is checked here, while getLocation also accepts the
                // network provider.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    getLocation()
                else {
                    activity?.showToast("Please enable location to fetch weather.")
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    fragVisble = true
                }
            } else {
                // On denial, the opted-out panel shows and the unit buttons are hidden.
                far?.visibility = View.GONE
                cel?.visibility = View.GONE
                fragBinding.sublayout.visibility = View.GONE
                fragBinding.optedLocDialog.visibility = View.VISIBLE
            }
        }

    /**
     * Records attachment for the gate in setMenuVisibility.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }


    /**
     * A pager host calls this as the page becomes shown or hidden. When shown with a binding, it
     * hides the host's save icon and history button and sets fragVisble. With network, it
     * schedules callWeather in 200 ms, which runs only if fragVisble is still true then; without
     * network, it shows the offline animation. Hiding clears fragVisble.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible && ::fragBinding.isInitialized) {
            val btn = (activity as? MainFragmentContainerActivity)?.findViewById<ImageButton>(
                R.id.single_chat_save_chat_icon
            )
            btn?.visibility = View.GONE
            fragVisble = true
            history?.visibility = View.GONE
            if (attached) {
                activity?.let {
                    if (it.isNetworkAvailable()) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (fragVisble) {
                                callWeather()
                                Log.e("weather", "setMenuVisibility: ")
                            }
                        }, 200)

                        fragBinding.noInternetLottie.visibility = View.GONE
                    } else {
                        fragBinding.mainlayout.visibility = View.GONE
                        fragBinding.noInternetLottie.visibility = View.VISIBLE
                        far?.visibility = View.GONE
                        cel?.visibility = View.GONE
                    }
                }
            }
        } else {
            fragVisble = false
        }
    }

    /**
     * The interstitial is tried only with network, a verified installer, the remote switch on,
     * arrival through the dashboard button, no purchase and no interstitial shown yet. The flags
     * are updated before loading, so a second entry does not retry. In every other case, weather
     * loads immediately.
     */
    private fun loadInterAd() {
        activity?.let {
            if (it.isNetworkAvailable() &&
                verifyInstallerId(it) &&
                config.weather_inter_ad.value == "on" && DashboardFragment.onDashboardBtnClick && adPurchased != "true" && !InterAdmobClass.isInterstitialShown
            ) {
                DashboardFragment.onDashboardBtnClick = false
                InterAdmobClass.isInterstitialShown = true
                adLoadingDialog(layoutInflater, it)
                // The ad load starts one second after the loading dialog appears.
                afterDelay(1000) {
                    InterAdmobClass.instance.loadAdWithId3InQue(
                        requireActivity(),
                        config.admob_Inter_From_ID3.value,
                        {
                            DashboardFragment.onDashboardBtnClick = false
                            adisready = "yes"
                            // The ready callback reloads only while the page is visible, and the
                            // ad is later shown by showinterad from onResume.
                            if (fragVisble) {
                                loadWeather()
                                Log.e("WeatherFrag", "weatherInter2: ")
                            }
                        },
                        {
                            DashboardFragment.onDashboardBtnClick = false
                            // The second callback forces fragVisble and reloads regardless of
                            // visibility.
                            adisready = "shown"
                            fragVisble = true
                            loadWeather()
                        })
                }

            } else {
                loadWeather()
                DashboardFragment.onDashboardBtnClick = false
            }
        }
    }

    /**
     * Runs only while resumed and with an ad ready. It reloads weather, then shows the
     * interstitial. The dismiss callback closes both dialogs, marks the ad shown and reloads
     * again.
     */
    fun showinterad(showListener: () -> Unit) {
        if (isActivityRunning && adisready == "yes") {
            fragVisble = true
            loadWeather()
            activity?.let {
                InterAdmobClass.instance.showInterAd(it, {
                    adLoadDialog?.dismiss()
                    DashboardFragment.onDashboardBtnClick = false
                    adisready = "shown"
                    fragVisble = true
                    loadWeather()
                    loadingAlertDialog?.dismiss()

                }, {
                })
            }
        }
    }

    /**
     * With fine location granted and the page visible, it goes straight to getLocation. Otherwise
     * callWeather re-checks permission and network. After 600 ms the history button is looked up
     * again and hidden while this page is the visible one.
     */
    fun loadWeather() {
        if (isLocationPermissionGranted() && fragVisble) {
            getLocation()
        } else {
            callWeather()
        }

        afterDelay(600) {
            history = (activity as? MainFragmentContainerActivity)?.findViewById(R.id.history_btn_main)
            if (isMenuVisible) history?.visibility = View.GONE
        }
    }


    /**
     * Marks the fragment running, then tries to show a ready interstitial. Native ads use cached
     * ads when either is present and load new ones otherwise. Offline, the weather, panels, ad and
     * unit buttons are hidden and the offline animation shows.
     */
    override fun onResume() {
        super.onResume()
        isActivityRunning = true
        showinterad {

        }
        activity?.let {
            if (it.isNetworkAvailable()) {
                if (NativeAdmobClass.nativeAdNew2 != null || NativeAdmobClass.nativeAdNew3 != null) {
                    justShowNativeWeather()
                } else {
                    loadAndShowNativeWeather()
                }
                // After 100 ms, if fragVisble is true, it hides history and clears the flag, so
                // later callbacks that check fragVisble skip their reload.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (fragVisble) {
                        history?.visibility = View.GONE
                        Log.e("weather", "onResume: ")
                        fragVisble = false
                    }
                }, 100)
            } else {
                fragBinding.mainlayout.visibility = View.GONE
                fragBinding.optedLocDialog.visibility = View.GONE
                fragBinding.noInternetLottie.visibility = View.VISIBLE
                fragBinding.weatherSmallNativeBottom.visibility = View.GONE
                far?.visibility = View.GONE
                cel?.visibility = View.GONE
            }
        }
        afterDelay(1000) {
        }
    }

    /**
     * Shows an already-loaded native ad in the bottom container when the remote switch is on and
     * the installer is verified. Otherwise the container is hidden.
     */
    private fun justShowNativeWeather() {
        if (config.weather_native_ad.value == "on") {
            if (activity != null && verifyInstallerId(requireActivity())) {
                fragBinding.weatherSmallNativeBottom.visibility = View.VISIBLE
                NativeAdmobClass.instance.showNativeShuffle(
                    fragBinding.weatherSmallNativeBottom,
                    layoutInflater,
                    R.layout.admob_small_template_view
                ) {
                }
            } else {
                fragBinding.weatherSmallNativeBottom.visibility = View.GONE
            }
        } else {
            fragBinding.weatherSmallNativeBottom.visibility = View.GONE
        }
    }

    /**
     * Also requires no purchase. It loads with the two configured native IDs, and the first
     * callback shows the ad in the bottom container.
     */
    private fun loadAndShowNativeWeather() {
        if (config.weather_native_ad.value == "on") {
            if (activity != null && verifyInstallerId(requireActivity()) && adPurchased != "true") {
                fragBinding.weatherSmallNativeBottom.visibility = View.VISIBLE
                activity?.let { mActivity ->
                    NativeAdmobClass.instance.loadNativeAds23(
                        mActivity,
                        fragBinding.weatherSmallNativeBottom,
                        layoutInflater,
                        R.layout.admob_small_template_view,
                        config.admob_Native_From_ID2.value,
                        config.admob_Native_From_ID3.value,
                        {
                            NativeAdmobClass.instance.showNativeShuffle(
                                fragBinding.weatherSmallNativeBottom,
                                layoutInflater,
                                R.layout.admob_small_template_view
                            ) {
                            }
                        },
                        {
                        }
                    )
                }
            } else {
                fragBinding.weatherSmallNativeBottom.visibility = View.GONE
            }
        } else {
            fragBinding.weatherSmallNativeBottom.visibility = View.GONE
        }
    }

    /**
     * Stops showinterad from showing an ad while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    /**
     * The forecast observers are owned by the activity, so they are removed here explicitly. The
     * shared loading dialog is closed and its reference released.
     */
    override fun onDestroy() {
        activity?.let { viewModel.hourlyForecastData.removeObservers(it) }
        loadingAlertDialog?.dismiss()
        loadingAlertDialog = null
        super.onDestroy()
    }

    /**
     * These fields are shared by every instance and survive the fragment. The static dialog
     * reference is the reason for the lint suppression.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var loadingAlertDialog: AlertDialog? = null
        /**
         * The visibility gate read by delayed callbacks. setMenuVisibility, getLocation, the
         * permission result and the ad callbacks set it. A search, hiding the page and onResume's
         * delayed check clear it.
         */
        var fragVisble = false
        var MY_PERMISSIONS_REQUEST_LOCATION = 0
        fun newInstance() =
            WeatherFragment()

        /**
         * "metric" or "imperial", set by the unit buttons and kept across fragment instances.
         */
        var unit = "metric"
    }
}
