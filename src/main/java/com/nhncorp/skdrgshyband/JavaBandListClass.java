/*
 * Plain data holder for one band entry: key, name, member count, cover image URL and guild and
 * school flags, all public fields.
 */
package com.nhncorp.skdrgshyband;

public class JavaBandListClass {
    
    public String band_key;
    public String name;
    public int member_count;
    public String cover_image_url;
    public boolean is_guild_band;
    public boolean is_school_band;
}
