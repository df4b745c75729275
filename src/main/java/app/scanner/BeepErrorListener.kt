/*
 * Logs a playback error with its what and extra codes, then stops, resets and releases the player.
 */
package app.scanner

import android.media.MediaPlayer
import android.util.Log

class BeepErrorListener : MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        Log.w("BeepPlayer", "Failed to beep $what, $extra")
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }

}
