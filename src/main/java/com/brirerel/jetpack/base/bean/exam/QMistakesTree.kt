package com.brirerel.jetpack.base.bean.exam

/**
 *错题斩经历-列表查询
 */
class QMistakesTree{

}
