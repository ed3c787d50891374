/*
 * Pulls the first string value of a named field out of raw JSON text by regex, without parsing the
 * whole document, and returns null when no match exists.
 */
package app.ui2

import java.util.regex.Pattern

fun extractJsonString(body: String, field: String): String? {
    val pattern = Pattern.compile(
        "\"$field\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"",
    )
    val m = pattern.matcher(body)
    return if (m.find()) {
        m.group(1)
            ?.replace("\\/", "/")
            ?.replace("\\u0026", "&")
            ?.replace("\\\"", "\"")
    } else {
        null
    }
}
