/*
 * Shows the saved voice-translation audio history in a list and lets the user delete one entry or
 * all entries after a confirmation dialog. onCreate loads the list from the injected
 * HistoryViewModel inside lifecycleScope and builds a VoiceTranslateHistoryAdapter for it. A
 * delete request arrives through onDeleteClicked, which opens a confirmation dialog. On confirm,
 * the entry or entries are deleted through the view model, the whole list is read again, and a new
 * adapter replaces the old one. The empty-list message and the delete-all button are set from
 * whether each loaded list is empty.
 */
package com.garmedor.translator.ui.activity.history

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garmedor.translator.R
import com.garmedor.translator.data.adapter.VoiceTranslateHistoryAdapter
import com.garmedor.translator.data.interfaces.OnDeleteClickListener
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.databinding.ActivityVoiceTranslationHistoryBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class VoiceTranslationHistoryActivity : AppCompatActivity(), OnDeleteClickListener {
    lateinit var binding: ActivityVoiceTranslationHistoryBinding
   /**
    * Injected by Koin; every load and delete on this screen goes through this view model.
    */
   private val historyTextViewModel: HistoryViewModel by inject()
    /**
     * Reassigned after each load or delete. Because it is lateinit, it must not be read before the
     * first load coroutine assigns it.
     */
    lateinit var adapter: VoiceTranslateHistoryAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceTranslationHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.deleteButton.setOnClickListener {
            deleteAllHistoryDialog()

        }

        binding.recyclerviewSingleVoice.layoutManager = LinearLayoutManager(this)
        // The list is read in a coroutine, so the RecyclerView has no adapter until
        // getAudioFileList returns.
        lifecycleScope.launch {
            val audioFileList = historyTextViewModel.getAudioFileList()


            // With zero entries the empty message shows and delete-all is hidden, so the
            // delete-all dialog cannot be opened on an empty list.
            if (audioFileList.isEmpty()){
                binding.emptyList.visibility = View.VISIBLE
                binding.deleteButton.visibility = View.GONE
            }else{
                binding.emptyList.visibility = View.GONE
                binding.deleteButton.visibility = View.VISIBLE
            }
            // The activity is passed twice, once as the context and once as the
            // OnDeleteClickListener.
            adapter = VoiceTranslateHistoryAdapter(
                this@VoiceTranslationHistoryActivity,
                audioFileList,
                this@VoiceTranslationHistoryActivity
            )
            binding.recyclerviewSingleVoice.adapter = adapter

        }

    }

    override fun onDeleteClicked(item: AudioFiles) {
        Log.e("onDeleteClicked", "Hello ${item.id}");

        deleteHistoryDialog(item)
    }
    private fun deleteAllHistoryDialog() {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        val view = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(view)
        val dialog = builder.create()
        val confirmBtn = view.findViewById<TextView>(R.id.confirm_button)
        val cancelBtn = view.findViewById<TextView>(R.id.cancel_btn)
        val deleteInfoText = view.findViewById<TextView>(R.id.delete_info_text)
        deleteInfoText.text = getString(R.string.all_history_permanently)
        confirmBtn.setOnClickListener {
            lifecycleScope.launch {
                historyTextViewModel.delAllAudioFileList()

                    val audioFileList = historyTextViewModel.getAudioFileList()
                // Only the empty case changes visibility here. If entries remain, the views keep
                // their previous state.
                if (audioFileList.isEmpty()){
                    binding.emptyList.visibility = View.VISIBLE
                    binding.deleteButton.visibility = View.GONE
                }
                adapter = VoiceTranslateHistoryAdapter(this@VoiceTranslationHistoryActivity,audioFileList,this@VoiceTranslationHistoryActivity)
                binding.recyclerviewSingleVoice.adapter = adapter

            }
            binding.emptyList.visibility = View.VISIBLE

            dialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        // Back presses and outside touches do not close the dialog, so only the confirm and cancel
        // buttons dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun deleteHistoryDialog(item: AudioFiles) {
        val builder = AlertDialog.Builder(this, R.style.CustomPAlertDialog)
        // This uses the same layout as delete-all, but delete_info_text is not set here, so the
        // layout's own text is shown.
        val view = layoutInflater.inflate(R.layout.confirm_delete_dialog, null)
        builder.setView(view)
        val dialog = builder.create()
        val confirmBtn = view.findViewById<TextView>(R.id.confirm_button)
        val cancelBtn = view.findViewById<TextView>(R.id.cancel_btn)
        confirmBtn.setOnClickListener {


            lifecycleScope.launch {
                   // The delete and the reload run in order in one coroutine, so the reload sees
                   // the deletion. For example, with 3 entries, deleting one reloads 2 and keeps
                   // delete-all visible. Deleting the last entry reloads 0 and shows the empty
                   // message.
                   historyTextViewModel.delAudioFileList(item)
                val audioFileList = historyTextViewModel.getAudioFileList()
                if (audioFileList.isEmpty()){
                    binding.emptyList.visibility = View.VISIBLE
                    binding.deleteButton.visibility = View.GONE
                }
                adapter = VoiceTranslateHistoryAdapter(this@VoiceTranslationHistoryActivity,audioFileList,this@VoiceTranslationHistoryActivity)
                binding.recyclerviewSingleVoice.adapter = adapter


            }

            dialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }
}
