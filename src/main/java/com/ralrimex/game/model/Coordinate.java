package com.ralrimex.game.model;

/**
 * 坐标：x 与 y。
 */
public class Coordinate {
    /** 坐标位置。 */
    public int x, y;

    public int id, state;
}
