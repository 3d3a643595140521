/*
 * Stand-in for the Band SDK (no registry serves it; the Band service is not rebuilt): the scopes
 * an app asks the Band app for at login.
 */
package com.campmobile.android.bandsdk;

public enum BandAuthScope {
	READ_MY_PROFILE, READ_BAND_AND_USERS_LIST, WRITE_POST, SEND_CHAT, GUILD_BAND
}
