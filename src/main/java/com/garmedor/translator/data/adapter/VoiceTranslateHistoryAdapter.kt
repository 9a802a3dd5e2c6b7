/*
 * Lists saved audio recordings, one row per AudioFiles entry, labelled with the file's name. A tap
 * on the row or its play button goes to playAudio, which drives one MediaPlayer shared by every
 * row. playAudio and bind share mediaPlayer and currentPlayingPosition: playAudio changes them,
 * then calls notifyItemChanged so bind redraws the play or pause icon. The delete button hands the
 * entry to the OnDeleteClickListener, and the share button passes its file path to shareSpeech.
 */
package com.garmedor.translator.data.adapter

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.translator.R
import com.garmedor.translator.data.interfaces.OnDeleteClickListener
import com.garmedor.translator.data.local.room.entities.AudioFiles
import com.garmedor.translator.databinding.VoiceOutputRecycleLayoutBinding
import com.garmedor.translator.utils.extensions.shareSpeech
import java.io.File

class VoiceTranslateHistoryAdapter(val context: Context,private val data: List<AudioFiles>, private val onDeleteClickListener: OnDeleteClickListener) : RecyclerView.Adapter<VoiceTranslateHistoryAdapter.ViewHolder>() {

    /**
     * The one player for all rows. It is null when nothing is loaded, and it is cleared when
     * playback completes or another row starts.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Adapter position of the row whose audio is loaded, or -1 for none; bind compares each row
     * against it.
     */
    private var currentPlayingPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = VoiceOutputRecycleLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = data[position]
        holder.bind(currentItem)
    }

    override fun getItemCount() = data.size

    inner class ViewHolder(private val binding: VoiceOutputRecycleLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
    // The row and the play button both route to playAudio, so tapping the current row again pauses
    // or resumes it.
    binding.root.setOnClickListener {
        playAudio(this@ViewHolder)
    }

    binding.playBtnRecy.setOnClickListener {
        playAudio(this@ViewHolder)
    }

    binding.deleteButton.setOnClickListener {
        // Position is read at click time because rows can shift; NO_POSITION, given while a row is
        // not laid out, is ignored.
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onDeleteClickListener.onDeleteClicked(data[position])
        }
    }

    binding.shareButton.setOnClickListener {
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val audioFile = data[position]
            val audioFilePath = audioFile.filePath
          shareSpeech(context, audioFilePath)
        }
    }
        }

        fun bind(item: AudioFiles) {
            binding.apply {
                // Only the last path segment is shown, e.g. "/x/rec1.mp3" displays "rec1.mp3".
                val fileName = File(item.filePath).name
                audioNameRecy.text = fileName

                val position = adapterPosition
                // A pause icon appears only on the current row while it is playing, so a paused
                // current row shows play.
                if (position == currentPlayingPosition) {
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        playBtnRecy.setImageResource(R.drawable.baseline_pause)
                    } else {
                        playBtnRecy.setImageResource(R.drawable.baseline_play_btn)
                    }
                } else {
                    playBtnRecy.setImageResource(R.drawable.baseline_play_btn)
                }
            }
        }
    }

    /**
     * For a new row it releases the old player, prepares and starts a new one, then marks the row
     * current. For the current row it toggles pause and resume. Errors are logged, not rethrown.
     */
    private fun playAudio(holder: ViewHolder) {
        try {
            val position = holder.adapterPosition
            if (position != currentPlayingPosition) {
                if (mediaPlayer != null) {
                    // Stop and release the previous MediaPlayer instance
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.stop()
                    }
                    mediaPlayer!!.release()
                    mediaPlayer = null
                }

                if (currentPlayingPosition != -1) {
                    // The rebind runs after this call, when currentPlayingPosition already names
                    // the new row, so the old row reverts to the play icon.
                    notifyItemChanged(currentPlayingPosition)
                }

                mediaPlayer = MediaPlayer().apply {
                    setDataSource(data[position].filePath)
                    // Clearing state here means the next tap on the same row builds a fresh player
                    // instead of resuming a released one.
                    setOnCompletionListener {
                        release()
                        mediaPlayer = null
                        currentPlayingPosition = -1
                        notifyItemChanged(position)
                    }
                    // If prepare or start throws, the player is released, no row is current, and
                    // the error goes to the outer handler.
                    try {
                        // prepare is synchronous, so it blocks until the file is ready to play.
                        prepare()
                        start()
                    } catch (e: Exception) {
                        release()
                        currentPlayingPosition = -1
                        throw e
                    }
                }

                // Set only after start succeeds, since a failure rethrows before reaching here.
                currentPlayingPosition = position
                notifyItemChanged(position)
            } else {
                // Same row: pause if it is playing, otherwise resume, then redraw that row's icon.
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.pause()
                    notifyItemChanged(currentPlayingPosition)
                } else {
                    mediaPlayer?.start()
                  notifyItemChanged(currentPlayingPosition)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Crashes", "${e.printStackTrace()}: ")
        }
    }
}
