package com.lanvevan.free.ad;

/**
 * Marks the slot of a Facebook home ad row in a list's items.
 */
public class HomeAdItem {
}
