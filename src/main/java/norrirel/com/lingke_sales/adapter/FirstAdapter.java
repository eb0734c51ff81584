/*
 * An empty class with no fields or methods.
 */
package norrirel.com.lingke_sales.adapter;

public class FirstAdapter {
}
