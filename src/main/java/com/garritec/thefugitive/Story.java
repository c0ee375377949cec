/*
 * Runs a level-select screen built on AndEngine with the same engine, music and polling setup as
 * the options screen. onLoadResources makes a background, four level buttons stacked in one column
 * and a back button. The Street button is always shown. The Construction, Seaport and Prison
 * buttons are added to the scene only when their boolean key in the "THE_FUGITIVE" preferences is
 * true, and onLoadScene registers their touch areas under the same checks. Touching a level sets
 * G.level to its index, starts that level's activity and finishes this one, and the back button
 * returns to Main.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES11;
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
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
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

public class Story extends BaseGameActivity implements IOnAreaTouchListener {

	private Camera mCamera;

	private Scene mScene;

	private Texture mBackgroundTx;

	private Sprite mBackgroundSp;
	private Sprite mStreetSp;
	private Sprite mConstructionSp;
	private Sprite mSeaportSp;
	private Sprite mPrisonSp;
	private Sprite mBackSp;

	private Music mMusic = null;
	private Sound mSound;

	/**
	 * Only read here, through getBoolean calls for the three lockable levels.
	 */
	private SharedPreferences settings;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations removes the window transition when this screen opens.
		overridePendingTransition(0, 0);
		System.gc();
	}

	@Override
	public Engine onLoadEngine() {
		settings = getSharedPreferences("THE_FUGITIVE", MODE_PRIVATE);

		// Keeps the display awake while this activity is in the foreground.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The camera covers G.getX(480) by G.getY(320), and RatioResolutionPolicy keeps that
		// aspect ratio when fitting the view.
		mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						(int) G.getX(480), (int) G.getY(320)), mCamera)
				.setNeedsMusic(true).setNeedsSound(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// A single layer; every sprite and touch area below uses layer 0.
		mScene = new Scene(1);

		// Every asset name below is resolved under the mdpi/ asset folder.
		TextureRegionFactory.setAssetBasePath("mdpi/");

		mBackgroundTx = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(
				mBackgroundTx, getApplicationContext(), "fondo_story.png", 0,
				0);
		mBackgroundSp = new Sprite(0, 0, G.getX(480), G.getY(320), mBackgroundRg);
		mScene.getLayer(0).addEntity(mBackgroundSp);
		mEngine.getTextureManager().loadTextures(mBackgroundTx);

		Texture mStreetTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mStreetRg = TextureRegionFactory.createFromAsset(
				mStreetTx, getApplicationContext(), "boton_street.png", 0, 0);
		// The level buttons share x 160 and are placed at y 50, 110, 170 and 230: a step of 60
		// with a height of 50 leaves a gap of 10 between them.
		mStreetSp = new Sprite(G.getX(160), G.getY(50), G.getX(132), G.getY(50),
				mStreetRg);
		// The alpha blend lets setAlpha(0.5f) visibly fade a button when it is pressed.
		mStreetSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		mScene.getLayer(0).addEntity(mStreetSp);
		mEngine.getTextureManager().loadTextures(mStreetTx);

		Texture mConstructionTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mConstructionRg = TextureRegionFactory.createFromAsset(
				mConstructionTx, getApplicationContext(),
				"boton_construction.png", 0, 0);
		mConstructionSp = new Sprite(G.getX(160), G.getY(110), G.getX(132),
				G.getY(50), mConstructionRg);
		mConstructionSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		// A missing key reads as false, so the level stays hidden until something sets the key to
		// true.
		if (settings.getBoolean("construction", false)) {
			mScene.getLayer(0).addEntity(mConstructionSp);
		}
		// The texture is loaded even when the button is not added to the scene.
		mEngine.getTextureManager().loadTextures(mConstructionTx);

		Texture mSeaportTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mSeaportRg = TextureRegionFactory.createFromAsset(
				mSeaportTx, getApplicationContext(), "boton_seaport.png", 0, 0);
		mSeaportSp = new Sprite(G.getX(160), G.getY(170), G.getX(132),
				G.getY(50), mSeaportRg);
		mSeaportSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		if (settings.getBoolean("seaport", false)) {
			mScene.getLayer(0).addEntity(mSeaportSp);
		}
		mEngine.getTextureManager().loadTextures(mSeaportTx);

		Texture mPrisonTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mPrisonRg = TextureRegionFactory.createFromAsset(
				mPrisonTx, getApplicationContext(), "boton_prison.png", 0, 0);
		mPrisonSp = new Sprite(G.getX(160), G.getY(230), G.getX(132), G.getY(50),
				mPrisonRg);
		mPrisonSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		if (settings.getBoolean("prison", false)) {
			mScene.getLayer(0).addEntity(mPrisonSp);
		}
		mEngine.getTextureManager().loadTextures(mPrisonTx);

		Texture mBackTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBackRg = TextureRegionFactory.createFromAsset(mBackTx,
				getApplicationContext(), "boton_back.png", 0, 0);
		mBackSp = new Sprite(0, G.getY(270), G.getX(132), G.getY(50), mBackRg);
		mBackSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		mScene.getLayer(0).addEntity(mBackSp);
		mEngine.getTextureManager().loadTextures(mBackTx);

		// Any failure while loading audio stops the screen here with its cause, so the touch
		// handler can call mSound.play() without checking.
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine
					.getMusicManager(), this, "sounds/menu.ogg");
			mMusic.setLooping(true);
			// The music starts even when G.music is false, at volume 0, so muting is done through
			// volume alone.
			if (G.music) {
				mMusic.setVolume(G.volu);
			} else {
				mMusic.setVolume(0);
			}
			mMusic.play();

			mSound = SoundFactory.createSoundFromAsset(mEngine
					.getSoundManager(), this, "sounds/boton.ogg");
			if (G.effects) {
				mSound.setVolume(G.volu);
			} else {
				mSound.setVolume(0);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		// The Handler runs loadCheck on the calling thread every 100 ms until the background
		// texture is on the GPU.
		final Handler handler = new Handler();
		// Poll until the background texture is on the GPU, then show the scene and enable input
		final Runnable loadCheck = new Runnable() {
			public void run() {
				if (mBackgroundTx.isLoadedToHardware()) {
					mEngine.setScene(mScene);
					// Street is registered with no preference check, matching its unconditional
					// addEntity above.
					mScene.getLayer(0).registerTouchArea(mStreetSp);
					// Locked levels are not shown, so they must not react to touches either
					if (settings.getBoolean("construction", false)) {
						mScene.getLayer(0).registerTouchArea(mConstructionSp);
					}
					if (settings.getBoolean("seaport", false)) {
						mScene.getLayer(0).registerTouchArea(mSeaportSp);
					}
					if (settings.getBoolean("prison", false)) {
						mScene.getLayer(0).registerTouchArea(mPrisonSp);
					}
					mScene.getLayer(0).registerTouchArea(mBackSp);
					mScene.setOnAreaTouchListener(Story.this);
					// Stops the polling by removing any pending copy of this runnable.
					handler.removeCallbacks(this);
				} else
					handler.postDelayed(this, 100);
			}
		};
		handler.postDelayed(loadCheck, 100);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null check covers a pause that comes before onLoadResources has created mMusic.
		if (mMusic != null) {
			mMusic.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mMusic != null) {
			mMusic.resume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onBackPressed() {
		// Pressing the system back key ends the whole process instead of opening Main the way the
		// back sprite does.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, ITouchArea pArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_DOWN acts; other actions are consumed without effect by the return at the
		// end.
		if (pEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pArea.equals(mStreetSp)) {
				// Each branch plays the click, which is silent when effects were set to volume 0,
				// sets G.level to the button's index from the top (Street 0 through Prison 3),
				// fades the button, then starts the matching activity and finishes this one.
				mSound.play();
				G.level = 0;
				mStreetSp.setAlpha(0.5f);
				startActivity(new Intent(this, Street.class));
				finish();
			} else if (pArea.equals(mConstructionSp)) {
				mSound.play();
				G.level = 1;
				mConstructionSp.setAlpha(0.5f);
				startActivity(new Intent(this, Construction.class));
				finish();
			} else if (pArea.equals(mSeaportSp)) {
				mSound.play();
				G.level = 2;
				mSeaportSp.setAlpha(0.5f);
				startActivity(new Intent(this, Seaport.class));
				finish();
			} else if (pArea.equals(mPrisonSp)) {
				mSound.play();
				G.level = 3;
				mPrisonSp.setAlpha(0.5f);
				startActivity(new Intent(this, Prison.class));
				finish();
			} else if (pArea.equals(mBackSp)) {
				// Unlike the options screen, no preferences are written before returning to Main.
				mSound.play();
				mBackSp.setAlpha(0.5f);
				startActivity(new Intent(this, Main.class));
				finish();
			}
		}
		// Returns true for every event.
		return true;
	}
}
