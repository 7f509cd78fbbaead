/*
 * Sends a suggestion through the shared network API service and returns the message text that
 * apiMsg extracts from the response; the call suspends, so it must run inside a coroutine.
 */
package com.brirerel.jetpack.arch.user.suggestion

import com.brirerel.jetpack.base.bean.user.QAddSuggestion
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTRepository
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager

class SuggestionRepository : BaseKTRepository() {
    suspend fun addSuggestion(qAddSuggestion: QAddSuggestion): String{
        return NetWorkManager.getInstance().apiService.addSuggestion(qAddSuggestion).apiMsg()
    }

}
