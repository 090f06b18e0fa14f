package lib.app.core.util

/** Quick back presses in a row. */
object TapCounter {
    /**
     * These are not synchronized. The tests reset pressCount before each run.
     */
    var lastPressTime = 0L
    var pressCount = 0
}
