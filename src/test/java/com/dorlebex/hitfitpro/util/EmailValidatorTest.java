package com.dorlebex.hitfitpro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The address rule that log-in, registration and feedback check before they call the server. */
public class EmailValidatorTest {

    @Test
    public void acceptsAddressesWithUserAndDottedDomain() {
        assertTrue(EmailValidator.isValidEmail("anna.smith@example.com"));
        assertTrue(EmailValidator.isValidEmail("a-b_c@mail.example.co.uk"));
    }

    @Test
    public void rejectsAddressesWithoutUserAtOrDottedDomain() {
        assertFalse(EmailValidator.isValidEmail("example.com"));
        assertFalse(EmailValidator.isValidEmail("@example.com"));
        assertFalse(EmailValidator.isValidEmail("anna@localhost"));
        assertFalse(EmailValidator.isValidEmail("anna smith@example.com"));
        assertFalse(EmailValidator.isValidEmail(""));
    }
}
