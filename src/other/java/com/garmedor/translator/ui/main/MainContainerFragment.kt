/*
 * Hosts a five-page tabbed screen: a tab bar switches the page fragment shown in one child
 * container, and a shared header changes its title and buttons for each page. onCreateView
 * inflates the layout, checks each required child view and builds binding. onViewCreated sets the
 * text page's source language from preferences, opens the page named in the arguments, registers a
 * back callback and wires every button. selectPage restyles the bar through one of the
 * update*TabUi methods and then swaps in a fresh fragment. binding, the static
 * TextTranslationFragment.sourceLanguage and MyApplication.targetHistoryFragment are the state
 * these steps share.
 */
package com.garmedor.translator.ui.main

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import callback.BackPressedCallback
import com.garmedor.translator.MyApplication
import com.garmedor.translator.R
import com.garmedor.translator.activities.MainActivity
import com.garmedor.translator.ui.chatTranslation.ChatTranslationFragment
import com.garmedor.translator.ui.dictionary.DictionaryFragment
import com.garmedor.translator.ui.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.voiceTranslation.VoiceTranslationFragment
import com.garmedor.translator.ui.weather.WeatherFragment
import databinding.MainContainerBinding
import initializer.LazyInitializer
import preferences.AppPreferences
import utils.setOnClick

class MainContainerFragment: Fragment(){

    /**
     * Set only in onCreateView and read by every other method, so calling selectPage or an update
     * method before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainContainerBinding
    /**
     * The initializer runs on the first read of value, in onViewCreated, and SYNCHRONIZED lets
     * only one thread run it.
     */
    private val preferencesLazy: Lazy<AppPreferences> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyInitializer(this, 2))

    /**
     * Reassigned on every onViewCreated, so each new view gets its own callback instance.
     */
    lateinit var backPressedCallback: BackPressedCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the returned view is the layout's own top element, which
        // is cast to ConstraintLayout further down.
        val view = layoutInflater.inflate(R.layout.main_container, null, false)
        // Look up every required child view; report the first one that is missing
        var id = R.id.btnPremium
        // Each step writes its ID to id before testing it, so a failed check falls out of the
        // chain with id still naming that view. For example, if the chatTab result is null, id
        // stays R.id.chatTab and the exception below names it. Checks run in this fixed order and
        // stop at the first failure.
        if (a_2.f(id, view) as AppCompatButton? != null) {
            id = R.id.chatTab
            val chatTab = a_2.f(id, view) as ImageButton?
            if (chatTab != null) {
                id = R.id.contentLayout
                if (a_2.f(id, view) as ConstraintLayout? != null) {
                    id = R.id.dictionaryTab
                    val dictionaryTab = a_2.f(id, view) as ImageButton?
                    if (dictionaryTab != null) {
                        id = R.id.extraButton
                        val extraButton = a_2.f(id, view) as ImageButton?
                        if (extraButton != null) {
                            id = R.id.footerButton
                            if (a_2.f(id, view) as AppCompatButton? != null) {
                                id = R.id.fragmentContainer
                                val fragmentContainer = a_2.f(id, view) as FrameLayout?
                                if (fragmentContainer != null) {
                                    id = R.id.fragmentTitle
                                    val fragmentTitle = a_2.f(id, view) as TextView?
                                    if (fragmentTitle != null) {
                                        id = R.id.headerLayout
                                        if (a_2.f(id, view) as ConstraintLayout? != null) {
                                            id = R.id.leftButton
                                            val leftButton = a_2.f(id, view) as ImageButton?
                                            if (leftButton != null) {
                                                id = R.id.rightButton
                                                val rightButton = a_2.f(id, view) as ImageButton?
                                                if (rightButton != null) {
                                                    id = R.id.shareButton
                                                    if (a_2.f(id, view) as ImageButton? != null) {
                                                        id = R.id.tabBar
                                                        val tabBar = a_2.f(id, view) as ConstraintLayout?
                                                        if (tabBar != null) {
                                                            id = R.id.textTab
                                                            val textTab = a_2.f(id, view) as ImageButton?
                                                            if (textTab != null) {
                                                                id = R.id.voiceTab
                                                                val voiceTab = a_2.f(id, view) as ImageButton?
                                                                if (voiceTab != null) {
                                                                    id = R.id.weatherTab
                                                                    val weatherTab = a_2.f(id, view) as ImageButton?
                                                                    if (weatherTab != null) {
                                                                        // Assumes the layout's root is a ConstraintLayout;
                                                                        // any other root type throws ClassCastException
                                                                        // here.
                                                                        val root = view as ConstraintLayout
                                                                        binding = MainContainerBinding(root,
                                                                            chatTab, dictionaryTab, extraButton,
                                                                            fragmentContainer, fragmentTitle,
                                                                            leftButton, rightButton, tabBar,
                                                                            textTab, voiceTab, weatherTab)
                                                                        return root
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the checks above failed; getResourceName turns the saved
        // integer ID into a readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs after onCreateView, so binding is set by the time the click handlers below use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A missing key and an empty string both fall back to "en". The value is assigned before
        // any page is selected below.
        val nativeLanguage = preferencesLazy.value.preferences.getString("native_language", null)
        TextTranslationFragment.sourceLanguage =
            if (nativeLanguage == null || nativeLanguage.isEmpty()) "en" else nativeLanguage
        Log.d("Main_intersitial", "Main Fragment trying to load intersitial")

        // Get selected tab position from arguments if available
        val position = arguments?.getInt("position", 0)
        // Without arguments, position is null and no page is selected, so the container stays
        // empty. Arguments that lack the key give 0. A value outside 0..4 makes selectPage throw
        // here.
        position?.let { selectPage(it) }
        (activity as MainActivity).showBottomNav()

        (activity)?.run {
            // onBackPressedDispatcher belongs to the host activity, but the registration below is
            // scoped to this fragment's view.
            backPressedCallback = BackPressedCallback(this@MainContainerFragment, 15)
            // The callback is tied to this fragment's view lifecycle, so it is removed when this
            // view is destroyed.
            onBackPressedDispatcher.addCallback(this@MainContainerFragment.viewLifecycleOwner, backPressedCallback)
        }

        // Each tab maps to a fixed index in selectPage: text 0, voice 1, chat 2, dictionary 3,
        // weather 4. Tapping the current tab again still builds and commits a new fragment.
        binding.textTab.setOnClick( {
            selectPage(0)
        })

        binding.voiceTab.setOnClick {
            selectPage(1)
        }

        binding.chatTab.setOnClick {
            selectPage(2)
        }

        binding.dictionaryTab.setOnClick {
            selectPage(3)
        }

        binding.weatherTab.setOnClick {
            selectPage(4)
        }

        // The safe cast makes a click do nothing when the host is not a MainActivity, unlike the
        // showBottomNav call above, whose hard cast throws in that case.
        binding.rightButton.setOnClick {
            (activity as? MainActivity)?.showSettingsFragment()
        }

        binding.leftButton.setOnClick {
            (activity as? MainActivity)?.showMenuDrawer()
        }

        binding.extraButton.setOnClick {
            (activity as? MainActivity)?.showAddCity()
        }

    }



    /**
     * First restyles the tab bar and header for position, then builds a new fragment and replaces
     * whatever the container held. bundle reaches only the text page at 0 and is ignored for the
     * other pages. An unknown position updates no UI, because the first when has no else branch,
     * and then throws from the second.
     */
    fun selectPage(position: Int, bundle: Bundle? = null) {

        // Update the tab bar for the selected page
        when (position) {
            0 -> {
                updateTextTabUi()
                // Only the text page sets this application-wide value. Selecting another page
                // leaves the last stored value in place.
                MyApplication.targetHistoryFragment = "single_translation"
            }

            1 -> updateVoiceTabUi()
            2 -> updateChatTabUi()
            3 -> updateDictionaryTabUi()
            4 -> updateWeatherTabUi()
        }


        // A new instance is made on every call, and the replace below removes the container's
        // current fragment instead of reusing it.
        val fragment = when (position) {
            0 -> TextTranslationFragment().apply {
                arguments = bundle
            }
            1 -> VoiceTranslationFragment()
            2 -> ChatTranslationFragment()
            3 -> DictionaryFragment()
            4 -> WeatherFragment()
            else -> throw IllegalArgumentException("Invalid page position: $position")
        }

        // This uses the child fragment manager, so fragmentContainer is resolved in this
        // fragment's view. If the fragment is detached, activity is null and nothing is replaced,
        // even though the tab UI above was already updated. A plain commit after the activity has
        // saved its state throws IllegalStateException.
        activity?.let {
            childFragmentManager.commit {
                // The transaction is not added to the back stack, so a back press does not undo a
                // tab switch through this manager.
                replace(R.id.fragmentContainer, fragment)
            }
        }
    }

    /**
     * Each update*TabUi method gives exactly one of the five tabs its selected background and the
     * other four their unselected one, then sets the header title and visibility. The four
     * non-weather pages show the left and right buttons and hide bottomBar.
     */
    fun updateTextTabUi() {
        binding.apply {
            textTab.setBackgroundResource(R.drawable.bg_text_selected)
            voiceTab.setBackgroundResource(R.drawable.bg_voice_unselected)
            chatTab.setBackgroundResource(R.drawable.bg_chat_unselected)
            dictionaryTab.setBackgroundResource(R.drawable.bg_book_unselected)
            weatherTab.setBackgroundResource(R.drawable.bg_weather_unselected)
            // getString needs the fragment to be attached to a context; if called while detached
            // it throws IllegalStateException.
            titleText.text = getString(R.string.text_translation)
            rightButton.visibility = View.VISIBLE
            leftButton.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE
        }
    }

    fun updateVoiceTabUi() {
        binding.apply {
            textTab.setBackgroundResource(R.drawable.bg_text_unselected)
            voiceTab.setBackgroundResource(R.drawable.bg_voice_selected)
            chatTab.setBackgroundResource(R.drawable.bg_chat_unselected)
            dictionaryTab.setBackgroundResource(R.drawable.bg_book_unselected)
            weatherTab.setBackgroundResource(R.drawable.bg_weather_unselected)
            titleText.text = getString(R.string.voice_translation)
            rightButton.visibility = View.VISIBLE
            leftButton.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE

        }
    }

    fun updateChatTabUi() {
        binding.apply {
            textTab.setBackgroundResource(R.drawable.bg_text_unselected)
            voiceTab.setBackgroundResource(R.drawable.bg_voice_unselected)
            chatTab.setBackgroundResource(R.drawable.bg_chat_selected)
            dictionaryTab.setBackgroundResource(R.drawable.bg_book_unselected)
            weatherTab.setBackgroundResource(R.drawable.bg_weather_unselected)
            rightButton.visibility = View.VISIBLE
            titleText.text = getString(R.string.chat_translate)
            leftButton.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE

        }
    }

    fun updateDictionaryTabUi() {
        binding.apply {
            textTab.setBackgroundResource(R.drawable.bg_text_unselected)
            voiceTab.setBackgroundResource(R.drawable.bg_voice_unselected)
            chatTab.setBackgroundResource(R.drawable.bg_chat_unselected)
            dictionaryTab.setBackgroundResource(R.drawable.bg_book_selected)
            weatherTab.setBackgroundResource(R.drawable.bg_weather_unselected)
            titleText.text = getString(R.string.dictionary)
            rightButton.visibility = View.VISIBLE
            leftButton.visibility = View.VISIBLE
            bottomBar.visibility = View.GONE
        }
    }

    /**
     * Weather is the only page that hides both header side buttons and shows bottomBar instead.
     * extraButton keeps its visibility on every page.
     */
    fun updateWeatherTabUi() {
        binding.apply {
            textTab.setBackgroundResource(R.drawable.bg_text_unselected)
            voiceTab.setBackgroundResource(R.drawable.bg_voice_unselected)
            chatTab.setBackgroundResource(R.drawable.bg_chat_unselected)
            dictionaryTab.setBackgroundResource(R.drawable.bg_book_unselected)
            weatherTab.setBackgroundResource(R.drawable.bg_weather_selected)
            titleText.text = getString(R.string.weather_app)
            rightButton.visibility = View.GONE
            leftButton.visibility = View.GONE
            bottomBar.visibility = View.VISIBLE
        }
    }



}
