package com.baidu.mobads;

/**
 * Stand-in for Baidu's banner ad view (stubs/): the app only declares fields of this type.
 */
public class AdView {
}
