/*
 * Hosts a chat screen whose child container swaps between a single-chat and a multi-chat
 * sub-fragment. onCreateView checks the required views and stores them in fragBinding.
 * onViewCreated then opens single chat, may request an interstitial ad when a network is
 * available, wires both buttons, and switches to group chat when an "inputwordchat" argument is
 * present. The static MyApplication.targetHistoryFragment is set to a history key depending on
 * which chat is opened or when the menu becomes visible.
 */
package com.garmedor.translator.ui.chatTranslation

import ads.InterstitialAdLoader
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import appconfig.AppConstants
import chatbinding.ChatTranslationBinding
import chatclicks.ChatClickListener
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R

class ChatTranslationFragment : Fragment() {
    /**
     * Assigned only when onCreateView succeeds; onViewCreated and the restyling code read it
     * afterwards.
     */
    lateinit var fragBinding: ChatTranslationBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558531, null, false)
        // id follows each lookup so the exception below reports the first required view that came
        // back null.
        var id = R.id.fl
        val frame = a_2.f(R.id.fl, view) as FrameLayout?
        if (frame != null) {
            id = 2131362775
            val singleChatButton = a_2.f(2131362775, view) as AppCompatButton?
            if (singleChatButton != null) {
                id = 2131363042
                val multiChatButton = a_2.f(2131363042, view) as AppCompatButton?
                if (multiChatButton != null) {
                    id = 2131363107
                    // This view is only checked for presence and is not kept in the binding.
                    if (a_2.f(2131363107, view) as ConstraintLayout? != null) {
                        val root = view as ConstraintLayout
                        fragBinding = ChatTranslationBinding(root, frame, singleChatButton, multiChatButton)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Single chat is placed in the container on every view creation; the group chat branch
        // below may replace it straight away.
        openSingleChat()
        Log.i("checkingInterChat11", "loadInterAd: checkingInterChat11::: ${AppConstants.chatInterAdEnabled} ")
        activity?.let { act ->
            val connectivityManager =
                act.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                // The device counts as online if any one of Wi-Fi, cellular or Ethernet transport
                // is present; a null network or null capabilities skips the ad request.
                if (capabilities != null &&
                    (
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )
                ) {

                    if(AppConstants.chatInterAdEnabled){
                        activity?.let {
                            // The callback clears the shared chatInterAdEnabled flag, so once it
                            // has run, later views of this fragment skip the request.
                            InterstitialAdLoader.instance.loadAd(it,AppConstants.interstitialAdId){
                                if(AppConstants.chatInterAdEnabled){
                                    AppConstants.chatInterAdEnabled = false
                                }
                            }
                        }
                    }
                }
            }
        }
        // Index 0 goes to the single-chat button and index 1 to the multi-chat button.
        fragBinding.singleChatButton.setOnClickListener(ChatClickListener(this, 0))
        fragBinding.multiChatButton.setOnClickListener(ChatClickListener(this, 1))

        val inputWord = arguments?.getString("inputwordchat")
        // A null or empty argument, for example "", leaves the single chat in place.
        if (inputWord != null && inputWord.isNotEmpty()) {
            openGroupChat()
            fragBinding.apply {
                // The drawables and text colours are swapped between the two buttons to match the
                // group chat now in the container.
                multiChatButton.setBackgroundResource(R.drawable.round4)
                singleChatButton.setBackgroundResource(R.drawable.darkish_maroon1)
                singleChatButton.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.light_cool_grey)
                )
                multiChatButton.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.duplicate1)
                )

            }

        }
    }

    /**
     * Whenever this fragment's menu becomes visible, the history target is set to the single-chat
     * key, whichever sub-fragment the container holds.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            try {
                MyApplication.targetHistoryFragment = "single_chat_history"
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun openSingleChat() {
        val singleChat = SingleChatSubFragment()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Each call replaces the container's content in the child fragment manager and adds a
        // back-stack entry, so repeated calls stack entries that a back press pops one at a time.
        fragmentTransaction.replace(R.id.fl, singleChat, null)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    fun openGroupChat() {
        val singleChat = MultiChatSubFragment()
        // The group chat reads a history passed as "inputwordchat" from its own arguments.
        singleChat.arguments = arguments
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl, singleChat, null)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
        // commit() is asynchronous, so this key is set before the sub-fragment is actually
        // attached.
        MyApplication.targetHistoryFragment = "multi_group_chat_history"
    }

}
