package com.brirerel.jetpack.base.bean.exam

/**
 *错题斩经历all所有
 */
class QMistakesAll{

}
