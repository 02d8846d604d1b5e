package com.ralrimex.game.model;

/**
 * 玩家状态：引用 {@link #player}、画面坐标与缩放等。
 */
public class PlayerStatus {
    /** 关联的玩家对象。 */
    final Player player;
    /** 屏幕坐标 X。 */
    public int x;
    /** 屏幕坐标 Y。 */
    public int y;
    /** 当前状态标识。 */
    public int state;
    /** 当前帧索引。 */
    public int frame;
    /** 图像宽度。 */
    public int width;
    /** 图像高度。 */
    public int height;
    /** 缩放比例。 */
    public float scale;
    /** 透明度（0-255）。 */
    public int alpha;
    /** 可见标志。 */
    public boolean visible;
    /** 飘字停在顶端的剩余帧数，用完即移除。 */
    public int flags;
    /** 类别（0=气血,1=内息）、飘字数值与上浮量。 */
    public int type, value, rise;

    /**
     * 构造状态对象并关联玩家。
     *
     * @param player 玩家引用
     */
    public PlayerStatus(Player player) {
        // The player reference is final and set only here.
        this.player = player;
        this.alpha = 255;
        this.scale = 1.0f;
        // alpha 255 and scale 1.0 start the object fully opaque at natural size. flags 15 holds the
        // number at the top for 15 updates.
        this.flags = 15;
    }
}
