package app.scanner

import java.util.Locale

/**
 * Trình xác thực IBAN.
 */
object IbanValidator {
    /**
     * Xác minh tính hợp lệ của mã IBAN.
     *
     * @param iban IBAN để kiểm tra tính hợp lệ
     * @return true nếu IBAN hợp lệ
     */
    @JvmStatic
    fun isValidIban(iban: String): Boolean {
        var iban = iban
        run {
            val stringBuilder = StringBuilder()
            for (i in 0 until iban.length) {
                val c = iban[i]
                if (!c.isWhitespace()) {
                    stringBuilder.append(c)
                }
            }
            // Filtering and uppercasing happen before the length check, so the 14..34 bounds apply
            // only to the characters that are kept.
            iban = stringBuilder.toString().uppercase(Locale.ROOT)
        }

        // Kiểm tra độ dài
        if (iban.length < 14 || iban.length >= 35) return false

        // Di chuyển bốn ký tự đầu tiên đến cuối chuỗi
        iban = (iban.substring(4) + iban.substring(0, 4))

        // Chuyển các chữ cái sang số
        val sb: StringBuilder = StringBuilder()
        for (element in iban) {
            val c = element.code
            if (Character.isLetter(c.toChar())) {
                // 'A' (65) becomes 10 and 'Z' (90) becomes 35, so every letter adds two digits.
                sb.append(c - 55)
            } else if (Character.isDigit(c.toChar())) {
                sb.append(c.toChar())
            } else {
                // Chứa các ký tự không hợp lệ
                return false
            }
        }
        iban = sb.toString()

        // Kiểm tra số dư theo mô đun 97 có bằng 1 không
        var temp = 0
        run {
            // Tính dần theo từng khối tối đa 8 chữ số để không tràn số nguyên
            val numeric = StringBuilder()
            for (index in iban.indices) {
                numeric.append(iban[index])
                // Each chunk is reduced to its remainder (0..96) before more digits are appended.
                // A chunk therefore never exceeds 8 digits (99,999,999), which fits in an Int.
                if (numeric.length >= 8 || index == iban.length - 1) {
                    try {
                        temp = numeric.toString().toInt()
                        numeric.setLength(0)
                        numeric.append(temp % 97)
                    } catch (nfe: NumberFormatException) {
                        // Any chunk that cannot be parsed makes the IBAN invalid instead of
                        // throwing.
                        return false
                    }
                }
            }
            // After the last chunk, numeric holds only the final remainder. It is never empty,
            // because length is at least 14.
            temp = numeric.toString().toInt()
        }

        return temp == 1
    }
}
