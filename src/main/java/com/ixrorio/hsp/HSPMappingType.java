package com.ixrorio.hsp;

/**
 * The account a guest member can be mapped to (HSPCore.requestMappingToAccount).
 */
public enum HSPMappingType {
	EMAIL, FACEBOOK
}
