/*
 * Shows the saved group chat history in a list and lets the user delete a single entry or all
 * entries, each after a confirmation dialog. The list is read from HistoryViewModel inside
 * lifecycleScope coroutines and handed to a MultiGroupChatHistoryAdapter. The adapter reports
 * delete taps back to this activity through OnDeleteMultiChatItemClickListener. After every
 * deletion the list is read again, a new adapter is attached, and emptyHistoryCheck switches
 * between the empty-state view and the delete-all button.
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
import com.garmedor.translator.data.adapter.MultiGroupChatHistoryAdapter
import com.garmedor.translator.data.interfaces.OnDeleteMultiChatItemClickListener
import com.garmedor.translator.data.local.room.entities.MultiChatHistory
import com.garmedor.translator.databinding.ActivityGroupChatHistoryBinding
import com.garmedor.translator.ui.activity.main.MainFragmentContainerActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class GroupChatHistoryActivity : AppCompatActivity(), OnDeleteMultiChatItemClickListener {

    lateinit var binding: ActivityGroupChatHistoryBinding
    /**
     * Assigned only inside coroutines, so reading it before the first load finishes would throw.
     * Each reload replaces it with a new instance instead of updating the old one.
     */
    lateinit var adapter1: MultiGroupChatHistoryAdapter
    private val historyTextViewModel: HistoryViewModel by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupChatHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // emptyHistoryCheck launches its own coroutine and queries the history separately from the
        // list load below, so the two may finish in either order.
        emptyHistoryCheck()

        binding.deleteButton.setOnClickListener {
            deleteAllMultiHistoryDialog()
        }
        // The list is loaded in lifecycleScope, so the work is cancelled if the activity is
        // destroyed before it completes.
        lifecycleScope.launch {
            binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(
                this@GroupChatHistoryActivity
            )
            val list = historyTextViewModel.getMultiChatHistoryList()
            adapter1 = MultiGroupChatHistoryAdapter(
                this@GroupChatHistoryActivity,
                list,
                this@GroupChatHistoryActivity
            )
            binding.recyclerviewSingleHistory.adapter = adapter1
        }
        binding.backButton.setOnClickListener {
            val mainIntent = Intent(this, MainFragmentContainerActivity::class.java)
            // Sends 2 under the "position" key to the main container. finish() then removes this
            // screen from the back stack.
            mainIntent.putExtra("position", 2)
            startActivity(mainIntent)
            finish()
        }
    }

    /**
     * Confirming deletes every group chat entry, reloads the list into a new adapter, and then
     * updates the empty state.
     */
    private fun deleteAllMultiHistoryDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.confirm_delete_dialog, null)
        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()

        val confirmButton: TextView = dialogView.findViewById(R.id.confirm_button)
        val cancelButton: TextView = dialogView.findViewById(R.id.cancel_btn)
        val text: TextView = dialogView.findViewById(R.id.delete_info_text)
        // Only this dialog replaces the info text. The single-item dialog keeps whatever text the
        // layout defines.
        text.text = getString(R.string.all_history_permanently)

        confirmButton.setOnClickListener {
            // The delete runs before the re-query, so the new adapter is built from the data left
            // after removal. emptyHistoryCheck is called last so its own query also runs after the
            // delete.
            lifecycleScope.launch {
                historyTextViewModel.delAllMultiChatTextHistoryList()
                binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(
                    this@GroupChatHistoryActivity
                )
                val list = historyTextViewModel.getMultiChatHistoryList()
                adapter1 = MultiGroupChatHistoryAdapter(
                    this@GroupChatHistoryActivity,
                    list,
                    this@GroupChatHistoryActivity
                )
                binding.recyclerviewSingleHistory.adapter = adapter1
                emptyHistoryCheck()
            }
            // The dialog closes right away, without waiting for the launched coroutine to finish.
            alertDialog.dismiss()
        }

        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        // Back presses and taps outside the dialog are ignored, so only the two buttons can close
        // it.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }


    /**
     * Called by the adapter when an item's delete control is used. It opens a confirmation dialog
     * instead of deleting straight away.
     */
    override fun onMultiChatDeleteClicked(item: MultiChatHistory) {
        deleteMultiChatHistoryDialog(item)
    }

    /**
     * Follows the same steps as the delete-all dialog but passes only the given item to
     * delMultiChatHistoryList.
     */
    private fun deleteMultiChatHistoryDialog(item: MultiChatHistory) {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.confirm_delete_dialog, null)
        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()

        val confirmButton: TextView = dialogView.findViewById(R.id.confirm_button)
        val cancelButton: TextView = dialogView.findViewById(R.id.cancel_btn)

        confirmButton.setOnClickListener {
            lifecycleScope.launch {
                historyTextViewModel.delMultiChatHistoryList(item)
                binding.recyclerviewSingleHistory.layoutManager = LinearLayoutManager(
                    this@GroupChatHistoryActivity
                )
                val list = historyTextViewModel.getMultiChatHistoryList()
                adapter1 = MultiGroupChatHistoryAdapter(
                    this@GroupChatHistoryActivity,
                    list,
                    this@GroupChatHistoryActivity
                )
                binding.recyclerviewSingleHistory.adapter = adapter1
                emptyHistoryCheck()
            }

            alertDialog.dismiss()
        }

        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onMultiChatDeleteFavClicked(item: MultiChatHistory) {
        TODO("Not yet implemented")
    }

    /**
     * Runs a fresh query each time it is called. For example, after the last entry is deleted the
     * list is empty, so emptyHistoryList becomes VISIBLE and deleteButton GONE. With one or more
     * entries the visibilities are reversed.
     */
    private fun emptyHistoryCheck() {
        lifecycleScope.launch {
            if (historyTextViewModel.getMultiChatHistoryList().isEmpty()) {
                binding.emptyHistoryList.visibility = View.VISIBLE
                binding.deleteButton.visibility = View.GONE
            } else {
                binding.emptyHistoryList.visibility = View.GONE
                binding.deleteButton.visibility = View.VISIBLE
            }
        }
    }

}
