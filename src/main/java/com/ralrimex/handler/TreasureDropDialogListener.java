/*
 * Result callback for the treasure drop dialog. It keeps the TreasureDropListHandler that created
 * it and ignores any result.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

// 宝藏掉落提示对话框的结果回调
class TreasureDropDialogListener implements ResultListener {
    final TreasureDropListHandler owner;

    TreasureDropDialogListener(TreasureDropListHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int result) {
        // 无操作
    }
}
