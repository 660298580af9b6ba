/*
 * Loads the personality data once, on first use, and answers lookups by language and type.
 * loadData passes the raw resource through AesResourceReader with a value built by StringTable,
 * then parses the result with Gson into PersonalityTypeData. getPersonalityTypeData picks a
 * language block, falling back to English, then picks the PType for the requested type. It returns
 * null when the data could not be parsed to an object or the type is not listed.
 */
package cz.ixvofen.personalitytest.db

import android.content.Context
import com.google.gson.Gson
import cz.ixvofen.personalitytest.R
import java.util.Locale
import app.util.AesResourceReader
import ads4.StringTable
import model.PersonalityType

internal class PersonalityTypeRepository(private val context: Context) {

    // using lazy to make a deferred loading and caching the result after first use
    private val typeDataLazy = lazy { loadData() }
    private val typeData
        get() = typeDataLazy.value

    // loads the personality type data from the raw resource
    private fun loadData(): PersonalityTypeData? {
        // The third argument comes from StringTable.INSTANCE.concatValues() and is passed through
        // unchanged.
        val data = AesResourceReader.readEncryptedString(context, R.raw.data, StringTable.INSTANCE.concatValues())
        return Gson().fromJson(data, PersonalityTypeData::class.java)
    }

    fun getPersonalityTypeData(language: String, personalityType: PersonalityType): PersonalityTypeData.PType? {

        typeData?.also { data ->
            val locLanguage = if (language.isEmpty()) Locale.getDefault().language else language
            // "sk" shares the Czech texts. Any language whose block is null or unknown gets
            // English: "sk" with cs null gives en, and "it" gives en.
            val personalityTypes = when (locLanguage) {
                "cs", "sk" -> data.cs ?: data.en
                "es" -> data.es ?: data.en
                "fr" -> data.fr ?: data.en
                "de" -> data.de ?: data.en
                "pt" -> data.pt ?: data.en
                else -> data.en
            }

            // This return leaves getPersonalityTypeData itself, not only the also lambda.
            return when(personalityType) {
                PersonalityType.INTJ -> personalityTypes.intj
                PersonalityType.INTP -> personalityTypes.intp
                PersonalityType.ENTJ -> personalityTypes.entj
                PersonalityType.ENTP -> personalityTypes.entp
                PersonalityType.INFJ -> personalityTypes.infj
                PersonalityType.INFP -> personalityTypes.infp
                PersonalityType.ENFJ -> personalityTypes.enfj
                PersonalityType.ENFP -> personalityTypes.enfp
                PersonalityType.ISTJ -> personalityTypes.istj
                PersonalityType.ISFJ -> personalityTypes.isfj
                PersonalityType.ESTJ -> personalityTypes.estj
                PersonalityType.ESFJ -> personalityTypes.esfj
                PersonalityType.ISTP -> personalityTypes.istp
                PersonalityType.ISFP -> personalityTypes.isfp
                PersonalityType.ESTP -> personalityTypes.estp
                PersonalityType.ESFP -> personalityTypes.esfp
                else -> null
            }
        }

        // Reached only when typeData is null, because otherwise the block above always returns.
        return null
    }
}
