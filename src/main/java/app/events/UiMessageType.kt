/*
 * Toast and snackbar each come as resource and text variants, and the last two show or hide the
 * loading dialog.
 */
package app.events

/** How a UiMessage is shown; BaseActivity picks the way by the type. */
enum class UiMessageType {
    TOAST_RES,
    TOAST,
    SNACKBAR_RES,
    SNACKBAR,
    SHOW_LOADING,
    HIDE_LOADING,
}
