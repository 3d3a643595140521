/*
 * Plain data holder with public fields for one band's key, flags, cover image URL and member
 * count.
 */
package com.nhncorp.SKDFBAND;

public class JavaBandListClass {
	public String name;//그룹명
	public String band_key;
	public boolean is_school_band;
	public boolean is_guild_band;
	public String cover_image_url;
	public int member_count;
}
