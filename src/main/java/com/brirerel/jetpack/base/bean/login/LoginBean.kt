/*
 * Holds the user record returned on login, mapped from JSON keys by Gson's @SerializedName, and
 * lets it travel inside an Android Parcel together with its nested department, role, menu,
 * navigation and user-config records. Each Parcelable class pairs a Parcel constructor with
 * writeToParcel, and the two must walk the fields in the same order: a Parcel stores no field
 * names, so the reader consumes values in the order the writer put them. Nullable Ints, nested
 * objects and object lists are written after a 1/0 presence flag, and lists also carry their size.
 * Strings and String lists use Parcel's own null encoding instead. Each companion CREATOR rebuilds
 * an instance, and the outer readers call the nested CREATORs directly.
 */
package com.brirerel.jetpack.base.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.brirerel.jetpack.base.bean.user.PlatformBean

/**
 * Every property is nullable and defaults to null, so a JSON key that is missing or null leaves
 * its property null; nothing here checks that a token or id arrived. When parcelled, the nested
 * records (company, dept, role, userConfig and the RelationEntity and ArrRole lists) are written
 * inline into the same Parcel as this object. The whole object graph therefore becomes one flat
 * run of values, and a single misplaced read anywhere shifts everything after it.
 */
data class LoginBean(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("arrDept")
    val arrDept: List<RelationEntity>? = null,
    @SerializedName("arrMenu")
    val arrMenu: List<RelationEntity>? = null,
    @SerializedName("arrPerm")
    val arrPerm: List<String?>? = null,
    @SerializedName("arrRole")
    val arrRole: List<ArrRole>? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("company")
    val company: PlatformBean? = null,
    @SerializedName("companyId")
    val companyId: String? = null,
    @SerializedName("createBy")
    val createBy: String? = null,
    @SerializedName("createTime")
    val createTime: String? = null,
    @SerializedName("createTimeTo")
    val createTimeTo: String? = null,
    @SerializedName("deptIdName")
    val deptIdName: String? = null,
    @SerializedName("deadlineTime")
    val deadlineTime: String? = null,
    @SerializedName("deleteFlag")
    val deleteFlag: Int? = null,
    @SerializedName("dept")
    val dept: Department? = null,
    @SerializedName("deptId")
    val deptId: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("exipreTime")
    val exipreTime: String? = null,
    @SerializedName("fullSpell")
    val fullSpell: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("idCard")
    val idCard: String? = null,
    @SerializedName("integral")
    val integral: Int? = null,
    @SerializedName("jobNumber")
    val jobNumber: String? = null,
    @SerializedName("lastLoginTime")
    val lastLoginTime: String? = null,
    @SerializedName("loginId")
    val loginId: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("orderNum")
    val orderNum: Int? = null,
    @SerializedName("pageNum")
    val pageNum: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null,
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("qq")
    val qq: String? = null,
    @SerializedName("remark")
    val remark: String? = null,
    @SerializedName("role")
    val role: SystemRole? = null,
    @SerializedName("searchValue")
    val searchValue: String? = null,
    @SerializedName("sex")
    val sex: Int? = null,
    @SerializedName("simpleSpell")
    val simpleSpell: String? = null,
    @SerializedName("sortField")
    val sortField: String? = null,
    @SerializedName("sortOrder")
    val sortOrder: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("updateBy")
    val updateBy: String? = null,
    @SerializedName("updateTime")
    val updateTime: String? = null,
    @SerializedName("userConfig")
    val userConfig: SystemUserConfig? = null
) : Parcelable {

    // Rebuilds a LoginBean by reading values in exactly the order writeToParcel writes them.
    // Kotlin evaluates arguments left to right, so each argument's position is also the position
    // of its read in the Parcel. For each object list, the first Int is the presence flag; when it
    // is non-zero, the next Int is the count, which is read once as the upper bound of 1..count.
    // That many elements are then decoded by the element type's CREATOR. A count of 0 gives an
    // empty range and so an empty, non-null list.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) arrayListOf<RelationEntity>().apply { for (i in 1..parcel.readInt()) add(
            RelationEntity.CREATOR.createFromParcel(parcel))} else null,
        if (parcel.readInt() != 0) arrayListOf<RelationEntity>().apply { for (i in 1..parcel.readInt()) add(
            RelationEntity.CREATOR.createFromParcel(parcel))} else null,
        itParcel@{
            // Pairs with writeStringList(arrPerm). Parcel stores -1 for a null list, and
            // createStringArrayList turns that back into null, so arrPerm has no separate presence
            // flag, unlike the object lists on either side of it. The labelled lambda is invoked
            // on the spot and only wraps this one read.
            parcel.createStringArrayList()
        }.invoke(),
        if (parcel.readInt() != 0) arrayListOf<ArrRole>().apply { for (i in 1..parcel.readInt()) add(
            ArrRole.CREATOR.createFromParcel(parcel))} else null,
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // Reads the presence flag that writeToParcel wrote for company. Only a non-zero flag
            // lets PlatformBean's CREATOR consume its nested fields; a zero flag means nothing
            // more is read for this property.
            if (parcel.readInt() != 0)
                PlatformBean.CREATOR.createFromParcel(parcel)
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // A nullable Int takes two Ints when present (flag 1, then the value) and one Int when
            // absent (a lone 0). For example, deleteFlag = 0 is written as 1, 0 and read back as
            // 0, while null is written as 0 and read back as null. This keeps a real zero distinct
            // from a missing value.
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        itParcel@{
            // Same flag-then-record pattern as company. Department's own constructor then reads
            // its seventeen values before control returns here for deptId.
            if (parcel.readInt() != 0)
                Department.CREATOR.createFromParcel(parcel)
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // Reads integral's presence flag and, only if that flag is set, its value. It follows
            // the six Strings from deptId through idCard.
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // orderNum, pageNum and pageSize are three consecutive optional Ints, each with its
            // own flag. With values 3, null, 20 the Parcel holds 1, 3, 0, 1, 20.
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        itParcel@{
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        itParcel@{
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // Reads role's flag, then, if present, hands the Parcel to SystemRole's CREATOR. That
            // record ends with its own string lists and navigation list, so it may consume many
            // values.
            if (parcel.readInt() != 0)
                SystemRole.CREATOR.createFromParcel(parcel)
            else
                null
        }.invoke(),
        parcel.readString(),
        itParcel@{
            // Reads sex as a flagged Int, sitting between the searchValue String and the three
            // Strings starting at simpleSpell.
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // Reads status as a flagged Int, after sortOrder and before the token String.
            if (parcel.readInt() != 0)
                parcel.readInt()
            else
                null
        }.invoke(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        itParcel@{
            // userConfig is the last value this constructor reads. Anything after it in the Parcel
            // belongs to whoever wrote the LoginBean.
            if (parcel.readInt() != 0)
                SystemUserConfig.CREATOR.createFromParcel(parcel)
            else
                null
        }.invoke()
    )

    // Writes every property in the order the Parcel constructor reads them, which is the order
    // they are declared. The flags argument is not consulted, and nested records always receive 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        // An object list is written as flag 1, its size, and then each element's fields back to
        // back. For example, an arrDept with two RelationEntity items writes 1, 2 and then
        // fourteen Strings, seven per item. An empty list writes 1, 0 and is read back as an empty
        // list, not null. A null list writes a single 0.
        if (arrDept != null) {
            parcel.writeInt(1)
            // The size written here is the reader's loop bound. It has to equal the number of
            // elements written below, or every later read falls out of step.
            parcel.writeInt(arrDept.size)
            // Elements go through writeToParcel directly rather than writeParcelable, so no class
            // name is stored. The reader has to know the element type in advance, and here it
            // always decodes RelationEntity.
            arrDept.forEach { indice ->
                indice.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)
        // Same layout as arrDept; the reader decodes this list with RelationEntity's CREATOR as
        // well.
        if (arrMenu != null) {
            parcel.writeInt(1)
            parcel.writeInt(arrMenu.size)
            arrMenu.forEach { indice ->
                indice.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)

        // Parcel's writeStringList writes its own length prefix, using -1 for null, so no 1/0 flag
        // goes before it. The constructor must read this list with createStringArrayList to stay
        // aligned.
        parcel.writeStringList(arrPerm)
        // Each ArrRole writes three string lists and a SystemNavigation list of its own, so one
        // role can take up many values. The size written here counts roles, not values.
        if (arrRole != null) {
            parcel.writeInt(1)
            parcel.writeInt(arrRole.size)
            arrRole.forEach { indice ->
                indice.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)

        parcel.writeString(avatar)
        parcel.writeString(birthday)
        // Writes a flag and then PlatformBean's own fields. The constructor reads them back
        // through PlatformBean.CREATOR, so that class's writer and reader must also match each
        // other.
        if (company != null) {
            parcel.writeInt(1)
            company.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        parcel.writeString(companyId)
        parcel.writeString(createBy)
        parcel.writeString(createTime)
        parcel.writeString(createTimeTo)
        parcel.writeString(deptIdName)
        parcel.writeString(deadlineTime)
        // deleteFlag uses the flag-and-value layout the constructor expects: 1 followed by the
        // value, or 0 alone.
        if (deleteFlag != null) {
            parcel.writeInt(1)
            parcel.writeInt(deleteFlag)
        } else
            parcel.writeInt(0)
        // The department record is written inline after a 1 flag; a null dept writes only 0.
        if (dept != null) {
            parcel.writeInt(1)
            dept.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        parcel.writeString(deptId)
        parcel.writeString(email)
        parcel.writeString(exipreTime)
        parcel.writeString(fullSpell)
        parcel.writeString(id)
        parcel.writeString(idCard)
        // integral is written between idCard and jobNumber; this position must match the reader's.
        if (integral != null) {
            parcel.writeInt(1)
            parcel.writeInt(integral)
        } else
            parcel.writeInt(0)
        parcel.writeString(jobNumber)
        parcel.writeString(lastLoginTime)
        parcel.writeString(loginId)
        parcel.writeString(mobile)
        parcel.writeString(name)
        // orderNum, pageNum and pageSize each get their own flag, so any one of them can be null
        // independently of the others.
        if (orderNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(orderNum)
        } else
            parcel.writeInt(0)
        if (pageNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(pageNum)
        } else
            parcel.writeInt(0)
        if (pageSize != null) {
            parcel.writeInt(1)
            parcel.writeInt(pageSize)
        } else
            parcel.writeInt(0)
        parcel.writeString(password)
        parcel.writeString(qq)
        parcel.writeString(remark)
        // Writes role's fields after a presence flag, in SystemRole's own order, which differs
        // from ArrRole's even where the two share field names.
        if (role != null) {
            parcel.writeInt(1)
            role.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        parcel.writeString(searchValue)
        // sex is written as a flagged Int so that a stored 0 survives as 0 instead of becoming
        // null.
        if (sex != null) {
            parcel.writeInt(1)
            parcel.writeInt(sex)
        } else
            parcel.writeInt(0)
        parcel.writeString(simpleSpell)
        parcel.writeString(sortField)
        parcel.writeString(sortOrder)
        // status is the last flagged Int before the final group of Strings and userConfig.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else
            parcel.writeInt(0)
        parcel.writeString(token)
        parcel.writeString(updateBy)
        parcel.writeString(updateTime)
        // This is the last write. It must stay last unless the constructor's final read moves with
        // it.
        if (userConfig != null) {
            parcel.writeInt(1)
            userConfig.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
    }

    // One entry of LoginBean.arrRole. Its arrDept, arrMenu and arrNavigation are plain String
    // lists, while arrNavigationInfo holds full SystemNavigation records, and each of those may
    // carry its own RelationEntity list.
    data class ArrRole(
        @SerializedName("arrDept")
        val arrDept: List<String?>? = null,
        @SerializedName("arrMenu")
        val arrMenu: List<String?>? = null,
        @SerializedName("arrNavigation")
        val arrNavigation: List<String?>? = null,
        @SerializedName("arrNavigationInfo")
        val arrNavigationInfo: List<SystemNavigation>? = null,
        @SerializedName("companyId")
        val companyId: String? = null,
        @SerializedName("createBy")
        val createBy: String? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("createTimeTo")
        val createTimeTo: String? = null,
        @SerializedName("dataScope")
        val dataScope: String? = null,
        @SerializedName("deptId")
        val deptId: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("orderNum")
        val orderNum: Int? = null,
        @SerializedName("pageNum")
        val pageNum: Int? = null,
        @SerializedName("pageSize")
        val pageSize: Int? = null,
        @SerializedName("remark")
        val remark: String? = null,
        @SerializedName("searchValue")
        val searchValue: String? = null,
        @SerializedName("sortField")
        val sortField: String? = null,
        @SerializedName("sortOrder")
        val sortOrder: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("updateBy")
        val updateBy: String? = null,
        @SerializedName("updateTime")
        val updateTime: String? = null
    ) : Parcelable {

        // Reads in writeToParcel's order: three String lists, the flagged SystemNavigation list
        // with its count, eight Strings, three flagged Ints, four Strings, two flagged Ints and
        // two Strings. The navigation list is decoded the same way as LoginBean's object lists.
        constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) arrayListOf<SystemNavigation>().apply { for (i in 1..parcel.readInt()) add(
                SystemNavigation.CREATOR.createFromParcel(parcel))} else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads orderNum as a flag followed by the value only when the flag is non-zero.
                // pageNum and pageSize follow in the same form.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads status and then type as flagged Ints. They sit between sortOrder and
                // updateBy.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString()
        )

        // Writes the String lists first, each with Parcel's own length prefix and -1 for null. The
        // navigation list follows in the flag, size and elements layout. A change in order here
        // has to be mirrored in the constructor above.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(arrDept)
            parcel.writeStringList(arrMenu)
            parcel.writeStringList(arrNavigation)
            // arrNavigationInfo with three records writes 1, 3 and then each SystemNavigation's
            // fields in turn, including that record's own arrArrMenu block.
            if (arrNavigationInfo != null) {
                parcel.writeInt(1)
                parcel.writeInt(arrNavigationInfo.size)
                arrNavigationInfo.forEach { indice ->
                    indice.writeToParcel(parcel, 0)
                }
            } else
                parcel.writeInt(0)
            parcel.writeString(companyId)
            parcel.writeString(createBy)
            parcel.writeString(createTime)
            parcel.writeString(createTimeTo)
            parcel.writeString(dataScope)
            parcel.writeString(deptId)
            parcel.writeString(id)
            parcel.writeString(name)
            // The three paging and order Ints each write flag 1 and the value, or 0 alone, as the
            // constructor expects.
            if (orderNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(orderNum)
            } else
                parcel.writeInt(0)
            if (pageNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(pageNum)
            } else
                parcel.writeInt(0)
            if (pageSize != null) {
                parcel.writeInt(1)
                parcel.writeInt(pageSize)
            } else
                parcel.writeInt(0)
            parcel.writeString(remark)
            parcel.writeString(searchValue)
            parcel.writeString(sortField)
            parcel.writeString(sortOrder)
            // status and type are the last flagged Ints before the two closing Strings.
            if (status != null) {
                parcel.writeInt(1)
                parcel.writeInt(status)
            } else
                parcel.writeInt(0)
            if (type != null) {
                parcel.writeInt(1)
                parcel.writeInt(type)
            } else
                parcel.writeInt(0)
            parcel.writeString(updateBy)
            parcel.writeString(updateTime)
        }

        // Returns 0, which under the Parcelable contract means the contents include no file
        // descriptors.
        override fun describeContents(): Int {
            return 0
        }

        // As a companion named CREATOR, it becomes the static CREATOR field that the Parcelable
        // contract requires. LoginBean's constructor also calls it directly for each element of
        // arrRole.
        companion object CREATOR : Parcelable.Creator<ArrRole> {
            override fun createFromParcel(parcel: Parcel): ArrRole {
                return ArrRole(parcel)
            }

            /**
             * Returns an all-null array of the requested size, which the framework fills when it
             * reads a typed array of ArrRole.
             */
            override fun newArray(size: Int): Array<ArrRole?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The user's department, stored in LoginBean.dept. It has no lists, so its Parcel form is a
    // flat run: six Strings, four flagged Ints, then seven Strings.
    data class Department(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("parentId")
        val parentId: String? = null,
        @SerializedName("pathId")
        val pathId: String? = null,
        @SerializedName("pathName")
        val pathName: String? = null,
        @SerializedName("companyIdName")
        val companyIdName: String? = null,
        @SerializedName("level")
        val level: Int? = null,
        @SerializedName("orderNum")
        val orderNum: Int? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("deleteFlag")
        val deleteFlag: Int? = null,
        @SerializedName("companyId")
        val companyId: String? = null,
        @SerializedName("updateTime")
        val updateTime: String? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("createBy")
        val createBy: String? = null,
        @SerializedName("updateBy")
        val updateBy: String? = null,
        @SerializedName("remark")
        val remark: String? = null,
        @SerializedName("parentIdName")
        val parentIdName: String? = null
    ) : Parcelable {

        /**
         * Reads the six Strings from id through companyIdName, then four flagged Ints, then seven
         * Strings, matching writeToParcel exactly.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads level; a non-zero flag means the next Int is the value. orderNum, status
                // and deleteFlag follow in the same form.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Writes in the same three groups the constructor reads. A field added to this record has
         * to go into both lists at the same position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(parentId)
            parcel.writeString(pathId)
            parcel.writeString(pathName)
            parcel.writeString(companyIdName)
            // level = 2 writes 1, 2; a null level writes 0 alone. The same holds for the next
            // three Ints.
            if (level != null) {
                parcel.writeInt(1)
                parcel.writeInt(level)
            } else
                parcel.writeInt(0)
            if (orderNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(orderNum)
            } else
                parcel.writeInt(0)
            if (status != null) {
                parcel.writeInt(1)
                parcel.writeInt(status)
            } else
                parcel.writeInt(0)
            if (deleteFlag != null) {
                parcel.writeInt(1)
                parcel.writeInt(deleteFlag)
            } else
                parcel.writeInt(0)
            // The trailing Strings start with companyId, not with the other id-like fields
            // declared earlier. Order follows this method, not the declaration.
            parcel.writeString(companyId)
            parcel.writeString(updateTime)
            parcel.writeString(createTime)
            parcel.writeString(createBy)
            parcel.writeString(updateBy)
            parcel.writeString(remark)
            parcel.writeString(parentIdName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Department> {
            override fun createFromParcel(parcel: Parcel): Department {
                return Department(parcel)
            }

            override fun newArray(size: Int): Array<Department?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The smallest record: seven Strings and nothing else. It needs no presence flags and always
    // takes exactly seven values in the Parcel, since a null String still writes its own marker.
    data class RelationEntity(
        @SerializedName("column1")
        val column1: String? = null,
        @SerializedName("column2")
        val column2: String? = null,
        @SerializedName("column3")
        val column3: String? = null,
        @SerializedName("column4")
        val column4: String? = null,
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("parentId")
        val parentId: String? = null
    ) : Parcelable {
        /**
         * Reads the seven Strings in declaration order; the empty body adds no further work.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        /**
         * Writes the seven Strings in the order the constructor reads them. Each list in LoginBean
         * and SystemNavigation relies on this fixed length per element.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(column1)
            parcel.writeString(column2)
            parcel.writeString(column3)
            parcel.writeString(column4)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(parentId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Used directly by LoginBean's and SystemNavigation's list readers, once for each element
         * counted in the Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RelationEntity> {
            override fun createFromParcel(parcel: Parcel): RelationEntity {
                return RelationEntity(parcel)
            }

            override fun newArray(size: Int): Array<RelationEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // A navigation entry nested in ArrRole and SystemRole. Its last field, arrArrMenu, is a
    // RelationEntity list, so its size in the Parcel depends on that list.
    data class SystemNavigation(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("path")
        val path: String? = null,
        @SerializedName("component")
        val component: String? = null,
        @SerializedName("perms")
        val perms: String? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("orderNum")
        val orderNum: Int? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("createBy")
        val createBy: String? = null,
        @SerializedName("updateBy")
        val updateBy: String? = null,
        @SerializedName("updateTime")
        val updateTime: String? = null,
        @SerializedName("deleteFlag")
        val deleteFlag: Int? = null,
        @SerializedName("arrArrMenu")
        val arrArrMenu: List<RelationEntity>? = null
    ) : Parcelable {

        /**
         * Reads six Strings, flagged status and orderNum, four Strings, flagged deleteFlag, and
         * then the RelationEntity list as flag, count and elements.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads status and then orderNum, each as a flag followed by the value only when
                // the flag is set.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads deleteFlag between updateTime and the closing arrArrMenu list.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            if (parcel.readInt() != 0) arrayListOf<RelationEntity>().apply { for (i in 1..parcel.readInt()) add(
                RelationEntity.CREATOR.createFromParcel(parcel))} else null
        )

        /**
         * Writes in the same order the constructor reads. arrArrMenu goes last, so the record ends
         * after its final RelationEntity.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(path)
            parcel.writeString(component)
            parcel.writeString(perms)
            parcel.writeString(icon)
            // status and orderNum are written back to back, each with its own flag.
            if (status != null) {
                parcel.writeInt(1)
                parcel.writeInt(status)
            } else
                parcel.writeInt(0)
            if (orderNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(orderNum)
            } else
                parcel.writeInt(0)
            parcel.writeString(createTime)
            parcel.writeString(createBy)
            parcel.writeString(updateBy)
            parcel.writeString(updateTime)
            if (deleteFlag != null) {
                parcel.writeInt(1)
                parcel.writeInt(deleteFlag)
            } else
                parcel.writeInt(0)
            // A null arrArrMenu writes only 0. A list of one item writes 1, 1 and then seven
            // Strings.
            if (arrArrMenu != null) {
                parcel.writeInt(1)
                parcel.writeInt(arrArrMenu.size)
                arrArrMenu.forEach { indice ->
                    indice.writeToParcel(parcel, 0)
                }
            } else
                parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SystemNavigation> {
            override fun createFromParcel(parcel: Parcel): SystemNavigation {
                return SystemNavigation(parcel)
            }

            override fun newArray(size: Int): Array<SystemNavigation?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The single role in LoginBean.role. Its fields overlap ArrRole's, but its Parcel order
    // differs: Strings and Ints come first and the three String lists come near the end. Neither
    // class's reader can decode the other's bytes.
    data class SystemRole(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("status")
        val status: Int? = null,
        @SerializedName("dataScope")
        val dataScope: String? = null,
        @SerializedName("deptId")
        val deptId: String? = null,
        @SerializedName("orderNum")
        val orderNum: Int? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("remark")
        val remark: String? = null,
        @SerializedName("updateTime")
        val updateTime: String? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("createBy")
        val createBy: String? = null,
        @SerializedName("updateBy")
        val updateBy: String? = null,
        @SerializedName("arrMenu")
        val arrMenu: List<String?>? = null,
        @SerializedName("arrDept")
        val arrDept: List<String?>? = null,
        @SerializedName("arrNavigation")
        val arrNavigation: List<String?>? = null,
        @SerializedName("arrNavigationInfo")
        val arrNavigationInfo: List<SystemNavigation>? = null
    ) : Parcelable {

        /**
         * Reads id and name, flagged status, dataScope and deptId, flagged orderNum and type, five
         * Strings, three String lists, and finally the navigation list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads status as flag-then-value, placed between name and dataScope.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // orderNum and type are read back to back, each with its own flag.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            if (parcel.readInt() != 0) arrayListOf<SystemNavigation>().apply { for (i in 1..parcel.readInt()) add(
                SystemNavigation.CREATOR.createFromParcel(parcel))} else null
        )

        /**
         * Writes in the same order as the constructor above. A null String list is written as -1
         * by writeStringList and read back as null by createStringArrayList.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            // status = 1 writes 1, 1; null writes 0.
            if (status != null) {
                parcel.writeInt(1)
                parcel.writeInt(status)
            } else
                parcel.writeInt(0)
            parcel.writeString(dataScope)
            parcel.writeString(deptId)
            if (orderNum != null) {
                parcel.writeInt(1)
                parcel.writeInt(orderNum)
            } else
                parcel.writeInt(0)
            if (type != null) {
                parcel.writeInt(1)
                parcel.writeInt(type)
            } else
                parcel.writeInt(0)
            parcel.writeString(remark)
            parcel.writeString(updateTime)
            parcel.writeString(createTime)
            parcel.writeString(createBy)
            parcel.writeString(updateBy)
            // The three String lists need no presence flag because Parcel's length prefix already
            // marks null.
            parcel.writeStringList(arrMenu)
            parcel.writeStringList(arrDept)
            parcel.writeStringList(arrNavigation)
            // The navigation list is written last, as flag, size and each SystemNavigation's
            // fields.
            if (arrNavigationInfo != null) {
                parcel.writeInt(1)
                parcel.writeInt(arrNavigationInfo.size)
                arrNavigationInfo.forEach { indice ->
                    indice.writeToParcel(parcel, 0)
                }
            } else
                parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SystemRole> {
            override fun createFromParcel(parcel: Parcel): SystemRole {
                return SystemRole(parcel)
            }

            override fun newArray(size: Int): Array<SystemRole?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Per-user settings in LoginBean.userConfig: four Strings, three flagged Ints, then five
    // Strings in the Parcel.
    data class SystemUserConfig(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("userId")
        val userId: String? = null,
        @SerializedName("theme")
        val theme: String? = null,
        @SerializedName("layout")
        val layout: String? = null,
        @SerializedName("multiPage")
        val multiPage: Int? = null,
        @SerializedName("fixSiderbar")
        val fixSiderbar: Int? = null,
        @SerializedName("fixHeader")
        val fixHeader: Int? = null,
        @SerializedName("color")
        val color: String? = null,
        @SerializedName("updateTime")
        val updateTime: String? = null,
        @SerializedName("createTime")
        val createTime: String? = null,
        @SerializedName("createBy")
        val createBy: String? = null,
        @SerializedName("updateBy")
        val updateBy: String? = null
    ) : Parcelable {

        /**
         * Reads id, userId, theme and layout, then multiPage, fixSiderbar and fixHeader as flagged
         * Ints, then the five closing Strings.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            itParcel@{
                // Reads multiPage; a flag of 0 leaves it null, and any other flag is followed by
                // the value. The next two Ints use the same form.
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            itParcel@{
                if (parcel.readInt() != 0)
                    parcel.readInt()
                else
                    null
            }.invoke(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Writes in the same order the constructor reads. color starts the closing String group.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(userId)
            parcel.writeString(theme)
            parcel.writeString(layout)
            // multiPage = 0 writes 1, 0 and reads back as 0, not null.
            if (multiPage != null) {
                parcel.writeInt(1)
                parcel.writeInt(multiPage)
            } else
                parcel.writeInt(0)
            if (fixSiderbar != null) {
                parcel.writeInt(1)
                parcel.writeInt(fixSiderbar)
            } else
                parcel.writeInt(0)
            if (fixHeader != null) {
                parcel.writeInt(1)
                parcel.writeInt(fixHeader)
            } else
                parcel.writeInt(0)
            parcel.writeString(color)
            parcel.writeString(updateTime)
            parcel.writeString(createTime)
            parcel.writeString(createBy)
            parcel.writeString(updateBy)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SystemUserConfig> {
            override fun createFromParcel(parcel: Parcel): SystemUserConfig {
                return SystemUserConfig(parcel)
            }

            override fun newArray(size: Int): Array<SystemUserConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns 0 because nothing in this graph writes a file descriptor; the nested classes return
    // the same.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a full LoginBean, including all nested records, starting from the Parcel's current
    // position. That position must be where a LoginBean's writeToParcel began.
    companion object CREATOR : Parcelable.Creator<LoginBean> {
        override fun createFromParcel(parcel: Parcel): LoginBean {
            return LoginBean(parcel)
        }

        /**
         * Returns an all-null array of the given size for the framework to fill when reading a
         * typed LoginBean array.
         */
        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }
}
