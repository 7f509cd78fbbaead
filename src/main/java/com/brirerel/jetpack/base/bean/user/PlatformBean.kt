/*
 * A platform entry parsed from JSON by Gson and passed between screens as a Parcelable.
 * selectedCustom is not in the JSON and only tracks selection in lists.
 */
package com.brirerel.jetpack.base.bean.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 功能 : 平台（公司）实体类
 */
data class PlatformBean(

    //====================用于RecyclerView使用============================
    var selectedCustom: Boolean = false,//是否被选中
    //====================用于RecyclerView使用============================

    @SerializedName("homeUrl") val homeUrl: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("invitationCode") val invitationCode: String? = null,
    @SerializedName("name") val name: String? = null

) : Parcelable {

    /**
     * Naming the companion object CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<PlatformBean> {
        override fun createFromParcel(parcel: Parcel): PlatformBean {
            // 读取顺序与 writeToParcel 一致
            return PlatformBean(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PlatformBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0. createFromParcel turns any nonzero int back into true.
        parcel.writeInt(if (selectedCustom) 1 else 0)
        parcel.writeString(homeUrl)
        parcel.writeString(id)
        parcel.writeString(invitationCode)
        parcel.writeString(name)
    }
}
