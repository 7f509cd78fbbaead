package com.brirerel.jetpack.base.bean.login

/**
 * Every field is nullable and defaults to null, so an instance with no arguments is valid.
 * Data-class equality compares all ten fields.
 */
data class QMultiChannelRegister(var applyUserName: String? = null,
                                 var applyUserMobile: String? = null,
                                 var applyUserPassword: String? = null,
                                 var channel: Int? = null,
                                 var companyName: String? = null,
                                 var invitationCode: String? = null,
                                 var platformType: String? = null,
                                 var platformTypeName: String? = null,
                                 var appCode: String? = null,
                                 var companyId: String? = null
)
