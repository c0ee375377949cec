/*
 * Shows one full-screen picture with looping menu music, plays a one-off sound once the picture is
 * ready, and on the first tap plays a click and replaces itself with Story. onLoadEngine,
 * onLoadResources and onLoadScene run in turn: resources fill mScene and mSounds, then a polling
 * Runnable attaches the scene and the touch listener only after the background texture is loaded.
 * Music and effect volumes follow the G.music, G.effects and G.volu values.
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

public class Arrest extends BaseGameActivity implements IOnSceneTouchListener {	
	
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
	 * Index 0 is the tap click and index 1 the sound played once when the scene is attached;
	 * neither is used before onLoadResources fills them.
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
        // The ratio policy keeps the surface at the camera's aspect ratio, and the first argument
        // asks for a full-screen window.
        EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy((int)G.getX(480),(int)G.getY(320)),mCamera);
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);        
        return new Engine(engineOptions);
	} 
	    
	public void onLoadResources() { 
		mScene = new Scene(1);
		// Background texture
		TextureRegionFactory.setAssetBasePath("mdpi/");
		mBackgroundTx = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);    	  
		TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, getApplicationContext(), "atrapado.png", 0, 0);
		mBackgroundSp = new Sprite(0,0,G.getX(480),G.getY(320),mBackgroundRg);      		      	
	    mScene.getLayer(0).addEntity(mBackgroundSp);   
	    mEngine.getTextureManager().loadTextures(mBackgroundTx);	    
	    // An audio failure stops the screen here with its cause, so no play call meets a null
	    // sound later.
	    try{
	    	//Sound Music
	    	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
	    	mMusic.setLooping(true);
	    	// With music off the track still plays at volume 0, so pause and resume below need no
	    	// separate case.
	    	if(G.music){mMusic.setVolume(G.volu);}else{mMusic.setVolume(0);}
			mMusic.play();
			//Sound Effects
			mSounds=new Sound[2];
			mSounds[0]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/boton.ogg");			
			mSounds[1]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/capturado.ogg");
			for (byte i = 0; i < mSounds.length; i++) {
				if(G.effects){mSounds[i].setVolume(G.volu);}else{mSounds[i].setVolume(0);} 
			}
		}catch(Exception e){throw new RuntimeException(e);}		
	}
	  
	public Scene onLoadScene() {
		// The Runnable checks every 100 ms on the Handler's thread and posts itself again until
		// the background texture is on the hardware.
		final Handler handler = new Handler();   
        final Runnable r = new Runnable()
        {
            public void run() 
            {                 
                // Until this holds there is no touch listener, so taps during loading do nothing
                // and the sound cannot start before the picture.
                if (mBackgroundTx.isLoadedToHardware())                	
                {
                	mEngine.setScene(mScene);                	
                	mScene.setOnSceneTouchListener(Arrest.this);
                	mSounds[1].play();
                	// Clears any pending post of this Runnable, so polling ends once the scene is
                	// set.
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
		// Only the press acts, so the move and release of the same touch change nothing; true
		// marks every touch as handled.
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
		// mMusic is null until onLoadResources creates it, so an early pause has nothing to stop.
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
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
