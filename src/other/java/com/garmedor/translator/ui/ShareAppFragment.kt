/*
 * Builds a screen of image buttons, attaches a click listener to each one and shows or hides a
 * premium button based on the ad settings. It also has a static helper that sends a mail-type
 * share intent to a chosen package. onCreateView inflates the layout and checks, in a fixed order,
 * that each required child view is present. Only if all of them are there does it store the
 * buttons in binding. onViewCreated reads binding, so it depends on onCreateView having returned
 * normally first.
 */
package com.garmedor.translator.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import appconfig.AppConstants
import com.garmedor.translator.ui.splash.SecondSplashFragment
import sharebinding.ShareAppBinding
import shareclicks.FragmentClickListener
import sharelisteners.ShareOnClickListener

class ShareAppFragment : Fragment() {

    /**
     * Set only at the end of a successful onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ShareAppBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558552, null, false)
        // id is set before each lookup, so when a lookup gives null it still holds that view's ID
        // and the exception below names the first view that is missing.
        var id = 2131362075
        // Some views here, such as the text views and the image view, are only checked for
        // presence and are not stored; only the buttons and the root go into the binding.
        if (a_2.f(2131362075, view) as ConstraintLayout? != null) {
            id = 2131362240
            val firstButton = a_2.f(2131362240, view) as ImageButton?
            if (firstButton != null) {
                id = 2131362284
                if (a_2.f(2131362284, view) as TextView? != null) {
                    id = 2131362305
                    val secondButton = a_2.f(2131362305, view) as ImageButton?
                    if (secondButton != null) {
                        id = 2131362404
                        if (a_2.f(2131362404, view) as ImageView? != null) {
                            id = 2131362438
                            val shareButton = a_2.f(2131362438, view) as ImageButton?
                            if (shareButton != null) {
                                id = 2131362856
                                val fourthButton = a_2.f(2131362856, view) as ImageButton?
                                if (fourthButton != null) {
                                    id = 2131362917
                                    val fifthButton = a_2.f(2131362917, view) as ImageButton?
                                    if (fifthButton != null) {
                                        id = 2131363021
                                        val premiumButton = a_2.f(2131363021, view) as ImageButton?
                                        if (premiumButton != null) {
                                            id = 2131363136
                                            if (a_2.f(2131363136, view) as TextView? != null) {
                                                id = 2131363238
                                                val seventhButton = a_2.f(2131363238, view) as ImageButton?
                                                if (seventhButton != null) {
                                                    id = 2131363299
                                                    val eighthButton = a_2.f(2131363299, view) as ImageButton?
                                                    if (eighthButton != null) {
                                                        // The root is cast directly, so a root of another
                                                        // type throws ClassCastException here.
                                                        val layout = view as ConstraintLayout
                                                        binding = ShareAppBinding(
                                                            layout, firstButton, secondButton,
                                                            shareButton, fourthButton, fifthButton,
                                                            premiumButton, seventhButton, eighthButton
                                                        )
                                                        return layout
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName throws Resources.NotFoundException
        // if the stored ID has no name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only shown while ads are enabled and not purchased
        if (AppConstants.adsEnabled && SecondSplashFragment.adPurchased != "true") {
            binding.premiumButton.visibility = View.VISIBLE
        } else {
            binding.premiumButton.visibility = View.GONE
        }

        // Click listeners
        binding.premiumButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 0))
        binding.seventhButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 1))
        binding.secondButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 2))
        binding.fourthButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 3))
        binding.eighthButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 4))

        // The share listener needs the host activity; when the fragment is detached and activity
        // is null, the share button gets no listener at all.
        activity?.let { act ->
            binding.shareButton.setOnClickListener(ShareOnClickListener(act,this@ShareAppFragment))

        }

        binding.firstButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 5))
        binding.fifthButton.setOnClickListener(FragmentClickListener(this@ShareAppFragment, 6))
    }

    companion object{
        @SuppressLint("QueryPermissionsNeeded")
        fun shareWithPackage(activity: Activity, packageName: String) {
            val mailClient = Intent(Intent.ACTION_SEND)
            mailClient.type = "message/rfc822"
            // Set specific package to handle the intent
            mailClient.setPackage(packageName)
            val subject =
                "Let others discover the convenience of multilingual communication" +
                        "\nDownload this amazing app to break language barriers \n " + "https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
            // The promotional text and store link go in the subject, while the body text and
            // referrer name are both empty strings.
            mailClient.putExtra(Intent.EXTRA_SUBJECT, subject)
            mailClient.putExtra(Intent.EXTRA_TEXT, "")
            mailClient.putExtra(Intent.EXTRA_REFERRER_NAME, "")

            // If startActivity throws ActivityNotFoundException, a short toast is shown and the
            // exception goes no further.
            try {
                // Supply the intent to a program chooser.
                activity.startActivity(Intent.createChooser(mailClient, "Send mail..."))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
