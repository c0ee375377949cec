/*
 * Runs an options screen on AndEngine where two icons switch music and sound effects on or off, a
 * SeekBar sets G.volu, and a back button saves the choices. onLoadEngine opens the "THE_FUGITIVE"
 * preferences and sets a landscape camera; onSetContentView lays a hidden SeekBar over the render
 * surface; onLoadResources builds the sprites and starts the looping menu music. onLoadScene then
 * polls until the background texture is on the GPU, and only then shows the scene, reveals the
 * SeekBar and registers the touch areas. Switching a channel off sets its volume to 0 instead of
 * stopping playback; G.music, G.effects and G.volu are written to preferences only when the back
 * sprite is touched.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES11;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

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
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Options extends BaseGameActivity implements IOnAreaTouchListener {
	private Camera mCamera;

	private Scene mScene;

	private Texture mBackgroundTx;
	private Sprite mBackgroundSp;
	private Sprite mBackSp;
	private TiledSprite mMusicSp;
	private TiledSprite mEffectsSp;

	private Music mMusic = null;
	private Sound mSound;

	/**
	 * Added in onSetContentView but kept GONE until onLoadScene's poll finds the background
	 * loaded, so it can only be dragged once the scene is up.
	 */
	private SeekBar SeekVolume;

	private SharedPreferences settings;
	/**
	 * Only used in the back-sprite branch of onAreaTouched.
	 */
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 for both animations removes the window transition when this screen opens.
		overridePendingTransition(0, 0);
		System.gc();
	}

	@Override
	protected void onSetContentView() {
		// The default content view is replaced with this render surface inside a RelativeLayout,
		// so that a normal Android widget can sit on top of the GL view.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		SeekVolume = new SeekBar(this);
		SeekVolume.setVisibility(View.GONE);
		// Progress is set before the listener is attached on the next step, so this call does not
		// run onProgressChanged; for example, G.volu 0.806 becomes progress 80 because the cast
		// truncates.
		SeekVolume.setProgress((int) (G.volu * 100));
		SeekVolume.setLayoutParams(G.setParams(80, 30 / G.scaleY, 260, 200));
		SeekVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The SeekBar's default range is 0–100, so progress 45 gives G.volu 0.45. Only
				// enabled channels take the new value; a disabled channel stays at 0 and picks up
				// G.volu when it is switched back on in onAreaTouched.
				G.volu = (float) progress / 100;
				if (G.music) {
					// A failed audio load stops this screen in onLoadResources, so mMusic and
					// mSound are set by the time the bar is shown.
					mMusic.setVolume(G.volu);
				}
				if (G.effects) {
					mSound.setVolume(G.volu);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// The surface view is added first and the SeekBar after it, so the SeekBar is drawn above
		// the game view.
		final RelativeLayout mFrameLayout = new RelativeLayout(this);
		mFrameLayout.addView(mRenderSurfaceView, super
				.createSurfaceViewLayoutParams());

		mFrameLayout.addView(SeekVolume);

		this.setContentView(mFrameLayout);
	}

	@Override
	public Engine onLoadEngine() {
		// Opened here but written only when the back sprite is pressed.
		settings = getSharedPreferences("THE_FUGITIVE", MODE_PRIVATE);

		// Keeps the display awake while this activity is in the foreground.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The camera covers G.getX(480) by G.getY(320), and RatioResolutionPolicy keeps that
		// aspect ratio when fitting the view to the screen.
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
				mBackgroundTx, getApplicationContext(), "opcion.png", 0, 0);
		mBackgroundSp = new Sprite(0, 0, G.getX(480), G.getY(320),
				mBackgroundRg);
		mScene.getLayer(0).addEntity(mBackgroundSp);
		mEngine.getTextureManager().loadTextures(mBackgroundTx);

		Texture mMusicTx = new Texture(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// "sound.png" is cut into 2 columns and 1 row: tile 1 marks a channel as on and tile 0 as
		// off. The effects icon loads the same image into its own texture.
		TiledTextureRegion mMusicRg = TextureRegionFactory
				.createTiledFromAsset(mMusicTx, getApplicationContext(),
						"sound.png", 0, 0, 2, 1);
		mMusicSp = new TiledSprite(G.getX(270), G.getY(97), G.getX(45),
				G.getY(45), mMusicRg);
		mScene.getLayer(0).addEntity(mMusicSp);
		if (G.music) {
			mMusicSp.setCurrentTileIndex(1);
		} else {
			mMusicSp.setCurrentTileIndex(0);
		}
		mEngine.getTextureManager().loadTextures(mMusicTx);

		Texture mEffectsTx = new Texture(128, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion mEffectsRg = TextureRegionFactory
				.createTiledFromAsset(mEffectsTx, getApplicationContext(),
						"sound.png", 0, 0, 2, 1);
		mEffectsSp = new TiledSprite(G.getX(270), G.getY(144), G.getX(45),
				G.getY(45), mEffectsRg);
		mScene.getLayer(0).addEntity(mEffectsSp);
		if (G.effects) {
			mEffectsSp.setCurrentTileIndex(1);
		} else {
			mEffectsSp.setCurrentTileIndex(0);
		}
		mEngine.getTextureManager().loadTextures(mEffectsTx);

		Texture mBackTx = new Texture(256, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBackRg = TextureRegionFactory.createFromAsset(mBackTx,
				getApplicationContext(), "boton_back.png", 0, 0);
		// The alpha blend lets setAlpha(0.5f) visibly fade the button when it is pressed.
		mBackSp = new Sprite(0, G.getY(270), G.getX(132), G.getY(50), mBackRg);
		mBackSp.setBlendFunction(GLES11.GL_SRC_ALPHA,
				GLES11.GL_ONE_MINUS_SRC_ALPHA);
		mScene.getLayer(0).addEntity(mBackSp);
		mEngine.getTextureManager().loadTextures(mBackTx);

		// Audio is loaded last, and any failure stops the screen here with its cause, so mMusic
		// and mSound are never null for later use.
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine
					.getMusicManager(), this, "sounds/menu.ogg");
			mMusic.setLooping(true);
			// The music is always started, even when G.music is false, at volume 0, so switching
			// it on later only needs a volume change.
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
		// The Handler is created on the thread that calls onLoadScene, and loadCheck runs on that
		// thread every 100 ms until the texture is ready.
		final Handler handler = new Handler();
		// Poll until the background texture is on the GPU, then show the scene and enable input
		final Runnable loadCheck = new Runnable() {
			public void run() {
				if (mBackgroundTx.isLoadedToHardware()) {
					mEngine.setScene(mScene);
					SeekVolume.setVisibility(View.VISIBLE);
					mScene.getLayer(0).registerTouchArea(mMusicSp);
					mScene.getLayer(0).registerTouchArea(mEffectsSp);
					mScene.getLayer(0).registerTouchArea(mBackSp);
					mScene.setOnAreaTouchListener(Options.this);
					// Stops the polling by removing any pending copy of this runnable; no new post
					// is made on this branch.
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
		// Pressing the system back key ends the whole process, so choices made on this screen are
		// not saved through this path.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, ITouchArea pArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_DOWN acts; move and up events do nothing but are still consumed by the
		// return at the end.
		if (pEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pArea.equals(mMusicSp)) {
				// The click sound plays before the flip and only when effects are on.
				if (G.effects) {
					mSound.play();
				}
				// Example: G.music true becomes false, the icon shows tile 0 and the volume goes
				// to 0 while the track keeps looping.
				G.music = !G.music;
				if (G.music) {
					mMusicSp.setCurrentTileIndex(1);
					mMusic.setVolume(G.volu);
				} else {
					mMusicSp.setCurrentTileIndex(0);
					mMusic.setVolume(0);
				}
			} else if (pArea.equals(mEffectsSp)) {
				// When effects are switched on, the volume is restored before play(), so the click
				// is heard; switching them off plays nothing.
				G.effects = !G.effects;
				if (G.effects) {
					mEffectsSp.setCurrentTileIndex(1);
					mSound.setVolume(G.volu);
					mSound.play();
				} else {
					mEffectsSp.setCurrentTileIndex(0);
					mSound.setVolume(0);
				}
			} else if (pArea.equals(mBackSp)) {
				// mSound.play() runs either way, but it is silent when effects were set to volume
				// 0.
				mSound.play();
				mBackSp.setAlpha(0.5f);
				
				editor = settings.edit();
				editor.putBoolean("music", G.music);
				editor.putBoolean("effects", G.effects);
				editor.putFloat("volu", G.volu);
				// commit() writes synchronously, so the values are stored before Main is started
				// on the next line.
				editor.commit();
				
				startActivity(new Intent(this, Main.class));
				finish();
			}
		}
		// Returns true for every event.
		return true;
	}
}
