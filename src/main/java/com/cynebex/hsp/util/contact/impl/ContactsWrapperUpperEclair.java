package com.cynebex.hsp.util.contact.impl;

import com.ixrorio.hsp.util.contact.ContactsWrapper;

/**
 * The contacts of Android 2.0 (Eclair) and later, through ContactsContract.
 */
public class ContactsWrapperUpperEclair extends ContactsWrapper {
}
