/*
 * Hosts a two-tab history screen that swaps a history fragment and a favourites fragment in and
 * out of fragment_container, restyling the tab buttons to mark the one chosen. The shared
 * fragPosition string from SingleTranslateHistoryActivity's companion decides both what the delete
 * button clears and how back navigation leaves. Deletion goes through the Koin-injected
 * HistoryViewModel inside lifecycleScope, after which the matching fragment is opened again. Back,
 * from the button or the key, starts MainFragmentContainerActivity at position 0 and finishes this
 * activity.
 */
package com.garmedor.translator.ui.activity.history

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garmedor.translator.R
import com.garmedor.translator.databinding.ActivityMultiHistoryBinding
import com.garmedor.translator.ui.activity.history.SingleTranslateHistoryActivity.Companion.fragPosition
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.history.singletranslate.FavouriteSingleFragment
import com.garmedor.translator.ui.fragments.history.singletranslate.SingleHistoryFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MultiHistoryActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run, so later accesses never hit an
     * uninitialised lateinit.
     */
    private lateinit var binding: ActivityMultiHistoryBinding
    /**
     * Koin's inject is lazy, so the view model is resolved at first use, here inside a delete
     * confirmation.
     */
    val historyTextViewModel: HistoryViewModel by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultiHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // The history tab is what shows first on every creation of the activity.
        openSingleTranslateHistoryFragment()
        // Favourite becomes the filled blue tab with white text, and history reverts to the
        // outlined style with grey text, before the favourites fragment is swapped in.
        binding.favourite.setOnClickListener {
            binding.history.setBackgroundResource(R.drawable.whitestrokes)
            binding.favourite.setBackgroundResource(R.drawable.btn_back_blue)
            binding.favourite.setTextColor(ContextCompat.getColor(this,R.color.white))
            binding.history.setTextColor(ContextCompat.getColor(this,R.color.more_light_gray_text))
            openMultiTranslateFavouriteFragment()
        }
        // Mirror of the favourite listener: the fragment is swapped first, then history gets the
        // filled style.
        binding.history.setOnClickListener {
            openSingleTranslateHistoryFragment()
            binding.favourite.setBackgroundResource(R.drawable.whitestrokes)
            binding.history.setBackgroundResource(R.drawable.btn_back_blue)
            binding.favourite.setTextColor(ContextCompat.getColor(this,R.color.more_light_gray_text))
            binding.history.setTextColor(ContextCompat.getColor(this,R.color.white))
        }
        binding.backButton.setOnClickListener {
            backPress()
        }
        // Which list gets cleared depends on the fragment currently shown
        binding.deleteButton.setOnClickListener {
            // If fragPosition holds neither string, the click opens no dialog.
            if (fragPosition=="multi_history_fragment"){
                deleteAllMultiHistoryDialog()
            }
            else if (fragPosition=="multi_favor_fragment"){
                deleteAllMultiFavouriteDialog()
            }

        }

    }

    /**
     * After backPress runs, the event still reaches super, so the default key handling follows.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                backPress()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Both branches start MainFragmentContainerActivity with position 0 and finish this one; only
     * the favourite branch adds an empty inputword extra. Any other fragPosition value leaves the
     * user on this screen.
     */
    private fun backPress() {
        if (fragPosition=="multi_history_fragment"){
            val intent = Intent(this, MainFragmentContainerActivity::class.java)
            intent.putExtra("position",0)
            startActivity(intent)
            finish()
        }
        else if (fragPosition=="multi_favor_fragment"){
            val intent = Intent(this, MainFragmentContainerActivity::class.java)
            intent.putExtra("position",0)
            intent.putExtra("inputword","")
            startActivity(intent)
            finish()
        }

    }

    /**
     * Inflates the shared confirm_delete_dialog layout; setCancelable(false) means only the
     * confirm or cancel button can dismiss it.
     */
    private fun deleteAllMultiHistoryDialog() {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val viewR = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(viewR)
        val alertDialog = builder.create()
        val confirm = viewR.findViewById<TextView>(R.id.confirm_button)
        val cancel = viewR.findViewById<TextView>(R.id.cancel_btn)

        val deleteInfoTxt = viewR.findViewById<TextView>(R.id.delete_info_text)
        deleteInfoTxt.text = getString(R.string.all_history_permanently)


        confirm.setOnClickListener {
            // The deletion runs as a coroutine tied to the activity's lifecycle; the fragment swap
            // below is not sequenced after it.
            lifecycleScope.launch {
                historyTextViewModel.delAllMultiTextHistoryList()
            }
            // Replacing with a new SingleHistoryFragment instance recreates the list view after
            // clearing.
            openSingleTranslateHistoryFragment()
            alertDialog.dismiss()

        }

        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }
    /**
     * Same dialog and info text as the history version, but confirming clears the multi favourite
     * list and reopens the favourites fragment.
     */
    private fun deleteAllMultiFavouriteDialog() {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val viewR = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(viewR)
        val alertDialog = builder.create()
        val confirm = viewR.findViewById<TextView>(R.id.confirm_button)
        val cancel = viewR.findViewById<TextView>(R.id.cancel_btn)

        val deleteInfoTxt = viewR.findViewById<TextView>(R.id.delete_info_text)
        deleteInfoTxt.text = getString(R.string.all_history_permanently)


        confirm.setOnClickListener {
            lifecycleScope.launch {
                historyTextViewModel.delAllMultiTextFavouriteList()
            }
            openMultiTranslateFavouriteFragment()
            alertDialog.dismiss()

        }

        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }
    /**
     * Each call builds a new fragment and replaces whatever fragment_container holds; the
     * "comingFrom" value "multi_history" is also what the favourites fragment receives.
     */
    private fun openSingleTranslateHistoryFragment() {
        val bundle = Bundle()
        bundle.putString("comingFrom", "multi_history")
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val setHistoryFragment = SingleHistoryFragment()
        setHistoryFragment.arguments = bundle
        fragmentTransaction.replace(R.id.fragment_container, setHistoryFragment)
        fragmentTransaction.commit()
    }
    /**
     * Despite the method name, the fragment created is FavouriteSingleFragment, given the same
     * "comingFrom" argument.
     */
    private fun openMultiTranslateFavouriteFragment() {
        val bundle = Bundle()
        bundle.putString("comingFrom", "multi_history")
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val multiTranslateHistoryFragment = FavouriteSingleFragment()
        multiTranslateHistoryFragment.arguments = bundle
        fragmentTransaction.replace(R.id.fragment_container, multiTranslateHistoryFragment)
        fragmentTransaction.commit()
    }

}
