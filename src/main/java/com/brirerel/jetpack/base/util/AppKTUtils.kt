/*
 * Collects app-wide helpers used across screens: permission arrays, number, price, date and
 * file-name formatting, HTML stripping, image loading, multipart bodies and lookup tables for sex,
 * document icons and score types. Download addresses are built in two steps:
 * getRealDownloadUrlComplete picks the video or HTML address and completes relative paths, and
 * getEncryptDownloadUrl appends companyId, userId, lessonId and resourceId. getDecryptDownloadUrl
 * strips that query again, and getMixCompanyIdUserIdLessonIdResourceId reads it back out. Any
 * missing ID in these steps is replaced through getRealIdOrUUID with a fresh random UUID, so two
 * calls can return different strings. The object holds no mutable state.
 */
package com.brirerel.jetpack.base.util

import android.Manifest
import android.content.Context
import android.net.Uri
import android.text.Html
import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.bean.course.MaterialBean
import com.brirerel.jetpack.base.bean.room.table.course.MaterialTable
import com.brirerel.jetpack.base.bean.user.QUserScore
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.UUID
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.jetbrains.anko.dip

/**
 * App工具类
 */
object AppKTUtils {

    /**
     * Storage and fine-location permissions, exposed as a static field for Java callers.
     */
    @JvmField
    val commonPermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * Storage plus camera permissions.
     */
    @JvmField
    val cameraPermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )
    /**
     * Storage permissions only.
     */
    @JvmField
    val storagePermissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * 文件大小限制, 单位字节, byte.
     * 200M = 200 * 1024 * 1024 = 209715200 byte.
     */
    const val FILE_LIMIT_SIZE = 200 * 1024 * 1024.toLong()

    /**
     * Sends the score record as JSON, with the cached home address as Origin and the account token
     * as Authentication; the request is tagged with its own URL so it can be cancelled by that
     * tag, and the success callback ignores the response.
     */
    @JvmStatic
    fun updateUserScore(qUserScore: QUserScore) {
        val updateUserScoreUrl = ApiUrlUtil.getUpdateUserScoreUrl()
        OkGo.post<String>(updateUserScoreUrl)
                .tag(updateUserScoreUrl)
                .upJson(Gson().toJson(qUserScore))
                .headers("User-Agent", "Android")
                .headers("Origin", ACacheUtil.getHomeUrl())
                .headers("Authentication", ACacheUtil.Account.getToken())
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {

                    }
                })
    }

    /**
     * 根据材料类型（1:视频，10:音频，其他:文档）页面需要显示成“视频”、“音频”、“文档”
     */
    fun getMaterialTypeStr(type: Int?): String {
        // A null type falls through to the document label.
        return when (type) {
            1 -> "视频"
            10 -> "音频"
            else -> "文档"
        }
    }

    /**
     * 格式化文件名: 去除前缀
     * 20180705191245_22222
     */
    fun getFormatFileName(name: String?): String {
        // Keeps the text after the first underscore only when something follows it, so "12_ab"
        // gives "ab", "abc_" stays "abc_", and null gives "".
        var result: String?
        result = if (name != null && name.contains("_") && name.indexOf("_") < name.length - 1) {
            name.substring(name.indexOf("_") + 1)
        } else {
            name
        }
        return result ?: ""
    }

    /**
     * 格式化数值（按指定小数位数4舍5入）
     */
    fun formatDoubleDown(num: String?, scale: Int): String {
        // Null input yields "0"; text BigDecimal cannot parse throws NumberFormatException. With
        // scale 2, "1.005" gives "1.01".
        var result = "0"
        if (num != null) {
            val numBD = BigDecimal(num)
            result = numBD.setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
        }
        return result
    }

    /**
     * 格式化数值（对数值4舍5入，保留整数）
     */
    fun formatDouble2Int(num: String?): String {
        // Rounds half up to a whole number, so "2.5" gives "3" and "-2.5" gives "-3".
        var result = "0"
        if (num != null) {
            val numBD = BigDecimal(num)
            result = numBD.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
        }
        return result
    }

    /**
     * 格式化数值（最多保留11位小数，去除末尾的0；无法解析时按0处理）
     */
    fun formatDouble(num: String?): String {
        // The pattern prints at most 11 decimals and no trailing zeros, so "3.1400" gives "3.14".
        // Unparsable text is formatted as 0, and the decimal separator follows the default locale.
        var result = "0"
        val format = DecimalFormat("###################.###########")
        if (num != null) {
            result = format.format(num.toDoubleOrNull() ?: 0.0).toString()
        }
        return result
    }

    /**
     * 格式化价格（4舍5入保留2位小数，加“¥”前缀）
     */
    fun formatPrice(price: String?): String {
        // Null or empty input yields "" rather than "¥0"; "12.345" gives "¥12.35".
        var result = ""
        if (price != null && !price.isEmpty()) {
            val priceBD = BigDecimal(price)
            result = "¥" + priceBD.setScale(2, BigDecimal.ROUND_HALF_UP)
        }
        return result
    }

    /**
     * Already bought hides the price. Otherwise it is shown only for a positive number, so "0"
     * gives false and "9.9" gives true; non-numeric text throws from parseDouble.
     */
    fun isShowPrice(buyLesson: Boolean?, price: String?): Boolean {
        return if (buyLesson == true) {
            false
        } else price != null && !price.isEmpty() && java.lang.Double.parseDouble(price) > 0
    }

    /**
     * 格式化时间戳
     */
    fun formatDateTime(time: String?): String {
        // Reparses a full seconds timestamp and prints it without seconds, e.g. "2000-01-01
        // 08:30:15" becomes "2000-01-01 08:30".
        var result = ""
        if (time != null && !time.isEmpty()) {
            result = TimeUtils.millis2String(TimeUtils.string2Millis(time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm")
        }
        return result
    }

    /**
     * The same resource is used for placeholder and error. Corners are rounded by 8dp converted to
     * pixels for this context's density, with no margin.
     */
    fun loadCoursePic(context: Context, imageView: ImageView, url: Any?, defaultResourceId: Int) {
        Glide.with(context).load(url)
                .placeholder(defaultResourceId)
                .error(defaultResourceId)
                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context.dip(8), 0, RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView)
    }

    /**
     * The part's form field is named "file" and carries the file's own name as filename.
     */
    fun getMultipartBody(file: File): MultipartBody.Part {
        val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", file.name, fileBody)
    }

    /**
     * 过滤html标签及图片标签
     */
    fun filterImageTag(content: String?): String {
        // Removes img tags and literal <br/> first, then lets Html.fromHtml drop the other tags
        // and decode entities. The final regex removes every whitespace character, including
        // ordinary spaces, so "a b" becomes "ab".
        val regEx_html = "<img.*?>"
        var result = content?.replace(regEx_html.toRegex(), "")?.replace("<br/>".toRegex(), "") ?: ""
        result = Html.fromHtml(result).toString()
        val regex = "\\s*|\t|\r|\n".toRegex() // 去除Html中的换行符
        return result.replace(regex, "")
    }

    /**
     * 过滤html标签及图片标签
     */
    fun filterImageTag2(content: String?): String {
        // Removes only img tags and literal <br/>; other markup is kept, and null gives "".
        val regEx_html = "<img.*?>"
        var result = content?.replace(regEx_html.toRegex(), "")?.replace("<br/>".toRegex(), "")
        return result ?: ""
    }

    /**
     * 格式化选择题／判断题题干
     */
    fun formatQuestionName(content: String?): String {
        val regEx_html = "\\[.*?]"
        // Each bracketed span, matched non-greedily, becomes brackets around four &nbsp; entities,
        // so "A[x]B[y]" gives two such blanks; the entities render as spaces only when the text is
        // parsed as HTML.
        var result = content?.replace(regEx_html.toRegex(), "[&nbsp;&nbsp;&nbsp;&nbsp;]")
        return result ?: ""
    }

    /**
     *  获取压缩后的地址
     *
     * @param media 原图对象
     * @return 对应地址
     */
    @JvmStatic
    fun getLocalMediaPath(media: LocalMedia): String {
        // Picks the first available path in this order: compressed, cut, real, original, raw path;
        // a flagged but null path gives "".
        val realPath = media.realPath
        return when {
            media.isCompressed -> media.compressPath ?: ""
            media.isCut -> media.cutPath ?: ""
            !realPath.isNullOrEmpty() -> realPath
            media.isOriginal -> media.originalPath ?: ""
            else -> media.path ?: ""
        }
    }

    /**
     * List positions match getSexInt codes: index 0 is 0, 1 is 1, 2 is the undisclosed value 2.
     */
    val sexList = listOf("男", "女", "保密")

    /**
     * Any unrecognised or null label maps to 2.
     */
    fun getSexInt(sex: String?): Int {
        return when (sex) {
            "男" -> 0
            "女" -> 1
            else -> 2
        }
    }

    /**
     * Inverse of getSexInt; codes other than 0 and 1 map to the undisclosed label.
     */
    fun getSexStr(sex: Int?): String {
        return when (sex) {
            0 -> "男"
            1 -> "女"
            else -> "保密"
        }
    }

    /**
     * Suffixes are compared ignoring case, so "Report.DOCX" gets the Word icon. Both the short and
     * the x-suffixed forms are tested because "docx" does not end with "doc".
     */
    fun getDocType(name: String?) : Int {
        return when {
            name.isNullOrEmpty() -> R.drawable.ic_doc_other
            name.endsWith("doc", true) ||
                    name.endsWith("docx", true) -> R.drawable.ic_doc_word
            name.endsWith("xls", true) ||
                    name.endsWith("xlsx", true) -> R.drawable.ic_doc_excel
            name.endsWith("ppt", true) ||
                    name.endsWith("pptx", true) -> R.drawable.ic_doc_ppt
            name.endsWith("pdf", true) -> R.drawable.ic_doc_pdf
            else -> R.drawable.ic_doc_other
        }
    }

    /**
     * 课程分类列表图标
     */
    val courseClassifyPicList = listOf(
            R.drawable.ic_course_classfy1, R.drawable.ic_course_classfy2,
            R.drawable.ic_course_classfy3, R.drawable.ic_course_classfy4,
            R.drawable.ic_course_classfy5, R.drawable.ic_course_classfy6,
            R.drawable.ic_course_classfy7, R.drawable.ic_course_classfy8,
            R.drawable.ic_course_classfy9, R.drawable.ic_course_classfy10,
            R.drawable.ic_course_classfy11
    )

    /**
     * 获取资源的完整下载地址（非http开头的相对地址补全为完整地址）
     */
    fun getRealDownloadUrlComplete(materialBean: MaterialBean): String? {
        // A videoFlag other than 0, including null when item is absent, selects videoUrl; only
        // exactly 0 selects htmlurl.
        val url = if (materialBean.item?.videoFlag != 0) materialBean.item?.videoUrl else materialBean.item?.htmlurl //获取资源网络地址
        // Empty addresses give null, absolute http(s) addresses pass through, and relative ones
        // are completed by ApiUrlUtil.getPicUrlComplete.
        return if (url.isNullOrEmpty()) null else if (url.startsWith("http", true) || url.startsWith("https", true)) url else ApiUrlUtil.getPicUrlComplete(url)
    }

    fun getRealDownloadUrlComplete(materialTable: MaterialTable): String? {
        // Same choice as the MaterialBean overload, read from the table row's own columns.
        val url = if (materialTable.videoFlag != 0) materialTable.videoUrl else materialTable.htmlurl //获取资源网络地址
        return if (url.isNullOrEmpty()) null else if (url.startsWith("http", true) || url.startsWith("https", true)) url else ApiUrlUtil.getPicUrlComplete(url)
    }

    /**
     * 混合companyId、userId、lessonId、resourceId作参数的下载地址
     * @param materialBean 视频item
     * @return 返回拼接后的地址
     */
    fun getEncryptDownloadUrl(materialBean: MaterialBean): String? {
        val downloadUrl = getRealDownloadUrlComplete(materialBean)
        // The cache supplies company and user IDs and the item supplies lesson and resource IDs;
        // each empty ID becomes a random UUID, so the result differs from call to call.
        return if (downloadUrl.isNullOrEmpty()) null else "${downloadUrl}?companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}&lessonId=${AppKTUtils.getRealIdOrUUID(materialBean.item?.lessonId)}&resourceId=${AppKTUtils.getRealIdOrUUID(materialBean.item?.id)}"
    }

    /**
     * 混合companyId、userId、lessonId、resourceId作参数的下载地址
     * @param materialTable 视频table
     * @return 返回拼接后的地址
     */
    fun getEncryptDownloadUrl(materialTable: MaterialTable): String? {
        val downloadUrl = getRealDownloadUrlComplete(materialTable)
        // The row's resourceId column fills the resourceId parameter, where the bean overload uses
        // item.id.
        return if (downloadUrl.isNullOrEmpty()) null else "${downloadUrl}?companyId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getCompanyId())}&userId=${AppKTUtils.getRealIdOrUUID(ACacheUtil.getUserId())}&lessonId=${AppKTUtils.getRealIdOrUUID(materialTable.lessonId)}&resourceId=${AppKTUtils.getRealIdOrUUID(materialTable.resourceId)}"
    }

    /**
     * 去除混合companyId、userId、lessonId、resourceId作参数的下载地址
     * @param url
     * @return 返回的下载地址
     */
    fun getDecryptDownloadUrl(url: String?): String? {
        // Returns everything before the appended "?companyId=", so "a/v.mp4?companyId=1&userId=2"
        // gives "a/v.mp4"; null, empty or unmarked addresses come back unchanged.
        return if (url.isNullOrEmpty() || !url.contains("?companyId=")) url else url.split("?companyId=")[0]
    }


    /**
     * 获取真正的ID（若ID为空, 用新创建的UUID代替）
     * @param id 原ID
     */
    fun getRealIdOrUUID(id: String?) : String {
        return if (id.isNullOrEmpty()) UUID.randomUUID().toString() else id
    }

    /**
     * 判断beanItem下载表中是否存在对应记录（若存在，则表示已下载过或正在下载中）
     * @param materialBean 资源服务及表和列表显示对象
     * @return true: 存在；false: 不存在
     */
    fun isMaterialDownloadRecorderExistInDB(materialBean: MaterialBean) : Boolean {
        // Decides from the taskEntity field alone; no database query is made here.
        return materialBean.taskEntity != null
    }

    /**
     * 获取混合companyId、userId、lessonId、resourceId作参数中的参数
     * @param url 带companyId、userId、lessonId、resourceId作参数的下载地址
     * @return 返回的companyId、userId、lessonId、resourceId
     */
    fun getMixCompanyIdUserIdLessonIdResourceId(url: String): String {
        // Each parameter is read from a fresh Uri.parse of the address; a missing or empty one is
        // replaced by a new UUID.
        return "companyId=${AppKTUtils.getRealIdOrUUID(Uri.parse(url).getQueryParameter("companyId"))}&userId=${AppKTUtils.getRealIdOrUUID(Uri.parse(url).getQueryParameter("userId"))}&lessonId=${AppKTUtils.getRealIdOrUUID(Uri.parse(url).getQueryParameter("lessonId"))}&resourceId=${AppKTUtils.getRealIdOrUUID(Uri.parse(url).getQueryParameter("resourceId"))}"
    }

    /**
     * Maps action numbers 1 to 14 to score codes JF001 to JF014 and their labels; callers share
     * these same QUserScore instances.
     */
    @JvmField
    val userScoreTypeMap = mapOf(
        1 to QUserScore("JF001", "注册"),
        2 to QUserScore("JF002", "登录"),
        3 to QUserScore("JF003", "应用分享"),
        4 to QUserScore("JF004", "课程分享"),
        5 to QUserScore("JF005", "问答分享"),
        6 to QUserScore("JF006", "加入课程学习"),
        7 to QUserScore("JF007", "学习完成"),
        8 to QUserScore("JF008", "课程收藏"),
        9 to QUserScore("JF009", "评论课程"),
        10 to QUserScore("JF010", "发布微课"),
        11 to QUserScore("JF011", "加入练习"),
        12 to QUserScore("JF012", "加入考试"),
        13 to QUserScore("JF013", "任务完成"),
        14 to QUserScore("JF014", "参加报名"),
    )
}
