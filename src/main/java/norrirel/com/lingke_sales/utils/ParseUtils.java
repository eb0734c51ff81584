/*
 * Parses strings to numbers, yielding 0 instead of throwing on bad input.
 */
package norrirel.com.lingke_sales.utils;

public class ParseUtils {

    /**
     * The int result is widened to long; "99999999999" exceeds int range, so it returns 0.
     */
    public static long parseInt(String str){

        int result = 0;

        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {

        }

        return result;
    }

    public static long parseLong(String str){

        long result = 0;

        try {
            result = Long.parseLong(str);
        } catch (NumberFormatException e) {

        }

        return result;
    }


}
