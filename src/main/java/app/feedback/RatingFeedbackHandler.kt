package app.feedback

import app.R
import app.rating.RatingListener
import app.settings.AppSettings
import a.c.e.t.f0.m.n
import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import com.elmebex.framework.InitProvider

class RatingFeedbackHandler: RatingListener {
    override fun onRatingChoice(rating: Int) { // five stars open the store page, lower ratings a feedback e-mail, none postpones the prompt
        if (rating >= 5) {
            // Any rating ends prompting for good, since no clock time reaches Long.MAX_VALUE.
            AppSettings.store.ratingSuppressedUntil = Long.MAX_VALUE
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${InitProvider.application.packageName}")
            if (n.packageInfo("com.android.vending") != null) { // check if Google Play is available
                intent.setPackage("com.android.vending") // load URL in Play Store, if on a device that has it available.
            }
            n.startFromApplication(InitProvider.application, intent)
        } else if (rating > 0) {
            AppSettings.store.ratingSuppressedUntil = Long.MAX_VALUE
            val emailSubject = "[Feedback][${InitProvider.application.packageName}]"
            val feedback = n.getString(R.string.feedback_format)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@developer.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
            intent.putExtra(Intent.EXTRA_TEXT, feedback)
            // The message/rfc822 type narrows the chooser to e-mail apps.
            intent.type = "message/rfc822"
            n.startFromApplication(InitProvider.application, Intent.createChooser(intent, n.getString(R.string.email_chooser_title)))
        } else {
            // Without a rating the prompt is only held back for ten minutes, i.e. 600,000 ms added
            // to the current epoch time.
            AppSettings.store.ratingSuppressedUntil = System.currentTimeMillis() + (10 * DateUtils.MINUTE_IN_MILLIS)
        }
    }
}
