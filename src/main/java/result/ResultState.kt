package result

/**
 * The result of a load: Loading (with data known so far), Success (data) or Failure (error).
 */
sealed class ResultState<out T>
