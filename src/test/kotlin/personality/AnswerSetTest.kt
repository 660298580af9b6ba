/*
 * Checks that an AnswerSet's string form restores the same answers, with never-set questions
 * reading -1, and that restoring an empty list clears every answer.
 */
package personality

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnswerSetTest {
    @Test
    fun stringFormRoundTrips() {
        val answers = AnswerSet()
        answers.setAnswer(0, 3)
        answers.setAnswer(2, 5)
        val restored = AnswerSet()
        restored.restore(answers.toString())
        assertEquals(answers.toString(), restored.toString())
        assertEquals(3, restored.getAnswer(0))
        // Question 1 was never set, so it reads -1 and is left out of answeredCount.
        assertEquals(-1, restored.getAnswer(1))
        assertEquals(5, restored.getAnswer(2))
        assertEquals(2, restored.answeredCount())
    }

    @Test
    fun restoreOfEmptyListClearsAnswers() {
        val answers = AnswerSet()
        answers.setAnswer(4, 1)
        assertTrue(answers.hasAnswers())
        // Restoring replaces rather than merges: the earlier answer to question 4 is gone
        // afterwards.
        answers.restore("[]")
        assertFalse(answers.hasAnswers())
        assertEquals("[]", answers.toString())
    }
}
