/*
 * Subclasses the shared photo-selection delegate so that its inherited singleton slot holds this
 * type.
 */
package com.nhncorp.SKDFBAND;

import com.nhncorp.skdrgshy.SelectPhotoDelegate;

public class BandSelectPhotoDelegate extends SelectPhotoDelegate {
    private static String TAG = "BandSelectPhotoDelegate";

    protected BandSelectPhotoDelegate() {}
    public static BandSelectPhotoDelegate getInstance() {
        // mInstance is inherited; a parent-typed object already stored there makes the cast below
        // fail.
        if (mInstance == null) {
        	mInstance = new BandSelectPhotoDelegate();
        }
        
        return (BandSelectPhotoDelegate)mInstance;
    }

}
