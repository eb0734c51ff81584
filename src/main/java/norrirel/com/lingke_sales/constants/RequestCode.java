/*
 * Distinct integer request codes, numbered zero to two, so each request can be told apart.
 */
package norrirel.com.lingke_sales.constants;

public interface RequestCode {
    public int REQUEST_WRITE_SETTINGS = 0;
    public int REQUEST_ALBUM = 1;
    public int REQUEST_CORP = 2;
}
