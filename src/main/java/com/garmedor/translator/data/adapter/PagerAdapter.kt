/*
 * Supplies five tab screens to a pager by position, in this order: text translation, voice
 * translation, chat translation, dictionary and weather. getCount reports NUM_PAGES, so the pager
 * only asks for positions 0 through 4.
 */
package com.garmedor.translator.data.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garmedor.translator.ui.fragments.chatTranslation.ChatTranslationFragment
import com.garmedor.translator.ui.fragments.dictionary.DictionaryFragment
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationFragment
import com.garmedor.translator.ui.fragments.voiceTranslation.VoiceTranslationFragment
import com.garmedor.translator.ui.fragments.weather.WeatherFragment

class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    companion object {
        private const val NUM_PAGES = 5
    }

    /**
     * Creates a new fragment on each call; FragmentPagerAdapter calls it only when the manager
     * holds no fragment for that position.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TextTranslationFragment()
            1 -> VoiceTranslationFragment()
            2 -> ChatTranslationFragment()
            3 -> DictionaryFragment()
            4 -> WeatherFragment()
            else -> throw IllegalArgumentException("Invalid page position: $position")
        }
    }

    override fun getCount(): Int {
        return NUM_PAGES
    }
}
