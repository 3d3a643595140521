package com.ixrorio.hsp.ui;

/**
 * The device's state as the HSP screens need it.
 */
public class DeviceController {
	/** The game activity's orientation, a Configuration.ORIENTATION_* value. */
	public static int getOrientation() {
		return ResourceUtil.getActivity().getResources().getConfiguration().orientation;
	}
}
