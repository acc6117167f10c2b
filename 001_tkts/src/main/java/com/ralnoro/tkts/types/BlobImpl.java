/*
 * Declares an empty class with no fields or methods.
 */
package com.ralnoro.tkts.types;

public class BlobImpl {
}
