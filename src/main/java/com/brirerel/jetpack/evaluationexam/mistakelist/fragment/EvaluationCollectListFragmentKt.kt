package com.brirerel.jetpack.evaluationexam.mistakelist.fragment
