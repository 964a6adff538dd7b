// Small stand-in for the GSYVideoPlayer library, which the Maven registry doesn't serve. It holds
// only the members this app calls.
package com.shuyu.gsyvideoplayer.builder;

/**
 * A player's options; the app sets up its player directly and never builds one.
 */
public class GSYVideoOptionBuilder {
}
