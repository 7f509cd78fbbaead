/*
 * Builds exam JSON with two parts: three questions of type 1, then two of type 3. It parses this
 * with Gson and calls parse. The checks show parse flattens every part's questions into one list,
 * numbered 1 to 5 across parts. Each part's first question is flagged, and each question gets its
 * part's name and type, the total and the exam name. The part list is left empty.
 */
package com.brirerel.jetpack.base.bean.exam

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ExamPaperDetailBeanTest {

    /**
     * Builds one part's JSON, with a questionId object for each id given.
     */
    private fun part(name: String, type: Int, vararg ids: String) =
        """{"paperPartName":"$name","questionType":$type,"questionBasePoList":[${ids.joinToString(",") { "{\"questionId\":\"$it\"}" }}]}"""

    @Test
    fun parseNumbersQuestionsAcrossPartsAndFlagsEachPartsFirst() {
        val json = """{"examName":"期中考试","examPaperPartPoList":[${part("单选题", 1, "q1", "q2", "q3")},${part("判断题", 3, "q4", "q5")}]}"""
        val bean = Gson().fromJson(json, ExamPaperDetailBean::class.java)

        bean.parse()

        val questions = bean.questionBasePoList!!
        assertEquals(listOf("q1", "q2", "q3", "q4", "q5"), questions.map { it!!.questionId })
        assertEquals(listOf(1, 2, 3, 4, 5), questions.map { it!!.questionIndex })
        // Only q1 and q4 open their parts, and the other questions are left null rather than
        // false.
        assertEquals(listOf(true, null, null, true, null), questions.map { it!!.paperPartFirst })
        assertEquals(listOf("单选题", "单选题", "单选题", "判断题", "判断题"), questions.map { it!!.paperPartName })
        assertEquals(listOf(1, 1, 1, 3, 3), questions.map { it!!.questionType })
        // totalNumber is the count over all parts: 3 + 2 = 5.
        assertTrue(questions.all { it!!.totalNumber == 5 && it.name == "期中考试" })
        assertTrue(bean.examPaperPartPoList!!.isEmpty())
    }
}
