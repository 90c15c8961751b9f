/*
 * Stand-in for the GIF SDK's IGif (the com.tenor.android SDK is not served): anything with a GIF id.
 */
package com.tenor.android.core.model;

public interface IGif {
    String getId();
}
