/*
 * Reuses MenuEquipExplain unchanged under its own class name.
 */
package com.ralrimex.game.view;

public class MenuEquipExplain2
  extends MenuEquipExplain
{}
