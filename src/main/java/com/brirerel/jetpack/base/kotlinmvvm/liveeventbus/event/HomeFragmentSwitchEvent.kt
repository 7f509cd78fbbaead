/*
 * LiveEventBus event whose only payload is an integer fragmentId, compared by value.
 */
package com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event

import com.jeremyliao.liveeventbus.core.LiveEvent

data class HomeFragmentSwitchEvent(val fragmentId: Int) : LiveEvent
