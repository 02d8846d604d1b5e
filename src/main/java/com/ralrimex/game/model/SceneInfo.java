/*
 * Scene record filled by readFields from columns 0 to 6 of one resource table row: id and type as
 * numbers, the rest as strings.
 */
package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

public class SceneInfo extends GameData {

	public int id;

	public int type;

	public String name;

	public String map;

	public String background;

	public String script;

	public String description;

	public void reset() {

	}

	/**
	 * Each call overwrites all seven fields, so a record can be filled again from another row.
	 */
	public void readFields(ResourceTable n) {
		id          = n.getValue(0);
		type        = n.getValue(1);
		name        = n.getString(2);
		map         = n.getString(3);
		background  = n.getString(4);
		script      = n.getString(5);
		description = n.getString(6);
	}
}
