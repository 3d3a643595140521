package com.ixrorio.hsp.core;

/**
 * An HSPHttpResHandler that works on the UI; like every handler, it is called on the UI thread.
 */
public abstract class HSPUiHttpResHandler extends HSPHttpResHandler {
}
