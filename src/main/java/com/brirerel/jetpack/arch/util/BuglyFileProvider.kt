/*
 * File provider subclass with no code of its own, so everything comes from FileProvider.
 */
package com.brirerel.jetpack.arch.util

import androidx.core.content.FileProvider

class BuglyFileProvider : FileProvider() {
}
