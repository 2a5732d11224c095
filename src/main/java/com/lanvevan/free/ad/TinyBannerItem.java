package com.lanvevan.free.ad;

/**
 * Marks the slot of a tiny banner row in a list's items.
 */
public class TinyBannerItem {
}
