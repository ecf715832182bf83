/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nordatec.smart;

class SmartConfigStub {
}
