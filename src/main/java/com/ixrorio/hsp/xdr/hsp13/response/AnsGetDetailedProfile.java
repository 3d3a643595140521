/*
 * Returns a member's detailed profile as a count-prefixed list of PunishmentItem entries, each
 * saving and loading its own fields, under the request's message id.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;
import XDR.XDRInputStream;
import XDR.XDROutputStream;

import com.ixrorio.hsp.xdr.hsp13.HSPMessage;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetDetailedProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ReqGetDetailedProfile: the member's punishments.
 */
public class AnsGetDetailedProfile extends HSPMessage {
	public final List<PunishmentItem> punishmentList = new ArrayList<PunishmentItem>();

	public AnsGetDetailedProfile() {
		super(ReqGetDetailedProfile.MESSAGE_ID);
	}

	@Override
	protected void saveBody(XDROutputStream out) throws IOException {
		out.writeInt(punishmentList.size());
		for (PunishmentItem item : punishmentList) {
			item.save(out);
		}
	}

	@Override
	protected void loadBody(XDRInputStream in) throws IOException, XDRException {
		punishmentList.clear();
		for (int i = in.readInt(); i > 0; i--) {
			// Each entry gets its own PunishmentItem; clearing first means a reused instance holds
			// only the latest load, and a count of zero or below yields an empty list.
			PunishmentItem item = new PunishmentItem();
			item.load(in);
			punishmentList.add(item);
		}
	}
}
