/*
 * Runs a word lookup screen. A word can come from the search field, from the "word_string"
 * argument or from the speech recognition result, and each path sets wordQuery and launches
 * viewModel.searchWord in lifecycleScope. The view model's resultData and statusData observers
 * then switch between the initial content, the loading view and the result content. Before a typed
 * search or an interstitial, the code checks that the active network has a Wi-Fi, cellular or
 * Ethernet transport. onResume registers this fragment as the banner owner and shows the bottom
 * navigation, and onDestroyView releases the media player and hides that navigation.
 */
package com.garmedor.translator.ui.dictionary

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.ShareCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ads.BannerAdOwner
import banner.BannerAdEventListener
import banner.BannerAdHelper
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ui.texttranslation.SingletTextTranslationSubFragment
import config.AppConstants
import databinding.FragmentDictionaryBinding
import dictionary.DictionaryViewModel
import extensions.setSafeOnClickListener
import interstitial.InterstitialHelper
import kotlinx.coroutines.launch

/**
 * onResume sets this fragment as BannerAdOwner.owner before calling BannerAdHelper.load, and the
 * two listener methods at the end handle a loaded or failed banner.
 */
class DictionaryFragment : Fragment(), BannerAdEventListener {

    /**
     * Holds the last word sent to searchWord; it is empty until the first search. The result
     * header and the favourite insert read it, so it must be set before the search launches.
     */
    var wordQuery = ""
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragBinding: FragmentDictionaryBinding
    /**
     * A new instance is created in each onViewCreated and released in onDestroyView, so each view
     * gets its own player.
     */
    lateinit var mediaPlayer: MediaPlayer
    lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Scoped to this fragment through ViewModelProvider(this), so both observers and every search
     * path share one view model instance.
     */
    val viewModel: DictionaryViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[DictionaryViewModel::class.java]
    }

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. A result without the "word_string" extra does nothing.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val wordString = result.data?.getStringExtra("word_string")
            wordString?.let { wordText ->
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden before the search starts so it does not cover the result.
                imm.hideSoftInputFromWindow(fragBinding.searchInput.windowToken, 0)
                wordQuery = wordText
                lifecycleScope.launch { viewModel.searchWord(wordText) }
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container is not passed to inflate, so the root is returned unattached and the
        // fragment manager adds it.
        fragBinding = FragmentDictionaryBinding.inflate(layoutInflater)
        return fragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mediaPlayer = MediaPlayer()
        // The interstitial is shown only when there is an active network that reports one of the
        // three transports and AppConstants.requireInternet is true. The empty lambda ignores the
        // completion callback.
        activity?.let { ctx ->
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val activeNetwork = cm.activeNetwork
            if (activeNetwork != null) {
                cm.getNetworkCapabilities(activeNetwork)?.let { networkCapabilities ->
                    val hasInternet = networkCapabilities.run {
                        hasTransport(TRANSPORT_WIFI) ||
                                hasTransport(TRANSPORT_CELLULAR) ||
                                hasTransport(TRANSPORT_ETHERNET)
                    }
                    if (hasInternet) {
                        if (AppConstants.requireInternet) {
                            activity?.let { InterstitialHelper.show(it, AppConstants.interstitialAdKey) { } }
                        }
                    }
                }
            }
        }

        // A non-empty argument pre-fills the field and searches at once. For example, "apple" puts
        // apple in the field, shows the loading view and calls searchWord("apple"). An empty
        // string only leaves this let, and the rest of the setup still runs.
        arguments?.getString("word_string")?.let { resultData ->
            if (resultData.isEmpty()) {
                return@let
            }
            val editable: Editable = Editable.Factory
                .getInstance().newEditable(resultData)
            fragBinding.searchInput.text = editable
            fragBinding.loadingView.visibility = VISIBLE
            fragBinding.resultContent.visibility = GONE
            wordQuery = resultData
            lifecycleScope.launch { viewModel.searchWord(resultData) }
        }

        // Lets a long result scroll inside resultText itself.
        fragBinding.resultText.movementMethod = ScrollingMovementMethod()

        // Sets two shared static values before navigating to the dictionary history.
        fragBinding.historyButton.setOnClickListener {
            TranslationActivity.fromDictionaryFrag = true
            MyApplication.targetHistoryFragment = "dictionary_history"
            findNavController().navigate(R.id.action_dictionaryFragment_to_dictionaryHistoryFragment2)
        }

        fragBinding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // The clear button is visible only while the field holds text.
                if (s.isEmpty()) {
                    fragBinding.clearButton.visibility = GONE
                } else {
                    fragBinding.clearButton.visibility = VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // IME_MASK_ACTION keeps the low action bits. IME_ACTION_SEARCH (3) gives 3, which is
        // non-zero, so it searches, while IME_ACTION_UNSPECIFIED (0) does not. Returning true
        // consumes the event in both cases.
        fragBinding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            if ((actionId and EditorInfo.IME_MASK_ACTION) != 0) {
                performSearch()
            }
            return@setOnEditorActionListener true
        }

        activity?.let {
            // Owned by the view lifecycle, so this callback is removed when this view is destroyed.
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateUp()
                }
            }
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        fragBinding.clearButton.setOnClickListener {
            // Clearing the text fires onTextChanged with an empty sequence, which hides this
            // button again.
            fragBinding.searchInput.text?.clear()
        }

        fragBinding.speakButton.setOnClickListener { }

        // Shares the displayed result through the system chooser; nothing happens while the result
        // text is empty.
        fragBinding.sendButton.setOnClickListener {
            val text = fragBinding.resultText.text.toString()
            if (text.isEmpty()) {
                return@setOnClickListener
            }
            val sendIntent = Intent(Intent.ACTION_SEND)
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        fragBinding.micButton.setOnClickListener {
            // The dialog's result comes back to activityResultLauncher, which hides the keyboard
            // and searches the returned word.
            activityResultLauncher.launch(Intent(requireActivity(), SpeechRecognitionDialog::class.java))
        }

        fragBinding.favouriteButton.setOnClickListener {
            // The button stays disabled until the next statusData emission re-enables it, so
            // repeated taps insert wordQuery only once per search.
            fragBinding.favouriteButton.isEnabled = false
            lifecycleScope.launch { MyApplication.dbHelper.insertDictionaryFavourite(wordQuery) }
        }

        // A null result shows a dialog and returns to the initial content. Otherwise the result
        // text is shown under wordQuery as its header. The loading view is hidden in both cases.
        viewModel.resultData.observe(viewLifecycleOwner
        ) { data ->
            if (data == null) {
                showMessageDialog("No result val ")
                fragBinding.initialContent.visibility = VISIBLE
                fragBinding.resultContent.visibility = GONE
            } else {
                fragBinding.initialContent.visibility = GONE
                fragBinding.resultContent.visibility = VISIBLE
                fragBinding.resultText.text = data
                fragBinding.resultDefinitionText.text = wordQuery
            }
            fragBinding.loadingView.visibility = GONE
        }

        // -1, -2 and -3 each show their own message and restore the initial content. Any other
        // non-null status shows nothing, but all cases re-enable favourites and hide the loading
        // view.
        viewModel.statusData.observe(viewLifecycleOwner
        ) { status ->
            if (status == null) {
                showMessageDialog("No result found")
                fragBinding.initialContent.visibility = VISIBLE
                fragBinding.resultContent.visibility = GONE
            } else {
                when (status) {
                    -1 -> {
                        showMessageDialog("Server Error")
                        fragBinding.initialContent.visibility = VISIBLE
                        fragBinding.resultContent.visibility = GONE
                    }
                    -2 -> {
                        showMessageDialog("No result found")
                        fragBinding.initialContent.visibility = VISIBLE
                        fragBinding.resultContent.visibility = GONE
                    }
                    -3 -> {
                        showMessageDialog("Error!")
                        fragBinding.initialContent.visibility = VISIBLE
                        fragBinding.resultContent.visibility = GONE
                    }
                }
            }
            fragBinding.favouriteButton.isEnabled = true
            fragBinding.loadingView.visibility = GONE
        }

        activity?.let {
            // The button is looked up in the activity layout; if it is absent, no popup menu is
            // wired.
            val menuButton = it.findViewById<ImageButton>(R.id.menu_button)
            if (menuButton != null) {
                menuButton.visibility = VISIBLE

                menuButton.setOnClickListener { menuItem ->

                    val popup = PopupMenu(context, menuItem)
                    val inflater: MenuInflater = popup.menuInflater
                    inflater.inflate(R.menu.dictionary_frag_menu, popup.menu)
                    popup.show()

                    popup.setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.action_rate -> {
                                // Opens the rating dialog from the popup's rate item.
                                RatingDialog.openRatingDialog(activity, true)
                            }
                            R.id.action_feedback -> {
                                // The feedback mail body carries the device manufacturer, model
                                // and SDK level, and the subject comes from R.string.subject.
                                val intent = Intent(Intent.ACTION_SEND).apply {
                                    data = Uri.parse("mailto:")
                                    putExtra(Intent.EXTRA_TEXT, "Mail me ASAP at support@mail.example \n\n ${Build.MANUFACTURER} \n ${Build.MODEL} \n ${Build.VERSION.SDK_INT}")
                                    type = "plain/text"
                                    putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject))
                                }
                                startActivity(Intent.createChooser(intent, "Email via..."))
                            }
                            R.id.action_share -> {
                                // Shares AppConstants.shareAppUrl as plain text through a chooser.
                                ShareCompat.IntentBuilder(requireContext())
                                    .setType("text/plain")
                                    .setChooserTitle("Share URL")
                                    .setText(AppConstants.shareAppUrl)
                                    .startChooser()
                            }
                        }
                        // Returning true marks every clicked item as handled.
                        true
                    }
                }
            }
        }

        // The in-layout back button navigates up, the same as the system back callback.
        fragBinding.backButton.setSafeOnClickListener { findNavController().navigateUp() }

        fragBinding.menuButton.setSafeOnClickListener { requireActivity().openOptionsMenu() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Frees the player's native resources; this instance cannot be used again, and the next
        // view creates a new one.
        mediaPlayer.release()
        (activity as MainActivity).hideBottomNav()
    }

    override fun onPause() {
        super.onPause()
        // Stops and shuts down the shared textToSpeechEx held by SingletTextTranslationSubFragment
        // whenever this fragment pauses; the ?. calls skip this when it is null.
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    /**
     * Shows a custom-layout dialog that cannot be cancelled by back or an outside tap, so only the
     * OK button dismisses it.
     */
    fun showMessageDialog(msg: String) {
        val builder =
            AlertDialog.Builder(requireContext(), R.style.RoundShapeTheme)
        val dialogView = layoutInflater.inflate(R.layout.layout_message_dialog_ui, null)
        builder.setView(dialogView)
        val mAlertDialog = builder.create()
        val messageTv = dialogView.findViewById<TextView>(R.id.messageTv)
        val okButton = dialogView.findViewById<AppCompatButton>(R.id.okButton)
        messageTv.text = msg
        okButton.setOnClickListener { mAlertDialog.dismiss() }
        mAlertDialog.setCancelable(false)
        mAlertDialog.show()
    }

    /**
     * A search needs an active network with Wi-Fi, cellular or Ethernet transport and non-blank
     * input. The word is trimmed before use, so "  cat " is searched as "cat".
     */
    fun performSearch() {
        activity?.let { ctx ->
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork

            if (activeNetwork != null) {
                cm.getNetworkCapabilities(activeNetwork)?.let { networkCapabilities ->
                    val hasInternet = networkCapabilities.run {
                        hasTransport(TRANSPORT_WIFI) ||
                                hasTransport(TRANSPORT_CELLULAR) ||
                                hasTransport(TRANSPORT_ETHERNET)
                    }
                    if (hasInternet) {
                        // Empty or whitespace-only input shows a prompt and skips the toast.
                        if (fragBinding.searchInput.text.toString().isBlank()) {
                            showMessageDialog("Enter Word For Search")
                            return
                        }
                        // All content is hidden and the loading view shown; the resultData and
                        // statusData observers hide the loading view again.
                        fragBinding.initialContent.visibility = GONE
                        fragBinding.resultContent.visibility = GONE
                        fragBinding.loadingView.visibility = VISIBLE
                        val wordText = fragBinding.searchInput.text.toString().trim()
                        wordQuery = wordText

                        val imm =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(fragBinding.searchInput.windowToken, 0)

                        lifecycleScope.launch { viewModel.searchWord(wordText) }
                        return
                    }
                }
            }
        }

        // Reached when there is no active network, no capabilities, or none of the three
        // transports.
        Toast.makeText(requireActivity(), "Connect to internet and try again", Toast.LENGTH_SHORT)
            .show()
    }

    // ads code

    override fun onBannerAdLoaded() {
        // The shared adView may still sit in another container, so it is detached first. The
        // isAdded check comes after detaching so a loaded ad is never left attached to a container
        // that has gone.
        val adView = BannerAdHelper.adView ?: return

        (adView.parent as? ViewGroup)?.removeView(adView)

        if (!isAdded) return

        val bannerContainer = fragBinding.bannerAdContainer

        // A frame that already holds a view keeps it, so the banner is never added twice.
        if (bannerContainer.adFrame.childCount > 0) return

        bannerContainer.visibility = VISIBLE
        bannerContainer.adFrame.addView(adView)
        bannerContainer.loadingText.visibility = View.GONE
        // Wrap content lets the container grow to the banner's height.
        bannerContainer.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onBannerAdFailedToLoad() {
        // Clears the owner so this fragment stops receiving banner callbacks. The container is
        // hidden only when no banner is already shown in it.
        BannerAdOwner.owner = null
        if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
            fragBinding.bannerAdContainer.visibility = GONE
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showBottomNav()

        activity?.let { activity ->

            if (AppConstants.adsEnabled) {
                // A new load is requested only when the frame is empty. Returning to a fragment
                // that already shows a banner just makes the container visible.
                if (fragBinding.bannerAdContainer.adFrame.childCount == 0) {
                    fragBinding.bannerAdContainer.visibility = VISIBLE
                    BannerAdOwner.owner = this@DictionaryFragment
                    BannerAdHelper.load(activity, fragBinding.bannerAdContainer , AppConstants.bannerAdUnitId)
                } else {
                    fragBinding.bannerAdContainer.visibility = VISIBLE
                }
            } else {
                fragBinding.bannerAdContainer.visibility = GONE
            }
        }

        activity?.findViewById<ImageButton>(R.id.top_action_button)?.visibility = GONE
        // Reset on every resume so the history target matches this screen even after another
        // screen changed it.
        MyApplication.targetHistoryFragment = "dictionary_history"
    }
}
