/*
 * Pairs two MapNodes with an image; checkMatch sets matched once both nodes exist and both have
 * state 2.
 */
package com.ralrimex.game.view;

import android.graphics.Bitmap;

import com.ralrimex.game.model.MapNode;

/**
 * 牌对
 * 
 */
public class CardPair
{
    MapNode first;
    MapNode second;

    public boolean matched;

    public Bitmap image;

    public void checkMatch()
    {
        // With either node null the pair is left as it is; matched is only ever set to true here,
        // never cleared.
        if (first != null && second != null)
        {
            if (first.state == 2 && second.state == 2)
            {
                matched = true;
            }
        }
    }
}
