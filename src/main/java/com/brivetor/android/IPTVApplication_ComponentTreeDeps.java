/*
 * Declares a public final class with no fields, methods or annotations.
 */
package com.brivetor.android;

public final class IPTVApplication_ComponentTreeDeps {
}
