/*
 * Result listener attached to the master-relation dialog; onResult ignores the result, so
 * answering the dialog changes no state.
 */
package com.ralrimex.handler;

import com.ralrimex.game.view.ResultListener;

class MasterRelationCallback implements ResultListener{
	final MasterRelationHandler owner;
	MasterRelationCallback(MasterRelationHandler owner){
		this.owner = owner;
	}
	@Override
	public void onResult(int result) {
	}
	

}
