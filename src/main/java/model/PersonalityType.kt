/*
 * The sixteen four-letter personality codes, plus UNKNOWN as a value outside them.
 */
package model

enum class PersonalityType {
    INTJ, INTP, ENTJ, ENTP, INFJ, INFP, ENFJ, ENFP,
    ISTJ, ISFJ, ESTJ, ESFJ, ISTP, ISFP, ESTP, ESFP,
    UNKNOWN
}
