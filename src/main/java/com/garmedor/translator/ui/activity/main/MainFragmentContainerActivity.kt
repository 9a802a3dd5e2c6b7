/*
 * Hosts the app's five main pages in a ViewPager and keeps the bottom bar, the title and the
 * header buttons in step with the page on screen. onCreate inflates the binding, installs a
 * PagerAdapter, sets TextTranslationFragment.inputLang from the stored native language, opens the
 * page named by the "position" extra and then wires one shared click listener. A page can change
 * by a swipe, which the page change listener catches, or by a bottom-bar tap, which sets
 * currentItem and restyles the bar directly. The history button reads the shared
 * Base.targetHistoryFragment string to choose which history activity to open, so whichever code
 * last wrote that string decides where it goes.
 */
package com.garmedor.translator.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.garmedor.translator.Base
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.PagerAdapter
import com.garmedor.translator.data.local.preferences.PreferencesManager
import com.garmedor.translator.databinding.ActivityMainFragmentContainerBinding
import com.garmedor.translator.ui.activity.history.DictionaryHistoryActivity
import com.garmedor.translator.ui.activity.history.GroupChatHistoryActivity
import com.garmedor.translator.ui.activity.history.MultiHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity
import com.garmedor.translator.ui.activity.history.VoiceTranslationHistoryActivity
import com.garmedor.translator.ui.activity.settings.SettingActivity
import com.garmedor.translator.ui.fragments.dashboard.DashboardFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import org.koin.android.ext.android.getKoinScope

class MainFragmentContainerActivity : AppCompatActivity() {

    /**
     * Koin resolves this on first use rather than at construction, so the lookup runs once the
     * activity exists. SYNCHRONIZED lets only one thread perform that first lookup.
     */
    private val preferencesManager: PreferencesManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) { getKoinScope().get<PreferencesManager>() }

    /**
     * Assigned at the top of onCreate, before any helper touches a view. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainFragmentContainerBinding

    companion object {
        // Translations counted by the single chat screen between its transition interstitials.
        var interCounter1 = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainFragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initialization of adapter
        val adapter = PagerAdapter(supportFragmentManager)



        //adapter setup to view pager
        binding.fragmentPager.adapter = adapter


        //Get Native Language
        val nativeLanguage = preferencesManager.getPreference("native_language")
        // A missing or empty stored value falls back to "en", so the text translation page always
        // starts with a non-empty input language code.
        if (!nativeLanguage.isNullOrEmpty()){
            TextTranslationFragment.inputLang = nativeLanguage
        }else{
            TextTranslationFragment.inputLang = "en"
        }

        //get extra data
        val position = intent.getIntExtra("position", 0)
        // The extra defaults to 0, the text translation page. For example, position 3 opens the
        // dictionary page. The listener is not attached yet, so setting the page here fires no
        // callback, and iconColorChange has to style the bar by hand.
        binding.fragmentPager.currentItem = position
        iconColorChange(position)

        //set page change listener
        val mOnPageChangeListener: ViewPager.OnPageChangeListener =
            object : ViewPager.OnPageChangeListener {
                // Swipes arrive here with the new index. They restyle the bar the same way a tap
                // does, and page 0 also resets the history target.
                override fun onPageSelected(position: Int) {
                    iconColorChange(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }

        binding.fragmentPager.addOnPageChangeListener(mOnPageChangeListener)


        //click listner on view
        val onClickListener = View.OnClickListener { view ->
            when (view!!.id) {
                // The five bottom-bar buttons map in order to pages 0 to 4. Setting currentItem to
                // a different page also fires onPageSelected, so the styling can run twice. Each
                // helper sets every affected view outright, so a repeat call leaves the same
                // result.
                R.id.text_to_trans_frag_btn -> {
                    binding.fragmentPager.currentItem = 0
                    textTranslationIconBlue()
                }
                R.id.voice_to_trans_frag_btn -> {
                    binding.fragmentPager.currentItem = 1
                    VoiceTranslatioIconBlue()
                }

                R.id.chat_trans_frag_btn -> {
                    binding.fragmentPager.currentItem = 2
                    chatTranslationIconBlue()
                }
                R.id.dictionary_frag_btn -> {
                    binding.fragmentPager.currentItem = 3
                    dictionaryIconBlue()
                }
                R.id.weather_frag_btn -> {
                    binding.fragmentPager.currentItem = 4
                    weatherIconBlue()
                }


                // Picks the history screen from Base.targetHistoryFragment. The single, multi,
                // group chat and single chat history screens close this activity. The voice and
                // dictionary history screens keep it on the back stack. Any other value, null
                // included, leads to no action.
                R.id.history_btn_main -> {

                    if (Base.targetHistoryFragment.equals("single_translation")) {
                        val historyIntent =
                            Intent(this, SingleTranslateHistoryActivity::class.java)
                        startActivity(historyIntent)
                        finish()
                    } else if (Base.targetHistoryFragment.equals("multi_translation")) {
                        val historyIntent =
                            Intent(this, MultiHistoryActivity::class.java)
                        startActivity(historyIntent)
                        finish()
                    } else if (Base.targetHistoryFragment.equals("voice_translation")) {
                        val historyIntent =
                            Intent(this, VoiceTranslationHistoryActivity::class.java)
                        startActivity(historyIntent)
                    } else if (Base.targetHistoryFragment.equals("dictionary_history")) {
                        val historyIntent =
                            Intent(this, DictionaryHistoryActivity::class.java)
                        startActivity(historyIntent)
                    } else if (Base.targetHistoryFragment.equals("multi_group_chat_history")) {
                        val historyIntent =
                            Intent(this, GroupChatHistoryActivity::class.java)
                        startActivity(historyIntent)
                        finish()
                    } else if (Base.targetHistoryFragment.equals("single_chat_history")) {
                        val historyIntent =
                            Intent(this, SingleChatHistoryActivity::class.java)
                        startActivity(historyIntent)
                        finish()
                    }

                }
                // Settings opens on top of this activity, so pressing back returns to the same
                // page.
                R.id.drawer_btn_main -> {
                    val settingsIntent = Intent(this, SettingActivity::class.java)
                    startActivity(settingsIntent)
                }

                // Closes this activity, which returns to whatever screen launched it.
                R.id.home_btn_main -> {
                    finish()
                }

                else -> {}
            }
        }

        // The same listener serves every button and branches on the view id.
        binding.textToTransFragBtn.setOnClickListener(onClickListener)
        binding.voiceToTransFragBtn.setOnClickListener(onClickListener)
        binding.chatTransFragBtn.setOnClickListener(onClickListener)
        binding.dictionaryFragBtn.setOnClickListener(onClickListener)
        binding.weatherFragBtn.setOnClickListener(onClickListener)
        binding.historyBtnMain.setOnClickListener(onClickListener)
        binding.drawerBtnMain.setOnClickListener(onClickListener)
        binding.homeBtnMain.setOnClickListener(onClickListener)
        binding.celcius.setOnClickListener(onClickListener)
        binding.farhenite.setOnClickListener(onClickListener)

        // Set back to false each time this activity is created.
        DashboardFragment.dashboardAdShowed = false

    }

    /**
     * Maps a page index to its bar styling. An index outside 0 to 4 matches no branch and leaves
     * the current styling as it is. Only page 0 writes Base.targetHistoryFragment here, so on the
     * other pages the history button uses whatever value was set last.
     */
    fun iconColorChange(position: Int) {
        when (position) {
            0 -> {
                textTranslationIconBlue()
                Base.targetHistoryFragment = "single_translation"
            }
            1 -> VoiceTranslatioIconBlue()

            2 -> chatTranslationIconBlue()

            3 -> dictionaryIconBlue()

            4 -> weatherIconBlue()

        }
    }

    /**
     * Weather is the only page that hides the history and drawer buttons and shows the temperature
     * toggle.
     */
    private fun weatherIconBlue(){
        binding.textToTransFragBtn.setBackgroundResource(R.drawable.text_translate_btm)
        binding.voiceToTransFragBtn.setBackgroundResource(R.drawable.voice_translate_btm)
        binding.chatTransFragBtn.setBackgroundResource(R.drawable.chat_btm)
        binding.dictionaryFragBtn.setBackgroundResource(R.drawable.dictionary_icon_btm)
        binding.weatherFragBtn.setBackgroundResource(R.drawable.weather_btm_blue)
        binding.fragmentTitle.text = getString(R.string.weather)
        binding.historyBtnMain.visibility = View.GONE
        binding.drawerBtnMain.visibility = View.GONE
        binding.temperatureBtnToogleLayout.visibility = View.VISIBLE
    }

    /**
     * Like the other styling helpers, this sets all five backgrounds with exactly one blue icon,
     * plus the title and the header visibilities. It fully overwrites whatever the previous page
     * left behind.
     */
    private fun dictionaryIconBlue() {
        binding.textToTransFragBtn.setBackgroundResource(R.drawable.text_translate_btm)
        binding.voiceToTransFragBtn.setBackgroundResource(R.drawable.voice_translate_btm)
        binding.chatTransFragBtn.setBackgroundResource(R.drawable.chat_btm)
        binding.dictionaryFragBtn.setBackgroundResource(R.drawable.dictionary_icon_btm_blue)
        binding.weatherFragBtn.setBackgroundResource(R.drawable.weather_btm)
        binding.fragmentTitle.text = getString(R.string.dictionary)
        binding.historyBtnMain.visibility = View.VISIBLE
        binding.drawerBtnMain.visibility = View.VISIBLE
        binding.temperatureBtnToogleLayout.visibility = View.GONE
    }

    /**
     * Turns the chat icon blue and sets the chat title. It shows the history and drawer buttons
     * again in case the weather page hid them.
     */
    private fun chatTranslationIconBlue() {
        binding.textToTransFragBtn.setBackgroundResource(R.drawable.text_translate_btm)
        binding.voiceToTransFragBtn.setBackgroundResource(R.drawable.voice_translate_btm)
        binding.chatTransFragBtn.setBackgroundResource(R.drawable.chat_btm_blue)
        binding.dictionaryFragBtn.setBackgroundResource(R.drawable.dictionary_icon_btm)
        binding.weatherFragBtn.setBackgroundResource(R.drawable.weather_btm)
        binding.historyBtnMain.visibility = View.VISIBLE
        binding.fragmentTitle.text = getString(R.string.chat)
        binding.drawerBtnMain.visibility = View.VISIBLE
        binding.temperatureBtnToogleLayout.visibility = View.GONE
    }

    /**
     * Turns the voice icon blue. It also restores the header buttons and hides the temperature
     * toggle that the weather page shows.
     */
    private fun VoiceTranslatioIconBlue() {
        binding.textToTransFragBtn.setBackgroundResource(R.drawable.text_translate_btm)
        binding.voiceToTransFragBtn.setBackgroundResource(R.drawable.voice_translate_btm_blue)
        binding.chatTransFragBtn.setBackgroundResource(R.drawable.chat_btm)
        binding.dictionaryFragBtn.setBackgroundResource(R.drawable.dictionary_icon_btm)
        binding.weatherFragBtn.setBackgroundResource(R.drawable.weather_btm)
        binding.fragmentTitle.text = getString(R.string.voice_translation)
        binding.historyBtnMain.visibility = View.VISIBLE
        binding.drawerBtnMain.visibility = View.VISIBLE
        binding.temperatureBtnToogleLayout.visibility = View.GONE
    }

    /**
     * Turns the text translation icon blue. This style applies on the default start page and
     * whenever page 0 is selected by a swipe or a tap.
     */
    private fun textTranslationIconBlue() {
        binding.textToTransFragBtn.setBackgroundResource(R.drawable.text_translate_btm_blue)
        binding.voiceToTransFragBtn.setBackgroundResource(R.drawable.voice_translate_btm)
        binding.chatTransFragBtn.setBackgroundResource(R.drawable.chat_btm)
        binding.dictionaryFragBtn.setBackgroundResource(R.drawable.dictionary_icon_btm)
        binding.weatherFragBtn.setBackgroundResource(R.drawable.weather_btm)
        binding.fragmentTitle.text = getString(R.string.text_translation)
        binding.historyBtnMain.visibility = View.VISIBLE
        binding.drawerBtnMain.visibility = View.VISIBLE
        binding.temperatureBtnToogleLayout.visibility = View.GONE
    }
}
