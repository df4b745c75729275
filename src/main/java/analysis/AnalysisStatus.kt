package analysis

/** Why the analysis screen shows the default analysis: the look-up failed or found nothing. */
enum class AnalysisStatus { ERROR, NO_RESULT }
