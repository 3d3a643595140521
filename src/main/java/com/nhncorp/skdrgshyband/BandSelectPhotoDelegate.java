/*
 * Singleton subclass of SelectPhotoDelegate that adds only its own lazy factory.
 */
package com.nhncorp.skdrgshyband;

import com.nhncorp.skdrgshy.SelectPhotoDelegate;

public class BandSelectPhotoDelegate extends SelectPhotoDelegate
{
	private static String TAG = "BandSelectPhotoDelegate";	

	protected BandSelectPhotoDelegate() {

	}
	
	public static BandSelectPhotoDelegate getInstance() 
	{
		// mInstance is inherited, so the cast requires that the first getInstance call be this
		// one.
		if (mInstance == null) 
		{
			mInstance = new BandSelectPhotoDelegate();
		}

		return (BandSelectPhotoDelegate)mInstance;
	}
}
