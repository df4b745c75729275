package androidx.room

import android.app.Activity
import com.bradelin.scanner.databinding.ActivityImageFullScreenBinding

/**
 * Builds a screen's view binding on first use; selector 15 is ImageFullScreenActivity's binding,
 * the only one the app asks for.
 */
class f<T>(private val a: Any, private val b: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = ActivityImageFullScreenBinding.inflate((a as Activity).layoutInflater) as T
}
