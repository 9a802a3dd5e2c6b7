/*
 * Saves the chat fragment's data and then acts on a navigation key. Settings or history opens that
 * screen and closes the host activity, dashboard only closes it, and any other key stays on the
 * screen.
 */
package com.garmedor.translator.ui.fragments.chatTranslation

import android.content.Intent

import com.garmedor.translator.ui.activity.history.SingleChatHistoryActivity
import com.garmedor.translator.ui.activity.settings.SettingActivity

fun saveChatHistoryAndNavigate(fragment: SingleChatSubFragment, navId: String) {
    fragment.dataSave()

    when (navId) {
        "settings" -> {
            fragment.startActivity(Intent(fragment.requireContext(), SettingActivity::class.java))
            fragment.requireActivity().finish()
        }
        "history" -> {
            fragment.startActivity(Intent(fragment.requireContext(), SingleChatHistoryActivity::class.java))
            fragment.requireActivity().finish()
        }
        "dashboard" -> {
            fragment.requireActivity().finish()
        }
        else -> {
            // An unknown key saves a second time after the save at the top and leaves the screen
            // open.
            fragment.dataSave()
        }
    }
}
