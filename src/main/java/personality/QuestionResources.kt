/*
 * Maps a zero-based question index to string resource ids: titles come from a fixed table of 56
 * entries, while every question shares one description and one hint resource. Callers pass an
 * index and read the texts with their own Context.
 */
package personality

import cz.ixvofen.personalitytest.R

/**
 * The texts of the 56 questions by zero-based index: each statement, then the description and
 * hint that every question shares.
 */
object QuestionResources {
    /**
     * Entry i is question i + 1, so the table must stay in order and 56 long; titleRes with an
     * index outside 0..55 throws ArrayIndexOutOfBoundsException.
     */
    private val titles = intArrayOf(
        R.string.question_1, R.string.question_2, R.string.question_3, R.string.question_4,
        R.string.question_5, R.string.question_6, R.string.question_7, R.string.question_8,
        R.string.question_9, R.string.question_10, R.string.question_11, R.string.question_12,
        R.string.question_13, R.string.question_14, R.string.question_15, R.string.question_16,
        R.string.question_17, R.string.question_18, R.string.question_19, R.string.question_20,
        R.string.question_21, R.string.question_22, R.string.question_23, R.string.question_24,
        R.string.question_25, R.string.question_26, R.string.question_27, R.string.question_28,
        R.string.question_29, R.string.question_30, R.string.question_31, R.string.question_32,
        R.string.question_33, R.string.question_34, R.string.question_35, R.string.question_36,
        R.string.question_37, R.string.question_38, R.string.question_39, R.string.question_40,
        R.string.question_41, R.string.question_42, R.string.question_43, R.string.question_44,
        R.string.question_45, R.string.question_46, R.string.question_47, R.string.question_48,
        R.string.question_49, R.string.question_50, R.string.question_51, R.string.question_52,
        R.string.question_53, R.string.question_54, R.string.question_55, R.string.question_56
    )

    fun titleRes(index: Int): Int = titles[index]

    /**
     * The index is not used here, and every question returns the same resource; the parameter
     * keeps the signature parallel to titleRes.
     */
    fun descriptionRes(index: Int): Int = R.string.question_description

    fun hintRes(index: Int): Int = R.string.question_hint
}
