package callback

/** The analysis screen that receives a look-up's default analysis (handed through, no members). */
interface ResultCallback
