/*
 * Immutable value holding a placement id and two Long timing settings.
 */
package com.elmebex.framework.ads

data class AdsSplashConfig(
    val placement_id: String,
    val show_interval: Long,
    val max_load_wait: Long
)
