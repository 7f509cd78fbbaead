/*
 * Groups four optional text fields, each null until set, so any subset may be filled.
 */
package com.brirerel.jetpack.base.bean.share

data class QShareUpload(
    var name: String?=null,
    var content: String?=null,
    var picture: String?=null,
    var attachFile: String?=null
)
