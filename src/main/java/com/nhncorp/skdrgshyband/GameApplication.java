/*
 * Application class that only runs EngineApplication's startup.
 */
package com.nhncorp.skdrgshyband;

import com.welnotor.engine.EngineApplication;

public class GameApplication extends EngineApplication {

    @Override public void onCreate() {
        super.onCreate();


    }
}
