/*
 * Process-wide navigation bar height; null until set, volatile across threads.
 */
package lib.app.core.ui

object NavBarCache {
    @Volatile
    var navigationBarHeight: Int? = null
}
