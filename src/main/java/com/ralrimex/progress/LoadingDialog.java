package com.ralrimex.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;

import com.ralrimex.engine.GameView;
import com.ralrimex.main.uc.R;
import com.ralrimex.tools.CountdownTimer;

/**
 * 自定义进度条
 * **/
public class LoadingDialog extends ProgressDialog{
	
	private CountdownTimer countDown;
	AnimationDrawable animation;

	/**
	 * Not cancelable, so the back key cannot close it; only hideLoading dismisses it.
	 */
	public LoadingDialog(Context context)
	{
		super(context, R.style.CustomProgressDialog);
        this.setProgressStyle(STYLE_SPINNER); 
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        this.setIndeterminate(true);
        this.setCancelable(false);
	}
	
	public  void postShowLoading() 
	{
		Message amsg =  GameView.getInstance().getGameHandler().obtainMessage();
		amsg.what = 3;
		amsg.sendToTarget();
	}
	
	public  void postHideLoading()
	{
		if(GameView.getInstance().getGameHandler()!=null)
		{
			Message amsg =  GameView.getInstance().getGameHandler().obtainMessage();
			amsg.what = 4;
			amsg.sendToTarget();
		}
	}
	
	/**
	 * A non-null animation marks the dialog as showing, so repeated calls neither stack dialogs
	 * nor restart the 15-second countdown.
	 */
	public void showLoading()
	{
		if(animation==null)
		{
			this.show();
			// The content view is set after show(), so this layout replaces the default spinner
			// view.
			this.setContentView(R.layout.xxtx_processdialog_base);
			ImageView iv = (ImageView)findViewById(R.id.waittingImageView);
			animation = (AnimationDrawable)iv.getBackground();
			animation.start();
			// 15秒倒计时
			countDown = new CountdownTimer(15*1000, 1000);
			countDown.startTimer();
		}
	}

	/** The pages and handlers call hide() on the loading dialog as well: the same as hideLoading. */
	@Override
	public void hide()
	{
		hideLoading();
	}

	/**
	 * Called on the main thread (the countdown's end) and on the socket thread (the handlers) at
	 * once: each field is read once, so the other call clearing it cannot come between check and use.
	 */
	public void hideLoading()
	{
		CountdownTimer timer = countDown;
		if(timer!=null){
			timer.cancel();
			countDown = null;
		}
		AnimationDrawable shown = animation;
		if(shown!=null)
		{
			dismiss();
			shown.stop();
			
			animation = null;
		}
	}
	
}
