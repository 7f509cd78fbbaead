/*
 * Property delegates backed by MMKV: reading a delegated property decodes the value stored under
 * its key, and assigning to it encodes the new value under that key, so the value outlives the
 * process with no explicit save call. The key is fixed when the delegate is created, and thisRef
 * and the property are ignored, so two properties given the same key share one stored value.
 */
package com.brirerel.jetpack.base.mmkv

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * MMKV 属性委托：读写属性即读写 MMKV 中 key 对应的值，未存过时返回默认值
 */
fun MMKV.string(key: String, defaultValue: String) = object : ReadWriteProperty<Any?, String> {
    // decodeString can yield null, so the elvis keeps the declared non-null type.
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        decodeString(key, defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        encode(key, value)
    }
}

fun MMKV.boolean(key: String, defaultValue: Boolean) = object : ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean =
        decodeBool(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        encode(key, value)
    }
}

fun MMKV.int(key: String, defaultValue: Int) = object : ReadWriteProperty<Any?, Int> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Int =
        decodeInt(key, defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        encode(key, value)
    }
}

inline fun <reified T : Parcelable> MMKV.parcelable(key: String, defaultValue: T) =
    object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            decodeParcelable(key, T::class.java, defaultValue) ?: defaultValue

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            encode(key, value)
        }
    }
