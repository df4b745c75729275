/*
 * Releases a MediaPlayer when playback completes, so each one-shot player frees its resources.
 */
package app.scanner

import android.media.MediaPlayer

class BeepCompletionListener : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
    }

}
