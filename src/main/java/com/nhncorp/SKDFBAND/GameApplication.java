/*
 * Application subclass whose onCreate only defers to the engine application.
 */
package com.nhncorp.SKDFBAND;

import com.welnotor.engine.EngineApplication;

public class GameApplication extends EngineApplication {
    @Override 
    public void onCreate()
    {
        super.onCreate();
    }
}
