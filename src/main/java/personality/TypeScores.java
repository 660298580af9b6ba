/*
 * Accumulates answers to a 56-question questionnaire into eight opposing tallies and turns them
 * into a ranked list of four-letter types. Callers feed each answer through scoreAnswer, which
 * splits a 0 to 5 choice between the two poles of one dimension. They then call candidateTypes,
 * which reads the tallies. The tallies are the only state the two methods share, and
 * candidateTypes does not reset them, so it can be called repeatedly and reflects every answer
 * scored so far.
 */
package personality;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import model.PersonalityType;

/**
 * 题目 -> 维度映射（括号内为计入选项值的一方，另一方计入 5 - 选项值）：
 * - E/I：2,5,13,33,43,49(E) vs 9,17,21,26,29,37,45,54(I)
 * - S/N：10,14,22,25,34,38,42,47,50,51(N) vs 1,6,18,30(S)
 * - T/F：3,15,19,24,27,32,35,40,41,48,52(F) vs 7,11,56(T)
 * - J/P：4,8,12,16,20,23,28,31,36,46,55(P) vs 39,44,53(J)
 */
public final class TypeScores {

    /**
     * Eight running totals, two per dimension, starting at zero. Every scored answer adds choice
     * to one side and 5 - choice to the other, so each pair's sum grows by exactly 5 per answer;
     * for example, a pair reaches 70 once all fourteen questions of its dimension are answered
     * once.
     */
    private int extraversion;
    private int introversion;
    private int sensing;
    private int intuition;
    private int thinking;
    private int feeling;
    private int judging;
    private int perceiving;

    public int getExtraversion() {
        return extraversion;
    }

    public int getIntroversion() {
        return introversion;
    }

    public int getSensing() {
        return sensing;
    }

    public int getIntuition() {
        return intuition;
    }

    public int getThinking() {
        return thinking;
    }

    public int getFeeling() {
        return feeling;
    }

    public int getJudging() {
        return judging;
    }

    public int getPerceiving() {
        return perceiving;
    }


    /**
     * 按题目编号累计四个维度的分值。选项值不在 0~5 范围内时，不会向任何分数加分。
     */
    public void scoreAnswer(int questionNo, int choice) {
        // Out-of-range choices return before anything is touched. This keeps every tally
        // non-negative, which candidateTypes depends on when it divides.
        if (choice < 0 || choice > 5) return;
        int rev = 5 - choice;

        // questionNo is zero-based, so index 0 maps to question 1. Every number from 1 to 56
        // appears in exactly one case, fourteen per dimension, and any other index matches no case
        // and is ignored. Nothing prevents the same question being scored twice, which adds to the
        // tallies again.
        switch (questionNo + 1) { //按题目编号计算分数
            // Example: index 1 (question 2) with choice 4 adds 4 to extraversion and 1 to
            // introversion; the next group reverses the direction.
            case 2: case 5: case 13: case 33: case 43: case 49:
                introversion += rev;
                extraversion += choice;
                break;
            case 9: case 17: case 21: case 26: case 29: case 37: case 45: case 54:
                introversion += choice;
                extraversion += rev;
                break;
            case 10: case 14: case 22: case 25: case 34: case 38: case 42:
            case 47: case 50: case 51:
                sensing += rev;
                intuition += choice;
                break;
            case 1: case 6: case 18: case 30:
                sensing += choice;
                intuition += rev;
                break;
            case 3: case 15: case 19: case 24: case 27: case 32: case 35:
            case 40: case 41: case 48: case 52:
                feeling += choice;
                thinking += rev;
                break;
            case 7: case 11: case 56:
                thinking += choice;
                feeling += rev;
                break;
            case 4: case 8: case 12: case 16: case 20: case 23: case 28:
            case 31: case 36: case 46: case 55:
                judging += rev;
                perceiving += choice;
            break;
            case 39: case 44: case 53:
                judging += choice;
                perceiving += rev;
            break;
        }
    }

    /**
     * 根据四个维度的分值推断候选的16型。
     * <p>
     * 使用比例阈值来判断哪些维度是”明显优势”的，而不仅仅比较绝对值大小。
     * 当差距比例 >= 0.75（即劣势分值/优势分值 >= 0.75，差距在25%以内）时，不排除劣势维度。
     * 例如：E=13, I=12 → ratio=0.923 >= 0.75，两边都保留；
     *       E=16, I=12 → ratio=0.75 >= 0.75，同样处于模糊区间，两边都保留；
     *       E=20, I=12 → ratio=0.60 < 0.75，E明显优势，过滤I型。
     */
    /**
     * 该方法将根据用户的答题总分推断候选的16型。
     *
     * @return 返回一个候选的16型列表，其中第一个元素为最匹配的类型
     */
    public List<PersonalityType> candidateTypes() {
        // 先将所有类型放入候选集
        Set<PersonalityType> candidates = new LinkedHashSet<>(Arrays.asList(PersonalityType.values()));
        // 移除UNKNOWN类型
        candidates.remove(PersonalityType.UNKNOWN);

        // 计算主要性格类型
        PersonalityType primary = PersonalityType.UNKNOWN;
        int code = 0;
        // Each hex digit holds one dimension's winner, with E, N, F and P setting their digit to
        // 1, and ties go to those letters. For example, E over I, S over N, F over T and J over P
        // gives 0x1010, which is ESFJ.
        if (extraversion >= introversion)   code |= 0x1000;
        if (intuition >= sensing)           code |= 0x0100;
        if (feeling >= thinking)            code |= 0x0010;
        if (perceiving >= judging)          code |= 0x0001;
        // The sixteen cases cover every combination of the four digits, so primary always ends up
        // as one of the sixteen types.
        switch (code) {
            case 0x0100 -> primary = PersonalityType.INTJ;
            case 0x0101 -> primary = PersonalityType.INTP;
            case 0x0110 -> primary = PersonalityType.INFJ;
            case 0x0111 -> primary = PersonalityType.INFP;
            case 0x0000 -> primary = PersonalityType.ISTJ;
            case 0x0010 -> primary = PersonalityType.ISFJ;
            case 0x0001 -> primary = PersonalityType.ISTP;
            case 0x0011 -> primary = PersonalityType.ISFP;
            case 0x1100 -> primary = PersonalityType.ENTJ;
            case 0x1101 -> primary = PersonalityType.ENTP;
            case 0x1110 -> primary = PersonalityType.ENFJ;
            case 0x1111 -> primary = PersonalityType.ENFP;
            case 0x1000 -> primary = PersonalityType.ESTJ;
            case 0x1001 -> primary = PersonalityType.ESTP;
            case 0x1010 -> primary = PersonalityType.ESFJ;
            case 0x1011 -> primary = PersonalityType.ESFP;
            default -> {
            }
        }

        // 各维度如果极端不平衡，则移除劣势维度的候选
        if (extraversion > introversion && (double) introversion / extraversion < 0.75) {
            candidates.remove(PersonalityType.ISTJ);
            candidates.remove(PersonalityType.ISTP);
            candidates.remove(PersonalityType.ISFJ);
            candidates.remove(PersonalityType.ISFP);
            candidates.remove(PersonalityType.INTJ);
            candidates.remove(PersonalityType.INTP);
            candidates.remove(PersonalityType.INFJ);
            candidates.remove(PersonalityType.INFP);
        }
        // This mirrors the check above, and at most one of the pair can fire because each requires
        // a strict lead.
        if (introversion > extraversion && (double) extraversion / introversion < 0.75) {
            candidates.remove(PersonalityType.ESTJ);
            candidates.remove(PersonalityType.ESTP);
            candidates.remove(PersonalityType.ESFJ);
            candidates.remove(PersonalityType.ESFP);
            candidates.remove(PersonalityType.ENTJ);
            candidates.remove(PersonalityType.ENTP);
            candidates.remove(PersonalityType.ENFJ);
            candidates.remove(PersonalityType.ENFP);
        }

        if (intuition > sensing && (double) sensing / intuition < 0.75) {
            candidates.remove(PersonalityType.ISTJ);
            candidates.remove(PersonalityType.ISTP);
            candidates.remove(PersonalityType.ISFJ);
            candidates.remove(PersonalityType.ISFP);
            candidates.remove(PersonalityType.ESTJ);
            candidates.remove(PersonalityType.ESTP);
            candidates.remove(PersonalityType.ESFJ);
            candidates.remove(PersonalityType.ESFP);
        }
        if (sensing > intuition && (double) intuition / sensing < 0.75) {
            candidates.remove(PersonalityType.INTJ);
            candidates.remove(PersonalityType.INTP);
            candidates.remove(PersonalityType.INFJ);
            candidates.remove(PersonalityType.INFP);
            candidates.remove(PersonalityType.ENTJ);
            candidates.remove(PersonalityType.ENTP);
            candidates.remove(PersonalityType.ENFJ);
            candidates.remove(PersonalityType.ENFP);
        }

        if (feeling > thinking && (double) thinking / feeling < 0.75) {
            candidates.remove(PersonalityType.ISTJ);
            candidates.remove(PersonalityType.ISTP);
            candidates.remove(PersonalityType.INTJ);
            candidates.remove(PersonalityType.INTP);
            candidates.remove(PersonalityType.ESTJ);
            candidates.remove(PersonalityType.ESTP);
            candidates.remove(PersonalityType.ENTJ);
            candidates.remove(PersonalityType.ENTP);
        }
        if (thinking > feeling && (double) feeling / thinking < 0.75) {
            candidates.remove(PersonalityType.ISFJ);
            candidates.remove(PersonalityType.ISFP);
            candidates.remove(PersonalityType.INFJ);
            candidates.remove(PersonalityType.INFP);
            candidates.remove(PersonalityType.ESFJ);
            candidates.remove(PersonalityType.ESFP);
            candidates.remove(PersonalityType.ENFJ);
            candidates.remove(PersonalityType.ENFP);
        }

        if (perceiving > judging && (double) judging / perceiving < 0.75) {
            candidates.remove(PersonalityType.ISTJ);
            candidates.remove(PersonalityType.ISFJ);
            candidates.remove(PersonalityType.INTJ);
            candidates.remove(PersonalityType.INFJ);
            candidates.remove(PersonalityType.ESTJ);
            candidates.remove(PersonalityType.ESFJ);
            candidates.remove(PersonalityType.ENTJ);
            candidates.remove(PersonalityType.ENFJ);
        }
        if (judging > perceiving && (double) perceiving / judging < 0.75) {
            candidates.remove(PersonalityType.ISTP);
            candidates.remove(PersonalityType.ISFP);
            candidates.remove(PersonalityType.INTP);
            candidates.remove(PersonalityType.INFP);
            candidates.remove(PersonalityType.ESTP);
            candidates.remove(PersonalityType.ESFP);
            candidates.remove(PersonalityType.ENTP);
            candidates.remove(PersonalityType.ENFP);
        }

        // 最后将主要性格类型放到候选集的第一个元素
        candidates.remove(primary);
        List<PersonalityType> result = new ArrayList<>();
        result.add(primary);
        // The remaining types follow in enum declaration order, as the LinkedHashSet preserved it.
        // The list holds between 1 and 16 types, and only the primary when all four dimensions are
        // lopsided.
        result.addAll(candidates);
        return result;
    }
}
