/*
 * LiveEventBus event with no payload, so its type alone is the signal.
 */
package com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class PlatformSwitchEvent : LiveEvent
