/*
 * Empty model class with no fields or behavior.
 */
package model;

public class Music {
}
