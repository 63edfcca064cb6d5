package brisara;

/**
 * One 実費負担 entry of the 施設利用料請求書. new Jippi() is a blank one.
 */
public class Jippi {
	String naiyou = "";
}
