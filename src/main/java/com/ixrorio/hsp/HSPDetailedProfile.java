package com.ixrorio.hsp;

import com.ixrorio.hsp.xdr.hsp13.response.PunishmentItem;

import java.util.Date;
import java.util.List;

/**
 * The parts of a member's profile beyond the basic ones: the member's punishments.
 */
public class HSPDetailedProfile {
	/** What a punishment holds back. */
	public enum HSPPunishmentType {
		HSP_PUNISHTYPE_PROFILEIMAGE
	}

	private final List<PunishmentItem> mPunishments;

	HSPDetailedProfile(List<PunishmentItem> punishments) {
		mPunishments = punishments;
	}

	/** How many reports led to the punishment of the type; 0 when the member has none. */
	public int getPunishmentCount(HSPPunishmentType type) {
		PunishmentItem punishment = getPunishment(type);
		return punishment == null ? 0 : punishment.count;
	}

	/** When the punishment of the type ends; null when the member has none. */
	public Date getPunishmentEndDate(HSPPunishmentType type) {
		PunishmentItem punishment = getPunishment(type);
		return punishment == null ? null : new Date(punishment.endTime);
	}

	private PunishmentItem getPunishment(HSPPunishmentType type) {
		for (PunishmentItem punishment : mPunishments) {
			if (type.name().equals(punishment.type)) {
				return punishment;
			}
		}
		return null;
	}
}
