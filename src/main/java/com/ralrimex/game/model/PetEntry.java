/*
 * Plain pet record of public fields, including a Bitmap icon, with no behaviour.
 */
package com.ralrimex.game.model;

import android.graphics.Bitmap;

public class PetEntry extends GameData {

	public int id;

	public String name;

	public int exp;

	public int level;

	public Bitmap icon;

	public int choiceId;
}
