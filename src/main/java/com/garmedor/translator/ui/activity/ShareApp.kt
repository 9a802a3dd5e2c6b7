/*
 * Shows a screen of share buttons, each of which passes the same promotional message to another
 * app through an ACTION_SEND intent. The layout is bound once in onCreate, and all click listeners
 * are attached there. Each listener hands its text to one private helper, which sets the extras,
 * the MIME type and, in every helper except otherShare, a fixed target package before starting the
 * activity. When a targeted app has no matching activity, the helpers catch
 * ActivityNotFoundException and show a short toast instead of crashing. otherShare leaves the
 * choice of app to the system chooser.
 */
package com.garmedor.translator.ui.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garmedor.translator.R
import com.garmedor.translator.databinding.ActivityShareAppBinding
import com.garmedor.translator.utils.extensions.checkGmail

class ShareApp : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener is attached; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityShareAppBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finish is not called here, so this screen stays on the back stack under
        // CustomInAppScreen.
        binding.premiumBtn.setOnClickListener {
            val intent = Intent(this , CustomInAppScreen::class.java)
            startActivity(intent)
        }

        // Inside apply and the listener lambdas, this is the binding, so helpers that need the
        // Activity receive this@ShareApp explicitly.
        binding.apply {

            // The four social buttons build identical text and differ only in which helper
            // receives it.
            twitterBtn.setOnClickListener {
                var storeLinkTWT = "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                shareOnTwitter(storeLinkTWT)
            }


            facebookBtn.setOnClickListener {
                var storeLinkFB = "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                shareOnFacebook(storeLinkFB)
            }




            instaBtn.setOnClickListener {
                var storeLinkInsta = "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                shareOnInstagram(storeLinkInsta)
            }


            whatsappBtn.setOnClickListener {
                var storeLinkWA = "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
                shareOnWhatsApp(storeLinkWA)
            }

            gmailBtn.setOnClickListener {
                // The Boolean from checkGmail picks one of the two package names. The message is
                // sent as the subject inside gmailShare, so the empty third argument becomes the
                // mail body.
                if (checkGmail(this@ShareApp)) {
                    val gmailPackage = "com.google.android.gm.lite"
                    gmailShare(this@ShareApp, gmailPackage, "")
                }else{
                    val gmailPackage = "com.google.android.gm"
                    gmailShare(this@ShareApp, gmailPackage, "")
                }

            }

            // Finishing returns the user to whichever screen started this one.
            settingBack.setOnClickListener {
                finish()
            }

            otherBtn.setOnClickListener{
                otherShare()
            }
        }
    }

    /**
     * No package is set, so the chooser titled "Share Using" lists every installed app that
     * accepts text/plain.
     */
    private fun otherShare() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
        )
        startActivity(Intent.createChooser(sharingIntent, "Share Using"))
    }

    /**
     * setPackage limits resolution to that single app. If it is missing, startActivity throws
     * ActivityNotFoundException and the toast is shown instead. The order of the setters does not
     * matter, because all of them are applied before startActivity.
     */
    private fun shareOnInstagram(link: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, link)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setPackage("com.instagram.android")
            shareIntent.putExtra(Intent.EXTRA_STREAM, link)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please install instagram first", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same construction as shareOnInstagram; only the package name and the toast text differ.
     */
    private fun shareOnFacebook(link: String) {
        try {

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, link)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setPackage("com.facebook.katana")
            shareIntent.putExtra(Intent.EXTRA_STREAM, link)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)

        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please install facebook first", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Tries the first package and, on ActivityNotFoundException, retries with a fresh intent for
     * the second package. The toast appears only when both attempts fail. Unlike the Instagram,
     * Facebook and Twitter helpers, no EXTRA_STREAM is added here.
     */
    private fun shareOnWhatsApp(link: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, link)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setPackage("com.whatsapp")
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            //Business whatsapp
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                shareIntent.putExtra(Intent.EXTRA_TEXT, link)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shareIntent.setPackage("com.whatsapp.w4b")
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Please install whatsApp first", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Uses the message/rfc822 type and wraps the package-restricted intent in a chooser titled
     * "Send mail...". Any ActivityNotFoundException raised when the chooser starts is caught and
     * reported as a toast.
     */
    private fun gmailShare(context: Activity, gmailPackageName: String, text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "message/rfc822"
        shareIntent.setPackage(gmailPackageName)
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Let others discover the convenience of multilingual communication\nDownload this amazing app to break language barriers \n https://play.google.com/store/apps/details?id=com.text.translate.vioce.translator.dictionary.translation.languages.new"
        )
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.putExtra(Intent.EXTRA_REFERRER_NAME, "")
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Send mail..."))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(
                context,
                "There are no email clients installed.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Same construction as shareOnInstagram, differing only in the package name and the toast
     * text.
     */
    private fun shareOnTwitter(link: String) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            shareIntent.putExtra(Intent.EXTRA_TEXT, link)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.setPackage("com.twitter.android")
            shareIntent.putExtra(Intent.EXTRA_STREAM, link)
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Please install twitter first", Toast.LENGTH_SHORT).show()
        }
    }
}
