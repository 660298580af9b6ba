/*
 * Checks the personality type repository against its bundled data. INTJ in English must have a
 * title, a preface, famous people and a first paragraph heading for every area. Every type other
 * than UNKNOWN must load. A loaded type must be writable with Java serialization, and languages
 * without data of their own, including Czech, must get the English text.
 */
package cz.ixvofen.personalitytest.db

import androidx.test.core.app.ApplicationProvider
import model.PersonalityArea
import model.PersonalityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testutil.AppStart
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class PersonalityTypeRepositoryTest {
    @get:Rule
    val appStart = AppStart()

    private val repository = PersonalityTypeRepository(ApplicationProvider.getApplicationContext())

    @Test
    fun readsTypeFromEncryptedData() {
        val intj = repository.getPersonalityTypeData("en", PersonalityType.INTJ)!!
        assertEquals("The Planner", intj.title)
        assertTrue(intj.preface.isNotEmpty())
        assertTrue(intj.famousPeopleList.isNotEmpty())
        for (area in PersonalityArea.values()) {
            // The area name is the failure message, so a failing check names the area without a
            // heading.
            assertTrue(area.name, intj.getParagraphs(area)!!.first().head.isNotEmpty())
        }
        // UNKNOWN is left out of the check; every other type must return data in English.
        for (type in PersonalityType.values().filter { it != PersonalityType.UNKNOWN }) {
            assertNotNull(type.name, repository.getPersonalityTypeData("en", type))
        }
    }

    @Test
    fun loadedTypeWithSectionsAndPeopleSerializes() {
        // Passes only when writeObject throws nothing, which needs every nested section and person
        // object to be serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(repository.getPersonalityTypeData("en", PersonalityType.INTJ))
    }

    @Test
    fun otherLanguagesFallBackToEnglish() {
        val en = repository.getPersonalityTypeData("en", PersonalityType.ESFP)!!
        assertEquals(en.title, repository.getPersonalityTypeData("xx", PersonalityType.ESFP)!!.title)
        // Czech gets the English title for this type, the same as the code xx.
        assertEquals(en.title, repository.getPersonalityTypeData("cs", PersonalityType.ESFP)!!.title)
    }
}
