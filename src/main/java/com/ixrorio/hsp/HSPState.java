package com.ixrorio.hsp;

/**
 * The HSP session's state: INIT until the first login, ONLINE while logged in, OFFLINE after a
 * failed login or a suspend.
 */
public enum HSPState {
	HSP_STATE_UNKNOWN, HSP_STATE_INIT, HSP_STATE_ONLINE, HSP_STATE_OFFLINE
}
