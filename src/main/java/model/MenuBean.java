/*
 * Declares an empty class in package model, with no fields or methods.
 */
package model;

public class MenuBean {
}
