/*
 * Shows the stored single-chat history in a list and lets the user delete one entry or all of them
 * after a confirmation dialog. onCreate loads the list from the injected view model inside a
 * lifecycle coroutine and builds an adapter that gets this activity as both context and delete
 * listener. A delete tap in the adapter comes back through onSpecificChatDeleteClicked. After each
 * confirmed deletion, the list is queried again, a new adapter replaces the old one, and emptyList
 * updates the placeholder and the delete-all button.
 */
package com.garmedor.translator.ui.activity.history

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.SingleChatHistoryAdapter
import com.garmedor.translator.data.interfaces.OnDeleteSingleChatItemClickListener
import com.garmedor.translator.data.local.room.entities.SingleChatHistory
import com.garmedor.translator.databinding.ActivitySingleChatHistoryBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class SingleChatHistoryActivity : AppCompatActivity(), OnDeleteSingleChatItemClickListener {
    /**
     * Koin resolves this lazily on first access, which is inside the coroutines and click handlers
     * below.
     */
    private val historyTextViewModel: HistoryViewModel by inject()
    /**
     * Assigned only inside coroutines once a list has loaded, so reading it before the first load
     * finishes throws.
     */
    lateinit var adapter1: SingleChatHistoryAdapter
    lateinit var binding: ActivitySingleChatHistoryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleChatHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener {
            backPress()
        }

        // The query runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // the list arrives.
        lifecycleScope.launch {
            binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(this@SingleChatHistoryActivity)
            // The result is copied into a mutable list, and that list is what the adapter
            // receives.
            val data: MutableList<SingleChatHistory> = historyTextViewModel.getSingleChatHistoryList().toMutableList()
            adapter1 = SingleChatHistoryAdapter(this@SingleChatHistoryActivity, data, this@SingleChatHistoryActivity)
            binding.recyclerviewSingleHistory.adapter = adapter1
            emptyList(data)
        }

        binding.deleteButton.setOnClickListener {
            deleteAllMultiHistoryDialog()
        }
    }

    /**
     * A non-empty list hides the empty placeholder and shows delete-all. An empty list does the
     * reverse, so delete-all is offered only while there are entries.
     */
    private fun emptyList(multiChatHistoryList: MutableList<SingleChatHistory>) {
        if (multiChatHistoryList.isNotEmpty()) {
            binding.emptyHistoryList.visibility = View.GONE

            binding.deleteButton.visibility = View.VISIBLE
        } else {
            binding.emptyHistoryList.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
        }
    }

    /**
     * Reuses the shared confirm layout and replaces its info text with the all-history message.
     */
    private fun deleteAllMultiHistoryDialog() {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this@SingleChatHistoryActivity, R.style.CustomPAlertDialog)
        val layout: View = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(layout)
        val alertDialog: AlertDialog = builder.create()
        val deleteBtn: TextView = layout.findViewById(R.id.confirm_button)
        val cancel: TextView = layout.findViewById(R.id.cancel_btn)
        val t2: TextView = layout.findViewById(R.id.delete_info_text)
        t2.text = getString(R.string.all_history_permanently)
        deleteBtn.setOnClickListener {
            // The reload comes after the delete call in the same coroutine, so the new query runs
            // only once that call has returned.
            lifecycleScope.launch {
                historyTextViewModel.delAllSingleChatTextHistoryList()
                binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(
                    this@SingleChatHistoryActivity
                )
                val data: MutableList<SingleChatHistory> = historyTextViewModel.getSingleChatHistoryList().toMutableList()
                adapter1 = SingleChatHistoryAdapter(
                    this@SingleChatHistoryActivity, data, this@SingleChatHistoryActivity
                )
                binding.recyclerviewSingleHistory.adapter = adapter1
                emptyList(data)
            }
            // The dialog closes at once, while the launched coroutine keeps going on its own.
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        // With cancel disabled, the dialog can be closed only through its two buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Confirms deletion of the one given entry, leaving the layout's default info text. It then
     * refreshes the list the same way delete-all does.
     */
    private fun deleteMultiChatHistoryDialog(singleChatHistory: SingleChatHistory) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this@SingleChatHistoryActivity, R.style.CustomPAlertDialog)
        val layout: View = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(layout)
        val alertDialog: AlertDialog = builder.create()
        val deleteBtn: TextView = layout.findViewById(R.id.confirm_button)
        val cancel: TextView = layout.findViewById(R.id.cancel_btn)
        deleteBtn.setOnClickListener {
            lifecycleScope.launch {
                historyTextViewModel.delSingleChatHistoryList(singleChatHistory)
                binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(
                    this@SingleChatHistoryActivity
                )
                val data: MutableList<SingleChatHistory> = historyTextViewModel.getSingleChatHistoryList().toMutableList()
                adapter1 = SingleChatHistoryAdapter(
                    this@SingleChatHistoryActivity, data, this@SingleChatHistoryActivity
                )
                binding.recyclerviewSingleHistory.adapter = adapter1
                emptyList(data)
            }
            alertDialog.dismiss()
        }
        cancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through backPress, which starts the main screen and finishes this activity,
        // before the event is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPress()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Instead of plain finishing, this opens the main container with the "position" extra set to 2
     * and then finishes this activity.
     */
    private fun backPress() {
        val backIntent = Intent(
            this@SingleChatHistoryActivity, MainFragmentContainerActivity::class.java
        )
        backIntent.putExtra("position", 2)
        startActivity(backIntent)
        finish()
    }

    /**
     * Called by the adapter when an entry's delete control is tapped. Nothing is deleted until the
     * dialog is confirmed.
     */
    override fun onSpecificChatDeleteClicked(item: SingleChatHistory) {
        deleteMultiChatHistoryDialog(item)
    }

    override fun onSpecificChatOpened(item: SingleChatHistory) {
        TODO("Not yet implemented")
    }
}
