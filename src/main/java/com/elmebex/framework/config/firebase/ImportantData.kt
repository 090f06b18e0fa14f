/*
 * Five nullable strings (title, message, two intent strings, button name), all unset until
 * assigned.
 */
package com.elmebex.framework.config.firebase

class ImportantData {
    var title: String? = null
    var message: String? = null
    var primaryIntent: String? = null
    var backupIntent: String? = null
    var buttonName: String? = null
}
