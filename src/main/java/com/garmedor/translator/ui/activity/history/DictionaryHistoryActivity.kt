/*
 * Shows the saved dictionary lookups in a list and lets the user delete one entry or all of them
 * after confirming in a dialog. Tapping a word opens it in the main screen. History is read from
 * HistoryViewModel inside a lifecycle coroutine. After each change the full list is read again and
 * a new DictionaryHistoryAdapter is built with this activity as its callback. The list then goes
 * to historyEmptyCheck so the empty message and the delete-all button match it. The adapter
 * reports row actions through onDeleteDictionary: onDeleteClicked for a row's delete and
 * onClickRoot for a tap.
 */
package com.garmedor.translator.ui.activity.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.DictionaryHistoryAdapter
import com.garmedor.translator.data.interfaces.onDeleteDictionary
import com.garmedor.translator.data.local.room.entities.DictionaryList
import com.garmedor.translator.databinding.ActivityDictionaryHistoryBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class DictionaryHistoryActivity : AppCompatActivity(), onDeleteDictionary {

    /**
     * Assigned at the start of onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityDictionaryHistoryBinding

    /**
     * Resolved by Koin on first access, not at construction.
     */
    val historyTextViewModel: HistoryViewModel by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDictionaryHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loading runs asynchronously, so the list has no adapter until this coroutine reaches the
        // assignment below.
        lifecycleScope.launch {
            binding.recyclerviewDictionaryHistory.layoutManager =
                LinearLayoutManager(this@DictionaryHistoryActivity)

            val history = historyTextViewModel.getDictionaryHistory()
            val adapter = DictionaryHistoryAdapter(history, this@DictionaryHistoryActivity)
            binding.recyclerviewDictionaryHistory.adapter = adapter
            historyEmptyCheck(history)
        }

        binding.deleteButton.setOnClickListener {
            deleteAllHistoryDialog()
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Finishes without the default back handling; the on-screen back button is routed here too.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDeleteClicked(item: DictionaryList) {
        deleteHistoryDialog(item)
    }

    /**
     * Opens the main activity with the tapped word under "word_string" and position 3, then
     * finishes so this screen is not left behind it.
     */
    override fun onClickRoot(item: String) {
        val intent = Intent(this, MainFragmentContainerActivity::class.java)
        intent.putExtra("word_string", item)
        intent.putExtra("position", 3)
        startActivity(intent)
        finish()
    }


    private fun deleteHistoryDialog(item: DictionaryList) {
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val layoutInflater = layoutInflater
        val dialogView = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        alertDialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        val confirmBtn = dialogView.findViewById<TextView>(R.id.confirm_button)
        val cancelBtn = dialogView.findViewById<TextView>(R.id.cancel_btn)

        // The dialog is dismissed at once while the coroutine deletes the row and reloads the
        // list.
        confirmBtn.setOnClickListener {
            lifecycleScope.launch {
                // The reload follows this call in the same coroutine, so it sees the list after
                // the delete.
                historyTextViewModel.delDictionaryWord(item)
                val history = historyTextViewModel.getDictionaryHistory()
                val adapter = DictionaryHistoryAdapter(history, this@DictionaryHistoryActivity)
                binding.recyclerviewDictionaryHistory.adapter = adapter
                historyEmptyCheck(history)
            }
            alertDialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            alertDialog.dismiss()
        }

        // Back presses and outside taps are ignored, so only the confirm and cancel buttons close
        // the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }


    /**
     * An empty list shows the empty message and hides delete-all. A non-empty list does the
     * reverse, so delete-all is offered only when there are entries.
     */
    fun historyEmptyCheck(history:List<DictionaryList>){
        if (history.isEmpty()) {
            binding.emptyDictionaryList.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
        } else {
            binding.deleteButton.visibility = View.VISIBLE
            binding.emptyDictionaryList.visibility = View.GONE
        }
    }

    /**
     * Uses the same dialog layout as a single delete, but with its info text replaced to warn that
     * all history will be removed.
     */
    private fun deleteAllHistoryDialog() {
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val layoutInflater = layoutInflater
        val dialogView = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        alertDialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        val confirmBtn = dialogView.findViewById<TextView>(R.id.confirm_button)
        val cancelBtn = dialogView.findViewById<TextView>(R.id.cancel_btn)
        val allHistoryText = dialogView.findViewById<TextView>(R.id.delete_info_text)
        allHistoryText.text = getString(R.string.all_history_permanently)

        confirmBtn.setOnClickListener {
            lifecycleScope.launch {
                // After clearing, the reload is expected to return an empty list, which makes
                // historyEmptyCheck hide the delete-all button.
                historyTextViewModel.delAllDictionaryList()
                val history = historyTextViewModel.getDictionaryHistory()
                val adapter = DictionaryHistoryAdapter(history, this@DictionaryHistoryActivity)
                binding.recyclerviewDictionaryHistory.adapter = adapter
                historyEmptyCheck(history)
            }
            alertDialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.setCancelable(false)
        alertDialog.show()

    }
}
