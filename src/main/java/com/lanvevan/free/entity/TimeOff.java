package com.lanvevan.free.entity;

/**
 * A choice of the sleep timer. The player keeps a list of them; nothing reads their contents yet.
 */
public class TimeOff {
}
