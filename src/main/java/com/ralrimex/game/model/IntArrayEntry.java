package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

/**
 * 整型数组项：ID、数组值与名称。
 */
public class IntArrayEntry extends GameData {
    /** 关联 ID。 */
    public int id;

    /** 整型值数组。 */
    public int[] values;

    /** 名称或标签。 */
    public String name;

    /** 加载项。 */
    public void load(ResourceTable table) {
        // The column order is id, int array, name. A layout change must move all three together.
        id = table.getValue(0);
        values = table.getArray(1);
        name = table.getString(2);
        // The world map reads the entry as a card: the map it leads to and the card's image.
        mapId = sceneId = id; imageName = name;
    }

    public void reset() {
    }

    public String imageName;
    public int mapId, sceneId;
}
