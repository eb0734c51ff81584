/*
 * Declares an empty public class that holds no constants or members.
 */
package norrirel.com.lingke.utils;

public class AppConstant {
}
