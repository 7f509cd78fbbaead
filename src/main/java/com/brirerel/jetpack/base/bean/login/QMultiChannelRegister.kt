package com.brirerel.jetpack.base.bean.login

/**
 * Every field is nullable and defaults to null, so an instance with no arguments is valid.
 * Data-class equality compares all sixteen fields.
 */
data class QMultiChannelRegister(var applyUserName: String? = null,
                                 var applyUserMobile: String? = null,
                                 var applyUserPassword: String? = null,
                                 var channel: String? = null,
                                 var companyName: String? = null,
                                 var invitationCode: String? = null,
                                 var platformType: String? = null,
                                 var platformTypeName: String? = null,
                                 var appCode: String? = null,
                                 var companyId: String? = null,
                                 var userName: String? = null,
                                 var registerType: Int? = null,
                                 var phone: String? = null,
                                 var password: String? = null,
                                 var channelName: String? = null,
                                 var appName: String? = null
)
