package com.lanvevan.free.ad;

/**
 * Marks the slot of a big banner row in a list's items.
 */
public class BigBannerItem {
}
