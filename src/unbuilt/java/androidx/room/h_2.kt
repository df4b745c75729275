/*
 * When a is 0, b and the SQLiteConnection go to RoomDatabase.a; otherwise the argument is ignored
 * and b is invoked.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection

import j8.a_2
import j8.l_2

class h_2(
    @JvmField val a: Int,
    @JvmField val b: a_2,
) : l_2 {

    override fun invoke(o: Any?): Any? = when (a) {
        0 -> RoomDatabase.a(b, o as SQLiteConnection)
        else -> b.invoke()
    }
}
