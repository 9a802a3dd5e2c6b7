/*
 * Shows a two-tab text translation screen that swaps a single or multi translation child fragment
 * into R.id.completeLayout and restyles both tab buttons to mark the active one. onViewCreated
 * always shows the single view first, then switches to multi when the "inputword" argument is
 * non-empty; startup and tab clicks both record the choice in MyApplication.targetHistoryFragment.
 * It also adjusts views owned by the activity: the side-menu button is hidden and the back button
 * is shown and sends the user to history. A remote content load starts only on an active Wi-Fi,
 * cellular or Ethernet network.
 */
package com.garmedor.translator.ui.texttranslation

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garmedor.translator.MainActivity
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.databinding.ChatTranslationBinding
import callbacks.LoadCallbacks
import common.InstanceHolder
import config.AppConstants
import loaders.NetworkContentLoader
import navigation.BackPressedCallback
import java.io.IOException

class TextTranslationFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragBinding: ChatTranslationBinding

    /**
     * These values are shared by every instance for the life of the process;
     * FullScreenWordFragment reads sourceLanguage and targetLanguage to choose the language name
     * and flag it shows.
     */
    companion object {
        var sourceLanguage: String = ""
        var targetLanguage: String = ""
        var sharedInstance: InstanceHolder? = null
    }

    var backButton: ImageButton? = null
    lateinit var backPressedCallback: BackPressedCallback
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the passed one, and without a
        // parent; the framework attaches the returned root.
        fragBinding = ChatTranslationBinding.inflate(layoutInflater)
        return fragBinding.root
    }
    
    override fun onResume() {
        super.onResume()
        // The button belongs to the activity's layout, and this fragment never makes it visible
        // again.
        activity?.findViewById<ImageButton>(R.id.sidemenu_button)?.visibility = View.GONE
    }
    
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Only the change to visible is handled; becoming hidden leaves the button as it is.
        if (menuVisible) {
            try {
                activity?.findViewById<ImageButton>(R.id.sidemenu_button)?.visibility = View.GONE

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    
    
    /**
     * Each call builds a new child and replaces the current one with addToBackStack, so repeated
     * tab taps pile up entries on the child back stack.
     */
    fun showSingleTranslation() {
        val subFragment = SingletTextTranslationSubFragment()
        val bundle = Bundle()
        // When arguments is null, "position" is left out and "query" and "lang" are stored as
        // null; getInt yields 0 if arguments exist but lack the key.
        arguments?.let { bundle.putInt("position", it.getInt("position")) }
        bundle.putString("query", arguments?.getString("query"))
        bundle.putString("lang", arguments?.getString("lang"))
        subFragment.setArguments(bundle)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.completeLayout, subFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
    
    /**
     * Like showSingleTranslation, but it forwards only "position" and "inputword" to the multi
     * view.
     */
    fun showMultiTranslation() {
        val subFragment = MultiTextTranslationSubFragment()
        val bundle = Bundle()
        arguments?.let { bundle.putInt("position", it.getInt("position")) }
        bundle.putString("inputword", arguments?.getString("inputword"))
        subFragment.setArguments(bundle)
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.completeLayout, subFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The single view is committed before the inputword check, so when multi is shown below it
        // replaces this one and the single entry stays underneath on the back stack.
        showSingleTranslation()
        val context = activity
        
        if (context != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork is null when there is no default network, which skips the load
            // entirely; nothing retries it later.
            val network: Network? = connectivityManager.activeNetwork
            if (network != null) {
                val networkCapabilities: NetworkCapabilities? = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null) {
                    // Only load when a Wi-Fi, cellular or Ethernet connection is up
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        if (AppConstants.remoteLoadingEnabled) {
                            activity?.let {
                                NetworkContentLoader.load(
                                    it, AppConstants.remoteLoadingConfig, LoadCallbacks(7))
                            }
                        }
                    }
                }
            }
        }
        // The button lives in the activity's layout; this fragment shows it but never hides it
        // again.
        backButton = activity?.findViewById(R.id.backButton)
        backButton?.visibility = View.VISIBLE
        backButton?.setOnClickListener {
            // The type check guards the cast, so a host other than MainActivity makes the click do
            // nothing.
            if (activity != null && activity is MainActivity) {
                val mainActivity = activity as MainActivity?
                mainActivity?.showHistoryTranslation()
            }
        }
        
        val inputWord = arguments?.getString("inputword")
        // An absent or empty inputword keeps the single tab that was shown above.
        if (inputWord != null && inputWord.isNotEmpty()) {
            // The selected tab gets the main_global background and the other gets the secondary
            // one; the same styling is repeated in the multi tab's click listener.
            fragBinding.singleTranslation.setBackgroundResource(R.drawable.rounded_secondary_color_background)
            fragBinding.multiTranslation.setBackgroundResource(R.drawable.rounded_main_global_color_background)
            val colorPrimaryText = ContextCompat.getColor(requireContext(), R.color.colorPrimaryText)
            fragBinding.multiTranslation.setTextColor(colorPrimaryText)
            val colorTextHistory = ContextCompat.getColor(requireContext(), R.color.colorSecondaryText)
            fragBinding.singleTranslation.setTextColor(colorTextHistory)
            
            showMultiTranslation()
            MyApplication.targetHistoryFragment = "multi_translation"
        }
        
        activity?.let {
            // Tied to the view's lifecycle, so it is removed when this fragment's view is
            // destroyed.
            backPressedCallback = BackPressedCallback(this, 22)
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
        
        fragBinding.multiTranslation.setOnClickListener {
            fragBinding.singleTranslation.setBackgroundResource(R.drawable.rounded_secondary_color_background)
            fragBinding.multiTranslation.setBackgroundResource(R.drawable.rounded_main_global_color_background)
            val colorPrimaryText = ContextCompat.getColor(requireContext(), R.color.colorPrimaryText)
            fragBinding.multiTranslation.setTextColor(colorPrimaryText)
            val colorTextHistory = ContextCompat.getColor(requireContext(), R.color.colorSecondaryText)
            fragBinding.singleTranslation.setTextColor(colorTextHistory)
            
            showMultiTranslation()
            MyApplication.targetHistoryFragment = "multi_translation"
        }
        
        fragBinding.singleTranslation.setOnClickListener {
            fragBinding.singleTranslation.setBackgroundResource(R.drawable.rounded_main_global_color_background)
            fragBinding.multiTranslation.setBackgroundResource(R.drawable.rounded_secondary_color_background)
            // The selected single tab uses plain white text, while a selected multi tab uses
            // colorPrimaryText.
            fragBinding.singleTranslation.setTextColor(Color.WHITE)
            
            val colorTextHistory = ContextCompat.getColor(requireContext(), R.color.colorPrimaryText)
            fragBinding.multiTranslation.setTextColor(colorTextHistory)
            
            showSingleTranslation()
            MyApplication.targetHistoryFragment = "single_translation"
        }
    }
}
