/*
 * GL surface view that adds only a constructor taking an EngineActivity to EngineGLSurfaceView.
 */
package com.nhncorp.skdrgshyband;

import com.welnotor.engine.EngineActivity;
import com.welnotor.engine.EngineGLSurfaceView;

public class MKView extends EngineGLSurfaceView {


    public MKView(EngineActivity context) {
        super(context);
        
    }

}
