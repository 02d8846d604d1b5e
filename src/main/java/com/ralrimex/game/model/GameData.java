/*
 * Empty abstract base that gives the model records one common type.
 */
package com.ralrimex.game.model;

public abstract class GameData {

}
