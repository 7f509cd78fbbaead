/*
 * Holds one article entry whose defaults let it be built empty, and makes it Parcelable by hand.
 * writeToParcel and CREATOR.createFromParcel must use the same field order and types. Booleans
 * travel as ints, and tags travel as a count followed by each Tag's own parcel data. Adding,
 * removing or reordering a field means changing both methods in step.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.bean

import android.os.Parcel
import android.os.Parcelable

data class Article(
    var primaryKeyId: Int = 0,
    var author: String? = "",
    var chapterName: String? = "",
    var collect: Boolean = false,
    var desc: String? = "",
    var fresh: Boolean = false,
    var id: Int = 0,
    var niceDate: String? = "",
    var shareUser: String? = "",
    var superChapterName: String? = "",
    var tags: List<Tag> = listOf(),
    var title: String? = "",
    var type: Int = 0,
    var top: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(primaryKeyId)
        parcel.writeString(author)
        parcel.writeString(chapterName)
        // Booleans are written as 1 or 0 and read back with != 0, so any nonzero int becomes true.
        parcel.writeInt(if (collect) 1 else 0)
        parcel.writeString(desc)
        parcel.writeInt(if (fresh) 1 else 0)
        parcel.writeInt(id)
        parcel.writeString(niceDate)
        parcel.writeString(shareUser)
        parcel.writeString(superChapterName)
        // The count comes before the tags so the reader knows how many Tag records to read before
        // title. For example, two tags write 2, then two Tag records, then the title.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            // Each Tag is written with flags 0, whatever flags were passed in. The reader uses
            // Tag.CREATOR, so Tag's own write and read must match each other.
            tag.writeToParcel(parcel, 0)
        }
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeInt(if (top) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article {
            val primaryKeyId = parcel.readInt()
            // readString may return null, which the nullable String fields accept.
            val author = parcel.readString()
            val chapterName = parcel.readString()
            val collect = parcel.readInt()
            val desc = parcel.readString()
            val fresh = parcel.readInt()
            val id = parcel.readInt()
            val niceDate = parcel.readString()
            val shareUser = parcel.readString()
            val superChapterName = parcel.readString()
            val tagsLength = parcel.readInt()
            val tags = mutableListOf<Tag>()
            var i = tagsLength
            // The loop counts down from the written size, so with a size of 0 it reads no Tag at
            // all.
            while (i != 0) {
                tags.add(Tag.CREATOR.createFromParcel(parcel))
                i--
            }
            val title = parcel.readString()
            val type = parcel.readInt()
            val top = parcel.readInt()
            return Article(
                primaryKeyId,
                author,
                chapterName,
                collect != 0,
                desc,
                fresh != 0,
                id,
                niceDate,
                shareUser,
                superChapterName,
                tags,
                title,
                type,
                top != 0
            )
        }

        /**
         * The array starts with every slot null, and the caller fills it.
         */
        override fun newArray(size: Int): Array<Article?> {
            return arrayOfNulls(size)
        }
    }
}
