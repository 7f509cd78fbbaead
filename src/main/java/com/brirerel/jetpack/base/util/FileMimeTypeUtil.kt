package com.brirerel.jetpack.base.util

import java.util.Locale

/**
 * 根据文件后缀判断附件的 MIME 类型
 */
object FileMimeTypeUtil {

    private val MIME_TYPES = mapOf(
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "gif" to "image/gif",
        "bmp" to "image/bmp",
        "webp" to "image/webp",
        "mp4" to "video/mp4",
        "3gp" to "video/3gpp",
        "avi" to "video/x-msvideo",
        "mov" to "video/quicktime",
        "mp3" to "audio/mpeg",
        "wav" to "audio/x-wav",
        "pdf" to "application/pdf",
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "ppt" to "application/vnd.ms-powerpoint",
        "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "txt" to "text/plain"
    )

    /**
     * Drops any query, takes the text after the last dot and lowercases it with Locale.ROOT.
     * "a/b.JPG?v=2" gives "jpg", and "host.com/file" gives "com/file", which maps to nothing.
     * Null, or a path with no dot, gives an empty suffix.
     */
    private fun getSuffix(path: String?): String =
        path?.substringBefore('?')?.substringAfterLast('.', "")?.toLowerCase(Locale.ROOT) ?: ""

    /**
     * 附件类型, 如 "video/mp4"、"image/jpeg"; 未知后缀返回通配类型
     */
    @JvmStatic
    fun getAttachType(path: String?): String = MIME_TYPES[getSuffix(path)] ?: "*/*"

    /**
     * 是否为图片后缀
     */
    @JvmStatic
    fun isSuffixOfImage(path: String?): Boolean = getAttachType(path).startsWith("image/")
}
