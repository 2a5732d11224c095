package com.lanvevan.free.ad;

/**
 * Marks the slot of an AdMob native express row in a list's items.
 */
public class ExpressAdItem {
}
