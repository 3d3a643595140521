package com.ixrorio.hsp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetCurrentGameNos;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetDetailedProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfiles;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetCurrentGameNos;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetDetailedProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetProfiles;
import com.ixrorio.hsp.xdr.hsp13.response.ProfileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A member's profile as the HSP server keeps it: nickname, photo, the game last played and
 * whether others may see the member online.
 */
public class HSPProfile {
	/** A thumbnail is decoded at most this many pixels on its longer side. */
	private static final int THUMBNAIL_SIZE = 200;

	protected final long mMemberNo;
	protected String mNickname;
	protected String mPhotoUrl;
	private final int mRecentPlayedGameNo;
	private final boolean mOnlineExposed;

	public interface HSPLoadProfilesCB {
		void onProfilesLoad(List<HSPProfile> profileList, HSPResult result);
	}

	public interface HSPQueryCurrentGameNosCB {
		void onCurrentGameNosReceive(Map<Long, Integer> gameMap, HSPResult result);
	}

	public interface HSPDownloadProfileImageCB {
		/** bitmap is null when the member has no photo. */
		void onProfileImageDownload(Bitmap bitmap, HSPResult result);
	}

	public interface HSPLoadDetailedProfileCB {
		void onDetailedProfileLoad(HSPDetailedProfile detailedProfile, HSPResult result);
	}

	HSPProfile(ProfileItem item) {
		mMemberNo = item.memberNo;
		mNickname = item.nickname;
		mPhotoUrl = item.photoUrl;
		mRecentPlayedGameNo = item.recentPlayedGameNo;
		mOnlineExposed = item.onlineExposed;
	}

	HSPProfile(HSPProfile profile) {
		mMemberNo = profile.mMemberNo;
		mNickname = profile.mNickname;
		mPhotoUrl = profile.mPhotoUrl;
		mRecentPlayedGameNo = profile.mRecentPlayedGameNo;
		mOnlineExposed = profile.mOnlineExposed;
	}

	/** The profiles of the members that exist, in the order asked. */
	public static void loadProfiles(List<Long> memberNos, final HSPLoadProfilesCB callback) {
		ReqGetProfiles request = new ReqGetProfiles();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNoList.addAll(memberNos);
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetProfiles>(new AnsGetProfiles()) {
			@Override
			protected void onAnswer(AnsGetProfiles answer, HSPResult result) {
				List<HSPProfile> profiles = new ArrayList<HSPProfile>();
				for (ProfileItem item : answer.profileList) {
					profiles.add(new HSPProfile(item));
				}
				callback.onProfilesLoad(profiles, result);
			}
		});
	}

	/** Member number to the number of the game the member is logged in to now, 0 when offline. */
	public static void queryCurrentGameNos(List<Long> memberNos, final HSPQueryCurrentGameNosCB callback) {
		ReqGetCurrentGameNos request = new ReqGetCurrentGameNos();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNoList.addAll(memberNos);
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetCurrentGameNos>(new AnsGetCurrentGameNos()) {
			@Override
			protected void onAnswer(AnsGetCurrentGameNos answer, HSPResult result) {
				callback.onCurrentGameNosReceive(answer.gameNoMap, result);
			}
		});
	}

	public long getMemberNo() {
		return mMemberNo;
	}

	public String getNickname() {
		return mNickname;
	}

	public int getRecentPlayedGameNo() {
		return mRecentPlayedGameNo;
	}

	public boolean isOnlineExposed() {
		return mOnlineExposed;
	}

	/** The member's photo, scaled down to a thumbnail when asked; null when there is none. */
	public void downloadProfileImage(boolean isThumbnail, HSPDownloadProfileImageCB callback) {
		downloadImage(mPhotoUrl, isThumbnail ? THUMBNAIL_SIZE : 0, callback);
	}

	public void loadDetailedProfile(final HSPLoadDetailedProfileCB callback) {
		ReqGetDetailedProfile request = new ReqGetDetailedProfile();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = mMemberNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsGetDetailedProfile>(new AnsGetDetailedProfile()) {
			@Override
			protected void onAnswer(AnsGetDetailedProfile answer, HSPResult result) {
				callback.onDetailedProfileLoad(result.isSuccess() ? new HSPDetailedProfile(answer.punishmentList) : null, result);
			}
		});
	}

	/**
	 * Fetches the picture at url off the UI thread and hands it over on the UI thread: null for an
	 * empty url, scaled down by powers of two to at most maxSize pixels when maxSize is above 0.
	 * A failed fetch is an HTTP result with the status code (0 when no answer came).
	 */
	static void downloadImage(final String url, final int maxSize, final HSPDownloadProfileImageCB callback) {
		if (url == null || url.length() == 0) {
			callback.onProfileImageDownload(null, HSPResult.getSuccessResult("HTTP"));
			return;
		}
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HttpUtil.HttpResult answer = HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.BYTES);
				Bitmap bitmap = null;
				HSPResult result;
				if (answer != null && answer.getStatusCode() == 200 && answer.getContent() != null) {
					byte[] data = (byte[]) answer.getContent();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);
					int sampleSize = 1;
					while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
						sampleSize *= 2;
					}
					options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
					result = HSPResult.getSuccessResult("HTTP");
				} else {
					result = HSPResult.getResult("HTTP", answer == null ? 0 : answer.getStatusCode(), url);
				}
				final Bitmap image = bitmap;
				final HSPResult imageResult = result;
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onProfileImageDownload(image, imageResult);
					}
				});
			}
		});
	}
}
