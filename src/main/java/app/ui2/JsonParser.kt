/*
 * Pulls single values out of JSON text with regular expressions and a brace counter rather than a
 * full parser. parseAuthResponse combines the string, number and user-object helpers into an
 * AuthSession. Each helper takes the first match of its key anywhere in the text, at any nesting
 * depth.
 */
package app.ui2

import app.receipt.AuthSession
import java.util.regex.Pattern

object JsonParser {
    /**
     * Example: for {"data":{"a":{"b":1}},"x":2}, start is the brace after data, depth goes 1, 2,
     * 1, 0, and the result is {"a":{"b":1}}.
     */
    fun extractUserObject(body: String): String? {
        val matcher = Pattern.compile("\"data\"\\s*:\\s*\\{").matcher(body)
        if (!matcher.find()) return null
        val start = matcher.end() - 1
        var depth = 0
        // Returns the object including both braces once depth falls back to zero, or null if it
        // never closes. Braces inside strings are not counted.
        for (index in outsideStrings(body, start)) {
            when (body[index]) {
                '{' -> depth++
                '}' -> {
                    depth--
                    if (depth == 0) return body.substring(start, index + 1)
                }
            }
        }
        return null
    }

    /** The indices of [text] from [start] on that lie outside its string literals and their quotes. */
    fun outsideStrings(text: String, start: Int): Sequence<Int> = sequence {
        var inStr = false
        var esc = false
        for (i in start until text.length) {
            val c = text[i]
            // esc skips the character after a backslash, so an escaped quote does not end the
            // string; quote characters themselves are never yielded.
            if (inStr) {
                if (esc) esc = false else if (c == '\\') esc = true else if (c == '"') inStr = false
            } else if (c == '"') inStr = true else yield(i)
        }
    }

    /**
     * Returns null without a non-blank access_token, and a blank refresh_token becomes null.
     * expires_in counts seconds: 3600 with now 1000 gives an expiry of 3601000 milliseconds, and a
     * missing value leaves the expiry null.
     */
    fun parseAuthResponse(json: String, now: Long): AuthSession? {
        val accessToken = extractString(json, "access_token")?.takeIf(String::isNotBlank) ?: return null
        val refreshToken = extractString(json, "refresh_token")?.takeIf(String::isNotBlank)
        val expiresIn = extractLong(json, "expires_in")
        val userId = extractUserField(json, "id")
        val userEmail = extractUserField(json, "email")
        return AuthSession(
            accessToken,
            refreshToken,
            userId,
            userEmail,
            expiresIn?.times(1000)?.plus(now),
        )
    }

    fun extractString(json: String, key: String): String? {
        val match = Pattern.compile("\"$key\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"").matcher(json)
        return if (match.find()) {
            // Only escaped quotes, backslashes, newlines and tabs are turned back into characters;
            // any other escape stays as written.
            match.group(1)
                .replace("\\\"", "\"")
                .replace("\\\\", "\\")
                .replace("\\n", "\n")
                .replace("\\t", "\t")
        } else null
    }

    fun extractNullableString(body: String, key: String): String? {
        // An explicit null for the key returns null, even if a string value for the same key
        // appears elsewhere.
        val nullMatcher = Pattern.compile("\"$key\"\\s*:\\s*null").matcher(body)
        if (nullMatcher.find()) return null
        return extractString(body, key)
    }

    fun extractLong(json: String, key: String): Long? {
        val match = Pattern.compile("\"$key\"\\s*:\\s*(-?\\d+)").matcher(json)
        // Only an optional minus and digits are captured, so 12.5 yields 12, and a value too large
        // for Long yields null.
        return if (match.find()) match.group(1).toLongOrNull() else null
    }

    fun extractUserField(json: String, key: String): String? {
        // The user object is taken up to its first closing brace, then wrapped in braces so that
        // extractString searches only inside it; blank values become null.
        val matcher = Pattern.compile("\"user\"\\s*:\\s*\\{([^}]*)\\}").matcher(json)
        if (!matcher.find()) return null
        return extractString("{${matcher.group(1)}}", key)?.takeIf(String::isNotBlank)
    }
}
