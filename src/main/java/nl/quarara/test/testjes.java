/*
 * Declares an empty class with no fields or methods.
 */
package nl.quarara.test;

public class testjes {
}
