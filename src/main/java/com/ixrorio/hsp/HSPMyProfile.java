/*
 * Extends the read-only profile with calls that change the logged-in member's nickname and photo
 * on the server. loadMyProfile asks loadProfiles for the current member's number alone and wraps
 * the single answer in an HSPMyProfile. Each change method builds a request with a header and the
 * member number, sends it through MashupMessageUtil, and updates the local mNickname or mPhotoUrl
 * only on a successful answer before passing the result to the caller's callback. Local state
 * therefore follows the server only after the server accepts a change.
 */
package com.ixrorio.hsp;

import android.graphics.Bitmap;

import com.ixrorio.hsp.core.HSPAnswerHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteProfileImage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetNickname;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUploadProfileImage;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteProfileImage;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetNickname;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUploadProfileImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in member's own profile, which the member may change: nickname and photo.
 */
public class HSPMyProfile extends HSPProfile {
	public interface HSPLoadMyProfileCB {
		void onMyProfileLoad(HSPMyProfile profile, HSPResult result);
	}

	public interface HSPReportNicknameCB {
		void onReport(HSPResult result);
	}

	public interface HSPDeleteProfileImageCB {
		void onDelete(HSPResult result);
	}

	public interface HSPUploadProfileImageCB {
		void onUpload(HSPResult result);
	}

	/**
	 * Private, so within this class only loadMyProfile creates one, by copying every field of the
	 * loaded profile.
	 */
	private HSPMyProfile(HSPProfile profile) {
		super(profile);
	}

	/** The profile of the logged-in member; a member the server does not know is MASHUP 4098. */
	public static void loadMyProfile(final HSPLoadMyProfileCB callback) {
		List<Long> memberNos = new ArrayList<Long>();
		memberNos.add(HSPCore.getInstance().getMemberNo());
		loadProfiles(memberNos, new HSPLoadProfilesCB() {
			@Override
			public void onProfilesLoad(List<HSPProfile> profileList, HSPResult result) {
				if (result.isSuccess() && profileList.isEmpty()) {
					result = HSPResult.getResult("MASHUP", 4098, "no such member");
				}
				// A failure gives a null profile; a success reaches here only with at least one
				// entry.
				callback.onMyProfileLoad(result.isSuccess() ? new HSPMyProfile(profileList.get(0)) : null, result);
			}
		});
	}

	/** Changes the nickname; the server's refusal (a filtered word, too long) is its status. */
	public void reportNickname(final String nickname, final HSPReportNicknameCB callback) {
		ReqSetNickname request = new ReqSetNickname();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = mMemberNo;
		request.nickname = nickname;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsSetNickname>(new AnsSetNickname()) {
			@Override
			protected void onAnswer(AnsSetNickname answer, HSPResult result) {
				// A refused nickname leaves getNickname returning the old value.
				if (result.isSuccess()) {
					mNickname = nickname;
				}
				callback.onReport(result);
			}
		});
	}

	public void deleteProfileImage(final HSPDeleteProfileImageCB callback) {
		ReqDeleteProfileImage request = new ReqDeleteProfileImage();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = mMemberNo;
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsDeleteProfileImage>(new AnsDeleteProfileImage()) {
			@Override
			protected void onAnswer(AnsDeleteProfileImage answer, HSPResult result) {
				if (result.isSuccess()) {
					// downloadImage treats an empty url as no photo, so after a delete
					// downloadProfileImage answers with a null bitmap without any network call.
					mPhotoUrl = "";
				}
				callback.onDelete(result);
			}
		});
	}

	/** Makes the picture the member's photo; it is sent as PNG. */
	public void uploadProfileImage(Bitmap image, final HSPUploadProfileImageCB callback) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality argument for it; compression runs on the
		// calling thread before anything is sent.
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		ReqUploadProfileImage request = new ReqUploadProfileImage();
		MashupMessageUtil.makeHeader(request.header);
		request.memberNo = mMemberNo;
		request.image = png.toByteArray();
		MashupMessageUtil.request(request, new HSPAnswerHandler<AnsUploadProfileImage>(new AnsUploadProfileImage()) {
			@Override
			protected void onAnswer(AnsUploadProfileImage answer, HSPResult result) {
				if (result.isSuccess()) {
					// The new url comes from the server's answer, so mPhotoUrl points at what the
					// server stored.
					mPhotoUrl = answer.photoUrl;
				}
				callback.onUpload(result);
			}
		});
	}
}
