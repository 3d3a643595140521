package com.ixrorio.hsp.core;

/**
 * An HSPResHandler that works on the UI; like every handler, it is called on the UI thread.
 */
public abstract class HSPUiResHandler extends HSPResHandler {
}
