/*
 * Shows a full-screen picture with looping menu music and a one-off sound, then on the first tap
 * chooses the next screen from G.level and three saved flags. The flags live in the same
 * "THE_FUGITIVE" preferences file that Main reads for audio settings. The first tap for level 0, 1
 * or 2 whose flag is still false sets that flag and opens New; any other tap opens Story. Loading
 * follows the same order as the other screens: engine, resources, then a Runnable that attaches
 * the scene once the background texture is loaded.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.content.SharedPreferences;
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

public class Free extends BaseGameActivity implements IOnSceneTouchListener {	
	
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
	private Sound[] mSounds;
	    
	// Preferences
	private SharedPreferences settings;
	/**
	 * Set only inside the touch handler, each time a flag is written.
	 */
	private SharedPreferences.Editor editor;
	
	///Open
	public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        overridePendingTransition(0,0);
        System.gc();  
	}    
	
	///Load	
	public Engine onLoadEngine() {
		// Opened before the scene exists so the touch handler can read the level flags without
		// opening the file itself.
		settings = getSharedPreferences("THE_FUGITIVE", MODE_PRIVATE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        mCamera = new Camera(0,0,G.getX(480),G.getY(320));    
        // The ratio policy keeps the camera's aspect ratio on any display; true asks for full
        // screen.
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
		TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, getApplicationContext(), "libre.png", 0, 0);
		mBackgroundSp = new Sprite(0,0,G.getX(480),G.getY(320),mBackgroundRg);      		      	
	    mScene.getLayer(0).addEntity(mBackgroundSp);   
	    mEngine.getTextureManager().loadTextures(mBackgroundTx);	    
	    // If creating any sound fails, the screen stops here with its cause, so the touch and
	    // play calls never meet a missing sound.
	    try{
	    	//Sound Music
	    	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
	    	mMusic.setLooping(true);
	    	// Music off means volume 0, not no music, so onPause and onResume work the same in
	    	// both cases.
	    	if(G.music){mMusic.setVolume(G.volu);}else{mMusic.setVolume(0);}
			mMusic.play();
			//Sound Effects
			mSounds=new Sound[2];
			mSounds[0]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/boton.ogg");			
			mSounds[1]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/libertad.ogg");
			for (byte i = 0; i < mSounds.length; i++) {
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
                // The scene and its touch listener are attached only after this texture is loaded,
                // so taps before then reach no listener.
                if (mBackgroundTx.isLoadedToHardware())                	
                {
                	mEngine.setScene(mScene);                	
                	mScene.setOnSceneTouchListener(Free.this);
                	// Index 1 plays once, when the scene is attached; index 0 is kept for taps.
                	mSounds[1].play();
                	handler.removeCallbacks(this);  
                }else                		
                handler.postDelayed(this, 100);
            }
        };
        // First check comes 100 ms after onLoadScene returns mScene; the Runnable re-posts itself
        // until it succeeds.
        handler.postDelayed(r, 100);        
		return mScene;		
	}	  
	
	public void onLoadComplete() {/*DO NOTHING*/}
	
	///Touch
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pEvent) {
		if(pEvent.getAction() == TouchEvent.ACTION_DOWN){
			mSounds[0].play();
			// Each level flag is set and committed before New starts, so New is shown once per
			// level. Example: G.level 1 with "seaport" false writes true and opens New; the next
			// tap at level 1 finds true and falls through to Story.
			if(G.level==0 && !settings.getBoolean("construction", false)){
				editor = settings.edit();
		        editor.putBoolean("construction", true);
		        editor.commit();
		        startActivity(new Intent(this,New.class));
				finish(); 
			}else if(G.level==1 && !settings.getBoolean("seaport", false)){
				editor = settings.edit();
		        editor.putBoolean("seaport", true);
		        editor.commit();
		        startActivity(new Intent(this,New.class));
				finish(); 
			}else if(G.level==2 && !settings.getBoolean("prison", false)){
				editor = settings.edit();
		        editor.putBoolean("prison", true);
		        editor.commit();
		        startActivity(new Intent(this,New.class));
				finish(); 
			}else{
				startActivity(new Intent(this,Story.class));
				finish();
			}			
		}		
		return true;
	}	
	
	///Pause - Resume
	public void onPause(){
		super.onPause();
		// Guarded because mMusic is null until onLoadResources assigns it.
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
		// Back ends the whole process at once rather than returning to an earlier screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
