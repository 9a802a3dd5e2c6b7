/*
 * Top-level helpers for the app's screens: toasts and snackbars, click debouncing, clipboard and
 * share intents, date strings, connectivity checks, keyboard handling, view animations,
 * text-to-speech pause and resume, loading dialogs, installer checks, feedback mail, daily work
 * scheduling, and ad, review and in-app screen flows. Mutable state is kept in top-level
 * variables: one toast, one snackbar, one click timestamp used by all three debounce functions,
 * and the speech position fields. Because this state is shared, a call from one screen affects the
 * next call from any other. resumeText reads the lateinit textToSpeak, so playText must run before
 * it. Several helpers read or set static fields on SplashActivity, TextTranslationFragment,
 * InterAdmobClass and AppOpenClass instead of returning results.
 */
@file:JvmName("ExtensionsKt")

package com.garmedor.translator.utils.extensions

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.AppOpenClass
import com.garmedor.translator.data.adClasses.InterAdmobClass
import com.garmedor.translator.data.remote.remoteconfig.DailyNotificationWithWorkManager
import com.garmedor.translator.ui.AdLoading
import com.garmedor.translator.ui.activity.CustomInAppScreen
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.ui.fragments.texttranslation.SingletTextTranslationSubFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the most recent toast so showToast can cancel it first; rapid messages replace one another
 * instead of queueing.
 */
var toast: Toast? = null
/**
 * Overwritten by each showSnackBar call; nothing here dismisses the previous snackbar.
 */
var snack: Snackbar? = null

fun Context.showToast(msg : String){
    toast?.cancel()
    toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
    toast?.show()
}
// The same call in the form most screens use: showToast(context, msg).
@JvmName("showToastIn")
fun showToast(context: Context, msg: String) = context.showToast(msg)

/**
 * Creates the snackbar with LENGTH_LONG, then replaces that with a 1200 ms duration before showing
 * it. The snackbar is anchored to the same view it is attached to, and its message text is white,
 * centred and 16 sp.
 */
fun Context.showSnackBar(view : View, msg: String){
    
    snack = Snackbar.make(view, msg, Snackbar.LENGTH_LONG)
    snack?.anchorView = view
    
    val snackbarView = snack?.view
    
    // The message TextView is found by id inside the snackbar's own layout so its style can be
    // changed before it is shown.
    val textView = snackbarView?.findViewById<View>(com.garmedor.translator.R.id.snackbar_text) as TextView
    textView.setTextColor(ContextCompat.getColor(this, R.color.white))
    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
    textView.textSize = 16f
    
    snack?.setAnchorView(view)
    // A positive value here is a custom duration in milliseconds and takes the place of
    // LENGTH_LONG.
    snack?.setDuration(1200)
    snack?.show()
}


/**
 * Hides the soft keyboard of the window that holds textInput. Any exception is logged and
 * swallowed, so the caller continues.
 */
fun closeKeyboard(activity: Activity, textInput: EditText) {
    try {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(textInput.windowToken, 0)
        
        
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("Crashes", e.printStackTrace().toString() + ": ")
    }
}


/**
 * Used by singleClick, multiLangSelect and singleClickTranslate alike, so a click accepted by one
 * blocks the others for the waiting window of the one called next. Example: singleClick accepted
 * at 1000 ms, then singleClickTranslate at 2500 ms: 1500 < 1800, so it is dropped.
 */
var mLastClickTime: Long = 0

/**
 * Runs listener only if at least 1200 ms have passed since the last accepted click. Dropped calls
 * leave the timestamp unchanged, so the window is measured from the last accepted click, not the
 * last attempt.
 */
fun singleClick(listener : () -> Unit) {
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1200){
        return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    Log.e("singleclick", "one time Click")
    listener()
}
/**
 * Same debounce with a 500 ms window, so it lets through clicks that singleClick would drop.
 */
fun multiLangSelect(listener : () -> Unit) {
    if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
        return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    Log.e("singleclick", "one time Click")
    listener()
}

/**
 * Same debounce with the longest window, 1800 ms.
 */
fun singleClickTranslate(listener : () -> Unit) {
    if (SystemClock.elapsedRealtime() - mLastClickTime < 1800){
        return
    }
    mLastClickTime = SystemClock.elapsedRealtime()
    Log.e("singleclick", "singleClickTranslate")
    listener()
}


/**
 * Produces eight date digits, an underscore and six 24-hour time digits. There are no spaces or
 * colons, so the result can be used in a file name.
 */
fun generateTimestamp(): String {
    val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    return sdf.format(Date())
}



/**
 * The activity must not be null in practice: the service lookup is cast to ClipboardManager before
 * any null handling, and the toast uses context!!.
 */
fun copyText(context: Activity?, textToCopy: String) {
    val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("text", textToCopy)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, context!!.getString(R.string.copy_to_clip), Toast.LENGTH_SHORT).show()
}


/**
 * A null context makes this do nothing. Exceptions from building or starting the chooser are
 * caught and printed, not passed on.
 */
fun shareText(context: Context?, textToShare: String) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        // Append an empty line at the end of the text
        val modifiedText = "$textToShare\n "

        shareIntent.putExtra(Intent.EXTRA_TEXT, modifiedText)

        context?.startActivity(Intent.createChooser(shareIntent, "Share text via"))
    }catch (e : Exception){
        e.printStackTrace()
    }

}


fun shareSpeech(context: Context?, filePath: String) {

    // The authority is the package name plus ".provider" and must match a FileProvider declared
    // for the app. The file must lie under a path configured for that provider, or getUriForFile
    // throws IllegalArgumentException.
    val audioUri = FileProvider.getUriForFile(
        context!!,
        context.applicationContext.packageName + ".provider",
        File(filePath)
    )

    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.type = "audio/mp3"
    shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri)
    // Lets the receiving app read the content URI without any storage permission of its own.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(shareIntent, "Share Audio"))
}

/**
 * Reduces a full timestamp to the hour and AM/PM marker. For example, a time of 14:30:00 becomes
 * "2 PM" in an English locale, and the minutes are dropped. Text in another layout makes parse
 * throw ParseException.
 */
fun convertToAmPmFormat(timeString: String): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val outputFormat = SimpleDateFormat("h a", Locale.getDefault())

    val date = inputFormat.parse(timeString)
    return outputFormat.format(date!!)
}

fun getCurrentDate(): String {
    val date = Calendar.getInstance().time
    // The pattern combines 24-hour HH with an AM/PM marker, so 14:05 is printed as "14:05 PM".
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.getDefault())
    return dateFormat.format(date).toString()
}



/**
 * On Q and later, the active network counts as available if it has a cellular, Wi-Fi or Ethernet
 * transport; whether the internet is actually reachable is not checked. Other transports, such as
 * a VPN alone, give false. Older versions use the deprecated NetworkInfo.isConnected. A null
 * context gives false.
 */
fun isNetworkAvailable(context: Context?): Boolean {
    context ?: return false

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return activeNetwork?.run {
            when {
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } ?: false
    } else {
        @Suppress("DEPRECATION") return connectivityManager.activeNetworkInfo?.isConnected ?: false
    }
}

/**
 * The JVM name keeps this extension apart from the top-level function above, since both would
 * otherwise compile to the same static signature taking a Context.
 */
@JvmName("isNetworkAvailableOn")
fun Context?.isNetworkAvailable(): Boolean = isNetworkAvailable(this)

/**
 * Reports keyboard state on every global layout pass of the decor view, not only when the state
 * changes. Call this only after the fragment's view exists, because viewLifecycleOwner throws
 * before onCreateView has returned a view.
 */
fun Fragment.registerKeyboardVisibilityListener(
    listener: (Boolean) -> Unit, remainingHeigh: (Int) -> Unit,
) {
    val rootView = requireActivity().window.decorView
    // Each call adds a global layout listener to the decor view; it is removed when the fragment's
    // view is destroyed.
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        rootView.getWindowVisibleDisplayFrame(rect)
        val screenHeight = rootView.height
        // Example: decor height 2000 px with visible bottom 1200 gives 800 > 300, so the keyboard
        // counts as visible. A visible bottom of 1900 gives 100, which counts as hidden.
        val keyboardHeight = screenHeight - rect.bottom
        val isKeyboardVisible = keyboardHeight > screenHeight * 0.15 // Assuming keyboard height is at least 15% of screen height
        listener(isKeyboardVisible)
        remainingHeigh(keyboardHeight)
    }
    rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    })
}


/**
 * Animates the view's layout height between the two values. The set's 400 ms duration and its
 * interpolator replace the child animator's own 600 ms.
 */
fun slideView(view: View, currentHeight: Int, newHeight: Int) {
    val slideAnimator = ValueAnimator
        .ofInt(currentHeight, newHeight)
        .setDuration(600)

    /* We use an update listener which listens to each tick
     * and manually updates the height of the view  */

    slideAnimator.addUpdateListener { animation1 ->
        val value = animation1.animatedValue as Int
        // The new height is written into the existing layout params, and requestLayout makes the
        // parent measure it on the next pass.
        view.layoutParams.height = value
        view.requestLayout()
    }

    /*  We use an animationSet to play the animation  */

    val animationSet = AnimatorSet()
    animationSet.interpolator = AccelerateDecelerateInterpolator()
    animationSet.duration = 400
    animationSet.play(slideAnimator)
    animationSet.start()
}


fun ImageButton.addFloatingEffect() {

        // The button rises up to 35 px through a negative top margin, 1 s each way, reversing
        // until the button leaves its window.
        val animator = ValueAnimator.ofFloat(0f, -35f)
        animator.duration = 1000
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE

        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            // Update the top margin of the ImageButton
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = value.toInt()
            // Assigning layoutParams back to itself makes the view request a layout, so the
            // changed top margin is applied.
            layoutParams = layoutParams
        }

        animator.start()
        // The animator repeats forever and starts at once. Cancelling on detach stops it once the
        // button leaves its window. Each call adds another animator and listener.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = animator.cancel()
        })

}


/**
 * Cleared only by pauseText and stopText. Reaching the end of the speech leaves it true, so
 * playText does nothing until one of them is called.
 */
private var isPlaying = false
/**
 * Index in textToSpeak where the next playText or resumeText starts speaking. Only pauseText and
 * stopText change it.
 */
private var currentPosition = 0
private lateinit var  textToSpeak: String
// Where the word being spoken starts in textToSpeak, so that a pause resumes there.
private var spokenPosition = 0
/**
 * onRangeStart gives offsets within the substring passed to speak. Adding currentPosition turns
 * them into offsets in the full text: resumed at 40, a reported start of 12 gives 52. If the
 * engine never calls it, spokenPosition stays at the starting index, so a pause resumes from the
 * same place.
 */
private val speechProgress = object : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) {}
    override fun onDone(utteranceId: String?) {}
    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {}
    override fun onRangeStart(utteranceId: String?, start: Int, end: Int, frame: Int) {
        spokenPosition = currentPosition + start
    }
}

/**
 * Starts from currentPosition, not from zero. After a pause without a stop, new text starts at the
 * old offset.
 */
fun playText(text: String) {
    if (!isPlaying) {
        textToSpeak = text
        spokenPosition = currentPosition
        SingletTextTranslationSubFragment.textToSpeechEx?.setOnUtteranceProgressListener(speechProgress)
        // QUEUE_FLUSH drops anything the engine still has queued. If textToSpeechEx is null,
        // nothing is spoken but isPlaying is still set.
        SingletTextTranslationSubFragment.textToSpeechEx?.speak(textToSpeak.substring(currentPosition), TextToSpeech.QUEUE_FLUSH, null, "textToSpeak")
        isPlaying = true
    }
}

fun pauseText() {
    if (isPlaying) {
        // stop ends the utterance, and resuming from spokenPosition repeats the word that was
        // being spoken.
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        currentPosition = spokenPosition
        isPlaying = false
    }
}

/**
 * If currentPosition is at or past the end of the text, nothing happens and isPlaying stays false.
 */
fun resumeText() {
    if (!isPlaying) {
        if (currentPosition < textToSpeak.length) {
            spokenPosition = currentPosition
            SingletTextTranslationSubFragment.textToSpeechEx?.setOnUtteranceProgressListener(speechProgress)
            SingletTextTranslationSubFragment.textToSpeechEx?.speak(textToSpeak.substring(currentPosition), TextToSpeech.QUEUE_FLUSH, null, "textToSpeak")
            isPlaying = true
        }
    }
}

/**
 * The next playText or resumeText starts from the beginning.
 */
fun stopText() {
    // Runs whether or not speech is playing, and resets the offset to zero.
    SingletTextTranslationSubFragment.textToSpeechEx?.stop()
    isPlaying = false
    currentPosition = 0
}



/**
 * With consentClick set, a new non-cancelable AdLoading dialog is always created and shown.
 * Otherwise, one is shown only when an earlier dialog exists and is not showing; a null
 * adLoadDialog makes the comparison null, so nothing is shown. InterAdmobClass.adIsShowing is set
 * only when a dialog is shown.
 */
fun adLoadingDialog(
    layoutInflater : LayoutInflater,
    context: Context
){
    if (SplashActivity.consentClick){
        TextTranslationFragment.adLoadDialog = AdLoading(context)
        InterAdmobClass.adIsShowing = true
        TextTranslationFragment.adLoadDialog?.show()
        TextTranslationFragment.adLoadDialog?.setCancelable(false)
    }else{
        if (TextTranslationFragment.adLoadDialog?.isShowing == false){
            TextTranslationFragment.adLoadDialog = AdLoading(context)
            InterAdmobClass.adIsShowing = true
            TextTranslationFragment.adLoadDialog?.show()
        }
    }

}

/**
 * The dialog is stored in TextTranslationFragment.normalDialog so other code can dismiss it. A
 * second call replaces that reference without dismissing the first dialog.
 */
fun normalLoadingDialog(
    layoutInflater : LayoutInflater,
    context: Context,
    content : String
){
    val dialogBuilder = AlertDialog.Builder(context)
    val innerLayout = layoutInflater.inflate(R.layout.ad_loading_bar, null)

    dialogBuilder.setView(innerLayout)
    innerLayout.findViewById<TextView>(R.id.text_cont).text = content
    TextTranslationFragment.normalDialog = dialogBuilder.create()
    // Colour 0 is fully transparent ARGB, so only the inflated layout is visible.
    TextTranslationFragment.normalDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    TextTranslationFragment.normalDialog?.setCancelable(false)
    TextTranslationFragment.normalDialog?.show()

}


fun afterDelay(delayMillis: Long, action: () -> Unit) {

    if (SplashActivity.consentClick){
        // The no-argument Handler uses the calling thread's Looper, so this must be called on a
        // thread that has one. Without consentClick, the action runs at once on the caller's
        // thread.
        Handler().postDelayed({ action() }, delayMillis)
    }else{
        action()
    }

}



/**
 *
 * Install sources verifier
 *
 */
fun Context.verifyInstallerId(): Boolean {
    // True only when the installer is one of the two listed packages. A null installer, for
    // example after a direct install, gives false.
    val allowedInstallerId = listOf("com.android.vending","com.google.android.feedback")
    return getInstallerPackageName() != null && allowedInstallerId.contains(getInstallerPackageName())
}

@JvmName("verifyInstallerIdOf")
fun verifyInstallerId(context: Context): Boolean = context.verifyInstallerId()

/**
 * Uses InstallSourceInfo on R and later and the older PackageManager call before that. Any
 * throwable, such as an unknown package, is turned into null.
 */
fun Context.getInstallerPackageName(): String? {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Throwable) {
        null
    }
}

/**
 * Only the named package is checked; true means it is installed.
 */
fun checkGmail(context: Activity): Boolean {
    val pm: PackageManager = context.packageManager
    val gmailString = "com.google.android.gm.lite"
    return try {
        pm.getPackageInfo(gmailString, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }


}


/**
 * The chooser shows only activities in gmailPackageName. If none can handle the intent, a toast is
 * shown instead of throwing.
 */
fun gmailCall(context: Activity, gmailPackageName: String, str : String) {
    val emailIntent = Intent(Intent.ACTION_SEND)
    emailIntent.type = "message/rfc822"
    emailIntent.setPackage(gmailPackageName)
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack of All Language Translator")
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
    emailIntent.putExtra(Intent.EXTRA_TEXT, str)
    emailIntent.putExtra(Intent.EXTRA_REFERRER_NAME, "")
    try {
        context.startActivity(
            Intent.createChooser(
                emailIntent,
                "Send mail..."
            )
        )
    } catch (ex: ActivityNotFoundException) {
        Toast.makeText(
            context,
            "There are no email clients installed.",
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * The name is given in the device's default locale, for example "fr" gives "French" on an English
 * device. An unrecognised code is returned as it is.
 */
fun getLanguageName(lang: String): String {
        val locale = Locale(lang) // Specify the language code (e.g., en for English)
        return locale.displayLanguage
    }


/**
 * The IME hint locale needs API 24. Hiding the keyboard and then restarting input makes the IME
 * reload the field and read the new hint; the keyboard stays hidden afterwards.
 */
fun changeKeyboardLanguage(textInput : EditText, activity: Activity, language: String) {

    textInput.imeHintLocales = LocaleList(Locale(language))

    val imm = activity
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    imm.hideSoftInputFromWindow(textInput.windowToken, 0)
    imm.restartInput(textInput)

}


/**
 * With the KEEP policy, an existing schedule under the same unique name is left as it is, so
 * calling this on every launch does not restart the 24-hour period.
 */
fun registerWorkManger(activity: Context){
    Log.d("WorkManger**", "registerWorkManger")
    val periodicWorkRequest = PeriodicWorkRequest.Builder(
        DailyNotificationWithWorkManager::class.java, 24, TimeUnit.HOURS
    ).build()

    val workManager = WorkManager.getInstance(activity)
    workManager.enqueueUniquePeriodicWork(
        "uniqueWorkName",
        ExistingPeriodicWorkPolicy.KEEP,
        periodicWorkRequest
    )
}

/**
 * listener runs when the ad is dismissed or fails to show. On dismissal, both ad references are
 * cleared, the next ad is fetched and inAppInterAddShow is set before listener runs. If
 * splashAppOpenAd is null, nothing is shown and listener is never called.
 */
fun showSplashAppOpenAd(
    activity: Activity, listener: () -> Unit
){
    val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AppOpenClass.appOpenAd = null
                AppOpenClass.splashAppOpenAd = null
                AppOpenClass.isShowingOpenAppAd = false
                Base.appOpenClass?.fetchAd({}, {}, {})
                SplashActivity.inAppInterAddShow = true
                listener()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            listener()
        }

        override fun onAdShowedFullScreenContent() {
            AppOpenClass.isShowingOpenAppAd = true
        }
    }
    AppOpenClass.splashAppOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
    AppOpenClass.splashAppOpenAd?.show(activity)

}

fun googleReviewDialog(activity: Activity, listener: () -> Unit){

    // The review flow runs only when the remote value is exactly "on". In every branch listener is
    // called once the requests finish, whatever their result.
    if (SplashActivity.config.request_google_review.value == "on"){
        val provider = ReviewManagerFactory.create(activity)
        val result = provider.requestReviewFlow()
        result.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                provider.launchReviewFlow(activity, task.result).addOnCompleteListener {
                    listener()
                }
            }else{
                listener()
            }
        }
    }else{
        listener()
    }


}



/**
 * Opens CustomInAppScreen with action passed as "comingFrom" unless adPurchased is the string
 * "true". listener is never called here.
 */
fun runInAppScreen(activity: Activity, action: String, listener: () -> Unit){

    if (SplashActivity.adPurchased != "true"){
        Log.e("FailAdInApp", "runInAppScreen: ", )
        if (activity.localClassName != "com.garmedor.translator.ui.activity.splash.ExitScreen"){
            val intent = Intent(activity, CustomInAppScreen::class.java)
            intent.putExtra("comingFrom", action)
            activity.startActivity(intent)

        }
    }

}
