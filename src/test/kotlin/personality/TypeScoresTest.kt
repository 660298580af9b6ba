/*
 * Checks TypeScores through scoreAnswer and candidateTypes. Fully one-sided answers leave only
 * ISTJ. A weaker pole at exactly three quarters of its rival keeps both poles among the
 * candidates, while 15 : 25 drops the weaker one. Choices outside 0 to 5 add nothing.
 */
package personality

import model.PersonalityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TypeScoresTest {
    // One-based question numbers of each pole, as TypeScores counts them.
    private val introversion = listOf(9, 17, 21, 26, 29, 37, 45, 54)
    private val sensing = listOf(1, 6, 18, 30)
    private val thinking = listOf(7, 11, 56)
    private val judging = listOf(39, 44, 53)

    /**
     * Feeds all 56 zero-based questions, so unset ones pass -1, which the last test shows counts
     * for nothing.
     */
    private fun score(answers: AnswerSet) = TypeScores().apply {
        for (i in 0..55) scoreAnswer(i, answers.getAnswer(i))
    }

    @Test
    fun clearAnswersGiveTheirTypeAlone() {
        // Full agreement with I, S, T and J, full disagreement elsewhere.
        val answers = AnswerSet()
        for (q in 1..56) {
            val agrees = q in introversion || q in sensing || q in thinking || q in judging
            answers.setAnswer(q - 1, if (agrees) 5 else 0)
        }
        val scores = score(answers)
        assertEquals(0, scores.extraversion)
        assertEquals(listOf(PersonalityType.ISTJ), scores.candidateTypes())
    }

    @Test
    fun ratioOfThreeQuartersKeepsBothPoles() {
        val scores = TypeScores()
        // Questions 2, 5, 13 and 33 count toward E and 9, 17 and 21 toward I; choice 5 adds 5
        // each: E 4 × 5 = 20, I 3 × 5 = 15.
        for (q in listOf(2, 5, 13, 33, 9, 17, 21)) scores.scoreAnswer(q - 1, 5)
        // I 15 : E 20 is exactly 0.75, so the I types stay.
        assertEquals(20, scores.extraversion)
        assertEquals(15, scores.introversion)
        // The other three pairs stay unscored, so both of their poles stay too: 2 × 2 × 2 × 2
        // gives 16.
        assertEquals(16, scores.candidateTypes().size)
        assertEquals(PersonalityType.ENFP, scores.candidateTypes()[0])
        // q26 counts toward I; choice 0 gives E 5 more: 15 : 25 drops every I type.
        scores.scoreAnswer(25, 0)
        val candidates = scores.candidateTypes()
        assertEquals(8, candidates.size)
        assertTrue(candidates.all { it.name.startsWith("E") })
    }

    @Test
    fun outOfRangeChoicesCountForNothing() {
        val scores = TypeScores()
        scores.scoreAnswer(1, -1)
        scores.scoreAnswer(1, 6)
        assertEquals(0, scores.extraversion + scores.introversion)
        scores.scoreAnswer(1, 5)
        assertEquals(5, scores.extraversion)
        assertEquals(0, scores.introversion)
    }
}
