/*
 * Holds the charset name that SecureStrings uses to turn text into bytes and back.
 */
package peace.org.dbutil;

public class Constants {

	public static final String CHARSET_NAME = "UTF-8";

}
