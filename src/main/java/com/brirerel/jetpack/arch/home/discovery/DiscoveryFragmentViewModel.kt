/*
 * Declares an empty view model that adds nothing to BaseKTViewModel.
 */
package com.brirerel.jetpack.arch.home.discovery

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTViewModel

class DiscoveryFragmentViewModel : BaseKTViewModel()
