/*
 * Result callback held by a MenuCreateRole; every result is ignored.
 */
package com.ralrimex.game.view;

class CreateRoleListener implements ResultListener{
	final MenuCreateRole owner;

	CreateRoleListener(MenuCreateRole createRole){
		this.owner = createRole;
	}

	@Override
	public void onResult(int result){

	}
}
