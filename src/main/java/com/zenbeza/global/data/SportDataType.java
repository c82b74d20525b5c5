/*
 * Two-character string codes for record kinds: 00 for no record, 01 for steps, and 02 to 06 for
 * sleep-quality grades.
 */
package com.zenbeza.global.data;

public class SportDataType {
    public static final String NO_RECORD = "00";
	public static final String SPORTS_STEP = "01";
	public static final String SLEEP_BAD = "02";
    public static final String SLEEP_DEEP = "03";
    public static final String SLEEP_NOT_GOOD = "04";
    public static final String SLEEP_SOUNDLY = "05";
    public static final String SLEEP_SO_SO = "06";
    
}
