/*
 * Opens the game: measures the display, stores landscape size and scale factors in G, loads the
 * music, effects and volume settings from "THE_FUGITIVE" preferences into G, and shows a menu with
 * two button sprites. Those G values are set here before any other screen's onLoadResources reads
 * them to size its view and set its volumes. After the background texture is loaded, a polling
 * Runnable attaches the scene and registers the buttons as touch areas; a press on one plays a
 * click, dims it and replaces this screen with Story or Options.
 */
package com.garritec.thefugitive;

import javax.microedition.khronos.opengles.GL10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Main extends BaseGameActivity implements IOnAreaTouchListener  {	
	
	///variables
	// Interface
	private Camera mCamera;
	private Scene mScene;
	
	// Textures
	private Texture mBackgroundTx;
	
	// Entities
	private Sprite mBackgroundSp;
	private Sprite mPlaySp;	
	private Sprite mOptionsSp;
				
	// Sounds	
	private Music mMusic = null;
	private Sound mSound;		
	
	// Preferences
	private SharedPreferences settings;
	
	///Open
	public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        overridePendingTransition(0,0);
        // Loads the native library named "gdx" when the activity is created; if it is missing this
        // throws UnsatisfiedLinkError and the screen stops.
        System.loadLibrary("gdx");
        System.gc();
	}    
	
	///Load	
	public Engine onLoadEngine() {
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        G.width = metrics.widthPixels;
        G.height = metrics.heightPixels;      
        // Swaps the sides so width is always the longer one, matching the landscape layout.
        // Example: a portrait 480 by 800 reading becomes width 800, height 480.
        if(G.height>G.width){G.width = metrics.heightPixels;  G.height = metrics.widthPixels;}
        
        // Factors against a 480 by 320 layout, set before the first G.getX call below; for 800 by
        // 480 they are about 1.667 and 1.5.
        G.scaleX=(float)G.width/480;
        G.scaleY=(float)G.height/320;        
        
		settings = getSharedPreferences("THE_FUGITIVE", MODE_PRIVATE);				
		// Defaults apply on first run, when nothing is saved yet: music and effects on, volume 1.
		G.music = settings.getBoolean("music", true);
		G.effects = settings.getBoolean("effects", true);
		G.volu = settings.getFloat("volu", 1);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
        mCamera = new Camera(0,0,G.getX(480),G.getY(320));    
        // The ratio policy keeps this aspect ratio on the surface; true requests full screen.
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
		TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, getApplicationContext(), "menu.png", 0, 0);
		mBackgroundSp = new Sprite(0,0,G.getX(480),G.getY(320),mBackgroundRg);      		      	
	    mScene.getLayer(0).addEntity(mBackgroundSp);   
	    mEngine.getTextureManager().loadTextures(mBackgroundTx);		
	    
	    // Play Button
	    Texture mPlayTx = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    TextureRegion mPlayRg = TextureRegionFactory.createFromAsset(mPlayTx, getApplicationContext(), "story.png", 0, 0);    
		// Both buttons share x 150 and a 160 by 60 size; play sits at y 60 and options at y 140,
		// so they do not overlap.
		mPlaySp = new Sprite(G.getX(150),G.getY(60),G.getX(160),G.getY(60),mPlayRg); 		
		// Standard alpha blending draws the image's transparent parts over the background.
		mPlaySp.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		mScene.getLayer(0).addEntity(mPlaySp);	
		mEngine.getTextureManager().loadTextures(mPlayTx);
		
		// Options Button		
		Texture mOptionsTx = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    TextureRegion mOptionsRg = TextureRegionFactory.createFromAsset(mOptionsTx, getApplicationContext(), "options.png", 0, 0);    
		mOptionsSp = new Sprite(G.getX(150),G.getY(140),G.getX(160),G.getY(60),mOptionsRg);		
		mOptionsSp.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); 
		mScene.getLayer(0).addEntity(mOptionsSp);	
		mEngine.getTextureManager().loadTextures(mOptionsTx);
		
	    // A failure stops the screen here with its cause, so a button tap never meets a null
	    // mSound.
	    try{
	    	//Sound Music
	    	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
	    	mMusic.setLooping(true);
	    	if(G.music){mMusic.setVolume(G.volu);}else{mMusic.setVolume(0);}
			mMusic.play();
			//Sound Effects
			mSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/boton.ogg");
			// With effects off the click still plays, at volume 0, so onAreaTouched needs no
			// check.
			if(G.effects){mSound.setVolume(G.volu);}else{mSound.setVolume(0);} 
		}catch(Exception e){throw new RuntimeException(e);}		
	}
	  
	public Scene onLoadScene() {
		final Handler handler = new Handler();   
        final Runnable r = new Runnable()
        {
            public void run() 
            {                  
                // Polled every 100 ms on the Handler's thread; until it holds, no touch area or
                // listener exists, so taps on the buttons do nothing.
                if (mBackgroundTx.isLoadedToHardware())                	
                {
                	mEngine.setScene(mScene);
                	// Only registered sprites reach onAreaTouched, which tells them apart by
                	// identity through equals.
                	mScene.getLayer(0).registerTouchArea(mPlaySp);
                	mScene.getLayer(0).registerTouchArea(mOptionsSp);
                	mScene.setOnAreaTouchListener(Main.this);
                	// Drops any pending post, so polling stops once the menu is active.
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
	public boolean onAreaTouched(TouchEvent pEvent, ITouchArea pArea,float pTouchAreaLocalX, float pTouchAreaLocalY){
		// Acts only on the press; returning true marks every touch, button or not, as handled.
		if(pEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(pArea.equals(mPlaySp)){
				mSound.play();	
				// Half alpha shows which button was pressed until finish closes the screen.
				mPlaySp.setAlpha(0.5f);
				startActivity(new Intent(this,Story.class));
				finish();  			
			}else		
			if(pArea.equals(mOptionsSp)){
				mSound.play();
				mOptionsSp.setAlpha(0.5f);
				startActivity(new Intent(this,Options.class));
				finish();
			}
		}
		return true;
	}	
	
	///Pause - Resume
	public void onPause(){
		super.onPause();
		// mMusic is null until onLoadResources runs, so early pause and resume calls are skipped.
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
