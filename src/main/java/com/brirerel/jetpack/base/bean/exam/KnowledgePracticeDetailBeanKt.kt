/*
 * Fills and renumbers the flat question list of a KnowledgePracticeDetailBean. The parse function
 * copies every part's questions into that list with running numbers and a shared total, then
 * clears the parts. The adjust function renumbers the list in place.
 */
package com.brirerel.jetpack.base.bean.exam

fun KnowledgePracticeDetailBean.adjust() {

    val questionSize = questionBasePoList?.size!!

    if (questionSize > 0) {

        // Numbers are 1-based. For example, three questions become 1, 2 and 3, each with a total
        // of 3.
        questionBasePoList?.forEachIndexed { index, _ ->
            questionBasePoList?.get(index)?.questionIndex = index + 1
            questionBasePoList?.get(index)?.totalNumber = questionSize
        }

    }
}

// Flattens the questions of every bank part into questionBasePoList, then drops the parts.
fun KnowledgePracticeDetailBean.parse() {

    var baseQuestionSize = 0

    // The total is counted before any copying so that every card carries the same final count.
    questionBankPartPoList?.forEachIndexed { _, part ->
        baseQuestionSize += part?.questionBasePoList?.size ?: 0
    }

    questionBankPartPoList?.forEachIndexed { _, partPOS ->

        partPOS?.questionBasePoList?.forEachIndexed { cardIndex, basePoS ->

            val card = basePoS?.copy()

            // The number continues from the list's current size. For example, parts of 2 and 3
            // questions added to an empty list give 1 to 5.
            card?.questionIndex = questionBasePoList?.size!! + 1

            if (cardIndex == 0) {
                card?.paperPartFirst = true
            }

            card?.paperPartName = partPOS.questionTypePartName
            card?.questionType = partPOS?.questionType?.toInt()
            card?.totalNumber = baseQuestionSize

            card?.questionBankId = bankId
            card?.name = bankName

            questionBasePoList?.add(card)
        }
    }

    // Clearing the parts means a second parse call adds nothing.
    questionBankPartPoList?.clear()
    Runtime.getRuntime().gc()
}

/**
 * The JVM names keep these wrappers from clashing with the extension functions, which compile to
 * the same signature.
 */
@JvmName("parseBean") fun parse(bean: KnowledgePracticeDetailBean) = bean.parse()

@JvmName("adjustBean") fun adjust(bean: KnowledgePracticeDetailBean) = bean.adjust()
