package com.elmebex.framework.config.firebase

/**
 * Placement ids for the interstitial, banner, reward and exit ad slots, and the exit prompt's
 * background tint.
 */
data class AdsConfig(
    val interstitial_placement_id: String,
    val banner_placement_id: String,
    val reward_placement_id: String,
    val exit_placement_id: String,
    val background_tint: Int
)
