/*
 * Queries the media store once for image file paths and shows them in a grid as downsampled
 * thumbnails. A tap decodes the picked file at a larger bound and uploads it. The upload first
 * loads the signed-in member's profile, then calls uploadProfileImage on it. One progress dialog
 * stays open across both calls and is closed by whichever step ends the chain. Only a successful
 * upload closes the view.
 */
package com.fenralix.hsp.ui.view.profile;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.HSPResultUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery pictures in a grid; the one tapped becomes the signed-in member's profile
 * photo on the HSP server, and the screen closes.
 */
public class MyProfilePhotoPickView extends ContentViewContainer {
	/** The longest side in pixels of a grid cell's picture and of an uploaded photo. */
	private static final int THUMBNAIL_SIZE = 200;
	/**
	 * This is the bound for the decoded photo that is uploaded; grid cells are decoded against
	 * THUMBNAIL_SIZE instead.
	 */
	private static final int PHOTO_SIZE = 480;

	/**
	 * Holds paths in the media store's order. The adapter and the click listener both index into
	 * this list by grid position, so the two stay in step.
	 */
	private final List<String> mPictures = new ArrayList<String>();

	public MyProfilePhotoPickView(HSPUiUri uri) {
		super(uri);
		GridView grid = (GridView) ResourceUtil.getLayout("hsp_toast_new_profile_myprofile_photopick");
		// Only the DATA column, the file path, is asked for; a null cursor leaves the list, and so
		// the grid, empty.
		Cursor cursor = ResourceUtil.getContext().getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				mPictures.add(cursor.getString(0));
			}
			cursor.close();
		}
		grid.setAdapter(new ArrayAdapter<String>(ResourceUtil.getContext(), 0, mPictures) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView cell = (ImageView) convertView;
				if (cell == null) {
					cell = new ImageView(ResourceUtil.getActivity());
					// Each cell is 100 dip high and fills its column's width, and CENTER_CROP
					// fills the cell whatever the picture's shape.
					cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BitmapUtil.dipToPx(100)));
					cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				// The file is decoded again on every bind. When decode returns null, the cell is
				// left without a picture.
				cell.setImageBitmap(decode(getItem(position), THUMBNAIL_SIZE));
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bitmap photo = decode(mPictures.get(position), PHOTO_SIZE);
				// A file that cannot be opened or decoded gives null, and the tap then does
				// nothing.
				if (photo != null) {
					upload(photo);
				}
			}
		});
		setView(grid);
	}

	private void upload(final Bitmap photo) {
		DialogManager.showProgressDialog();
		// The profile is loaded first because uploadProfileImage is called on an HSPMyProfile
		// instance.
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				// The chain stops here on failure, so the dialog must be closed before the alert.
				if (!result.isSuccess()) {
					DialogManager.closeProgressDialog();
					HSPResultUtil.showErrorAlertDialog(result);
					return;
				}
				profile.uploadProfileImage(photo, new HSPMyProfile.HSPUploadProfileImageCB() {
					public void onUpload(HSPResult result) {
						DialogManager.closeProgressDialog();
						if (result.isSuccess()) {
							closeView();
						} else {
							HSPResultUtil.showErrorAlertDialog(result);
						}
					}
				});
			}
		});
	}

	/** The picture in the file, halved until its sides are at most maxSize pixels; null when there is none. */
	private static Bitmap decode(String path, int maxSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass only reads the picture's size into outWidth and outHeight; no bitmap is
		// kept.
		decode(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// The sample size doubles until the longer side fits. For a 2000-pixel side and maxSize
		// 480, 2000, 1000 and 500 are still too large, so it ends at 8 and gives about 250 pixels.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
			options.inSampleSize *= 2;
		}
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		// try-with-resources closes the stream whether or not decoding succeeds; an IOException,
		// such as a missing file, gives null.
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
