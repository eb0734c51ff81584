package norrirel.com.lingke.utils;

/**
 * 解析工具类：String->Int, String->long
 */
public class ParseUtils {

	/**
	 * @param str String类型数字
	 * @return 解析结果，默认值为0
	 */
	public static long parseInt(String str) {
		long i = 0;

		try {
			i = Integer.parseInt(str);
		} catch (NumberFormatException e) {
		}

		return i;
	}

	/**
	 * @param str String类型数字
	 * @return 解析结果， 默认值为0
	 */
	public static long parseLong(String str) {
		long i = 0;

		try {
			i = Long.parseLong(str);
		} catch (NumberFormatException e) {
		}

		return i;
	}

}
