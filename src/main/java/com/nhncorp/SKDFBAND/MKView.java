/*
 * GL surface view subclass that only passes the engine activity to its parent constructor.
 */
package com.nhncorp.SKDFBAND;

import com.welnotor.engine.EngineActivity;
import com.welnotor.engine.EngineGLSurfaceView;

public class MKView extends EngineGLSurfaceView {
	
	public MKView(EngineActivity context) {
		super(context);
	}
}
