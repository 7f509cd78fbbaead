/*
 * Has no members, so Gson serializes an instance as {}.
 */
package com.brirerel.jetpack.base.bean.exam

class QCollectionsAll
