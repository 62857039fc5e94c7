/*
 * UI helpers that convert dp to pixels, format times, turn client error messages into ClientError
 * kinds and then into user text, fill and expand a bottom pop-up sheet, build alert and link
 * dialogs, open mail, and detect a slide-back gesture. The error overload of showDialog chains
 * getErrorMessage into the general overload, which fills the sheet's icon, title, body and two
 * buttons in place. animateView builds on setupSlide and adds an exit animation once the gesture
 * passes its threshold. Every helper sits in the stateless open class DisplayUtilsImpl, which both
 * the companion and DialogUtils extend.
 */
package app.linkdialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import app.data.types.ClientError
import app.ui.loading.LoadingDialog
import app.ui.orientation.Orientation
import app.util.toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.dradanix.elixxirmessenger.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's dialogs, pop-up sheets, sizes and error texts. DisplayUtils, DisplayUtils.DialogUtils
 * and DisplayUtils.impl all offer the same helpers.
 */
class DisplayUtils {

    /**
     * Because the companion extends DisplayUtilsImpl, Kotlin callers can call the helpers on the
     * class name itself, as in DisplayUtils.dpToPx(8).
     */
    companion object : DisplayUtilsImpl() {
        @JvmField
        val impl: DisplayUtilsImpl = DialogUtils
    }

    /**
     * Adds no members of its own; PermissioningErrorHandler calls errorFromMessage through this
     * name.
     */
    object DialogUtils : DisplayUtilsImpl()

    open class DisplayUtilsImpl {

        /**
         * Uses the system display density, not a context's, and truncates the result: 3 dp at
         * density 1.5 is 4.5 and gives 4 px.
         */
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Sets only the start (left) drawable and clears the other three; a null drawable removes
         * the icon.
         */
        fun setButtonIcon(drawable: Drawable?, button: Button) {
            button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        /** Milliseconds as "hh:mm" */
        fun formatTime(timestamp: Long): String = SimpleDateFormat("hh:mm", Locale.ENGLISH).format(Date(timestamp))

        /** The kind of a client error, from its message; INVALID when nothing matches */
        fun errorFromMessage(message: String): ClientError {
            // Locale.ROOT keeps the lowercasing, and with it the matching, independent of the
            // device language.
            val text = message.toLowerCase(Locale.ROOT)
            // The checks run in order and the first match wins, so "connection timed out" gives
            // TIMEOUT rather than CONNECTION_ERROR.
            return when {
                text.contains("session is unreadable") -> ClientError.UNRECOVERABLE_ERROR
                text.contains("timeout") || text.contains("timed out") -> ClientError.TIMEOUT
                text.contains("wrong password") -> ClientError.WRONG_PASSWORD_ERROR
                text.contains("unknown user id") -> ClientError.VERIFY_IDENTITY
                text.contains("already taken") -> ClientError.USERNAME_ALREADY_TAKEN
                // This test comes before the one for "registration code", so "registration code
                // has no uses" gives REG_CODE_NO_USES.
                text.contains("no uses") -> ClientError.REG_CODE_NO_USES
                text.contains("registration code") -> ClientError.REG_CODE_INVALID
                // This comes before the test for "server", so "server version mismatch" gives
                // VERSIONS_INCOMPATIBLE.
                text.contains("version") -> ClientError.VERSIONS_INCOMPATIBLE
                text.contains("gateway") -> ClientError.GATEWAY_ERROR
                // Substring matching also catches "disconnected" and "connection".
                text.contains("connect") || text.contains("network") -> ClientError.CONNECTION_ERROR
                text.contains("server") -> ClientError.SERVER_ERROR
                else -> ClientError.INVALID
            }
        }

        /**
         * As an expression with no else, this when must cover every ClientError, so a new kind
         * needs a branch here before the code compiles. REG_CODE_INFO and the two UDB_ERROR kinds
         * never come out of errorFromMessage.
         */
        fun getErrorMessage(error: ClientError): String = when (error) {
            ClientError.SUCCESS -> "Done."
            ClientError.CONNECTION_ERROR -> "Could not connect to the network. Check your connection and try again."
            ClientError.UNRECOVERABLE_ERROR -> "Something went wrong that the app cannot recover from. Please contact us."
            ClientError.TIMEOUT -> "The network took too long to answer. Try again."
            ClientError.SERVER_ERROR -> "The network could not complete the request. Try again."
            ClientError.GATEWAY_ERROR -> "A network gateway could not be reached. Try again."
            ClientError.VERSIONS_INCOMPATIBLE -> "This version of the app is no longer supported. Please update it."
            ClientError.INVALID -> "Invalid request."
            ClientError.USERNAME_ALREADY_TAKEN -> "This username is already taken."
            ClientError.REG_CODE_NO_USES -> "This registration code has no uses left."
            ClientError.REG_CODE_INVALID -> "This registration code is not valid."
            ClientError.REG_CODE_INFO -> "A registration code is needed to join. Get one in the xx collective app."
            ClientError.WRONG_PASSWORD_ERROR -> "Wrong password."
            ClientError.UDB_ERROR_ADD_YOURSELF -> "You cannot add yourself."
            ClientError.UDB_ERROR_ALREADY_SHARED -> "This contact was already added."
            ClientError.VERIFY_IDENTITY -> "Your identity could not be verified."
            ClientError.UNRECOGNIZED -> "Unknown error."
        }

        /** Shows the pop-up sheet for an error, with one button */
        fun showDialog(activity: Activity, sheet: View, buttonText: String, listener: View.OnClickListener, error: ClientError) {
            // REG_CODE_INFO is the one kind shown as information, with the info icon and its own
            // title; every other kind gets the block icon and a generic title.
            val icon = if (error == ClientError.REG_CODE_INFO) R.drawable.ic_info else R.drawable.ic_block
            val title = if (error == ClientError.REG_CODE_INFO) "Registration code" else "Something went wrong"
            // The listener is wrapped to fit the other overload's function type, and because no
            // cancelText is passed the cancel button stays hidden.
            showDialog(activity, sheet, icon, title, getErrorMessage(error), buttonText, { listener.onClick(it) })
        }

        /** Shows the pop-up sheet; without onClick its button hides it, and a cancel text adds a hiding button */
        fun showDialog(
            context: Context, sheet: View, @DrawableRes icon: Int, title: String, body: String,
            buttonText: String, onClick: ((View) -> Unit)? = null, cancelText: String? = null
        ) {
            // BottomSheetBehavior.from throws unless the sheet is a direct child of a
            // CoordinatorLayout with a BottomSheetBehavior attached.
            val behavior = BottomSheetBehavior.from(sheet)
            sheet.findViewById<ImageView>(R.id.popUpIcon).setImageResource(icon)
            sheet.findViewById<TextView>(R.id.popUpTitle).text = title
            sheet.findViewById<TextView>(R.id.popUpBody).text = body
            // The same sheet view is refilled on each call, so the button is re-enabled and
            // setOnClickListener replaces the earlier listener rather than adding one.
            sheet.findViewById<Button>(R.id.popUpBtn).apply {
                text = buttonText
                isEnabled = true
                // A given onClick replaces the default listener entirely, so hiding the sheet is
                // then up to that callback.
                setOnClickListener(if (onClick == null) HideSheetClickListener(0, behavior) else View.OnClickListener(onClick))
            }
            sheet.findViewById<Button>(R.id.popUpCancelBtn).apply {
                text = cancelText
                // GONE keeps a hidden cancel button from taking up space even though its text was
                // set to null.
                visibility = if (cancelText == null) View.GONE else View.VISIBLE
                // The listener is installed while the button is hidden too, so it is ready
                // whenever a later call shows the button.
                setOnClickListener(HideSheetClickListener(1, behavior))
            }
            // setBottomSheetCallback replaces any earlier callback, so repeated calls do not stack
            // callbacks.
            behavior.setBottomSheetCallback(BottomSheetCallback(behavior))
            // Expanding comes last, so the sheet appears only after all its content is filled in.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        /** Shows the pop-up sheet for an error with a button that hides it */
        fun showPopUp(activity: Activity, sheet: View, buttonText: String = "Got it!", error: ClientError = ClientError.REG_CODE_INFO) {
            // This goes through the error overload, so with the defaults it shows the info icon
            // and the registration code text.
            showDialog(activity, sheet, buttonText, HideSheetClickListener(0, BottomSheetBehavior.from(sheet)), error)
        }

        /** Offers to write to the e-mail address */
        fun showLinkDialog(activity: Activity, address: String) {
            // The address is both the dialog's message and the target passed unchanged to
            // sendEmail.
            AlertDialog.Builder(activity, R.style.AppThemeDialog)
                .setTitle("Contact us")
                .setMessage(address)
                .setPositiveButton("Send e-mail") { _, _ -> sendEmail(activity, address) }
                .setNegativeButton(android.R.string.cancel, DismissClickListener)
                .show()
        }

        /** A dialog that shows the page, with a loading dialog until it appears, and opens it in the browser */
        @JvmOverloads
        fun createLinkDialog(activity: Activity, url: String, delayMillis: Long, cancelable: Boolean = true): AlertDialog {
            // cancelable reaches only the loading dialog; the link dialog keeps the builder's
            // default.
            val loading = LoadingDialog(activity, cancelable)
            val webView = WebView(activity)
            webView.webViewClient = LoadingWebViewClient(loading, delayMillis, activity)
            // The page begins loading before the link dialog is built, let alone shown.
            webView.loadUrl(url)
            val dialog = AlertDialog.Builder(activity, R.style.AppThemeDialog)
                .setView(webView)
                .setPositiveButton("Open", OpenLinkListener(url, activity))
                .setNegativeButton("Close", DismissClickListener)
                .create()
            // AlertDialog creates its buttons only when shown, so any work on them has to wait for
            // this show listener.
            dialog.setOnShowListener(ButtonIconListener(dialog, activity))
            // The dismiss and cancel listeners both receive the loading dialog, so either way of
            // closing the link dialog can act on it.
            dialog.setOnDismissListener(DismissListener(loading))
            dialog.setOnCancelListener(CancelListener(loading))
            return dialog
        }

        fun sendEmail(context: Context, address: String) {
            try {
                // ACTION_SENDTO with a mailto: URI lets only apps that handle that scheme answer
                // the intent.
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
            } catch (e: ActivityNotFoundException) {
                toast(context, "No e-mail app found. Write to $address")
            }
        }

        /** Sliding the view back the way it came in (further than 100 dp) runs onSlide */
        fun setupSlide(view: View, orientation: Orientation, onSlide: () -> Unit) {
            // The start point lives outside the listener, so the ACTION_DOWN and ACTION_UP of one
            // touch share it.
            val start = PointF()
            view.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> start.set(event.rawX, event.rawY)
                    MotionEvent.ACTION_UP -> {
                        // Raw screen coordinates keep the distance correct even if the view moves
                        // during the touch.
                        val dx = event.rawX - start.x
                        val dy = event.rawY - start.y
                        // back is positive when the finger moves against the entry direction; for
                        // TOP_BOTTOM an upward drag of 150 px gives dy = -150 and back = 150.
                        val back = when (orientation) {
                            Orientation.TOP_BOTTOM -> -dy
                            Orientation.BOTTOM_TOP -> dy
                            Orientation.LEFT_RIGHT -> -dx
                            Orientation.RIGHT_LEFT -> dx
                        }
                        // The threshold is measured in pixels, so at density 3 the drag must
                        // exceed 300 px.
                        if (back > dpToPx(100)) onSlide()
                    }
                }
                // Returning true consumes every touch, so the view's own click and scroll handling
                // never receives them.
                true
            }
        }

        /** Once the view is slid back (as setupSlide), moves it out the way it came in, then runs onEnd */
        fun animateView(view: View, orientation: Orientation, onEnd: () -> Unit) {
            // Nothing animates when this is called; the animation runs each time a slide passes
            // the threshold.
            setupSlide(view, orientation) {
                // withEndAction runs onEnd only if the animation ends normally, not if it is
                // cancelled.
                val animator = view.animate().setDuration(300).withEndAction(onEnd)
                when (orientation) {
                    // The height and width are read when the slide happens, so a view that was not
                    // yet laid out at setup still moves by its full size.
                    Orientation.TOP_BOTTOM -> animator.translationY(-view.height.toFloat())
                    Orientation.BOTTOM_TOP -> animator.translationY(view.height.toFloat())
                    Orientation.LEFT_RIGHT -> animator.translationX(-view.width.toFloat())
                    Orientation.RIGHT_LEFT -> animator.translationX(view.width.toFloat())
                }
                // start() begins the animation at once instead of waiting for the next frame.
                animator.start()
            }
        }
    }
}
