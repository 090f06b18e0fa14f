package app.rating

/**
 * Implemented by the feedback handler that the rate prompt reports to.
 */
interface RatingListener {
    /** rating is 1 to 5 stars, or 0 when the prompt was closed without one. */
    fun onRatingChoice(rating: Int)
}
