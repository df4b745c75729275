/*
 * Handles taps for the AboutAppActivity it holds, picking the action from the kind fixed at
 * construction. Kinds 0 and 1 open the in-app WebViewActivity, kind 2 hands a web address to
 * whatever app the system picks, and every other kind composes a feedback email. The held activity
 * starts each intent and supplies the string resources.
 */
package app.launcher.ads

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.bradelin.scanner.presentation.views.activities.AboutAppActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import com.bradelin.scanner.R

class AboutAppClickListener(
    val activity: AboutAppActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                )
                // The address goes in the "url" extra; kind 1 below differs only in the address it
                // passes.
                intent.putExtra(
                    "url",
                    "https://www.vendor.example/agreement/MTAwMV_noIHkuIrmiavkuIDmiatf5Lit5bGx5biC6am06KGM56eR5oqA5pyJ6ZmQ5YWs5Y-4"
                )
                activity.startActivity(intent)
            }

            1 -> {
                val intent = Intent(
                    activity,
                    WebViewActivity::class.java
                )
                intent.putExtra(
                    "url",
                    "https://www.vendor.example/privacy_policy/MTAwMV_noIHkuIrmiavkuIDmiatf5Lit5bGx5biC6am06KGM56eR5oqA5pyJ6ZmQ5YWs5Y-4"
                )
                activity.startActivity(intent)
            }

            2 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW
                )
                // ACTION_VIEW with no component leaves the choice of app to the system instead of
                // the in-app web view.
                intent.data = Uri.parse("https://beian.miit.gov.cn")
                activity.startActivity(intent)
            }

            else -> {
                val email =
                    activity.getString(R.string.about_feedback_email)
                // The version text is joined to the subject resource with no separator, so any
                // spacing must come from the resource.
                val subject =
                    activity.getString(R.string.about_feedback_subject) + "V1.1.0"
                val sb = StringBuilder()
                sb.append("mailto:$email")
                if (subject.length > 0) {
                    // Uri.encode escapes spaces and non-ASCII characters so the subject fits a
                    // mailto query; a subject "Feedback V1.1.0" becomes
                    // "?subject=Feedback%20V1.1.0".
                    sb.append("?subject=" + Uri.encode(subject))
                }
                val uri = Uri.parse(sb.toString())
                val intent =
                    Intent(Intent.ACTION_SENDTO, uri)
                // A null result means no installed app accepts SENDTO for this mailto URI, so the
                // chooser is skipped and a short toast is shown instead.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(
                        Intent.createChooser(
                            intent,
                            "选择邮件应用"
                        )
                    )
                } else {
                    Toast.makeText(activity, "未安装邮件应用", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
