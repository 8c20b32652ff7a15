package o

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The validation rules of the form fields. */
@RunWith(RobolectricTestRunner::class)
class FieldLayoutTest {

    @Test
    fun ibanNeedsCheckDigitsThatFitTheRest() {
        assertTrue(FieldLayout.IbanValidator.isValid("IT60 X054 2811 1010 0000 0123 456", "IBAN"))
        // one digit changed: the mod-97 remainder is no longer 1
        assertFalse(FieldLayout.IbanValidator.isValid("IT60X0542811101000000123457", "IBAN"))
        assertFalse(FieldLayout.validate("IT60X054", "IBAN"))
    }

    @Test
    fun fiscalCodePhoneAndEmailRules() {
        assertTrue(FieldLayout.validate("RSSMRA85T10A562S", "FISCALCODE"))
        assertFalse(FieldLayout.validate("RSSMRA85T10A562", "FISCALCODE"))
        assertTrue(EditTextHolder.validateFiscalCode("rssmra85t10a562s", "FISCALCODE"))
        assertTrue(FieldLayout.isPhone("+39 333 1234567", "PHONECODE"))
        assertFalse(FieldLayout.isPhone("0212345678", "PHONECODE"))
        assertTrue(FieldLayout.isEmail("mario.rossi@example.com"))
        assertFalse(FieldLayout.isEmail("mario.rossi@"))
        assertFalse(FieldLayout.validate("AB-12", "ALPHANUMERIC"))
    }

    @Test
    fun blankFailsEveryRuleAndAnUnknownTypeAcceptsText() {
        assertFalse(FieldLayout.validate("  ", "ALPHANUMERIC"))
        assertFalse(FieldLayout.validate(null, "UNKNOWN"))
        assertTrue(FieldLayout.validate("anything", "UNKNOWN"))
    }
}
