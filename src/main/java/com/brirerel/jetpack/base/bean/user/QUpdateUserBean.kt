/*
 * Holds user profile changes; every field is mutable, optional and defaults to null.
 */
package com.brirerel.jetpack.base.bean.user

data class QUpdateUserBean(
    var name: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var sex: Int? = null,
    var avatar: String? = null,
)
