package com.brirerel.jetpack.base.kotlinmvvm.demo.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 *
 * package: com.brirerel.jetpack.base.kotlinmvvm.demo.bean
 * data class
 */
@Entity
data class Tag(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var articleId: Long = 0,
    var name: String? = null,
    var url: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeLong(articleId)
        writeString(name)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Tag> {
            // Reads the fields back in the same order writeToParcel wrote them, so adding or
            // reordering a field means changing both places.
            override fun createFromParcel(parcel: Parcel): Tag = with(parcel) {
                Tag(
                    readLong(),
                    readLong(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
        }
    }
}
