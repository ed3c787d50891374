/*
 * Formats one byte as exactly two lowercase hexadecimal digits.
 */
package signin

object HexByteFormatter : (Byte) -> String {
    override fun invoke(byte: Byte): String {
        return String.format("%02x", byte)
    }
}
