/*
 * Shows either a history list or a favourites list in one fragment container, with two tab buttons
 * that swap their background and text colours and replace the fragment. The shared companion value
 * fragPosition is only read here, and it decides which delete-all dialog the delete button opens
 * and whether back navigation leaves the screen. The "comingFrom" extra picks the back target: the
 * dashboard, or the main container opened at position 0. Each delete dialog starts a view model
 * deletion in lifecycleScope and then reloads the matching fragment.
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
import com.garmedor.translator.databinding.ActivitySingleTranslateHistoryBinding
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import com.garmedor.translator.ui.fragments.history.singletranslate.FavouriteSingleFragment
import com.garmedor.translator.ui.fragments.history.singletranslate.SingleHistoryFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SingleTranslateHistoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySingleTranslateHistoryBinding
    /**
     * Only the exact value "dashboard" selects the dashboard return path in backPress.
     */
    private var intentFrom = ""
    /**
     * Koin resolves this lazily on first access, and it is used only by the two delete dialogs.
     */
    internal val historyTextViewModel: HistoryViewModel by inject()

    companion object {
        // Being in the companion, this value is shared by every instance and outlives any single
        // activity. Only "single_history_fragment" and "single_favor_fragment" have an effect, so
        // any other value, including the initial "", makes the delete button and the non-dashboard
        // back path do nothing.
        var fragPosition:String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleTranslateHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes "" here, so back navigation then takes the non-dashboard path.
        intentFrom = intent.getStringExtra("comingFrom").orEmpty()
        // This runs on every creation, even when savedInstanceState is non-null, so the container
        // always restarts on a fresh history fragment.
        openSingleTranslateHistoryFragment()

        binding.favourite.setOnClickListener {
            binding.history.setBackgroundResource(R.drawable.whitestrokes)
            binding.favourite.setBackgroundResource(R.drawable.btn_back_blue)
            binding.favourite.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.history.setTextColor(ContextCompat.getColor(this, R.color.more_light_gray_text))
            openSingleTranslateFavouriteFragment()
        }
        binding.history.setOnClickListener {
            openSingleTranslateHistoryFragment()
            binding.favourite.setBackgroundResource(R.drawable.whitestrokes)
            binding.history.setBackgroundResource(R.drawable.btn_back_blue)
            binding.favourite.setTextColor(ContextCompat.getColor(this, R.color.more_light_gray_text))
            binding.history.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        binding.backButton.setOnClickListener {
            backPress()
        }
        // The dialog is chosen by fragPosition, not by which tab was last styled as selected.
        binding.deleteButton.setOnClickListener {
            if (fragPosition=="single_history_fragment"){
                deleteAllHistoryDialog()
            }else if (fragPosition=="single_favor_fragment"){
                deleteAllFavouriteDialog()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // backPress runs on key down, and the event still falls through to the default handling
        // below.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            backPress()
        return super.onKeyDown(keyCode, event)
    }

    private fun backPress() {
        if (intentFrom == "dashboard") {
            val intent = Intent(this, DashboardActivity::class.java)
            // The dashboard receives "from" set to "splash_firstFlow", regardless of which tab is
            // showing.
            intent.putExtra("from", "splash_firstFlow")
            startActivity(intent)
            finish()
        } else {
            // Both branches send the same bundle, position 0 under "bundleFromHistory". If
            // fragPosition matches neither value, the activity stays open.
            if (fragPosition=="single_history_fragment"){
                val bundle = Bundle()
                bundle.putInt("position", 0)
                val intent = Intent(this, MainFragmentContainerActivity::class.java)
                intent.putExtra("bundleFromHistory", bundle)
                startActivity(intent)
                finish()
            }else if (fragPosition=="single_favor_fragment"){
                val bundle = Bundle()
                bundle.putInt("position", 0)
                val intent = Intent(this, MainFragmentContainerActivity::class.java)
                intent.putExtra("bundleFromHistory", bundle)
                startActivity(intent)
                finish()
            }

        }
    }

    //To delete all history dialog--------------------------->>>>>>>>>>>>
    private fun deleteAllHistoryDialog() {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        // The view is inflated with no parent, so the dialog's own window sizes it.
        val view = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(view)
        val dialog = builder.create()
        val confirmButton = view.findViewById<TextView>(R.id.confirm_button)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_btn)
        val deleteDummyQuery = view.findViewById<TextView>(R.id.delete_info_text)
        deleteDummyQuery.text = getString(R.string.all_history_permanently)
        confirmButton.setOnClickListener {
            // launch returns at once, so the fragment below is committed without waiting for
            // delAllHistoryList to finish.
            lifecycleScope.launch {
                historyTextViewModel.delAllHistoryList()
            }
            openSingleTranslateHistoryFragment()

            dialog.dismiss()
        }
        cancelButton.setOnClickListener { dialog.dismiss() }
        // With cancelling disabled, only the confirm and cancel buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    //To delete all favourite dialog-------------------->>>>>>>>>>>>>>>>>>>>>>>>>
    private fun deleteAllFavouriteDialog() {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val view = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(view)
        val dialog = builder.create()
        val confirmButton = view.findViewById<TextView>(R.id.confirm_button)
        val cancelButton = view.findViewById<TextView>(R.id.cancel_btn)
        val deleteDummyQuery = view.findViewById<TextView>(R.id.delete_info_text)
        // This uses the same message string as the history dialog.
        deleteDummyQuery.text = getString(R.string.all_history_permanently)

        confirmButton.setOnClickListener {
            // As in the history dialog, the favourites fragment is replaced before
            // delAllFavourList is known to have finished.
            lifecycleScope.launch {
                historyTextViewModel.delAllFavourList()
            }
            openSingleTranslateFavouriteFragment()

            dialog.dismiss()
        }

        cancelButton.setOnClickListener { dialog.dismiss() }

        dialog.setCancelable(false)
        dialog.show()
    }

    private fun openSingleTranslateHistoryFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // replace drops whatever fragment is in the container, and the transaction is not added to
        // the back stack, so the back key cannot return to it.
        transaction.replace(R.id.fragment_container, SingleHistoryFragment())
        transaction.commit()
    }

    private fun openSingleTranslateFavouriteFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Each call creates a new FavouriteSingleFragment instance rather than reusing the
        // previous one.
        transaction.replace(R.id.fragment_container, FavouriteSingleFragment())
        transaction.commit()
    }
}
