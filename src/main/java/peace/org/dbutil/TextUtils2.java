package peace.org.dbutil;

/**
 * String checks for the query code, kept free of android.text so the same code runs anywhere.
 */
public class TextUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
