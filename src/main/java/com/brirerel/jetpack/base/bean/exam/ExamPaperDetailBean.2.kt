package com.brirerel.jetpack.base.bean.exam

// Flattens the questions of all paper parts into questionBasePoList, then clears the parts
fun ExamPaperDetailBean.parse() {
  if(questionBasePoList == null){
    questionBasePoList = ArrayList()
  }
  var totalNumb:Int
  var total = 0
  examPaperPartPoList?.forEach{ po ->
    total += po?.questionBasePoList?.size!!
  }
  totalNumb = total;
  examPaperPartPoList?.forEach { po->
    po?.questionBasePoList?.forEachIndexed { i ,bas->
      val n = bas?.copy()
      // 1-based and runs across all parts after any existing entries: parts of 3 and 2 questions
      // on an empty list give 1 to 5.
      n?.questionIndex = questionBasePoList!!.size + 1
      // Flags each part's first question.
      if(i == 0){
      n?.paperPartFirst = true
      }
      n?.paperPartName = po.paperPartName
      n?.questionType = po.questionType
      n?.totalNumber = totalNumb
      n?.name = examName
      questionBasePoList?.add(n)
    }
  }
  examPaperPartPoList?.clear()
  Runtime.getRuntime().gc()
}
