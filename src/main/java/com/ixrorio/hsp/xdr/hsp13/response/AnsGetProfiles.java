/*
 * Returns member profiles as a count-prefixed list of ProfileItem entries, each writing and
 * reading its own fields; list order is the order written and read.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetProfiles;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqGetProfiles: the profiles of the members that exist, in the order asked.
 */
public class AnsGetProfiles extends HSPMessage {
	public final List<ProfileItem> profileList = new ArrayList<ProfileItem>();

	public AnsGetProfiles() {
		super(ReqGetProfiles.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(profileList.size());
		for (ProfileItem item : profileList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		profileList.clear();
		// The list is cleared and then refilled with one new ProfileItem per entry; a count of
		// zero or below leaves it empty.
		for (int i = in.readInt(); i > 0; i--) {
			ProfileItem item = new ProfileItem();
			item.load(in);
			profileList.add(item);
		}
	}
}
