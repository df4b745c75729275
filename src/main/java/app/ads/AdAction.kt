/*
 * Each code is fixed per entry, so reordering entries leaves the sent values unchanged.
 */
package app.ads

/**
 * What happened to an ad; code is the status sent with an ad report.
 */
enum class AdAction(val code: Int) {
    FAIL(0),
    SUCCESS(1),
    SHOW(2),
    CLICK(3),
    CLOSE(4),
}
