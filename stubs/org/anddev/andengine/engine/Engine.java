// Stand-in for AndEngine: a plain replacement that draws nothing (see README).
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Updates the update handlers, the scene and the camera's HUD on the main looper while started,
 * and hands touches to the HUD, then to the scene.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private SingleTouchController mTouchController = new SingleTouchController();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	/**
	 * This stub runs updates as main-looper messages 16 ms apart, so idling the test's looper is
	 * all that drives the game. AndEngine itself runs its updates on a thread of its own.
	 */
	private final Runnable mLoop = new Runnable() {
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate(getSecondsElapsed(now - mLastTick));
			mLastTick = now;
			if (mRunning) {
				mHandler.postDelayed(this, getStepMillis());
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	protected float getSecondsElapsed(final long pMillis) {
		return pMillis / 1000f;
	}

	protected long getStepMillis() {
		return 16;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mLoop, getStepMillis());
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mLoop);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		final Camera camera = mEngineOptions.getCamera();
		if (camera.getHUD() != null) {
			camera.getHUD().onUpdate(pSecondsElapsed);
		}
	}

	public void onTouch(final MotionEvent pMotionEvent) {
		for (final TouchEvent event : mTouchController.toTouchEvents(pMotionEvent)) {
			onTouchEvent(event);
		}
	}

	private void onTouchEvent(final TouchEvent pEvent) {
		if (mScene == null) {
			return;
		}
		final Camera camera = mEngineOptions.getCamera();
		if (camera.getHUD() != null && camera.getHUD().onSceneTouchEvent(pEvent)) {
			return;
		}
		mScene.onSceneTouchEvent(new TouchEvent(pEvent.getAction(),
				camera.getMinX() + pEvent.getX(), camera.getMinY() + pEvent.getY()));
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public void setTouchController(final SingleTouchController pTouchController) {
		mTouchController = pTouchController;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}
}
