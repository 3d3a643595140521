package com.ixrorio.hsp.util.contact;

/**
 * The device's contacts for the HSP SDK; the login service sets the implementation that fits the
 * platform. Nothing in the game reads contacts, so it holds only that implementation.
 */
public abstract class ContactsWrapper {
	private static ContactsWrapper sImpl;

	public static void setImpl(ContactsWrapper impl) {
		sImpl = impl;
	}
}
