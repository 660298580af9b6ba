/*
 * Defines the Gson data model for the personality type texts: language, then type code, then a
 * type's sections, paragraphs and famous people. Gson fills each field through its @SerializedName
 * key, which sets the JSON names whatever the Kotlin property is called. English is the only
 * required language, and the other five stay null when missing. The private setters leave
 * reflection as the only writer. PType.getParagraphs turns a PersonalityArea into one of its
 * optional section lists.
 */
package cz.ixvofen.personalitytest.db

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import model.PersonalityArea

internal class PersonalityTypeData {
    /**
     * lateinit with no default, so if the JSON has no "en" object, reading this property throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("en")
    lateinit var en: PersonalityTypes

    /**
     * Nullable with a null default, so a missing "fr" block leaves null; the repository then falls
     * back to en.
     */
    @SerializedName("fr")
    var fr: PersonalityTypes? = null
        private set

    @SerializedName("es")
    var es: PersonalityTypes? = null
        private set

    @SerializedName("de")
    var de: PersonalityTypes? = null
        private set

    @SerializedName("cs")
    var cs: PersonalityTypes? = null
        private set

    @SerializedName("pt")
    var pt: PersonalityTypes? = null
        private set

    /**
     * Holds one PType for each of the 16 four-letter type codes. Each is lateinit, so a code
     * missing from a language block throws only when that code is read.
     */
    inner class PersonalityTypes : Serializable {
        @SerializedName("intj")
        lateinit var intj: PType

        @SerializedName("intp")
        lateinit var intp: PType

        @SerializedName("entj")
        lateinit var entj: PType

        @SerializedName("entp")
        lateinit var entp: PType

        @SerializedName("infj")
        lateinit var infj: PType

        @SerializedName("infp")
        lateinit var infp: PType

        @SerializedName("enfj")
        lateinit var enfj: PType

        @SerializedName("enfp")
        lateinit var enfp: PType

        @SerializedName("istj")
        lateinit var istj: PType

        @SerializedName("isfj")
        lateinit var isfj: PType

        @SerializedName("estj")
        lateinit var estj: PType

        @SerializedName("esfj")
        lateinit var esfj: PType

        @SerializedName("istp")
        lateinit var istp: PType

        @SerializedName("isfp")
        lateinit var isfp: PType

        @SerializedName("estp")
        lateinit var estp: PType

        @SerializedName("esfp")
        lateinit var esfp: PType
    }

    /**
     * Nested rather than inner, so it needs no PersonalityTypeData instance. It is shared by every
     * PType section list.
     */
    class Paragraph : Serializable {
        @SerializedName("title")
        lateinit var title: String

        @SerializedName("head")
        lateinit var head: List<String>

        /**
         * Optional second block of text. It stays null when the JSON has no "tail" key.
         */
        @SerializedName("tail")
        var tail: List<String>? = null
            private set
    }

    inner class PType : Serializable {
        @SerializedName("title")
        lateinit var title: String

        @SerializedName("preface")
        lateinit var preface: List<String>

        /**
         * The JSON key is "people". Renaming this property does not change the JSON it reads.
         */
        @SerializedName("people")
        lateinit var famousPeopleList: List<FamousPeople>

        /**
         * Every section from here on is optional and is null when its key is absent.
         */
        @SerializedName("summary")
        var summary: List<Paragraph>? = null
            private set

        @SerializedName("overview")
        var overview: List<Paragraph>? = null
            private set

        @SerializedName("strengths")
        var strengths: List<Paragraph>? = null
            private set

        @SerializedName("weaknesses")
        var weaknesses: List<Paragraph>? = null
            private set

        @SerializedName("emotions")
        var emotions: List<Paragraph>? = null
            private set

        @SerializedName("career")
        var career: List<Paragraph>? = null
            private set

        @SerializedName("workplace")
        var workplace: List<Paragraph>? = null
            private set

        @SerializedName("romantic")
        var romantic: List<Paragraph>? = null
            private set

        @SerializedName("friendship")
        var friendship: List<Paragraph>? = null
            private set

        @SerializedName("parenthood")
        var parenthood: List<Paragraph>? = null
            private set

        /**
         * The when needs no else branch because it covers every PersonalityArea value. It returns
         * null when that section was missing from the JSON, so callers must handle null.
         */
        fun getParagraphs(personalityArea: PersonalityArea): List<Paragraph>? {
            return when (personalityArea) {
                PersonalityArea.SUMMARY -> summary
                PersonalityArea.OVERVIEW -> overview
                PersonalityArea.STRENGTHS -> strengths
                PersonalityArea.WEAKNESSES -> weaknesses
                PersonalityArea.EMOTIONS -> emotions
                PersonalityArea.CAREER -> career
                PersonalityArea.WORKPLACE -> workplace
                PersonalityArea.ROMANTIC -> romantic
                PersonalityArea.FRIENDSHIP -> friendship
                PersonalityArea.PARENTHOOD -> parenthood
            }
        }
    }

    /**
     * name and pictureUrl are required the same way as other lateinit fields. gender may be null.
     */
    inner class FamousPeople() : Serializable {
        @SerializedName("name")
        lateinit var name: String

        @SerializedName("gender")
        var gender: String? = null
            private set

        /**
         * Filled from the JSON key "picture".
         */
        @SerializedName("picture")
        lateinit var pictureUrl: String
    }
}
