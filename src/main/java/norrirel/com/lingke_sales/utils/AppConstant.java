/*
 * Declares an empty class with no constants, fields or methods.
 */
package norrirel.com.lingke_sales.utils;

public class AppConstant
{
}
