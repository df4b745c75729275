package androidx.room

// Lines moved out of the built class (now src/main/java/app/export/ExportTextWriter.kt): selector
// 0 is Room's own BaseRoomConnectionManager.DriverWrapper open lambda (a library internal; the
// real Room runs it itself, and DriverWrapper.a is no public API). The app's branch (selector 1)
// stays in the build.
class d {
    constructor(c: BaseRoomConnectionManager, d1: BaseRoomConnectionManager.DriverWrapper, b1: String?) {
        this.a = 0
        this.c = c
        this.d = d1
        this.b = b1
    }

    override fun invoke(): Any? = when (a) {
        0 -> BaseRoomConnectionManager.DriverWrapper.a(
            c as BaseRoomConnectionManager,
            d as BaseRoomConnectionManager.DriverWrapper,
            b
        )
    }
}
