/*
 * Declares a GameActivity that adds nothing to BaseActivity's behavior.
 */
package com.elmebex.framework

import app.base.BaseActivity

class GameActivity: BaseActivity()
