package app.advisor

/** The register an advisor reply is taught in: plain words, or with the study notes' terms. */
enum class Mode { PLAIN, TERMS }
