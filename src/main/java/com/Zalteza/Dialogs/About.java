/*
 * Declares an empty public class with no fields or methods.
 */
package com.Zalteza.Dialogs;

public class About {
}
