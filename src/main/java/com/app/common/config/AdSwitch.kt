/*
 * Answers whether ads are enabled, as read from AppConfig.
 */
package com.app.common.config

import com.lanlatra.repository.bean.AppConfig

object AdSwitch {
    fun isOpen(): Boolean = AppConfig.getAppConfig().isAdEnabled()
}
