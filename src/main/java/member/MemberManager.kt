/*
 * A process-wide holder of the latest membership: update() stores it and then calls every
 * listener, even when the value is unchanged.
 */
package member

import app.model.MemberInfoModel

/**
 * Holds the user's membership as the backend last reported it and tells the listeners of each
 * change (screens refresh their menus).
 */
object MemberManager {
    @JvmStatic
    var memberInfo: MemberInfoModel? = null
        private set

    private val listeners = ArrayList<(MemberInfoModel?) -> Any?>()

    @JvmStatic
    fun isMember(): Boolean = memberInfo?.isMember == true

    /** Members see no ads. */
    @JvmStatic
    fun isAdFree(): Boolean = isMember()

    @JvmStatic
    fun update(info: MemberInfoModel?) {
        memberInfo = info
        // Iterates over a copy, so a listener may add or remove listeners while it is being
        // notified.
        for (listener in ArrayList(listeners)) {
            listener(info)
        }
    }

    @JvmStatic
    fun addListener(listener: (MemberInfoModel?) -> Any?) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: (MemberInfoModel?) -> Any?) {
        // Lambdas compare by identity, so only the same instance that was added is removed.
        listeners.remove(listener)
    }
}
