package com.obrotec.app.data.model

/**
 * Whether a purchase was a need or a want; Room stores the name ("NEED"/"WANT").
 */
enum class EntryType { NEED, WANT }
