/*
 * Holds an exam paper's detail, and parse() turns its part-grouped questions into one flat list,
 * stamping each copy with part name, type, 1-based index and overall total before emptying
 * examPaperPartPoList.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExamPaperDetailBean(
    var initializeStatus: Boolean,
    var questionBasePoList: MutableList<QuestionBasePo?>? = arrayListOf(),
    @SerializedName("essayScore") val essayScore: Double? = null,
    @SerializedName("estimatedTime") val estimatedTime: String? = null,
    @SerializedName("examName") val examName: String? = null,
    @SerializedName("examPaperPartPoList") var examPaperPartPoList: MutableList<ExamPaperPartPo>? = null,
    @SerializedName("fillScore") val fillScore: Double? = null,
    @SerializedName("paperId") val paperId: String? = null,
    @SerializedName("paperIndex") val paperIndex: Int? = null,
    @SerializedName("paperName") val paperName: String? = null,
    @SerializedName("systemScore") val systemScore: Double? = null,
    @SerializedName("totalScore") val totalScore: String? = null,
    @SerializedName("userName") val userName: Any? = null,
    @SerializedName("userScore") val userScore: String? = null,
    @SerializedName("examantionLog")  val examantionLog: ExamantionLog
): Serializable

// Flattens the questions of all paper parts into questionBasePoList, then clears the parts
fun ExamPaperDetailBean.parse() {
  // Ensures the list exists so the !! on its size below cannot throw.
  if(questionBasePoList == null){
    questionBasePoList = ArrayList()
  }
  // Sums questions over all parts first so every copy gets the same total, e.g. parts of 3 and 2
  // give 5.
  var totalNumb:Int
  var total = 0
  examPaperPartPoList?.forEach{ po ->
    total += po?.questionBasePoList?.size ?: 0
  }
  totalNumb = total;
  examPaperPartPoList?.forEach { po->
    po?.questionBasePoList?.forEachIndexed { i ,bas->
      val n = bas?.copy()
      // Numbering runs on across parts: after 3 added, the next gets 4.
      n?.questionIndex = questionBasePoList!!.size + 1
      // i restarts per part, so only each part's first question is flagged.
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
  // A second parse() call finds no parts and adds nothing.
  examPaperPartPoList?.clear()
  Runtime.getRuntime().gc()
}
