package com.brirerel.jetpack.arch.course.detail.catalog
