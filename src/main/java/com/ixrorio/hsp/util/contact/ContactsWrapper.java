package com.ixrorio.hsp.util.contact;

/**
 * The device's contacts as the HSP SDK reads them; the login service sets the implementation
 * that fits the platform.
 */
public abstract class ContactsWrapper {
	private static ContactsWrapper sImpl;

	public static void setImpl(ContactsWrapper impl) {
		sImpl = impl;
	}
}
