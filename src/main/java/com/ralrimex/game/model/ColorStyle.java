package com.ralrimex.game.model;

/**
 * 颜色样式：字号 {@link #size}、颜色 {@link #color}、缩放与粗体开关。
 */
public class ColorStyle {
    /** 名称或标签。 */
    public String name;

    /** 颜色值（ARGB）。 */
    public int color;

    /** 是否加粗。 */
    public boolean bold;

    /** 透明度（0-255）。 */
    public int alpha = 255;

    /** 缩放比例。 */
    public float scale = 1.0f;

    /** 字体大小。 */
    public int size = 5;

    public int life, offsetY;
    public boolean visible;
}
