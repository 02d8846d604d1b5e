package com.ralrimex.game.model;

/**
 * 整型键值对。
 */
public class IntPair {
    /** ID */
    public int id;

    /** 值 */
    public int value;
}
