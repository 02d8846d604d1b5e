/*
 * A ViewState subclass whose only content is a private level field starting at 1.
 */
package com.ralrimex.game.view;

import com.ralrimex.engine.ViewState;

public class CardWEmail extends ViewState {
    private int level = 1;

    public CardWEmail() {

    }

}
