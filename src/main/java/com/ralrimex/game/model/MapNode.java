/*
 * Node linked to other nodes by id, loaded from one resource table row by readFields. getChildren
 * and getParents turn the id arrays into nodes by scanning the acupoint list of the global
 * GameData singleton. computeState combines the stored states of the resolved children, the node's
 * level, the player's gold and the node type into a state of 0, 1 or 2, which it saves and
 * returns. It reads each child's saved state without computing it, so children must be evaluated
 * before their parent.
 */
package com.ralrimex.game.model;

import com.ralrimex.game.resource.ResourceTable;

public class MapNode  extends GameData {

	public int index;

	public int id;

	public int size;

	public int type;

	public int pathCount;

	public byte state;

	public String name;

	public String label;

	public int[] pathIds;

	public int[] doorIds;

	public int[] itemIds;

	public int[] childIds;

	public int[] parentIds;

	public MapNode children[];

	public MapNode parents[];


	/**
	 * Several columns fill two fields at once: column 1 sets type and valueType, and column 4's
	 * array is shared by pathIds and values.
	 */
	public void readFields(ResourceTable n)
	{
		name       = n.getString(0);
		type       = valueType = n.getValue(1);
		label      = attrName = n.getString(2);
		size       = page = n.getValue(3);
		pathIds    = values = n.getArray(4);
		doorIds    = costs = n.getArray(5);
		itemIds    = pointCosts = n.getArray(6);
		childIds   = n.getArray(7);
		parentIds  = n.getArray(8);
		id         = n.getValue(9);
		// pathCount and maxLevel both take pathIds.length, so a row with three path ids gives 3.
		pathCount  = maxLevel = pathIds.length;
	}

	/**
	 * Matches each child id against every node in the acupoint list; an unmatched id leaves null in
	 * that slot. Null childIds gives null, empty gives an empty array.
	 */
	public MapNode[] getChildren()
	{
		if(childIds == null)
			return null;
		MapNode children[] = new MapNode[childIds.length];
		if(childIds != null)
		{
			if(childIds.length > 0)
			{
				for(int j = 0; j < childIds.length; j++)
				{
					// The list is fetched again on every pass, so the work grows with the number
					// of child ids times the list size.
					for(int k = 0; k < com.ralrimex.game.GameData.getInstance().getAcupointList().size(); k++)
					{
						MapNode objj = (MapNode)com.ralrimex.game.GameData.getInstance().getAcupointList().get(k);
						if(childIds[j] == objj.id)
						{
							children[j] = objj;
							break;
						}
					}

				}

			}
		}
		return children;
	}

	/**
	 * Uses the same lookup as getChildren, but an empty parentIds array returns null rather than
	 * an empty array; an unmatched id leaves a null slot.
	 */
	public MapNode[] getParents()
	{
		if(parentIds == null)
			return null;
		MapNode parents[] = new MapNode[parentIds.length];
		if(parentIds != null)
		{
			if(parentIds.length > 0)
			{
				for(int j = 0; j < parentIds.length; j++)
				{
					for(int k = 0; k < com.ralrimex.game.GameData.getInstance().getAcupointList().size(); k++)
					{
						MapNode objj = (MapNode)com.ralrimex.game.GameData.getInstance().getAcupointList().get(k);
						if(parentIds[j] == objj.id)
						{
							parents[j] = objj;
							break;
						}
					}

				}
				return parents;
			}
		}
		return null;
	}

	public void reset()
	{

	}

	/** 计算并保存状态：level大于0时为2，金币不足或子节点条件不满足时为0，否则为1 */
	public byte computeState()
	{
		// Resolves children and parents again on every call and stores them in the fields.
		children = getChildren();
		parents = getParents();
		int total = 0;
		int done = 0;
		if(children != null)
		{
			total = children.length;
			for(int i = 0; i < children.length; i++) {
				// Every child id must resolve to a node in the list, because each slot is
				// dereferenced here.
				switch (children[i].state) {
					case 2:
						done++;
						break;
				}
			}
		}
		// Any positive level returns 2 before the gold check.
		if(level > 0) {
			state = 2;
			return state;
		}
			// Here level is 0 or below; only 0 indexes doorIds without throwing.
			if(com.ralrimex.game.GameData.getInstance().getPlayer().gold < doorIds[level]){
				state = 0;
				return state;
			}
			// Type 0 needs every child done: 2 of 3 children at state 2 gives 0, 3 of 3 gives 1,
			// and no children gives 1 because 0 < 0 is false.
			switch(type){
				case 0:
					if(done < total) {
						state = 0;
						return state;
					}
					state = 1;
					return state;
				default:
					// Other types need at least one done child: 1 of 4 gives 1, and no children
					// gives 0.
					if(total >0 && done >0){
						state = 1;
					}else{
						state = 0;
					}
					return state;
			}
	}

	/**
	 * readFields never sets level, so it stays 0 unless another class assigns it, and computeState
	 * then goes on to the gold check.
	 */
	public int challengeCount, level, maxLevel, page, points, remainingChallenges, valueType;
	public String attrName;
	public int[] costs, pointCosts, values;
}
