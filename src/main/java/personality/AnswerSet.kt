/*
 * A growable list of chosen options, keyed by question index, where -1 means unanswered. setAnswer
 * pads with -1 up to the index, and restore parses the form that toString writes.
 */
package personality

/**
 * The chosen option of each question by its index; -1 where a question has no answer. The string
 * form is a list such as "[2,0,-1,5]", and "[]" when nothing is answered.
 */
class AnswerSet {
    private val answers = ArrayList<Int>()

    fun setAnswer(index: Int, answer: Int) {
        // The list pads with -1 as needed. setAnswer(3, 2) on an empty set gives [-1,-1,-1,2], so
        // answeredCount is 1. A negative index throws.
        while (answers.size <= index) answers.add(-1)
        answers[index] = answer
    }

    fun getAnswer(index: Int): Int = answers.getOrElse(index) { -1 }

    fun answeredCount(): Int = answers.count { it != -1 }

    fun hasAnswers(): Boolean = answeredCount() > 0

    /** Replaces the answers with those of a string made by [toString]. */
    fun restore(value: String) {
        answers.clear()
        // Each item is trimmed and parsed, and text that is not a number becomes -1: "[2, x, 5]"
        // restores to [2,-1,5], while "[]" splits to one blank item that is filtered out, leaving
        // no answers.
        value.trim().removePrefix("[").removeSuffix("]").split(',')
            .filter { it.isNotBlank() }
            .forEach { answers.add(it.trim().toIntOrNull() ?: -1) }
    }

    override fun toString(): String = answers.joinToString(",", "[", "]")
}
