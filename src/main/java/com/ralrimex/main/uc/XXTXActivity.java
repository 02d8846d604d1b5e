package com.ralrimex.main.uc;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSDK;

import com.ralrimex.engine.Constants;
import com.ralrimex.engine.GameView;
import com.ralrimex.input.InputLayout;
import com.ralrimex.tools.MiscUtil;
import com.ralrimex.ucsdk.UcSdkManager;

/**
 * 
 * This is the activity for xxtx, which is the entry point of the game.
 *
 */
public class XXTXActivity extends Activity
{
    /**
     * The game view. It is created in onCreate and is the whole content view.
     */
    GameView engine;
    
    //screen size in pixels
    private int screenWidth;
    private int screenHeight;
    
    /**
     * Inflated by MessageHandler on the first input request, then reused.
     */
    View inputContainer;
    
    //we show this layout as input dialog
    InputLayout inputLayout;

    private String appId = "UC_APP_ID_PLACEHOLDER";
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        MiscUtil.logInfo(this.getClass(), "onCreate");
    	
        super.onCreate( savedInstanceState );
        
        WindowManager mWM = getWindowManager();
     // Fullscreen, hide title
        getWindow().setFlags(
                       WindowManager.LayoutParams.FLAG_FULLSCREEN,
                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // requestWindowFeature must run before setContentView, or Android throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input dialog is
        // not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        //Get the display options
        Display display = mWM.getDefaultDisplay();
        
        //screen size
        screenWidth = display.getWidth();
        // The display size is read before engine.init, which takes it as the game's screen size.
        screenHeight = display.getHeight();
        
        // This call creates the view with this activity. Code in these files later reaches it
        // through GameView.getInstance().
        engine = GameView.getInstance( this );
        
        engine.init( screenWidth, screenHeight );
        
        engine.setKeepScreenOn( true );
        engine.setLongClickable(true);
        
        // The handler field is set when the object is built. So the message 0 sent next is queued
        // and handled after onCreate returns.
        setContentView( engine );
        
        //show the game view
        handler.sendEmptyMessage(0); 
        
        //clear the notification once the engine is started
        NotificationManager manager = (NotificationManager) engine.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The id must match the one the notification was posted with.
        manager.cancel(12345);
        
        // Only version 12 starts the SDK. Other versions skip it.
        switch(Constants.version) {
        case 12: // UC build
    		UcSdkManager ucManager = new UcSdkManager();
    		
    		MiscUtil.logInfo(getClass(), ">>>>>>>>>>>>00");
    		ucManager.init();
    		break;
        default:
        }  
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    // resumes the music when the game comes back to the front
    @Override
    protected void onResume() {
    	MiscUtil.logInfo(this.getClass(), "onResume");
    	if(engine != null) {
        	engine.resumeMusic();
        }
    	
    	super.onResume();
    }
    
    // pauses the music while the game is in the background
    @Override
    protected void onPause()
    {
        MiscUtil.logInfo(this.getClass(), "onPause");
        
        if(engine != null) {
        	engine.pauseMusic();
        }
    	
        super.onPause();
        
    }
    
  //UC sdk
    @Override
    protected void onDestroy() {
    	MiscUtil.logInfo(this.getClass(), "onDestroy");
        switch(Constants.version) {
        case 12: // UC build
        	// The floating button is destroyed before super.onDestroy, and only in version 12.
        	UCGameSDK.defaultSDK().destoryFloatButton(XXTXActivity.this);
        	break;
        default:
        }
        super.onDestroy();
    }
    
    @Override
    protected void onRestart()
    {
        MiscUtil.logInfo(this.getClass(), "onRestart");
        
        super.onRestart();
    }
    
    @Override
    protected void onStart()
    {
        MiscUtil.logInfo(this.getClass(), "onStart");
        super.onStart();
    }
    
    /**
     * handle back key click event
     */
    @Override
    public void onBackPressed()
    {
        // super is not called, so back never finishes the activity directly. The exit dialog
        // decides.
        MiscUtil.logInfo(this.getClass(), "onBackPressed" );
        // Show the exit dialog
        engine.showExitDialog();
    }
    
    @Override
    public void setTitle(int arg0)
    {
        super.setTitle(arg0);
        
    }
        
    @Override
    protected void onStop() 
    {
        MiscUtil.logInfo(this.getClass(), "onStop");
        super.onStop();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    
    /**
     * handle orientation change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        // ignore orientation change because we manage orientation change manually

        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //如果手机现在不是横屏的，修改标识为设备需要进行横屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Writes landscape into the live resources configuration, but only when it reports
                // portrait.
                this.getResources().getConfiguration().orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        // Every configuration change asks for landscape again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged( newConfig );
    }
    
    /**
	 * 用于接收处理各种消息, 与主线程通信
	 */
	public Handler handler = new MessageHandler(this);
}
