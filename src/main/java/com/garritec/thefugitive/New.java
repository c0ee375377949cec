/*
 * Shows one full-screen picture with looping menu music, plays a one-off sound when the picture is
 * ready, and on the first tap plays a click and replaces itself with Story. onLoadEngine,
 * onLoadResources and onLoadScene run in turn; the resources fill mScene and mSounds, and a
 * Runnable waits for the background texture before it attaches the scene and the touch listener.
 * Volumes come from G.music, G.effects and G.volu.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class New extends BaseGameActivity implements IOnSceneTouchListener {	
	
	///variables	
	// Interface
	private Camera mCamera;
	private Scene mScene;
	
	// Textures
	private Texture mBackgroundTx;
	
	// Entities
	private Sprite mBackgroundSp;	
	
	// Sounds	
	private Music mMusic = null;
	/**
	 * Index 0 is the click played on a tap and index 1 the sound played once when the scene is
	 * attached.
	 */
	private Sound[] mSounds;			
	
	///Open
	public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        overridePendingTransition(0,0);
        System.gc();  
	}    
	
	///Load	
	public Engine onLoadEngine() { 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        mCamera = new Camera(0,0,G.getX(480),G.getY(320));    
        // The ratio policy keeps the camera's aspect ratio on any display; true asks for full
        // screen.
        EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy((int)G.getX(480),(int)G.getY(320)),mCamera);
        // The audio managers must be enabled here for the getMusicManager and getSoundManager
        // calls in onLoadResources.
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);        
        return new Engine(engineOptions);
	} 
	    
	public void onLoadResources() { 
		mScene = new Scene(1);
		// Background texture
		TextureRegionFactory.setAssetBasePath("mdpi/");
		mBackgroundTx = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);    	  
		TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, getApplicationContext(), "new_lvl.png", 0, 0);
		mBackgroundSp = new Sprite(0,0,G.getX(480),G.getY(320),mBackgroundRg);      		      	
	    mScene.getLayer(0).addEntity(mBackgroundSp);   
	    mEngine.getTextureManager().loadTextures(mBackgroundTx);	    
	    // An audio error stops the screen here with its cause, so the later play calls never
	    // meet a null or partial mSounds.
	    try{
	    	//Sound Music
	    	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
	    	mMusic.setLooping(true);
	    	// Music off still plays the loop at volume 0, which keeps pause and resume uniform.
	    	if(G.music){mMusic.setVolume(G.volu);}else{mMusic.setVolume(0);}
			mMusic.play();
			//Sound Effects
			mSounds=new Sound[2];
			mSounds[0]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/boton.ogg");			
			mSounds[1]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/nuevo.ogg");
			for (byte i = 0; i < mSounds.length; i++) {
				// Both sounds get G.volu when effects are on and 0 when off.
				if(G.effects){mSounds[i].setVolume(G.volu);}else{mSounds[i].setVolume(0);} 
			}
		}catch(Exception e){throw new RuntimeException(e);}		
	}
	  
	public Scene onLoadScene() {
		final Handler handler = new Handler();   
        final Runnable r = new Runnable()
        {
            public void run() 
            {                  
                // Checked every 100 ms; until the texture is loaded there is no touch listener, so
                // early taps do nothing and the sound waits.
                if (mBackgroundTx.isLoadedToHardware())                	
                {
                	mEngine.setScene(mScene);                	
                	mScene.setOnSceneTouchListener(New.this);
                	// Plays once, as the scene is attached, not on each tap.
                	mSounds[1].play();
                	// Drops any pending post, so polling ends here.
                	handler.removeCallbacks(this);  
                }else                		
                handler.postDelayed(this, 100);
            }
        };
        handler.postDelayed(r, 100);        
		return mScene;		
	}	  
	
	public void onLoadComplete() {/*DO NOTHING*/}
	
	///Touch
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
		// Only the press acts; true marks every touch as handled.
		if(pEvent.getAction() == TouchEvent.ACTION_DOWN){
			mSounds[0].play();
			startActivity(new Intent(this,Story.class));
			finish();  			
		}		
		return true;
	}	
	
	///Pause - Resume
	public void onPause(){
		super.onPause();
		// mMusic is null until onLoadResources creates it, so early pause and resume calls are
		// skipped.
		if (this.mMusic != null) {this.mMusic.pause();}
	}
	
	public void onResume(){
		super.onResume();
		if (this.mMusic != null) {this.mMusic.resume();}
	}
	
	///Destroy
	public void onDestroy(){
		super.onDestroy();
		System.gc();
	}
	
	public void onBackPressed(){
		// Back ends the whole process at once.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
