/*
 * Empty package-private class with no fields or methods.
 */
package com.zalterio.lib;

class NoOpStub {

}
