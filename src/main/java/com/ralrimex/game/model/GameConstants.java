package com.ralrimex.game.model;

/**
 * Base of engine.Constants; it holds no values of its own.
 */
public abstract class GameConstants {
}
