package com.ixrorio.hsp;

/**
 * The accounts a guest member can be mapped to.
 */
public enum HSPMappingType {
	EMAIL, FACEBOOK
}
