package app.ads

/** Asks the backend for the order of the platforms for one placement (its id). */
class AdRequest(val platforms: List<String>, val placement: String)
