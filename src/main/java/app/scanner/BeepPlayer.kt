package app.scanner

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bradelin.scanner.R
import java.io.IOException

/** Phát âm thanh bíp. */
object BeepPlayer {
    /** Chơi Bíp. */
    @JvmStatic
    fun play(activity: FragmentActivity) {
        // Yêu cầu Hệ thống thay đổi sang luồng âm thanh của phương tiện truyền thông.
        // Cho phép người dùng điều khiển âm lượng bíp.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC)

        // The application context is enough to open the raw resource and does not hold the
        // activity.
        val context: Context = activity.applicationContext

        val mediaPlayer = MediaPlayer()
        val playbackAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build()
        mediaPlayer.setAudioAttributes(playbackAttributes)
        mediaPlayer.setOnCompletionListener(BeepCompletionListener())
        mediaPlayer.setOnErrorListener(BeepErrorListener())
        try {
            val file = context.resources.openRawResourceFd(R.raw.beep)
            try {
                mediaPlayer.setDataSource(
                    file.fileDescriptor,
                    file.startOffset,
                    file.length
                )
            } finally {
                // The player may use the descriptor after setDataSource returns, so it is closed
                // here on both success and failure.
                file.close()
            }
            // This is relative to the stream volume, on a 0 to 1 scale.
            val volume = 0.10f
            mediaPlayer.setVolume(volume, volume)
            // This is synchronous, so start() only runs on a prepared player. Failures go to the
            // catch, which releases the player because no listener will run.
            mediaPlayer.prepare()  // Chuẩn bị đầy đủ tài nguyên cho việc phát lại
            mediaPlayer.start()
        } catch (ioe: IOException) {
            Log.w("BeepPlayer", ioe)
            mediaPlayer.reset()
            mediaPlayer.release()
        }
    }
}
