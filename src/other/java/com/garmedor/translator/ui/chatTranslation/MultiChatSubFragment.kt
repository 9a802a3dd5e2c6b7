/*
 * Shows a list of multi-language translation rows in a RecyclerView, backed by one shared
 * outputItems list. The rows come either from a JSON history string passed in the "inputwordchat"
 * argument and parsed with Gson, or from the language list held in
 * MultiTextTranslationSubFragment's live data. onViewCreated reads that argument and wires the
 * buttons to navigation. onResume then fills the list, registers the back handler and uses the row
 * count and the network state to decide whether layout1 is hidden. Pause and stop shut down the
 * text-to-speech engine held by SingletTextTranslationSubFragment.
 */
package com.garmedor.translator.ui.chatTranslation

import adapters.MultiOutputAdapter
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.datastore.preferences.protobuf.p0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.W
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.data.model.MultiTextTranslationOutputModel
import com.garmedor.translator.data.model.MultipleHistoryResponse
import com.garmedor.translator.ui.texttranslation.MultiTextTranslationSubFragment
import com.garmedor.translator.ui.texttranslation.SingletTextTranslationSubFragment
import databinding.ChatFragmentBinding
import extensions.clicks
import extensions.findNavControllerOrNull
import listeners.ItemActionListener
import listeners.ItemClickListener

class MultiChatSubFragment : Fragment(), ItemActionListener, ItemClickListener {

    /**
     * Every adapter built here gets this same list instance, so clearing or filling it changes
     * what that adapter shows.
     */
    private val outputItems = ArrayList<MultiTextTranslationOutputModel>()

    private var inputWord: String? = null
    private lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Row count from the last fill; onResume's network check reads it to decide whether layout1
     * stays visible.
     */
    private var itemCount = 0

    lateinit var fragBinding: ChatFragmentBinding
    var lastSearch = ""


    var actionButton: ImageButton? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the returned root becomes the fragment's view.
        fragBinding = ChatFragmentBinding.inflate(layoutInflater, null, false)
        return fragBinding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDestroyView() {
        super.onDestroyView()
        // The host must be MainActivity, or this cast throws ClassCastException; onResume shows
        // the bottom nav that this hides again.
        val main: MainActivity = activity as MainActivity
        main.hideBottomNav()
    }

    override fun onPause() {
        super.onPause()
        // Safe calls skip this when no engine exists; onStop repeats the same pair.
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    /**
     * activeNetwork, used below, needs API 23, hence the annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    @SuppressLint("ResourceAsColor", "NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()

        // The back callback is tied to the view's lifecycle, so it is registered again on each
        // resume.
        alphaBackPress()

        val main: MainActivity = activity as MainActivity
        main.showBottomNav()


        if (inputWord != null) {

            if (inputWord!!.isNotEmpty()) {
                fragBinding.button2.visibility = View.VISIBLE
                if (inputWord != null && inputWord!!.isNotEmpty()) {


                    val inputLangModel: MultipleHistoryResponse =
                        Gson().fromJson(inputWord, MultipleHistoryResponse::class.java)

                    // The list is cleared before rows are added. A history with 3 items gives 3
                    // rows, itemCount 3, emptyText hidden and then layout1 gone.
                    outputItems.clear()
                    for (record in inputLangModel.items) {
                        outputItems.add(
                            MultiTextTranslationOutputModel(
                                record.words, record.language
                            )
                        )
                    }

                    val layout = LinearLayoutManager(
                        requireContext(), LinearLayoutManager.VERTICAL, false
                    )
                    fragBinding.recyclerView.layoutManager = layout
                    val adapter = findNavControllerOrNull()?.let {
                        MultiOutputAdapter(
                            requireContext(), it, outputItems, this@MultiChatSubFragment, this
                        )
                    }
                    fragBinding.recyclerView.adapter = adapter!!
                    fragBinding.recyclerView.visibility = View.VISIBLE
                    itemCount = outputItems.size
                    if (outputItems.size > 0) {
                        fragBinding.emptyText.visibility = View.INVISIBLE
                    }
                }

                // Clearing the word means later resumes skip both the history branch and
                // populateAdapter, so rows loaded from history are not rebuilt or replaced.
                inputWord = ""
            }
        } else {
            // Reached only when no argument was given; lastSearch starts empty, so the first
            // resume fills rows from the language list.
            if (lastSearch == "") {

                populateAdapter()
            }
        }


        // Example: Wi-Fi active with itemCount 0 returns early and keeps layout1 shown. Offline
        // with 0 items, or online with 2 items, reaches the last line and hides it. A network
        // without Wi-Fi, cellular or Ethernet transport counts as offline here.
        val connectivityManager =
            activity?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        if (connectivityManager != null) {
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val connectivityOrNot =
                    connectivityManager.getNetworkCapabilities(network)
                if (connectivityOrNot != null) {
                    if (connectivityOrNot.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || connectivityOrNot.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || connectivityOrNot.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    ) {

                        // Online with no items: leave the layout as it is
                        if (itemCount == 0) {
                            return
                        }
                    }
                }
            }
        }


        fragBinding.layout1.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        SingletTextTranslationSubFragment.textToSpeechEx?.stop()
        SingletTextTranslationSubFragment.textToSpeechEx?.shutdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        p0_2.b(fragBinding.button3)
        MyApplication.targetHistoryFragment = "multi_group_chat_history"
        val actionButtonOuter =
            activity?.findViewById<ImageButton>(2131363044)
        actionButtonOuter?.visibility = View.GONE
        // Null when the argument is absent, which sends onResume to populateAdapter instead of
        // parsing history.
        inputWord = arguments?.getString("inputwordchat")


        alphaBackPress()

        fragBinding.button3.setOnClickListener {
        }
        // Pop up to and including the given destination, no animations
        val navOptions =
            navOptions {
                popUpTo(2131362772) {
                    inclusive = true
                }
            }

        // button2 is only made visible in onResume after a history string has been loaded.
        fragBinding.button2.setOnClickListener {
            findNavController().navigate(R.id.multiTextTranslationSubFragment)
        }

        // The activity's action button pops the back stack, the same as the back callback.
        actionButton = activity?.findViewById(R.id.ib_actionMenuMain)
        actionButton?.visibility = View.VISIBLE
        actionButton?.setOnClickListener {

            findNavController().popBackStack()
        }

        // button and button1 lead to the same destination with the same pop options.
        fragBinding.button.clicks {

            findNavController().navigate(R.id.singleTextTranslationSubFragment, null, navOptions)

        }

        fragBinding.button4.clicks {

            findNavController().navigate(R.id.imageTextMultiTranslation, null, navOptions)

        }
        fragBinding.button1.clicks {

            findNavController().navigate(R.id.singleTextTranslationSubFragment, null, navOptions)

        }

    }

    /**
     * Each call replaces the previous callback with one tied to the view's lifecycle. It is
     * called here and on every resume.
     */
    private fun alphaBackPress() {
        this.apply {
            this@apply.activity?.let {
                // Only one callback from this fragment stays registered, so a single back press
                // pops only once.
                if (::backPressedCallback.isInitialized) backPressedCallback.remove()
                backPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        findNavController().popBackStack()

                    }
                }
                // Needs an existing view, because viewLifecycleOwner throws otherwise; both
                // callers run while the view is alive. The dispatcher drops the callback when the
                // view is destroyed.
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            }
        }

    }

    /**
     * Builds one row per non-empty language with empty words. Example: ["en", "", "fr"] gives 2
     * rows, one error dialog and itemCount 2, and hides emptyText. A null live-data value leaves
     * an empty list and does not change emptyText.
     */
    private fun populateAdapter() {
        val inputLangList = MultiTextTranslationSubFragment.multiInputLanguagesLiveData.value
        outputItems.clear()

        inputLangList?.forEach {
            // Each empty entry opens its own dialog, so two blank languages show two stacked
            // dialogs.
            if (it.isEmpty()) {
                val message = getString(R.string.please_enter_valid_input_lang_to_translate)
                errorDialog(message)
            } else {
                outputItems.add(
                    MultiTextTranslationOutputModel(
                        "", it
                    )
                )
            }
        }

        val layout = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        fragBinding.recyclerView.layoutManager = layout
        val adapter = findNavControllerOrNull()?.let {
            MultiOutputAdapter(
                requireContext(), it, outputItems, this@MultiChatSubFragment, this
            )
        }
        fragBinding.recyclerView.adapter = adapter!!
        fragBinding.recyclerView.visibility = View.VISIBLE
        itemCount = outputItems.size
        if (outputItems.size > 0) {
            fragBinding.emptyText.visibility = View.INVISIBLE
        }

    }

    private fun errorDialog(message: String) {
        // With no context the builder is null and the dialog is never shown, but the layout is
        // still inflated.
        val builder = context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialog) }
        val view = this.layoutInflater.inflate(R.layout.dialog_only_ok, null)
        builder?.setView(view)
        val dialog = builder?.create()

        val dialogText: TextView =
            view.findViewById<View>(R.id.tv_title) as TextView
        val positiveBtn: AppCompatButton =
            view.findViewById<View>(R.id.bt_closeDialog) as AppCompatButton
        dialogText.text = message
        positiveBtn.setOnClickListener { dialog?.dismiss() }
        // Not cancelable, so only the OK button closes it.
        dialog?.setCancelable(false)
        dialog?.show()
    }

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as registerForActivityResult requires.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val activityLauncher =
        registerForActivityResult(
            W(3)
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // On RESULT_OK an adapter over outputItems is created if none is set; otherwise
                // the existing one is refreshed in full.
                if (fragBinding.recyclerView.adapter == null) {
                    val adapter = activity?.let {
                        MultiOutputAdapter(
                            it, findNavController(), outputItems, this, this
                        )
                    }
                    fragBinding.recyclerView.adapter = adapter
                } else {
                    fragBinding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

    companion object {

        /**
         * Held in the companion, so every instance shares this list and it outlives any single
         * fragment.
         */
        val cachedItems = ArrayList<Any>()
    }


}
