/*
 * Binds a list of ChatModel translation pairs into a RecyclerView of chat bubbles. Each row shows
 * the input and output text, two flag images and a speech button. getItemViewType marks every
 * fourth row as an ad row when a NativeAdView was passed in. Those rows use a second layout that
 * adds a native ad frame but still show the message at that index, so the row count always equals
 * messages.size. onBindViewHolder picks the left or right bubble placement from senderId. The
 * speech button goes through instantiateTextToSpeechEngine, which keeps one TextToSpeech instance
 * in mTextToSpeech and replaces it on each request.
 */
package com.garmedor.translator.data.adapter

import android.app.Activity
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.gms.ads.nativead.NativeAdView
import com.garmedor.translator.R
import com.garmedor.translator.data.adClasses.NativeAdmobClass
import com.garmedor.translator.data.model.ChatModel
import com.garmedor.translator.ui.activity.dashboard.DashboardActivity
import com.garmedor.translator.ui.activity.splash.SplashActivity
import com.garmedor.translator.utils.extensions.isNetworkAvailable
import com.garmedor.translator.utils.extensions.showToast
import com.garmedor.translator.utils.extensions.singleClick
import com.garmedor.translator.utils.extensions.verifyInstallerId
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * context is used to inflate rows, to build the TextToSpeech engine and as the receiver of the
 * network and installer checks. messages is read by index on every bind, so any change to the list
 * must be reported to the adapter before the next layout pass.
 */
class SingleChatAdapter(
    val context: Activity,
    private val messages: List<ChatModel>,
    private val nativeAd: NativeAdView?
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * These are the only two view types. onCreateViewHolder throws for any other value, and
     * getItemViewType returns only these two.
     */
    private val VIEW_TYPE_ITEM = 1
    private val VIEW_TYPE_AD = 2
    private var isAd = false

    /**
     * This single engine is shared by every row. Each speech request shuts the old one down before
     * building a new one, so this field holds at most one live engine.
     */
    private var mTextToSpeech: TextToSpeech? = null
    private var called = false

    /**
     * Ad rows inflate a separate layout that carries the same view ids as the chat row plus
     * single_chat_adview. This lets both holders look up the same fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.chat_single_recycle_layout, parent, false)
            return ChatMessageViewHolder(view)
        } else if (viewType == VIEW_TYPE_AD) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.chat_single_recycle_layout_ad, parent, false)
            return AdViewHolder(view)
        } else {
            throw IllegalArgumentException("Invalid view type")
        }

    }

    /**
     * Holders are recycled, so every branch resets all state it touches: text, click listener,
     * alignment rule, flag visibility, bubble background and images. Otherwise a reused row would
     * keep the previous message's side.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW_TYPE_ITEM) {
            val _holder = holder as ChatMessageViewHolder
            // senderId 1 places the bubble on the left. Any other value, including 0 or a negative
            // number, falls into the right-side branch.
            when (messages[position].senderId) {
                //Left side message
                1 -> {
                    _holder.inputMsg.text = messages[position].inputMessage
                    _holder.outputMsg.text = messages[position].outputMessage
                    // The listener is reassigned on each bind so it refers to this row's message.
                    // singleClick wraps the body so the speech engine is triggered through that
                    // helper rather than directly.
                    _holder.textSpeech.setOnClickListener {
                        singleClick {
                            instantiateTextToSpeechEngine(
                                messages[position].outputMessage,
                                messages[position].output_lang
                            )
                            showToast(
                                context, context.getString(R.string.laoding_audio)
                            )
                        }
                    }
                    // The cast requires the bubble's parent in the layout to be a RelativeLayout.
                    // If it were any other parent, this would throw a ClassCastException at bind
                    // time.
                    val layoutParams =
                        _holder.constraintLayout.layoutParams as RelativeLayout.LayoutParams
                    // The opposite rule is removed before the new one is added. A recycled view
                    // may still carry the alignment rule from its last bind, and having both rules
                    // would stretch or misplace the bubble.
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    _holder.constraintLayout.layoutParams = layoutParams
                    // The bubble is detached and re-attached to the root so the changed params
                    // take effect. Any other child views of root are dropped by removeAllViews.
                    _holder.relativeLayout.removeAllViews()
                    _holder.relativeLayout.addView(_holder.constraintLayout)
                    // Only the left flag pair is shown. The right pair is set to GONE so it takes
                    // no space in this layout.
                    _holder.inputLangLeft.visibility = View.VISIBLE
                    _holder.outputLangLeft.visibility = View.VISIBLE
                    _holder.inputLangRight.visibility = View.GONE
                    _holder.outputLangRight.visibility = View.GONE
                    _holder.textBack.setBackgroundResource(R.drawable.gradient_blue)

                        val url =
                            "https://cdn.example/altflags/${messages[position].input_lang}.png"
                        // The background resource is cleared first so only the image that Picasso
                        // loads, built from the language code, shows in the flag view.
                        _holder.inputLangLeft.setBackgroundResource(0)
                        Picasso.get().load(url).into(_holder.inputLangLeft)

                        val url2 =
                            "https://cdn.example/altflags/${messages[position].output_lang}.png"
                        _holder.outputLangLeft.setBackgroundResource(0)
                        Picasso.get().load(url2).into(_holder.outputLangLeft)

                }
                //Right Side Message
                else -> {
                    // Right-side rows mirror the left branch, swapping which alignment rule is
                    // set, which flag pair is visible and which gradient is used.
                    _holder.inputMsg.text = messages[position].inputMessage
                    _holder.outputMsg.text = messages[position].outputMessage
                    _holder.textSpeech.setOnClickListener {
                        singleClick {
                            instantiateTextToSpeechEngine(
                                messages[position].outputMessage,
                                messages[position].input_lang
                            )
                            showToast(
                                context,
                                context.getString(R.string.laoding_audio)
                            )
                        }
                    }
                    val layoutParams =
                        _holder.constraintLayout.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    _holder.constraintLayout.layoutParams = layoutParams
                    _holder.relativeLayout.removeAllViews()
                    _holder.relativeLayout.addView(_holder.constraintLayout)
                    // The orange gradient marks right-side bubbles and the blue gradient marks
                    // left-side ones. This applies to both plain and ad rows.
                    _holder.textBack.setBackgroundResource(R.drawable.gradient_orange)
                    _holder.inputLangRight.visibility = View.VISIBLE
                    _holder.outputLangRight.visibility = View.VISIBLE
                    _holder.inputLangLeft.visibility = View.GONE
                    _holder.outputLangLeft.visibility = View.GONE
                        val url =
                            "https://cdn.example/altflags/${messages[position].output_lang}.png"
                        _holder.inputLangRight.setBackgroundResource(0)
                        Picasso.get().load(url).into(_holder.inputLangRight)

                        val url2 =
                            "https://cdn.example/altflags/${messages[position].input_lang}.png"
                        _holder.outputLangRight.setBackgroundResource(0)
                        Picasso.get().load(url2).into(_holder.outputLangRight)


                }

            }
        } else if (viewType == VIEW_TYPE_AD) {
            // Ad rows repeat the full message binding and then decide whether the ad frame stays
            // visible.
            val _Aholder = holder as AdViewHolder

                when (messages[position].senderId) {
                    //Left side message
                    1 -> {
                        _Aholder.inputMsg.text = messages[position].inputMessage
                        _Aholder.outputMsg.text = messages[position].outputMessage
                        // Three nested gates control the ad frame: a network connection together
                        // with a non-null nativeAd, a passing installer check, and a remote config
                        // value exactly equal to "on". If any gate fails, the frame is set to
                        // GONE. The nativeAd field itself is only null-checked here, and the ad
                        // content is supplied by NativeAdmobClass.
                        if (context.isNetworkAvailable() && nativeAd != null) {
                            if (context.verifyInstallerId()) {
                                if (SplashActivity.config.single_chat_translation_native_ad.value == "on") {
                                    // The ad is inflated into adFrameLayout from the small
                                    // template layout. The completion callback is empty, so the
                                    // result of the load does not change the row.
                                    NativeAdmobClass.instance.showNativeShuffle(
                                        _Aholder.adFrameLayout,
                                        LayoutInflater.from(context),
                                        R.layout.admob_small_template_view
                                    ) {

                                    }
                                } else {
                                    _Aholder.adFrameLayout.visibility = View.GONE
                                }
                            } else {
                                _Aholder.adFrameLayout.visibility = View.GONE
                            }
                        } else {
                            _Aholder.adFrameLayout.visibility = View.GONE
                        }

                        // This is the same speech wiring as in the plain left row. position is
                        // captured when the listener is set, so it is refreshed on each rebind.
                        _Aholder.textSpeech.setOnClickListener {
                            singleClick {
                                instantiateTextToSpeechEngine(
                                    messages[position].outputMessage,
                                    messages[position].output_lang
                                )
                                showToast(
                                    context,
                                    context.getString(R.string.laoding_audio)
                                )

                            }
                        }
                        val layoutParams =
                            _Aholder.constraintLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                        _Aholder.constraintLayout.layoutParams = layoutParams
                        _Aholder.relativeLayout.removeAllViews()
                        _Aholder.relativeLayout.addView(_Aholder.constraintLayout)
                        _Aholder.inputLangLeft.visibility = View.VISIBLE
                        _Aholder.outputLangLeft.visibility = View.VISIBLE
                        _Aholder.inputLangRight.visibility = View.GONE
                        _Aholder.outputLangRight.visibility = View.GONE
                        _Aholder.textBack.setBackgroundResource(R.drawable.gradient_blue)

                            val url =
                                "https://cdn.example/altflags/${messages[position].input_lang}.png"
                            _Aholder.inputLangLeft.setBackgroundResource(0)
                            Picasso.get().load(url).into(_Aholder.inputLangLeft)

                            val url2 =
                                "https://cdn.example/altflags/${messages[position].output_lang}.png"
                            _Aholder.outputLangLeft.setBackgroundResource(0)
                            Picasso.get().load(url2).into(_Aholder.outputLangLeft)

                    }
                    //Right Side Message
                    else -> {
                        // The right-side ad row repeats the left-side ad gating unchanged. Only
                        // the alignment, the flags, the gradient and the language passed to speech
                        // differ.
                        _Aholder.inputMsg.text = messages[position].inputMessage
                        _Aholder.outputMsg.text = messages[position].outputMessage
                        if (context.isNetworkAvailable() && nativeAd != null) {
                            if (context.verifyInstallerId()) {
                                if (SplashActivity.config.single_chat_translation_native_ad.value == "on") {
                                    NativeAdmobClass.instance.showNativeShuffle(
                                        _Aholder.adFrameLayout,
                                        LayoutInflater.from(context),
                                        R.layout.admob_small_template_view
                                    ) {

                                    }
                                } else {
                                    _Aholder.adFrameLayout.visibility = View.GONE
                                }
                            } else {
                                _Aholder.adFrameLayout.visibility = View.GONE
                            }
                        } else {
                            _Aholder.adFrameLayout.visibility = View.GONE
                        }

                        // The click starts speech for outputMessage, with the locale taken from
                        // this row's input_lang.
                        _Aholder.textSpeech.setOnClickListener {
                            singleClick {
                                instantiateTextToSpeechEngine(
                                    messages[position].outputMessage,
                                    messages[position].input_lang
                                )
                                showToast(context, context.getString(R.string.laoding_audio))
                            }
                        }
                        val layoutParams =
                            _Aholder.constraintLayout.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                        _Aholder.constraintLayout.layoutParams = layoutParams
                        _Aholder.relativeLayout.removeAllViews()
                        _Aholder.relativeLayout.addView(_Aholder.constraintLayout)
                        _Aholder.textBack.setBackgroundResource(R.drawable.gradient_orange)
                        _Aholder.inputLangRight.visibility = View.VISIBLE
                        _Aholder.outputLangRight.visibility = View.VISIBLE
                        _Aholder.inputLangLeft.visibility = View.GONE
                        _Aholder.outputLangLeft.visibility = View.GONE
                            val url =
                                "https://cdn.example/altflags/${messages[position].output_lang}.png"
                            _Aholder.inputLangRight.setBackgroundResource(0)
                            Picasso.get().load(url).into(_Aholder.inputLangRight)

                            val url2 =
                                "https://cdn.example/altflags/${messages[position].input_lang}.png"
                            _Aholder.outputLangRight.setBackgroundResource(0)
                            Picasso.get().load(url2).into(_Aholder.outputLangRight)


                    }

                }


        }

    }

    /**
     * There is one row per message. Ad rows do not add extra rows; they replace the plain layout
     * at their position.
     */
    override fun getItemCount(): Int {
        Log.e("position", "getItemCount :" + messages.size.toString() + " ")
        return messages.size
    }

    /**
     * This picks the layout type for a row. For example, positions 3, 7 and 11 give (position + 1)
     * % 4 == 0 and become ad rows when nativeAd is non-null. Positions 0–2 and 4–6 stay as plain
     * items. With a null nativeAd, every row is a plain item.
     */
    override fun getItemViewType(position: Int): Int {
        Log.e("position", "position :" + position.toString() + " ")
        return if ((position + 1) % 4 == 0 && nativeAd !== null) {
            VIEW_TYPE_AD
        } else {
            VIEW_TYPE_ITEM
        }
    }

    private fun getChatMessagePosition(adapterPosition: Int): Int {
        val lastDividerCount = adapterPosition / 3
        return adapterPosition - lastDividerCount
    }

    /**
     * This holder has the same fields as ChatMessageViewHolder plus adFrameLayout.
     * onBindViewHolder therefore casts by view type and accesses identically named fields.
     */
    inner class AdViewHolder(view: View) : ViewHolder(view) {
        val inputLangLeft: ImageView = view.findViewById(R.id.input_lang_left)
        val outputLangLeft: ImageView = view.findViewById(R.id.output_lang_left)
        val inputLangRight: ImageView = view.findViewById(R.id.input_lang_right)
        val outputLangRight: ImageView = view.findViewById(R.id.output_lang_right)
        val inputMsg: TextView = view.findViewById(R.id.input_message)
        val outputMsg: TextView = view.findViewById(R.id.output_message)
        val textSpeech: ImageButton = view.findViewById(R.id.text_to_speech)
        val textBack: ConstraintLayout = view.findViewById(R.id.constraintLayout9)
        val constraintLayout: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.message_from_left)
        val relativeLayout: RelativeLayout = view.findViewById<RelativeLayout>(R.id.root)
        /**
         * This field has no explicit type, so its Kotlin type comes from the FrameLayout type
         * argument of findViewById.
         */
        val adFrameLayout = view.findViewById<FrameLayout>(R.id.single_chat_adview)
    }

    /**
     * The bubble's RelativeLayout parent is held in relativeLayout so onBindViewHolder can move
     * the bubble between its start and end edges.
     */
    inner class ChatMessageViewHolder(view: View) : ViewHolder(view) {
        val inputLangLeft: ImageView = view.findViewById(R.id.input_lang_left)
        val outputLangLeft: ImageView = view.findViewById(R.id.output_lang_left)
        val inputLangRight: ImageView = view.findViewById(R.id.input_lang_right)
        val outputLangRight: ImageView = view.findViewById(R.id.output_lang_right)
        val inputMsg: TextView = view.findViewById(R.id.input_message)
        val outputMsg: TextView = view.findViewById(R.id.output_message)
        val textSpeech: ImageButton = view.findViewById(R.id.text_to_speech)
        val textBack: ConstraintLayout = view.findViewById(R.id.constraintLayout9)
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.message_from_left)
        val relativeLayout = view.findViewById<RelativeLayout>(R.id.root)
    }

    /**
     * Any prior engine is shut down and a fresh one is created. The text is spoken only after the
     * new engine reports successful initialization.
     */
    internal fun instantiateTextToSpeechEngine(text: String, outputLang: String) {
        showToast(context, context.getString(R.string.laoding_audio))
        // Shutting down the previous engine stops any speech in progress and frees it before the
        // reference is overwritten. On the first call, the field is null and the safe call does
        // nothing.
        mTextToSpeech?.shutdown()
        // TextToSpeech initializes asynchronously. The lambda runs later, and it reads
        // mTextToSpeech, which by then refers to this new instance unless another request replaced
        // it first. On any status other than SUCCESS, nothing is spoken.
        mTextToSpeech = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // Locale is built from the raw language string, such as "es" giving Spanish.
                // Whether that voice is available depends on the engine installed on the device.
                val lang = Locale(outputLang)
                mTextToSpeech?.language = lang
                // Pitch and speed come from values held on DashboardActivity and are converted to
                // Float. In TextToSpeech, 1.0 means normal pitch or speed.
                mTextToSpeech?.setPitch(DashboardActivity.setPitch.toFloat())
                mTextToSpeech?.setSpeechRate(DashboardActivity.setSpeed.toFloat())
                // QUEUE_FLUSH drops anything still queued on this engine so only the latest text
                // is spoken.
                mTextToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)


            }
        }
    }

}
