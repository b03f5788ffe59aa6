/*
 * Plain stand-in for the APICloud engine's WebViewProvider: an opaque handle of the page.
 */
package com.uzmap.pkg.openapi;

public class WebViewProvider {
}
