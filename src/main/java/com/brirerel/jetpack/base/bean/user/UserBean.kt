/*
 * Holds one member's profile, read from JSON through Gson's field names, passed between Android
 * components as a Parcelable, and shown in a sorted, letter-grouped list. Four mutable fields hold
 * list state: selection, pinyin, first letter and whether to show a header. genPinYin fills the
 * pinyin and first-letter fields from name, and compareTo orders items by those fields.
 * writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.brirerel.jetpack.base.bean.user

import android.os.Parcel
import android.os.Parcelable
import com.github.promeg.pinyinhelper.Pinyin
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 功能 : 成员实体类
 */
data class UserBean(

    //====================用于RecyclerView使用============================
    //用于RecyclerView使用
    var selectedCustom: Boolean = false,//是否被选中
    var pinyinCustom: String? = null,//名字的拼音
    var firstLetterCustom: String? = null,//拼音的首字母
    var showHeaderCustom: Boolean = false,//是否显示header

    //====================用于RecyclerView使用============================

    @SerializedName("address") val address: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("loginId") val loginId: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("score") val score: Int? = null,
    @SerializedName("sex") val sex: Int? = null,
    @SerializedName("totalTime") val totalTime: String? = null,
    @SerializedName("userLevel") val userLevel: String? = null

) : Parcelable, Serializable, Comparable<UserBean> {

    /**
     * Reads values in the same order writeToParcel writes them, so any new field must go into both
     * at the same position.
     */
    companion object CREATOR : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            // 读取顺序与 writeToParcel 一致，可空的 Int 前有一个是否存在的标记
            return UserBean(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }

    //生成拼音和首字母
    fun genPinYin() {
        // When name is null, pinyinCustom and firstLetterCustom keep any earlier values and only
        // get the "#" fallbacks below if they are empty or invalid.
        if (this.name != null) {
            //将带拼音转全拼
            this.pinyinCustom = Pinyin.toPinyin(name, " ")
            if (!pinyinCustom.isNullOrEmpty()) {
                // toUpperCase uses the device's default locale.
                this.firstLetterCustom = pinyinCustom!!.substring(0, 1).toUpperCase()
            }
        }
        if (pinyinCustom.isNullOrEmpty()) {
            this.pinyinCustom = "#"
        }
        // Anything outside A–Z falls into the "#" group. For example, a pinyin starting with "1"
        // gives "1", which fails the regex and becomes "#", while pinyinCustom keeps its value.
        if (firstLetterCustom.isNullOrEmpty() || !(firstLetterCustom!!.matches(Regex("[A-Z]")))) {
            this.firstLetterCustom = "#"
        }
    }

    /**
     * Expects genPinYin to have run on both items. A "#" item sorts after a lettered one, giving 1
     * or -1. Otherwise pinyins compare ignoring case, and the result defaults to 1 if either
     * pinyin is null or empty.
     */
    override fun compareTo(other: UserBean): Int {
        var result = 1
        if (!(firstLetterCustom == "#" && other.firstLetterCustom != "#")) {
            if (firstLetterCustom != "#" && other.firstLetterCustom == "#") {
                result = -1
            } else if (!pinyinCustom.isNullOrEmpty() && !other.pinyinCustom.isNullOrEmpty()){
                result = pinyinCustom!!.compareTo(other.pinyinCustom!!, true)
            }
        }
        return result
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (selectedCustom) 1 else 0)
        parcel.writeString(pinyinCustom)
        parcel.writeString(firstLetterCustom)
        parcel.writeInt(if (showHeaderCustom) 1 else 0)
        parcel.writeString(address)
        parcel.writeString(avatar)
        parcel.writeString(birthday)
        parcel.writeString(email)
        parcel.writeString(id)
        parcel.writeString(loginId)
        parcel.writeString(mobile)
        parcel.writeString(name)
        // A flag of 0 or 1 comes before each nullable Int, so the reader knows whether a value
        // follows.
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score!!)
        }
        if (sex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sex!!)
        }
        parcel.writeString(totalTime)
        parcel.writeString(userLevel)
    }

}
