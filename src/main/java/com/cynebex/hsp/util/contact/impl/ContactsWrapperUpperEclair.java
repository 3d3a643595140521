package com.cynebex.hsp.util.contact.impl;

import com.ixrorio.hsp.util.contact.ContactsWrapper;

/**
 * The contacts implementation the toast login service sets for Android 2.0 (Eclair) and later. It
 * has no members: nothing in the game reads contacts.
 */
public class ContactsWrapperUpperEclair extends ContactsWrapper {
}
