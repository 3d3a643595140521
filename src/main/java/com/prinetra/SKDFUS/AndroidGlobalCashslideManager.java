/*
 * Subclass of the Cashslide manager whose static hooks do nothing; getInstance reuses the
 * inherited mInstance field.
 */
package com.prinetra.SKDFUS;

import com.nhncorp.skdrgshy.AndroidCashslideManager;

public class AndroidGlobalCashslideManager extends AndroidCashslideManager{
	private static String TAG = "AndroidCashSlideManager";
	
    protected AndroidGlobalCashslideManager() {
    }
    
    // 싱글톤 구현하기
    public static AndroidGlobalCashslideManager getInstance() {         
        // mInstance belongs to the parent, so if it already holds a parent-only object, the cast
        // below throws ClassCastException.
        if (mInstance == null) {
            mInstance = new AndroidGlobalCashslideManager();
        }
        return (AndroidGlobalCashslideManager) mInstance;
    }	

    //CashSlide live ad launched 
	public static void firstLaunched() {
	}
	
	//CashSlide Mission Complete
	public static void missionCompleted(){
	}
}
