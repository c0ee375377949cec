/*
 * Runs one side-scrolling chase level as an AndEngine game activity, with Box2D for the physics.
 * The engine calls onLoadEngine, onLoadResources and onLoadScene in turn. Together they load every
 * texture, sound and the looping music, build the static obstacle bodies and the fugitive's
 * dynamic body, and place the decorative sprites along the level. Touching the run sprite switches
 * the body on, starts three police sprites along one shared path and registers handleGame. Each
 * tick of handleGame steps the world and advances the integer state machine in state, along with
 * its animation frame fugId. The contact listener and the HUD buttons write the same fields:
 * state, fugId, startFall and startClimb. The level ends by starting Arrest when a police face
 * icon nears the fugitive's icon, or Free when the last police path runs out.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.Path;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * AndEngine calls onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order.
 * Each step relies on fields set by the one before it, such as mEngine, the texture regions and
 * mScene.
 */
public class Prison extends BaseGameActivity implements Scene.IOnSceneTouchListener
{
	// Music and sounds
	private Music mMusic = null;
	/**
	 * The code uses fixed indices into this array: 0 on start, 1 on jump, 2 on a stumble, 3 to 5
	 * for cats, people and crows, 6 on arrest, 7 to 9 for the random periodic sound, 10 for
	 * bushes, 11 for a slide, 12 for coins and 13 for the men.
	 */
	private Sound[] mSounds;

	// Box2D variables
	private final Vector2 v2 = new Vector2(0, 10);
	/**
	 * v2 first serves as the gravity vector (0, +10), so gravity points down the screen's y axis.
	 * From the first game-loop tick on, the same object holds the fugitive body's position, which
	 * the loop and onSceneTouchEvent read as v2.x and v2.y. The second argument lets idle bodies
	 * sleep.
	 */
	private final World mWorld = new World(v2, true);
	/**
	 * Toggled only by the pause button. The button handlers and onSceneTouchEvent ignore input
	 * while it is set.
	 */
	private boolean pause = false;
	/**
	 * These three definitions are reused for every body. createStatic and createWorld overwrite
	 * their fields before each createBody call. poly is disposed at the end of createWorld, so no
	 * body may be built after that.
	 */
	private final PolygonShape poly = new PolygonShape();
	private final BodyDef bodyDef = new BodyDef();
	private final FixtureDef fixt = new FixtureDef();
	/**
	 * The only dynamic body. It stays inactive until the run button is touched, so it neither
	 * falls nor collides before the start.
	 */
	private Body fugB;
	/**
	 * Only beginContact does any work, and it only sets velocities, state and flags. Teleports and
	 * gravity flips for a stumble or a climb are left to the game loop through startFall and
	 * startClimb, and happen on the next tick.
	 */
	private ContactListener mContacts = new ContactListener()
	{
		@Override
		public void beginContact(Contact contact)
		{
			Body bA = contact.getFixtureA().getBody();
			// The id is the Integer that createStatic stored on fixture A's body, parsed back from
			// its string form. -1 is the ground, 0 to 13 index obstacle sprites and 14 to 23 are
			// cat boxes.
			switch (Integer.parseInt(bA.getUserData().toString()))
			{
			// Touching the ground ends a jump, a climb, a slide or a bush walk, and returns to
			// running at 20. A stumble in progress (state 2) is left alone so its get-up animation
			// can finish.
			case -1:
				if (state != 2)
				{
					fugB.setLinearDamping(0);
					fugB.setLinearVelocity(20, 0);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1);
				}
				break;
			case 0:
				// A rounded normal x of -1 means the contact is on the obstacle's side face, a
				// head-on hit. For id 0 that starts a stumble; a touch from above counts as
				// landing, like the ground.
				if (Math.round(contact.getWorldManifold().getNormal().x) == -1)
				{
					startFall = true;
					mSounds[2].play();
				} else
				{
					if (state != 2)
					{
						fugB.setLinearDamping(0);
						fugB.setLinearVelocity(20, 0);
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1);
					}
				}
				break;
			// Ids 12 and 13 restore the speed and clear damping but keep the current state, so a
			// jump or slide goes on after touching them.
			case 12:
				fugB.setLinearDamping(0);
				fugB.setLinearVelocity(20, 0);
				break;
			case 13:
				fugB.setLinearDamping(0);
				fugB.setLinearVelocity(20, 0);
				break;
			// All other obstacles and cats: a side hit starts a climb, and the body's x at that
			// moment is kept in xClimb. Case 3 of the loop compares against xClimb to tell when
			// the body has cleared the top. A hit from above is a landing.
			default:
				if (Math.round(contact.getWorldManifold().getNormal().x) == -1)
				{
					startClimb = true;
					xClimb = fugB.getPosition().x;
				} else
				{
					fugB.setLinearDamping(0);
					fugB.setLinearVelocity(20, 0);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1);
				}
				break;
			}
		}

		@Override
		public void endContact(Contact contact)
		{
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse)
		{
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold)
		{
		}
	};

	// Sprite declaration
	private Sprite[] mManSp;
	/**
	 * Backdrop of the speed bar. mFastSp is drawn over it with a width that follows the boost
	 * stock in fast.
	 */
	private Sprite mFastBackSp;
	private Sprite mPauseSp, mRunSp, mSlideSp, mJumpSp;
	private Sprite mFasterSp, mFastSp, mMyfaceSp;
	private Sprite[] mBushSp, mMoneySp, mPolifaceSp;
	private Sprite mBarSp;
	private TiledSprite mFugSp;
	private TiledSprite[] mCatSp, mCrowSp, mPersonSp, mPoliceSp;
	private Scene mScene;
	private Camera mCamera;
	private ChangeableText mDistance;
	/**
	 * Built from the point tables at the end of createWorld. All three police sprites follow this
	 * same path, staggered only by their start delays.
	 */
	private Path policePath;

	// Map data
	private byte[] persons, crows, cats;
	/**
	 * A short rather than a byte, because each value runs from 200 down to -200, which is both the
	 * swing counter and the rotation in degrees.
	 */
	private short[] men;

	// Texture region
	private TextureRegion[] mObsRg, mMoneyRg;
	private TextureRegion mManRg, mBushRg0, mBushRg1;
	private TiledTextureRegion mFugitiveRg, mCrowRg, mCatRg, mPersonRg;
	private TiledTextureRegion[] mPoliceRg;	

	// Game variables
	private byte state = 0, idPolice = 0, toPolice = 3, toSound = 90, waitBush = 0;
	/**
	 * fugId is a fractional tile index into the fugitive sheet. Steps of 0.2 or 0.3 hold each
	 * frame for several ticks, because the tile is set from its integer part. fast is the boost
	 * stock, kept between 0 and 200, and spent one unit per boosted touch event.
	 */
	private float fugId = 0, xClimb = 0, xFace, fast = 0;
	/**
	 * stand marks the second, get-up phase of both a stumble and a climb. Only one of those states
	 * is active at a time, so they can share it.
	 */
	private boolean stand = false, startFall = false, startClimb = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A transition of 0 and 0 shows this screen with no enter or exit animation.
		overridePendingTransition(0, 0);
		System.gc();
	}

	@Override
	public Engine onLoadEngine()
	{
		// Keep screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Camera and engine initialization
		mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
		// The ratio policy keeps the aspect ratio of the camera size, and music and sound support
		// are turned on so onLoadResources can create them.
		EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(G.getX(480),
						G.getY(320)), mCamera).setNeedsMusic(true)
				.setNeedsSound(true);
		// The engine runs 50 updates per second of fixed length. handleGame's 1/30 s timer is
		// measured in that engine time.
		Engine mEngine = new FixedStepEngine(engineOptions, 50);
		// Touch management
		try
		{
			// A multi-touch controller lets a finger stay on the faster button while another
			// presses jump or slide. Without one, a toast explains this and the default
			// single-touch controller stays in place.
			if (MultiTouch.isSupported(this))
			{
				mEngine.setTouchController(new MultiTouchController());
			} else
			{
				Toast.makeText(
						this,
						"Your device does NOT support MultiTouch!\n\nYou can't perform high speed and jump/slide simultaneously",
						Toast.LENGTH_LONG).show();
			}
		} catch (MultiTouchException e)
		{
			Toast.makeText(
					this,
					"Your Android Version does NOT support MultiTouch!\n\nYou can't perform high speed and jump/slide simultaneously",
					Toast.LENGTH_LONG).show();
		}
		return mEngine;
	}

	@Override
	public void onLoadResources()
	{
		// The scene gets two layers, but only layer 0 is used. The HUD holds the on-screen
		// controls.
		mScene = new Scene(2);
		// Sprite size variables
		float w = G.getX(960), h = G.getY(320);
		TextureRegionFactory.setAssetBasePath("mdpi/");		

		// Background textures
		Texture[] mBackgroundTx = new Texture[10];
		TextureRegion[] mBackgroundRg = new TextureRegion[10];
		// Each of the ten background images is placed twice, at i*960 and i*960+9600, so twenty
		// 960-wide tiles cover x from 0 to 19200. For example, i = 9 gives copies at 8640 and
		// 18240, and the last one ends at 19200, the same x the distance counter counts down to.
		for (byte i = 0; i < 10; i++)
		{
			mBackgroundTx[i] = new Texture(1024, 512, TextureOptions.NEAREST);
			mBackgroundRg[i] = TextureRegionFactory.createFromAsset(
					mBackgroundTx[i], this, "prison/" + i + ".png", 0, 0);
			mScene.getLayer(0).addEntity(
					new Sprite(G.getX(i * 960), 0, w, h, mBackgroundRg[i])
					{
						@Override
						protected void onInitDraw(GL10 pGL)
						{
							super.onInitDraw(pGL);
							// Dithering is switched on for these backgrounds only, as each one
							// starts drawing.
							GLHelper.enableDither(pGL);
						}
					});
			mScene.getLayer(0).addEntity(
					new Sprite(G.getX(i * 960 + 9600), 0, w, h,
							mBackgroundRg[i])
					{
						@Override
						protected void onInitDraw(GL10 pGL)
						{
							super.onInitDraw(pGL);
							GLHelper.enableDither(pGL);
						}
					});
		}
		mEngine.getTextureManager().loadTextures(mBackgroundTx);

		// Hand Run texture and sprite
		Texture mRunTx = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mRunRg = TextureRegionFactory.createFromAsset(
				mRunTx, this, "run.png", 0, 0);
		// This is the start button, inside the scene at layer 0, not on the HUD. It starts the
		// whole run, so it has to work before handleGame exists.
		mRunSp = new Sprite(G.getX(120), G.getY(40), G.getX(240), G.getY(160), mRunRg)
		{
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
				if (!pause && event.getAction() == TouchEvent.ACTION_DOWN)
				{
					// The sprite is moved far off screen instead of being removed. This also takes
					// it out of reach, so the run cannot be started a second time.
					mRunSp.setPosition(0, -1000);
					// Switching the body on lets physics act on it for the first time. Its
					// velocity and gravity scale are set right after so it starts running at 20.
					fugB.setActive(true);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1);
					fugB.setLinearVelocity(20, 0);
					// Every police sprite follows policePath for 124 seconds. At 20 units per
					// second and 8/30 s of physics per tick, the fugitive moves about 5.3 units
					// per tick, or 160 per second of ticks. That covers the 19680 units from the
					// start at -480 to 19200 in about 123 seconds.
					float duration = 124;
					mPoliceSp[0].addShapeModifier(new PathModifier(duration, policePath));
					// The 0.4 s and 0.8 s delays keep the three policemen from overlapping on the
					// shared path.
					mPoliceSp[1].addShapeModifier(new SequenceShapeModifier(new DelayModifier(0.4f),
							new PathModifier(duration, policePath)));
					// This listener belongs to the third policeman's full sequence, the 0.8 s
					// delay plus the path. It fires only when the last policeman reaches the end
					// of the path with no arrest, and that counts as the win that opens Free.
					mPoliceSp[2].addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener()
							{
						        @Override
						        public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem)
						        { // Game won!!
						                startActivity(new Intent(Prison.this, Free.class));
						                finish();
						        } },						    		
							new DelayModifier(0.8f),
							new PathModifier(duration, policePath)));
					mSounds[0].play();
					// The game loop starts only here. Before this touch no physics step runs, even
					// though the world and body already exist.
					mEngine.registerUpdateHandler(handleGame);
				}
				return true;
			}
		};
		mScene.getLayer(0).addEntity(mRunSp);
		// An endless pulse that scales the button from 1.1 down to 0.9 and back, one second each
		// way.
		mRunSp.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(1, 1.1f, 0.9f),
				new ScaleModifier(1, 0.9f, 1.1f))));
		mEngine.getTextureManager().loadTextures(mRunTx);

		// Fugitive texture and sprite
		Texture mFugTx = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The sheet is cut into 6 columns by 7 rows, 42 tiles. fugId uses tiles 0 to 38: running 0
		// to 15, air 15 to 21, climb 22 to 27, stumble 25 to 33, slide 33 to 34, pipe walk 35 to
		// 38.
		mFugitiveRg = TextureRegionFactory.createTiledFromAsset(mFugTx,
				this, "ladron.png", 0, 0, 6, 7);
		// The sprite starts off screen at x -1000. From the first tick on, the game loop places it
		// over the body each tick.
		mFugSp = new TiledSprite(-1000, 0, G.getX(78), G.getY(52), mFugitiveRg);
		mFugSp.setCurrentTileIndex(0);
		mEngine.getTextureManager().loadTextures(mFugTx);		

		// Police textures and sprites
		Texture[] mPoliceTx = new Texture[3];
		mPoliceRg = new TiledTextureRegion[3];
		mPoliceSp = new TiledSprite[3];
		// Each police sheet is cut into 3 by 2 tiles, six frames, which idPolice cycles through.
		for (byte i = 0; i < 3; i++)
		{
			mPoliceTx[i] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPoliceRg[i] = TextureRegionFactory.createTiledFromAsset(mPoliceTx[i], this, "police"+i+".png", 0, 0, 3, 2);
		}
		// All three start at x -2000 and stay there until their path modifiers start moving them.
		mPoliceSp[0] = new TiledSprite(-2000, 0, G.getX(51), G.getY(64), mPoliceRg[0]);
		mPoliceSp[1] = new TiledSprite(-2000, 0, G.getX(54), G.getY(64), mPoliceRg[1]);
		mPoliceSp[2] = new TiledSprite(-2000, 0, G.getX(52), G.getY(64), mPoliceRg[2]);
		mScene.getLayer(0).addEntity(mPoliceSp[0]);
		mScene.getLayer(0).addEntity(mPoliceSp[1]);
		mScene.getLayer(0).addEntity(mPoliceSp[2]);
		mEngine.getTextureManager().loadTextures(mPoliceTx);

		// Bush textures
		Texture mBushTx0 = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg0 = TextureRegionFactory.createFromAsset(mBushTx0, this, "prison/au0.png", 0, 0);
		Texture mBushTx1 = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg1 = TextureRegionFactory.createFromAsset(mBushTx1, this, "prison/au1.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mBushTx0, mBushTx1);

		// Objects textures
		mObsRg = new TextureRegion[14];
		Texture[] mObsTx = new Texture[mObsRg.length];
		mObsTx[0] = new Texture(64, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[0] = TextureRegionFactory.createFromAsset(mObsTx[0], this, "obs0.png", 0, 0);
		mObsTx[1] = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[1] = TextureRegionFactory.createFromAsset(mObsTx[1], this, "prison/obs1.png", 0, 0);
		mObsTx[2] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[2] = TextureRegionFactory.createFromAsset(mObsTx[2], this, "prison/obs2.png", 0, 0);
		mObsTx[3] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[3] = TextureRegionFactory.createFromAsset(mObsTx[3], this, "prison/obs3.png", 0, 0);
		mObsTx[4] = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[4] = TextureRegionFactory.createFromAsset(mObsTx[4], this, "prison/obs4.png", 0, 0);
		mObsTx[5] = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[5] = TextureRegionFactory.createFromAsset(mObsTx[5], this, "prison/obs5.png", 0, 0);
		mObsTx[6] = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[6] = TextureRegionFactory.createFromAsset(mObsTx[6], this, "prison/obs6.png", 0, 0);
		mObsTx[7] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[7] = TextureRegionFactory.createFromAsset(mObsTx[7], this, "prison/obs7.png", 0, 0);
		mObsTx[8] = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[8] = TextureRegionFactory.createFromAsset(mObsTx[8], this, "prison/obs8.png", 0, 0);
		mObsTx[9] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[9] = TextureRegionFactory.createFromAsset(mObsTx[9], this, "prison/obs9.png", 0, 0);
		mObsTx[10] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[10] = TextureRegionFactory.createFromAsset(mObsTx[10], this, "prison/obs10.png", 0, 0);
		mObsTx[11] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[11] = TextureRegionFactory.createFromAsset(mObsTx[11], this, "prison/obs11.png", 0, 0);
		mObsTx[12] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[12] = TextureRegionFactory.createFromAsset(mObsTx[12], this, "prison/obs12.png", 0, 0);
		mObsTx[13] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[13] = TextureRegionFactory.createFromAsset(mObsTx[13], this, "prison/obs13.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mObsTx);

		// Cat texture
		Texture mCatTx = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 6 by 3 sheet, 18 tiles. The cat counter runs 0 to 51 and is divided by 3, so frames
		// run 0 to 17.
		mCatRg = TextureRegionFactory.createTiledFromAsset(mCatTx, this, "gato.png", 0, 0, 6, 3);
		mEngine.getTextureManager().loadTextures(mCatTx);

		// People texture
		Texture mPersonTx = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 6 by 2 sheet, 12 tiles. The person counter runs 0 to 43 and is divided by 4, so frames
		// run 0 to 10.
		mPersonRg = TextureRegionFactory.createTiledFromAsset(mPersonTx,
				this, "asustado.png", 0, 0, 6, 2);
		mEngine.getTextureManager().loadTextures(mPersonTx);

		// Crows texture
		Texture mCrowTx = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Three tiles: 0 for the perched crow, 1 and 2 swapped while it flies away.
		mCrowRg = TextureRegionFactory.createTiledFromAsset(mCrowTx, this, "ave.png", 0, 0, 3, 1);
		mEngine.getTextureManager().loadTextures(mCrowTx);		

		// Money texture
		Texture[] mMoneyTx = new Texture[3];
		mMoneyRg = new TextureRegion[3];
		for (byte i = 0; i < 3; i++)
		{
			mMoneyTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mMoneyRg[i] = TextureRegionFactory.createFromAsset(
					mMoneyTx[i], this, "money" + i + ".png", 0, 0);
		}
		mEngine.getTextureManager().loadTextures(mMoneyTx);

		// Men texture
		Texture mManTx = new Texture(64, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mManRg = TextureRegionFactory.createFromAsset(mManTx, this, "prison/fug2.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mManTx);

		// Top bar texture and sprite
		Texture mBarTx = new Texture(256, 4, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBarRg = TextureRegionFactory.createFromAsset(
				mBarTx, this, "barra.png", 0, 0);
		// This region and mFastSp's each get their own clone, because the two sprites are drawn at
		// different sizes from one bar texture.
		mBarSp = new Sprite(G.getX(10), G.getY(20), G.getX(200), G.getY(4),
				mBarRg.clone());
		// Fugitive face and police faces textures
		Texture mMyfaceTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mMyfaceRg = TextureRegionFactory.createFromAsset(mMyfaceTx, this, "ico_pj.png", 0, 0);
		// The fugitive's face sits still at x 166. The police faces are placed to its left each
		// time the loop advances their frame, and reaching it means an arrest.
		mMyfaceSp = new Sprite(G.getX(166), 0, G.getX(40), G.getY(40), mMyfaceRg);
		mEngine.getTextureManager().loadTextures(mMyfaceTx);
		Texture[] mPolifaceTx = new Texture[3];
		TextureRegion[] mPolifaceRg = new TextureRegion[3];
		mPolifaceSp = new Sprite[3];
		for (byte i=0; i<3; i++)
		{
			mPolifaceTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPolifaceRg[i] = TextureRegionFactory.createFromAsset(mPolifaceTx[i], this, "ico_poli_"+i+".png", 0, 0);
			mPolifaceSp[i] = new Sprite(0, 0, G.getX(40), G.getY(40), mPolifaceRg[i]);
		}
		mEngine.getTextureManager().loadTextures(mPolifaceTx);

		// Font texture and font
		Texture mDistanceTx = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mFont = new Font(mDistanceTx, Typeface.create(Typeface
				.createFromAsset(this.getAssets(), "fonts/Imagica.ttf"),
				Typeface.BOLD), G.getY(20), true, Color.WHITE);
		// The text reserves room for 30 characters. The starting 984 equals (19200 - (-480)) / 20,
		// the loop's formula for the body's start x, so the label does not jump when the run
		// begins.
		mDistance = new ChangeableText(G.getX(280), G.getY(10), mFont,
				"Distance Left: 984", HorizontalAlign.CENTER, 30);
		mEngine.getTextureManager().loadTextures(mDistanceTx);
		mEngine.getFontManager().loadFont(mFont);

		// Pause texture and sprite
		Texture mPauseTx = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mPauseRg = TextureRegionFactory.createFromAsset(
				mPauseTx, this, "pause.png", 0, 0);
		mPauseSp = new Sprite(G.getX(10), G.getY(40), G.getX(60), G.getY(50),
				mPauseRg)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float x,
					final float y)
			{
				super.onAreaTouched(event, x, y);
				if (event.getAction() == TouchEvent.ACTION_DOWN)
				{
					// The yellow tint shows a press. It is cleared on release here, or in
					// onSceneTouchEvent.
					mPauseSp.setColor(1, 1, 0);
					pause = !pause;
					if (pause)
					{
						// Pausing removes the game loop, so physics, animations and hazard checks
						// all stop. The police path modifiers run on the entity update instead, so
						// they are frozen apart with setIgnoreUpdate.
						mEngine.unregisterUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(true);
						mPoliceSp[1].setIgnoreUpdate(true);
						mPoliceSp[2].setIgnoreUpdate(true);
					} else
					{
						// Before the start button the game loop is not started yet: that button
						// registers it.
						if (fugB.isActive())
							mEngine.registerUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(false);
						mPoliceSp[1].setIgnoreUpdate(false);
						mPoliceSp[2].setIgnoreUpdate(false);
					}
				} else if (event.getAction() == TouchEvent.ACTION_UP)
				{
					// A release on any button clears all four buttons. A finger that slid off one
					// button may be let go over another.
					mPauseSp.reset();
					mFasterSp.reset();
					mSlideSp.reset();
					mJumpSp.reset();
				}
				return true;
			};
		};
		mEngine.getTextureManager().loadTextures(mPauseTx);

		// Fast texture and sprite
		Texture mFasterTx = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mFasterRg = TextureRegionFactory.createFromAsset(mFasterTx, this, "acelera.png", 0, 0);
		// A press only tints the button, and only if some boost is stored. A release drops back to
		// speed 20 when running. Any other action, such as a move while held, spends one unit of
		// fast per event and runs at 30 in state 0. Otherwise it holds 20, except in a bush, where
		// the loop keeps the speed at 10.
		mFasterSp = new Sprite(G.getX(10), G.getY(270), G.getX(60), G.getY(50), mFasterRg)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float x, final float y)
			{
				super.onAreaTouched(event, x, y);
				if (!pause)
				{
					if (event.getAction() == TouchEvent.ACTION_DOWN && fast>0)
					{
						mFasterSp.setColor(1, 1, 0);
					} else if (event.getAction() == TouchEvent.ACTION_UP)
					{
						mFasterSp.reset();
						if (state == 0)
							fugB.setLinearVelocity(20, fugB.getLinearVelocity().y);						
					} else if (state != 2)
					{
						// The bar width follows fast after each decrement. One coin adds 30 units,
						// so it lasts 30 move events at 30 speed.
						if (state == 0 && fast > 0)
						{
							mFastSp.setWidth(G.getX(fast-=1));
							fugB.setLinearVelocity(30, fugB.getLinearVelocity().y);
						}
						else									
							if (state != 6)								
								fugB.setLinearVelocity(20, fugB.getLinearVelocity().y);	
					}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mFasterTx);

		// Speed bar texture and sprite
		mFastSp = new Sprite(G.getX(80), G.getY(293), 0, G.getY(4), mBarRg.clone());
		// Both bar sprites use clones of one region, so the single bar texture is loaded once,
		// after both clones exist.
		mEngine.getTextureManager().loadTextures(mBarTx);
		Texture mFastBackTx = new Texture(256, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mFastBackRg = TextureRegionFactory.createFromAsset(mFastBackTx,
				this, "barra_progreso.png", 0, 0);
		mFastBackSp = new Sprite(G.getX(78), G.getY(291), G.getX(204), G.getY(8), mFastBackRg);
		mEngine.getTextureManager().loadTextures(mFastBackTx);

		// Slide texture and sprite
		Texture mSlideTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mSlideRg = TextureRegionFactory.createFromAsset(mSlideTx,
				this, "desliza.png", 0, 0);
		mSlideSp = new Sprite(G.getX(320), G.getY(270), G.getX(60), G.getY(50), mSlideRg)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float x,
					final float y)
			{
				super.onAreaTouched(event, x, y);
				if (!pause)
				{
					// A slide starts only from plain running. The vertical speed is zeroed and
					// fugId 33 is the first slide frame.
					if (event.getAction() == TouchEvent.ACTION_DOWN && state == 0)
					{
						mSlideSp.setColor(1, 1, 0);
						// Releasing ends the slide only while state is still 4. A slide already
						// turned into a fall or bush walk by the loop is left alone.
						fugB.setLinearVelocity(20, 0);
						state = 4;
						fugId = 33;
						mSounds[11].play();
					} else if (event.getAction() == TouchEvent.ACTION_UP)
					{
						mSlideSp.reset();
						if (state == 4)
						{
							fugB.setLinearDamping(0);
							fugB.setLinearVelocity(20, 0);
							state = 0;
							fugId = 0;
							fugB.setGravityScale(1);
						}
					}
				}
				return true;
			};
		};
		mEngine.getTextureManager().loadTextures(mSlideTx);

		// Jump texture and sprite
		Texture mJumpTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mJumpRg = TextureRegionFactory.createFromAsset(mJumpTx,
				this, "salta.png", 0, 0);
		mJumpSp = new Sprite(G.getX(410), G.getY(270), G.getX(60), G.getY(50), mJumpRg)
		{
			@Override
			public boolean onAreaTouched(final TouchEvent event, final float x,
					final float y)
			{
				super.onAreaTouched(event, x, y);
				if (!pause)
				{
					// Jumping is allowed from the ground or from inside a bush. A vertical speed
					// of -35 is upward, against gravity of +10.
					if (event.getAction() == TouchEvent.ACTION_DOWN && (state == 0 || state == 6))
					{
						mJumpSp.setColor(1, 1, 0);
						fugB.setLinearVelocity(20, -35);
						state = 1;
						fugId = 15;
						mSounds[1].play();
					} else if (event.getAction() == TouchEvent.ACTION_UP)
					{
						mJumpSp.reset();
					}
				}
				return true;
			};
		};
		mEngine.getTextureManager().loadTextures(mJumpTx);

		// Load background music
		try
		{
			SoundFactory.setAssetBasePath("sounds/");
			// Only SoundFactory's base path is set, so the music file is named with its full asset
			// path.
			mMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), this, "sounds/prison.ogg");
			mMusic.setLooping(true);
			// The music still plays when disabled, only at volume 0. G.volu is used only when
			// G.music is true.
			if (G.music)
				mMusic.setVolume(G.volu);
			else
				mMusic.setVolume(0.0f);
			mMusic.play();

			// Load sounds
			mSounds = new Sound[14];
			mSounds[0] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "sirena.ogg");
			mSounds[1] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "saltando.ogg");
			mSounds[2] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "tropezando.ogg");
			mSounds[3] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "gato.ogg");
			mSounds[4] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "grito.ogg");
			mSounds[5] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "ave.ogg");
			mSounds[6] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "atrapado.ogg");
			mSounds[7] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "disparo.ogg");
			mSounds[8] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "freeze.ogg");
			mSounds[9] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "silbato.ogg");
			mSounds[10] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "antena.ogg");
			mSounds[11] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "desliza.ogg");
			mSounds[12] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "dinero.ogg");
			mSounds[13] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "silba.ogg");
			// The same volume rule as the music, applied to all 14 sounds and based on G.effects.
			for (byte i = 0; i < mSounds.length; i++)
			{
				if (G.effects)
					mSounds[i].setVolume(G.volu);
				else
					mSounds[i].setVolume(0.0f);
			}
		} catch (final Exception e)
		{
			// Any asset loading failure is rethrown unchecked, which aborts loading instead of
			// leaving null sounds for the game loop to play.
			throw new RuntimeException(e);
		}
		// The sound base path outlives this screen: back to none for the screens that follow.
		SoundFactory.setAssetBasePath("");
	}

	@Override
	public Scene onLoadScene()
	{
		// createWorld needs the regions from onLoadResources and fills the arrays the game loop
		// iterates. The contact listener is attached after every body exists.
		createWorld();
		mWorld.setContactListener(mContacts);
		mEngine.setScene(mScene);

		// HUD texts and buttons		
		HUD mHUD = new HUD();
		mHUD.getTopLayer().addEntity(mBarSp);
		mHUD.getTopLayer().addEntity(mMyfaceSp);
		mHUD.getTopLayer().addEntity(mPolifaceSp[0]);
		mHUD.getTopLayer().addEntity(mPolifaceSp[1]);
		mHUD.getTopLayer().addEntity(mPolifaceSp[2]);
		mHUD.getTopLayer().addEntity(mDistance);
		mHUD.getTopLayer().addEntity(mPauseSp);
		mHUD.getTopLayer().addEntity(mFasterSp);
		mHUD.getTopLayer().addEntity(mFastSp);
		mHUD.getTopLayer().addEntity(mFastBackSp);
		mHUD.getTopLayer().addEntity(mSlideSp);
		mHUD.getTopLayer().addEntity(mJumpSp);
		mCamera.setHUD(mHUD);		
		// The four buttons are touch areas of the HUD. The run button is a touch area of scene
		// layer 0, where it was added.
		mCamera.getHUD().registerTouchArea(mPauseSp);
		mCamera.getHUD().registerTouchArea(mFasterSp);
		mCamera.getHUD().registerTouchArea(mSlideSp);
		mCamera.getHUD().registerTouchArea(mJumpSp);
		mScene.getLayer(0).registerTouchArea(mRunSp);
		// The scene listener receives touches that land on no registered area, and uses them to
		// release buttons and end slides.
		mScene.setOnSceneTouchListener(this);
		return mScene;
	}

	/**
	 * Each array is sized to exactly the indices used below. The game loop walks every slot
	 * without null checks, so each slot must be filled before handleGame first runs.
	 */
	public void createWorld() // ennemies, fugitive and blocks creation
	{
		// Initialization of all items in the map
		mPersonSp = new TiledSprite[7];
		persons = new byte[7];
		mCrowSp = new TiledSprite[14];
		crows = new byte[14];
		mCatSp = new TiledSprite[10];
		cats = new byte[10];
		mManSp = new Sprite[6];
		men = new short[6];
		mBushSp = new Sprite[37];
		mMoneySp = new Sprite[10];
		// Map creation								
		createStatic(11000, 21, 9600, 299, -1);
		// sprite 14: pinchos caja metalica
		createStatic(16, 16, 150, 262, 14);
		addBush(206, 238, false, 0);
		addBush(286, 238, false, 1);
		// sprite 15: pinchos caja metalica
		createStatic(16, 16, 342, 262, 15);
		addBush(398, 238, false, 2);
		addBush(478, 238, false, 3);
		// sprite 9: latas rojas
		createStatic(41, 109, 559, 169, 9);
		addCrow(559, 32, 0);
		// sprite 4: pipe horizontal grande
		createStatic(512, 92, 1212, 186, 4);
		addCrow(750, 66, 1);
		// sprite 12
		createStatic(115, 25, 915, 25, 12);
		createStatic(115, 25, 1145, 25, 12);
		createStatic(115, 25, 1375, 25, 12);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 1590, 75, 1);
		addPerson(1690, 44, 0);		
		// sprite 11: trash1
		createStatic(60, 31, 1884, 247, 11);
		// sprite 11: trash1
		createStatic(60, 31, 2064, 247, 11);
		addCrow(2064, 188, 2);
		// sprite 0: pinchos del suelo
		createStatic(17, 8, 2244, 270, 0);
		createStatic(17, 8, 2344, 270, 0);
		createStatic(17, 8, 2444, 270, 0);
		addMan(2544, 0, 0);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 2800, 234, 2);
		// sprite 16: pinchos caja de madera
		createStatic(16, 16, 2800, 174, 16);
		// sprite 3: caja de fruta
		createStatic(50, 66, 2928, 212, 3);
		// sprite 8: pipe horizontal pequeno
		createStatic(392, 119, 3470, 159, 8);		
		addBush(3150, 0, true, 4);
		addBush(3300, 0, true, 5);
		addBush(3450, 0, true, 6);
		addBush(3600, 0, true, 7);
		addBush(3750, 0, true, 8);		
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 4080, 259, 1);
		addBush(4155, 238, false, 9);
		// sprite 10: toras de madera
		createStatic(35, 57, 4250, 221, 10);
		addPerson(4250, 114, 1);		
		// sprite 10: toras de madera
		createStatic(35, 57, 4450, 221, 10);
		addCrow(4450, 136, 3);
		// sprite 0: pinchos del suelo
		createStatic(17, 8, 4650, 270, 0);
		createStatic(17, 8, 4750, 270, 0);
		// sprite 13: trash3
		createStatic(85, 117, 4935, 117, 13);
		addMan(5035, 0, 1);
		addBush(5200, 238, false, 10);
		// sprite 13: trash3
		createStatic(85, 117, 5380, 117, 13);
		// sprite 7: pipa larga horizontal
		createStatic(115, 92, 5680, 186, 7);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 5625, 75, 1);		
		addBush(5735, 54, true, 11);
		// sprite 0: pinchos del suelo
		createStatic(17, 8, 5950, 270, 0);
		createStatic(17, 8, 6050, 270, 0);
		createStatic(17, 8, 6140, 270, 0);
		createStatic(17, 8, 6230, 270, 0);
		createStatic(17, 8, 6310, 270, 0);
		createStatic(17, 8, 6390, 270, 0);
		createStatic(17, 8, 6460, 270, 0);
		createStatic(17, 8, 6530, 270, 0);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 6750, 234, 2);
		// sprite 17: pinchos caja de madera
		createStatic(16, 16, 6750, 174, 17);
		// sprite 9: latas rojas
		createStatic(41, 109, 7018, 169, 9);		
		// sprite 6
		createStatic(392, 119, 7600, 159, 6);
		addPerson(7260, -10, 2);		
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 7360, 21, 1);
		addBush(7500, 0, false, 12);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 7600, 21, 1);
		addBush(7740, 0, false, 13);
		// sprite 18: pinchos caja metalica
		createStatic(16, 16, 7940, 24, 18);
		// sprite 3: caja de fruta		
		createStatic(50, 66, 8190, 212, 3);
		addCrow(8190, 118, 4);
		createStatic(50, 66, 8430, 212, 3);
		addCrow(8430, 118, 5);
		createStatic(50, 66, 8670, 212, 3);
		addCrow(8670, 118, 6);
		// sprite 5: bridge rail
		createStatic(303, 92, 9150, 186, 5);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 8940, 75, 1);
		// sprite 12
		createStatic(115, 25, 9150, 25, 12);
		addBush(9350, 54, false, 14);
		addMan(9700, 0, 2);
		// sprite 0: pinchos del suelo
		createStatic(17, 8, 9894, 270, 0);
		createStatic(17, 8, 9994, 270, 0);
		createStatic(17, 8, 10094, 270, 0);
		addMan(10194, 0, 3);
		// sprite 4: pipe horizontal grande
		createStatic(512, 92, 10952, 186, 4);
		addCrow(10490, 66, 7);
		// sprite 12
		createStatic(115, 25, 10655, 25, 12);
		createStatic(115, 25, 10885, 25, 12);
		createStatic(115, 25, 11115, 25, 12);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 11330, 75, 1);
		addPerson(11430, 44, 3);
		// sprite 3: caja de fruta
		createStatic(50, 66, 11630, 212, 3);
		// sprite 19: pinchos caja de fruta
		createStatic(16, 16, 11630, 130, 19);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 11900, 84, 2);
		addCrow(11900, 12, 8);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 12265, 84, 2);
		addCrow(12265, 12, 9);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 12630, 84, 2);
		addCrow(12630, 12, 10);
		addBush(11860, 238, false, 15);
		addBush(11940, 238, false, 16);
		addBush(12020, 238, false, 17);
		addBush(12100, 238, false, 18);
		addBush(12180, 238, false, 19);
		addBush(12260, 238, false, 20);
		addBush(12340, 238, false, 21);		
		addBush(12420, 238, false, 22);
		addBush(12500, 238, false, 23);
		addBush(12580, 238, false, 24);
		// sprite 20: pincho barras bq
		createStatic(16, 16, 12780, 262, 20);
		addBush(12836, 238, false, 25);
		addBush(12916, 238, false, 26);
		// sprite 21: pincho bq
		createStatic(16, 16, 12972, 262, 21);
		// sprite 0: pinchos del suelo		
		createStatic(17, 8, 13200, 270, 0);
		createStatic(17, 8, 13300, 270, 0);
		// sprite 13: trash3
		createStatic(85, 117, 13485, 117, 13);
		addMan(13585, 0, 4);
		addBush(13750, 238, false, 27);
		// sprite 13: trash3
		createStatic(85, 117, 13930, 117, 13);
		// sprite 13: trash3
		createStatic(85, 117, 14100, 117, 13);
		// sprite 11: trash1		
		createStatic(60, 31, 14354, 247, 11);
		// sprite 11: trash1		
		createStatic(60, 31, 14534, 247, 11);
		addCrow(14534, 188, 11);
		// sprite 0: pinchos del suelo
		createStatic(17, 8, 14714, 270, 0);
		createStatic(17, 8, 14814, 270, 0);
		createStatic(17, 8, 14914, 270, 0);
		addMan(15014, 0, 5);		
		// sprite 8: pipe horizontal pequeno
		createStatic(392, 119, 15700, 159, 8);
		addBush(15380, 0, true, 28);
		addBush(15530, 0, true, 29);
		addBush(15680, 0, true, 30);
		addBush(15830, 0, true, 31);
		addBush(15980, 0, true, 32);		
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 16310, 259, 1);
		addBush(16385, 238, false, 33);
		// sprite 10: toras de madera
		createStatic(35, 57, 16480, 221, 10);		
		addPerson(16480, 114, 4);
		// sprite 10: toras de madera
		createStatic(35, 57, 16680, 221, 10);
		addCrow(16680, 136, 12);
		// sprite 10: toras de madera
		createStatic(35, 57, 16900, 221, 10);		
		addPerson(16900, 114, 5);
		// sprite 10: toras de madera
		createStatic(35, 57, 17100, 221, 10);		
		addCrow(17100, 136, 13);
		// sprite 2: caja cutre de madera
		createStatic(78, 44, 17315, 234, 2);
		// sprite 22: pincho caja cutre de madera
		createStatic(16, 16, 17315, 174, 22);	
		// sprite 3: caja de fruta
		createStatic(50, 66, 17443, 212, 3);
		// sprite 9: latas rojas
		createStatic(41, 109, 17684, 169, 9);		
		// sprite 6
		createStatic(392, 119, 18266, 159, 6);
		addPerson(17926, -10, 6);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 18026, 21, 1);		
		addBush(18166, 0, false, 34);
		// sprite 1: tuberia vertical gris
		createStatic(16, 19, 18266, 21, 1);
		addBush(18406, 0, false, 35);
		// sprite 23: pincho bqm
		createStatic(16, 16, 18606, 24, 23);
		// sprite 0: pincho interruptor
		createStatic(17, 8, 18820, 270, 0);		
		addBush(18970, 238, false, 36);
		// sprite 0: pinchos finales
		createStatic(17, 8, 19120, 270, 0);				
		// Monedas de oro
		addMoney(650, 34, 0);
		addMoney(3020, 50, 1);
		addMoney(4580, 146, 2);
		addMoney(7130, 40, 3);
		addMoney(8534, 76, 4);
		addMoney(11534, 60, 5);
		addMoney(12076, 46, 6);
		addMoney(13634, 178, 7);
		addMoney(16394, 128, 8);
		addMoney(17444, 88, 9);

		// Create the Fugitive's body and sprite
		poly.setAsBox(10, 20);
		bodyDef.position.set(-480, 252);
		bodyDef.type = BodyDef.BodyType.DynamicBody;		
		fugB = mWorld.createBody(bodyDef);
		fixt.shape = poly;
		// This near-zero density gives a tiny mass. The code sets velocities directly rather than
		// applying forces, and zero friction keeps the ground from slowing the run.
		fixt.density = 1/8000f;
		fixt.friction = 0;
		fugB.createFixture(fixt);
		// Fixed rotation keeps the box upright. Bullet mode enables continuous collision against
		// the many thin obstacles at this speed.
		fugB.setFixedRotation(true);		
		fugB.setBullet(true);
		// Created inactive; the run button switches it on.
		fugB.setActive(false);
		// poly is last used by the fixture above. Disposing it here means createStatic can no
		// longer be called.
		poly.dispose();
		mScene.getLayer(0).addEntity(mFugSp);

		// Policemen path creation
		final float[] xPolice = {-1000.0F, -453.0F, -426.0F, -400.0F, -373.0F, -346.0F, -320.0F, -293.0F, -266.0F, -240.0F,
				-213.0F, -186.0F, -160.0F, -133.0F, -106.0F, -80.0F, -53.0F, -26.0F, 0.0F, 26.0F, 53.0F, 79.0F, 106.0F,
				133.0F, 159.0F, 186.0F, 213.0F, 239.0F, 266.0F, 293.0F, 319.0F, 346.0F, 373.0F, 399.0F, 426.0F, 453.0F,
				479.0F, 506.0F, 507.0F, 507.0F, 507.0F, 507.0F, 507.0F, 507.0F, 507.0F, 507.0F, 518.0F, 545.0F, 571.0F,
				598.0F, 625.0F, 651.0F, 678.0F, 705.0F, 731.0F, 758.0F, 785.0F, 811.0F, 838.0F, 865.0F, 891.0F, 918.0F,
				945.0F, 971.0F, 998.0F, 1025.0F, 1051.0F, 1078.0F, 1105.0F, 1131.0F, 1158.0F, 1185.0F, 1211.0F, 1238.0F,
				1265.0F, 1291.0F, 1318.0F, 1345.0F, 1371.0F, 1398.0F, 1425.0F, 1451.0F, 1478.0F, 1505.0F, 1531.0F,
				1558.0F, 1585.0F, 1611.0F, 1638.0F, 1665.0F, 1691.0F, 1718.0F, 1745.0F, 1771.0F, 1798.0F, 1825.0F,
				1851.0F, 1878.0F, 1905.0F, 1931.0F, 1958.0F, 1985.0F, 2011.0F, 2038.0F, 2065.0F, 2091.0F, 2118.0F,
				2145.0F, 2171.0F, 2198.0F, 2225.0F, 2251.0F, 2278.0F, 2305.0F, 2331.0F, 2358.0F, 2385.0F, 2411.0F,
				2437.0F, 2459.0F, 2479.0F, 2496.0F, 2511.0F, 2524.0F, 2524.0F, 2545.0F, 2585.0F, 2625.0F, 2665.0F,
				2695.0F, 2711.0F, 2711.0F, 2717.0F, 2738.0F, 2765.0F, 2773.0F, 2773.0F, 2795.0F, 2821.0F, 2848.0F,
				2875.0F, 2902.0F, 2928.0F, 2955.0F, 2982.0F, 3008.0F, 3035.0F, 3062.0F, 3067.0F, 3067.0F, 3067.0F,
				3067.0F, 3067.0F, 3067.0F, 3067.0F, 3067.0F, 3067.0F, 3067.0F, 3083.0F, 3110.0F, 3137.0F, 3163.0F,
				3190.0F, 3217.0F, 3252.0F, 3292.0F, 3332.0F, 3372.0F, 3412.0F, 3452.0F, 3492.0F, 3526.0F, 3553.0F,
				3580.0F, 3606.0F, 3633.0F, 3660.0F, 3686.0F, 3713.0F, 3740.0F, 3766.0F, 3793.0F, 3820.0F, 3846.0F,
				3873.0F, 3900.0F, 3926.0F, 3953.0F, 3980.0F, 4006.0F, 4032.0F, 4053.0F, 4053.0F, 4075.0F, 4101.0F,
				4128.0F, 4155.0F, 4181.0F, 4204.0F, 4204.0F, 4204.0F, 4204.0F, 4220.0F, 4247.0F, 4274.0F, 4300.0F,
				4327.0F, 4354.0F, 4380.0F, 4407.0F, 4434.0F, 4460.0F, 4487.0F, 4514.0F, 4540.0F, 4567.0F, 4594.0F,
				4620.0F, 4647.0F, 4674.0F, 4700.0F, 4727.0F, 4754.0F, 4780.0F, 4807.0F, 4834.0F, 4860.0F, 4895.0F,
				4935.0F, 4975.0F, 5012.0F, 5039.0F, 5066.0F, 5092.0F, 5119.0F, 5146.0F, 5172.0F, 5199.0F, 5226.0F,
				5252.0F, 5279.0F, 5306.0F, 5332.0F, 5359.0F, 5386.0F, 5412.0F, 5439.0F, 5466.0F, 5492.0F, 5519.0F,
				5546.0F, 5554.0F, 5554.0F, 5554.0F, 5554.0F, 5554.0F, 5554.0F, 5554.0F, 5576.0F, 5598.0F, 5598.0F,
				5604.0F, 5625.0F, 5652.0F, 5678.0F, 5705.0F, 5732.0F, 5758.0F, 5785.0F, 5812.0F, 5838.0F, 5865.0F,
				5892.0F, 5918.0F, 5945.0F, 5970.0F, 5996.0F, 6023.0F, 6050.0F, 6076.0F, 6103.0F, 6130.0F, 6156.0F,
				6183.0F, 6210.0F, 6236.0F, 6263.0F, 6290.0F, 6316.0F, 6343.0F, 6369.0F, 6396.0F, 6423.0F, 6449.0F,
				6476.0F, 6503.0F, 6529.0F, 6556.0F, 6583.0F, 6609.0F, 6636.0F, 6661.0F, 6661.0F, 6661.0F, 6661.0F,
				6661.0F, 6667.0F, 6693.0F, 6720.0F, 6723.0F, 6723.0F, 6745.0F, 6771.0F, 6798.0F, 6825.0F, 6851.0F,
				6878.0F, 6905.0F, 6931.0F, 6958.0F, 6966.0F, 6966.0F, 6966.0F, 6966.0F, 6966.0F, 6966.0F, 6988.0F,
				7014.0F, 7041.0F, 7068.0F, 7094.0F, 7121.0F, 7148.0F, 7174.0F, 7197.0F, 7197.0F, 7203.0F, 7229.0F,
				7256.0F, 7283.0F, 7309.0F, 7336.0F, 7363.0F, 7389.0F, 7416.0F, 7443.0F, 7469.0F, 7496.0F, 7523.0F,
				7549.0F, 7573.0F, 7573.0F, 7573.0F, 7595.0F, 7621.0F, 7648.0F, 7675.0F, 7701.0F, 7728.0F, 7755.0F,
				7781.0F, 7808.0F, 7835.0F, 7861.0F, 7888.0F, 7915.0F, 7941.0F, 7968.0F, 7995.0F, 8021.0F, 8048.0F,
				8075.0F, 8101.0F, 8128.0F, 8154.0F, 8181.0F, 8207.0F, 8234.0F, 8261.0F, 8287.0F, 8314.0F, 8341.0F,
				8367.0F, 8369.0F, 8369.0F, 8369.0F, 8369.0F, 8369.0F, 8369.0F, 8375.0F, 8396.0F, 8423.0F, 8450.0F,
				8476.0F, 8503.0F, 8530.0F, 8556.0F, 8583.0F, 8610.0F, 8636.0F, 8663.0F, 8690.0F, 8716.0F, 8743.0F,
				8770.0F, 8796.0F, 8823.0F, 8836.0F, 8836.0F, 8847.0F, 8874.0F, 8901.0F, 8927.0F, 8954.0F, 8981.0F,
				9007.0F, 9034.0F, 9063.0F, 9103.0F, 9143.0F, 9183.0F, 9223.0F, 9261.0F, 9287.0F, 9314.0F, 9341.0F,
				9367.0F, 9394.0F, 9421.0F, 9447.0F, 9474.0F, 9501.0F, 9527.0F, 9554.0F, 9581.0F, 9607.0F, 9631.0F,
				9658.0F, 9684.0F, 9711.0F, 9738.0F, 9764.0F, 9791.0F, 9818.0F, 9844.0F, 9871.0F, 9898.0F, 9924.0F,
				9951.0F, 9978.0F, 10004.0F, 10031.0F, 10058.0F, 10084.0F, 10111.0F, 10138.0F, 10164.0F, 10191.0F,
				10218.0F, 10245.0F, 10271.0F, 10298.0F, 10325.0F, 10351.0F, 10378.0F, 10405.0F, 10429.0F, 10429.0F,
				10429.0F, 10429.0F, 10429.0F, 10429.0F, 10429.0F, 10435.0F, 10462.0F, 10488.0F, 10515.0F, 10542.0F,
				10568.0F, 10595.0F, 10622.0F, 10648.0F, 10675.0F, 10702.0F, 10728.0F, 10755.0F, 10782.0F, 10808.0F,
				10835.0F, 10870.0F, 10907.0F, 10934.0F, 10960.0F, 10987.0F, 11014.0F, 11040.0F, 11067.0F, 11094.0F,
				11120.0F, 11147.0F, 11174.0F, 11201.0F, 11227.0F, 11254.0F, 11281.0F, 11307.0F, 11334.0F, 11361.0F,
				11387.0F, 11414.0F, 11441.0F, 11467.0F, 11494.0F, 11521.0F, 11547.0F, 11574.0F, 11601.0F, 11609.0F,
				11630.0F, 11657.0F, 11684.0F, 11710.0F, 11737.0F, 11764.0F, 11790.0F, 11811.0F, 11811.0F, 11811.0F,
				11811.0F, 11811.0F, 11811.0F, 11817.0F, 11844.0F, 11870.0F, 11897.0F, 11924.0F, 11950.0F, 11977.0F,
				12004.0F, 12030.0F, 12057.0F, 12084.0F, 12110.0F, 12134.0F, 12161.0F, 12188.0F, 12214.0F, 12241.0F,
				12268.0F, 12294.0F, 12334.0F, 12374.0F, 12414.0F, 12441.0F, 12468.0F, 12494.0F, 12521.0F, 12548.0F,
				12574.0F, 12601.0F, 12628.0F, 12654.0F, 12681.0F, 12708.0F, 12734.0F, 12761.0F, 12788.0F, 12815.0F,
				12841.0F, 12868.0F, 12895.0F, 12921.0F, 12948.0F, 12975.0F, 13001.0F, 13028.0F, 13055.0F, 13081.0F,
				13108.0F, 13135.0F, 13161.0F, 13188.0F, 13215.0F, 13241.0F, 13268.0F, 13295.0F, 13321.0F, 13348.0F,
				13375.0F, 13401.0F, 13428.0F, 13455.0F, 13481.0F, 13508.0F, 13535.0F, 13562.0F, 13588.0F, 13615.0F,
				13642.0F, 13668.0F, 13695.0F, 13722.0F, 13748.0F, 13775.0F, 13802.0F, 13828.0F, 13855.0F, 13882.0F,
				13908.0F, 13935.0F, 13962.0F, 13988.0F, 14015.0F, 14042.0F, 14068.0F, 14095.0F, 14122.0F, 14148.0F,
				14175.0F, 14202.0F, 14229.0F, 14255.0F, 14282.0F, 14294.0F, 14321.0F, 14348.0F, 14374.0F, 14401.0F,
				14428.0F, 14454.0F, 14481.0F, 14508.0F, 14534.0F, 14561.0F, 14588.0F, 14614.0F, 14641.0F, 14668.0F,
				14694.0F, 14721.0F, 14748.0F, 14774.0F, 14801.0F, 14828.0F, 14854.0F, 14881.0F, 14908.0F, 14934.0F,
				14961.0F, 14988.0F, 15015.0F, 15041.0F, 15068.0F, 15095.0F, 15121.0F, 15148.0F, 15175.0F, 15201.0F,
				15228.0F, 15255.0F, 15281.0F, 15297.0F, 15297.0F, 15297.0F, 15297.0F, 15297.0F, 15297.0F, 15297.0F,
				15297.0F, 15297.0F, 15297.0F, 15319.0F, 15346.0F, 15372.0F, 15399.0F, 15426.0F, 15452.0F, 15479.0F,
				15506.0F, 15532.0F, 15559.0F, 15586.0F, 15612.0F, 15639.0F, 15666.0F, 15692.0F, 15719.0F, 15746.0F,
				15772.0F, 15799.0F, 15826.0F, 15852.0F, 15879.0F, 15906.0F, 15932.0F, 15959.0F, 15986.0F, 16013.0F,
				16039.0F, 16066.0F, 16093.0F, 16119.0F, 16146.0F, 16173.0F, 16199.0F, 16225.0F, 16250.0F, 16277.0F,
				16289.0F, 16310.0F, 16337.0F, 16364.0F, 16390.0F, 16417.0F, 16434.0F, 16434.0F, 16450.0F, 16477.0F,
				16504.0F, 16530.0F, 16557.0F, 16584.0F, 16610.0F, 16637.0F, 16664.0F, 16690.0F, 16717.0F, 16744.0F,
				16770.0F, 16797.0F, 16823.0F, 16850.0F, 16860.0F, 16881.0F, 16908.0F, 16934.0F, 16961.0F, 16988.0F,
				17014.0F, 17041.0F, 17068.0F, 17094.0F, 17121.0F, 17148.0F, 17174.0F, 17201.0F, 17227.0F, 17254.0F,
				17281.0F, 17288.0F, 17288.0F, 17304.0F, 17331.0F, 17358.0F, 17382.0F, 17382.0F, 17382.0F, 17393.0F,
				17420.0F, 17446.0F, 17473.0F, 17500.0F, 17526.0F, 17553.0F, 17580.0F, 17606.0F, 17632.0F, 17632.0F,
				17632.0F, 17632.0F, 17632.0F, 17638.0F, 17659.0F, 17686.0F, 17712.0F, 17739.0F, 17766.0F, 17792.0F,
				17819.0F, 17846.0F, 17863.0F, 17869.0F, 17890.0F, 17917.0F, 17943.0F, 17970.0F, 17997.0F, 18023.0F,
				18050.0F, 18077.0F, 18103.0F, 18130.0F, 18157.0F, 18183.0F, 18210.0F, 18236.0F, 18263.0F, 18290.0F,
				18316.0F, 18343.0F, 18370.0F, 18396.0F, 18423.0F, 18450.0F, 18476.0F, 18503.0F, 18530.0F, 18556.0F,
				18583.0F, 18609.0F, 18636.0F, 18663.0F, 18689.0F, 18716.0F, 18743.0F, 18767.0F, 18791.0F, 18813.0F,
				18835.0F, 18855.0F, 18872.0F, 18887.0F, 18900.0F, 18900.0F, 18916.0F, 18945.0F, 18985.0F, 19025.0F,
				19052.0F, 19079.0F, 19105.0F, 19132.0F, 19158.0F, 19185.0F, 19212.0F, 19238.0F, 19265.0F};
		final float[] yPolice = {257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 242.0F, 211.0F, 197.0F, 202.0F, 224.0F, 257.0F, 249.0F, 215.0F, 198.0F,
				200.0F, 219.0F, 256.0F, 257.0F, 233.0F, 206.0F, 197.0F, 205.0F, 232.0F, 257.0F, 257.0F, 220.0F, 200.0F,
				198.0F, 184.0F, 164.0F, 144.0F, 124.0F, 104.0F, 84.0F, 64.0F, 44.0F, 33.0F, 35.0F, 39.0F, 8.0F, -14.0F,
				-20.0F, -8.0F, 21.0F, 69.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F,
				73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F,
				73.0F, 73.0F, 73.0F, 73.0F, 56.0F, 26.0F, 13.0F, 18.0F, 41.0F, 73.0F, 42.0F, 19.0F, 13.0F, 25.0F, 55.0F,
				103.0F, 169.0F, 195.0F, 164.0F, 141.0F, 135.0F, 147.0F, 177.0F, 195.0F, 187.0F, 153.0F, 136.0F, 138.0F,
				157.0F, 194.0F, 241.0F, 241.0F, 217.0F, 190.0F, 181.0F, 189.0F, 216.0F, 257.0F, 241.0F, 241.0F, 243.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 226.0F, 202.0F, 182.0F, 162.0F, 164.0F,
				168.0F, 157.0F, 137.0F, 135.0F, 119.0F, 89.0F, 76.0F, 81.0F, 104.0F, 125.0F, 125.0F, 131.0F, 153.0F,
				193.0F, 202.0F, 182.0F, 162.0F, 142.0F, 122.0F, 102.0F, 82.0F, 62.0F, 42.0F, 22.0F, 16.0F, 18.0F, 19.0F,
				19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F,
				19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 2.0F, -27.0F, -40.0F, -35.0F, -12.0F, 28.0F, 86.0F,
				160.0F, 237.0F, 217.0F, 215.0F, 218.0F, 234.0F, 257.0F, 233.0F, 206.0F, 186.0F, 166.0F, 146.0F, 139.0F,
				141.0F, 143.0F, 126.0F, 96.0F, 83.0F, 88.0F, 111.0F, 143.0F, 143.0F, 135.0F, 101.0F, 84.0F, 86.0F,
				105.0F, 142.0F, 197.0F, 241.0F, 204.0F, 184.0F, 182.0F, 198.0F, 231.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 249.0F, 215.0F, 198.0F, 200.0F, 219.0F, 256.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 240.0F, 210.0F, 191.0F, 171.0F, 151.0F, 131.0F,
				111.0F, 91.0F, 71.0F, 68.0F, 71.0F, 51.0F, 31.0F, 33.0F, 35.0F, 45.0F, 72.0F, 73.0F, 73.0F, 42.0F,
				19.0F, 13.0F, 25.0F, 55.0F, 103.0F, 169.0F, 241.0F, 225.0F, 195.0F, 182.0F, 187.0F, 210.0F, 241.0F,
				241.0F, 204.0F, 184.0F, 182.0F, 198.0F, 231.0F, 241.0F, 224.0F, 194.0F, 181.0F, 186.0F, 209.0F, 241.0F,
				234.0F, 200.0F, 184.0F, 185.0F, 205.0F, 242.0F, 257.0F, 237.0F, 217.0F, 197.0F, 177.0F, 162.0F, 164.0F,
				169.0F, 153.0F, 133.0F, 131.0F, 134.0F, 150.0F, 169.0F, 152.0F, 122.0F, 109.0F, 114.0F, 137.0F, 139.0F,
				119.0F, 99.0F, 79.0F, 59.0F, 39.0F, 37.0F, 39.0F, 39.0F, 22.0F, -7.0F, -20.0F, -15.0F, 7.0F, 48.0F,
				28.0F, 12.0F, 14.0F, 19.0F, 11.0F, -22.0F, -39.0F, -37.0F, -18.0F, 18.0F, 19.0F, 19.0F, 19.0F, 19.0F,
				19.0F, 19.0F, 0.0F, -20.0F, -22.0F, -19.0F, -3.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, -4.0F,
				-31.0F, -40.0F, -32.0F, -12.0F, -43.0F, -66.0F, -72.0F, -60.0F, -30.0F, 17.0F, 83.0F, 125.0F, 125.0F,
				125.0F, 125.0F, 127.0F, 143.0F, 177.0F, 229.0F, 257.0F, 241.0F, 221.0F, 201.0F, 181.0F, 161.0F, 141.0F,
				121.0F, 123.0F, 125.0F, 125.0F, 125.0F, 94.0F, 71.0F, 65.0F, 77.0F, 107.0F, 125.0F, 125.0F, 125.0F,
				117.0F, 83.0F, 66.0F, 68.0F, 87.0F, 99.0F, 79.0F, 68.0F, 70.0F, 39.0F, 16.0F, 10.0F, 22.0F, 52.0F,
				73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 56.0F, 26.0F, 13.0F,
				18.0F, 41.0F, 82.0F, 140.0F, 214.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 220.0F, 200.0F, 198.0F, 214.0F, 241.0F, 241.0F, 204.0F, 184.0F, 182.0F, 198.0F, 231.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 233.0F, 206.0F, 197.0F, 205.0F, 185.0F, 165.0F, 145.0F,
				125.0F, 105.0F, 85.0F, 70.0F, 72.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F,
				73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F,
				73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 49.0F, 22.0F, 13.0F, 21.0F, 48.0F, 73.0F, 73.0F, 49.0F, 22.0F, 13.0F,
				21.0F, 48.0F, 92.0F, 87.0F, 89.0F, 83.0F, 49.0F, 32.0F, 34.0F, 53.0F, 90.0F, 129.0F, 109.0F, 89.0F,
				69.0F, 49.0F, 29.0F, 13.0F, 15.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 23.0F, 43.0F, 80.0F, 135.0F,
				208.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 233.0F, 206.0F, 197.0F, 205.0F, 232.0F,
				257.0F, 257.0F, 220.0F, 200.0F, 198.0F, 214.0F, 226.0F, 237.0F, 257.0F, 257.0F, 257.0F, 257.0F, 249.0F,
				215.0F, 198.0F, 200.0F, 219.0F, 241.0F, 241.0F, 247.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
				240.0F, 210.0F, 197.0F, 190.0F, 192.0F, 195.0F, 178.0F, 148.0F, 135.0F, 140.0F, 163.0F, 195.0F, 195.0F,
				173.0F, 145.0F, 135.0F, 143.0F, 168.0F, 212.0F, 241.0F, 242.0F, 212.0F, 189.0F, 183.0F, 195.0F, 225.0F,
				241.0F, 241.0F, 247.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 241.0F,
				210.0F, 197.0F, 196.0F, 176.0F, 156.0F, 136.0F, 116.0F, 96.0F, 76.0F, 56.0F, 36.0F, 16.0F, 13.0F, 16.0F,
				19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F,
				19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 23.0F, 44.0F,
				82.0F, 139.0F, 211.0F, 257.0F, 240.0F, 214.0F, 216.0F, 219.0F, 182.0F, 162.0F, 160.0F, 167.0F, 147.0F,
				141.0F, 143.0F, 143.0F, 126.0F, 96.0F, 83.0F, 88.0F, 111.0F, 143.0F, 143.0F, 135.0F, 101.0F, 84.0F,
				86.0F, 105.0F, 142.0F, 136.0F, 138.0F, 142.0F, 143.0F, 119.0F, 92.0F, 83.0F, 91.0F, 118.0F, 143.0F,
				143.0F, 112.0F, 89.0F, 83.0F, 95.0F, 125.0F, 169.0F, 157.0F, 137.0F, 131.0F, 133.0F, 145.0F, 169.0F,
				149.0F, 129.0F, 118.0F, 120.0F, 125.0F, 125.0F, 108.0F, 78.0F, 65.0F, 70.0F, 93.0F, 134.0F, 114.0F,
				94.0F, 74.0F, 54.0F, 34.0F, 36.0F, 39.0F, 39.0F, 22.0F, -7.0F, -20.0F, -15.0F, 7.0F, 34.0F, 14.0F,
				16.0F, 19.0F, 19.0F, -11.0F, -34.0F, -40.0F, -28.0F, 1.0F, 19.0F, 19.0F, 2.0F, -27.0F, -40.0F, -35.0F,
				-18.0F, -18.0F, -10.0F, 15.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, 19.0F, -4.0F, -31.0F, -40.0F, -32.0F,
				-11.0F, 0.0F, 29.0F, 76.0F, 141.0F, 218.0F, 257.0F, 241.0F, 241.0F, 243.0F, 257.0F, 257.0F, 257.0F,
				257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 249.0F, 215.0F, 198.0F, 200.0F, 219.0F, 256.0F, 257.0F, 257.0F,
				257.0F};
		// The tables are overwritten in place: each point is shifted by -26 and -44 and passed
		// through G.getX or G.getY before the Path is built from the same arrays.
		for (int i=0; i<xPolice.length; i++)
		{
			xPolice[i] = G.getX(xPolice[i]-26);
			yPolice[i] = G.getY(yPolice[i]-44);
		}
		policePath = new Path(xPolice, yPolice);
	}

	/**
	 * hw and hh are half sizes and px and py the centre, in the world units used by every body.
	 * idSprite picks the picture and is stored on the body for the contact listener. Ids 14 and up
	 * must be no higher than 23, the last slot of cats and mCatSp.
	 */
	public void createStatic(float hw, float hh, float px, float py,
			int idSprite) // Static obstacle creation
	{
		poly.setAsBox(hw, hh);
		bodyDef.position.set(px, py);
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body fixB = mWorld.createBody(bodyDef);
		fixt.shape = poly;
		fixB.createFixture(fixt);
		// Ids 1 and 11 get sprites taller than their colliders, 2 and 38 units higher above the
		// box top. For example, the trash box at 247 with a half height of 31 has its collider top
		// at 216 and its picture top at 178.
		if (idSprite == 1)
		{
			mScene.getLayer(0).addEntity(
					new Sprite(G.getX(px - hw), G.getY(py - hh - 2),
							G.getX(hw * 2), G.getY(hh * 2 + 2), mObsRg[idSprite]
									.clone()));
		} else if (idSprite == 11)
		{
			mScene.getLayer(0).addEntity(
					new Sprite(G.getX(px - hw), G.getY(py - hh - 38),
							G.getX(hw * 2), G.getY(hh * 2 + 38), mObsRg[idSprite]
									.clone()));
		} else if (idSprite >= 0 && idSprite < 14) // Obstacles
		{
			mScene.getLayer(0).addEntity(
					new Sprite(G.getX(px - hw), G.getY(py - hh), G.getX(hw * 2),
							G.getY(hh * 2), mObsRg[idSprite].clone()));
		} else if (idSprite > -1) // Cats
		{
			// Ids 14 and up have no obstacle picture. Each is a solid box with a cat sprite, and
			// 51 marks the cat as waiting. The sprite sits 60 units left of the box centre.
			cats[idSprite - 14] = 51;
			mCatSp[idSprite - 14] = new TiledSprite(G.getX(px - 60), G.getY(py - 29), 
					G.getX(78), G.getY(52), mCatRg.clone());
			mCatSp[idSprite - 14].setCurrentTileIndex(0);
			mScene.getLayer(0).addEntity(mCatSp[idSprite - 14]);
		}
		// The id is boxed as an Integer. beginContact reads it back through toString and parseInt.
		fixB.setUserData(idSprite);
	}	

	public void addPerson(float x, float y, int idx) // People creation
	{
		// 44 is the waiting value that the loop compares against, and the frame counter restarts
		// from 0 once the fugitive comes near.
		persons[idx] = 44;
		mPersonSp[idx] = new TiledSprite(G.getX(x-21), G.getY(y), G.getX(42), G.getY(50), mPersonRg.clone());
		mPersonSp[idx].setCurrentTileIndex(0);
		mScene.getLayer(0).addEntity(mPersonSp[idx]);
	}

	public void addCrow(float x, float y, int idx) // Crow creation
	{
		// 0 is the waiting value. The loop sets it to 1 when the crow flies off.
		crows[idx] = 0;
		mCrowSp[idx] = new TiledSprite(G.getX(x-17), G.getY(y), G.getX(34), G.getY(28), mCrowRg.clone());
		mCrowSp[idx].setCurrentTileIndex(0);
		mScene.getLayer(0).addEntity(mCrowSp[idx]);
	}

	/**
	 * Bushes have no physics body. The loop finds them by testing whether the sprite contains the
	 * fugitive's centre, and state 6 slows the run to 10. The small one is 40 wide and the large
	 * one 80, each centred on x.
	 */
	public void addBush(float x, float y, boolean small, int idx) // Bush creation
	{
		if (small)
			mBushSp[idx] = new Sprite(G.getX(x - 20), G.getY(y), G.getX(40),
					G.getY(40), mBushRg0.clone());
		else
			mBushSp[idx] = new Sprite(G.getX(x - 40), G.getY(y), G.getX(80),
					G.getY(40), mBushRg1.clone());
		mScene.getLayer(0).addEntity(mBushSp[idx]);
	}
	
    public void addMoney(float x, float y, int idx) // Money creation
	{              	
    	// getRandom(-0.4, 2.4) rounds a uniform value in that range. Math.round(-0.4) is 0 and
    	// Math.round(2.4) is 2, so the index is always 0, 1 or 2. The middle value comes up more
    	// often than the two ends.
    	mMoneySp[idx] = new Sprite(G.getX(x), G.getY(y), G.getX(40), G.getY(40), mMoneyRg[getRandom(-0.4, 2.4)].clone());
		mScene.getLayer(0).addEntity(mMoneySp[idx]);	
		// Each coin pulses forever, from full scale to half and back, one second each way.
		mMoneySp[idx].addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(1, 1, 0.5f), new ScaleModifier(1, 0.5f, 1))));
	}

	public void addMan(float x, float y, int idx) // Men creation
	{
		// 200 is both the waiting value and the first rotation. The rotation centre is the middle
		// of the top edge, so changing the rotation swings the sprite around that point.
		men[idx] = 200;
		mManSp[idx] = new Sprite(G.getX(x - 24), G.getY(y), G.getX(48),
				G.getY(250), mManRg.clone());
		mManSp[idx].setRotationCenter(G.getX(24), 0);
		mManSp[idx].setRotation(200);
		mScene.getLayer(0).addEntity(mManSp[idx]);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) 
	{
		if (!pause)
		{
			if (event.getAction() == TouchEvent.ACTION_UP)
			{				
				// This tests the touch x against the fugitive's x plus 100, passed through G.getX.
				// A release to that side clears every button and brings a running fugitive back
				// from boost to 20. A release to the other side only ends a slide and clears the
				// slide and jump tints.
				if (event.getX() < G.getX(v2.x+100))
				{
					mPauseSp.reset();
					mFasterSp.reset();
					mSlideSp.reset();
					mJumpSp.reset();
					if (state == 0)
						fugB.setLinearVelocity(20, fugB.getLinearVelocity().y);	
				}
				else
				{
					mSlideSp.reset();
					if (state == 4)
					{
						fugB.setLinearDamping(0);
						fugB.setLinearVelocity(20, 0);
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1);
					}
					mJumpSp.reset();
				}
			}		
			// Presses are only logged with their coordinates. Every action starts from the
			// buttons' own handlers.
			if (event.getAction() == TouchEvent.ACTION_DOWN)
			{							
				Log.d("PrisonLevel", "x: "+event.getX() + "               y: "+event.getY());
			}
		}
		return true;
	}

    // Game loop: manages physics and all the ennemies' behaviour animation
	private final TimerHandler handleGame = new TimerHandler(1.0f / 30.0f, true,
			new ITimerCallback() 
			{
				// The timer fires every 1/30 s of engine time and runs the whole level while
				// registered. The pause button and the arrest branch unregister it, and only the
				// run and pause buttons register it.
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) 
				{
					byte i;
					// Eight steps of 1/30 s each give 8/30 s of physics per tick, so a speed of 20
					// moves the body about 5.3 units per tick.
					for (i=0; i<8; i++)
						mWorld.step(1.0f / 30.0f, 8, 3);
                    // Everything below reads the body position from v2, taken once right after
                    // stepping.
                    v2.set(fugB.getPosition());
                    // Dialogic sound of Fugitive
                    if (--toSound == 0)
                    {
                    	// getRandom(60, 120) gives 60 to 120 ticks until the next sound, which
                    	// fits in a byte since 120 is under 127. getRandom(6.6, 9.4) rounds to 7,
                    	// 8 or 9.
                    	toSound = (byte) getRandom(60, 120);
                		mSounds[getRandom(6.6,9.4)].play();
                	}
                    // Fugitive states
                	if (startFall)
                	{
                		startFall = false;
                		// A stumble moves the body straight to y 241 at its current x and starts
                		// the fall frames at 27. A climb, checked only when no stumble is pending,
                		// flips gravity to -10 times normal so the body rises along the obstacle
                		// face.
                		fugB.setTransform(v2.x, 241, 0);
                		fugB.setLinearVelocity(20, 0);
                		fugId = 27;
                		state = 2;
                	}
					else							
						if (startClimb)
						{
							startClimb = false;
		                	fugB.setGravityScale(-10);
							fugB.setLinearVelocity(20, 0);						
							fugId = 22;
							state = 3;
						}
					// Collision detection among fugitive vs bushes
					if (state != 3)
					{
						// In a bush the fugitive is forced into state 6, whatever state it was in,
						// except while climbing. The sound then waits 25 ticks. Leaving every bush
						// while in state 6 returns to normal running.
						boolean normal = true;
						if (waitBush>0)
							waitBush--;
    					for (i=0; i<mBushSp.length; i++)
    						if (mBushSp[i].contains(G.getX(v2.x), G.getY(v2.y)))
    						{
    							state = 6;
    							normal = false;
    							if (waitBush==0)
    							{
    								mSounds[10].play();
    								waitBush = 25;
    							}
    							break;
    						}
    					if (normal && state==6)
    					{
    						fugB.setLinearDamping(0);
    						fugB.setLinearVelocity(20,fugB.getLinearVelocity().y);
    						state = 0;
    						fugId = 0;
    						fugB.setGravityScale(1);
    					}
					}
					// Movements depending on the fugitive's state and current ID
					switch(state)
					{
					case 0:// Run if fugitive is already running on the ground
						// Seven fixed x ranges make up the pipe zones. Entering one while running
						// switches to the slow walk at speed 10 with frame 35. Case 4 and case 5
						// test the same ranges to freeze the police.
						if ((v2.x>800 && v2.x<1490) || (v2.x>4850 && v2.x<5020) || (v2.x>5295 && v2.x<5465)
								|| (v2.x>9035 && v2.x<9265) || (v2.x>10540 && v2.x<11230) || (v2.x>13400 && v2.x<13570)
								|| (v2.x>13845 && v2.x<14185))
						{
							state = 5;
							fugId = 35;
							fugB.setLinearVelocity(10, 0);
						}
						else
						{
							fugId++;
							// The run cycle advances one whole frame per tick through 0 to 15. A
							// downward speed above 7, running off an edge, changes to the air
							// state at frame 15.
							if ((int) fugId > 15)
		    					fugId = 0;
		    				if (fugB.getLinearVelocity().y > 7)
		    				{
		    					state = 1;
		    					fugId = 15;
		    				}
						}
						break;
					case 1: // In the air
						// In the air, frames 16 to 21 loop at 0.3 per tick, each held for about
						// three ticks.
						fugId += 0.3f;
						if ((int) fugId > 21)
	    					fugId = 16;					
						break;
					case 2: // Stumble and get up again
						fugId += 0.2f;
						// The first phase plays frames 27 to 32 at 0.2 per tick with light
						// damping. Reaching 33 stops the body, rewinds to 25 and sets stand. The
						// get-up phase then adds 0.3 per tick, 0.2 plus 0.1, until frame 27, about
						// 7 ticks, and then the fugitive runs again.
						fugB.setLinearDamping(0.1f);
						if (stand)
						{
							fugId += 0.1f;
							if ((int) fugId == 27)
							{
								stand = false;
								fugB.setLinearDamping(0);
								fugB.setLinearVelocity(20, 0);
								state = 0;
								fugId = 0;
								fugB.setGravityScale(1);
							}
						}
						else
							if ((int) fugId == 33)
							{
								fugId = 25;
								fugB.setLinearVelocity(0, 0);
								stand = true;
							}
						break;
					case 3: // Climb over an obstacle
						// The forward speed of 20 is set again every tick. While the body is still
						// below the obstacle's top edge, the side face keeps it at about xClimb.
						fugB.setLinearVelocity(20, 0);
						fugId += 0.3f;
						if (stand)
						{
							if ((int) fugId == 27)
							{
								stand = false;
								fugB.setLinearDamping(0);
								fugB.setLinearVelocity(20, 0);
								state = 0;
								fugId = 0;
								fugB.setGravityScale(1);
							}
						}
						else
						{
							// Once x passes xClimb the body has cleared the top edge. It stops,
							// gravity returns to normal, and frames 25 to 27 play at 0.3 per tick
							// before running resumes. Until then, frames 22 to 24 loop.
							if (v2.x>xClimb)
							{
								stand = true;
								fugB.setLinearVelocity(0,0);
								fugB.setGravityScale(1);
								fugId = 25;
							}
							else
								if ((int) fugId == 25)
									fugId = 22;
						}
						break;
					case 4: // Slide under pipes
						// Sliding is the only state that passes the pipe zones at full speed. The
						// police are frozen only while the fugitive is inside a zone.
						if ((v2.x>800 && v2.x<1490) || (v2.x>4850 && v2.x<5020) || (v2.x>5295 && v2.x<5465)
								|| (v2.x>9035 && v2.x<9265) || (v2.x>10540 && v2.x<11230) || (v2.x>13400 && v2.x<13570)
								|| (v2.x>13845 && v2.x<14185))
						{
							mPoliceSp[0].setIgnoreUpdate(true);
							mPoliceSp[1].setIgnoreUpdate(true);
							mPoliceSp[2].setIgnoreUpdate(true);							
						}
						else
						{
							mPoliceSp[0].setIgnoreUpdate(false);
							mPoliceSp[1].setIgnoreUpdate(false);
							mPoliceSp[2].setIgnoreUpdate(false);
						}
						fugId += 0.2f;
						if ((int) fugId == 35)
	    					fugId = 33;						
						// A slide that leaves the ground becomes an air state, but fugId stays a
						// slide frame until the air case moves it on to 21 and beyond.
						if (fugB.getLinearVelocity().y > 7)
	    					state = 1;
						break;
					case 5: // Slow walk through pipe zones while the police stop
						if ((v2.x>800 && v2.x<1490) || (v2.x>4850 && v2.x<5020) || (v2.x>5295 && v2.x<5465)
								|| (v2.x>9035 && v2.x<9265) || (v2.x>10540 && v2.x<11230) || (v2.x>13400 && v2.x<13570)
								|| (v2.x>13845 && v2.x<14185))
						{							
							// Frames 35 to 38 loop at 0.3 per tick. Every tick in a zone keeps the
							// police frozen, and leaving the zone restores the run and lets them
							// move again.
							if ((int) (fugId+=0.3f) == 39)
		    					fugId = 35;
							mPoliceSp[0].setIgnoreUpdate(true);
							mPoliceSp[1].setIgnoreUpdate(true);
							mPoliceSp[2].setIgnoreUpdate(true);
						}
						else
						{
							fugB.setLinearDamping(0);
							fugB.setLinearVelocity(20, 0);
							state = 0;
							fugId = 0;
							fugB.setGravityScale(1);
							mPoliceSp[0].setIgnoreUpdate(false);
							mPoliceSp[1].setIgnoreUpdate(false);
							mPoliceSp[2].setIgnoreUpdate(false);
						}						
						break;
					case 6: // Run if fugitive is already running on the ground bushes
						// The speed is set to 10 every tick. This overrides the run and the boost
						// for as long as the fugitive stays in a bush.
						fugB.setLinearVelocity(10, fugB.getLinearVelocity().y);
						fugId++;
						if ((int) fugId > 15)
	    					fugId = 0;
	    				if (fugB.getLinearVelocity().y > 7)
	    				{
	    					state = 1;
	    					fugId = 15;
	    				}
						break;
					}
					// People animation
					for (i=0; i<persons.length; i++)
					{
						if (persons[i] == 44)
						{
							// A person is triggered once their sprite is less than G.getX(200)
							// ahead of the fugitive. Because the difference is signed, a fugitive
							// that has already passed also triggers them.
							if (mPersonSp[i].getX()-G.getX(v2.x) < G.getX(200))
							{
								persons[i] = 0;
								mSounds[4].play();
							}
						}
						else
							if (persons[i] > -1)
							{					
								// After the trigger, the counter runs 0 to 43 at one per tick.
								// Dividing by 4 picks frames 0 to 10, and at 44 the sprite is
								// removed and the counter set to -1.
								if ((++persons[i])==44)
								{
									mScene.getLayer(0).removeEntity(mPersonSp[i]);
									persons[i] = -1;
								}
								mPersonSp[i].setCurrentTileIndex(persons[i]/4);
							}
					}
					// Crows animation
					for (i=0; i<crows.length; i++)
					{
						if (crows[i] == 0)
						{
							if (mCrowSp[i].getX()-G.getX(v2.x) < G.getX(200))
				    		{
								crows[i] = 1;
								// A flying crow gets a random horizontal speed of -100 to -40 and
								// the vertical speed G.getY(-160), so it flies up and back. The
								// counter becomes 1.
								mCrowSp[i].setVelocity(getRandom(-100,-40), G.getY(-160));
								mCrowSp[i].setCurrentTileIndex(1);
								mSounds[5].play();
				    		}
						}
						else
							if (crows[i] > -1)
				    		{
				    			// The crow is removed once it rises past y -40. Until then the
				    			// counter goes 1, 2, 3; at 3 it resets to 1 and the tile swaps, so
				    			// the wings flap every two ticks.
				    			if (mCrowSp[i].getY() < -40)
				    			{
				    				mScene.getLayer(0).removeEntity(mCrowSp[i]);
				    				crows[i] = -1;
				    			}
				    			else
				    				if ((++crows[i])==3)
					    			{
				    					crows[i] = 1;
					    				if (mCrowSp[i].getCurrentTileIndex()==1)
					    					mCrowSp[i].setCurrentTileIndex(2);
					    				else
					    					mCrowSp[i].setCurrentTileIndex(1);
					    			}
				    		}
					}
					// Cats animation
					for (i=0; i<cats.length; i++)
					{
						// 51 is the waiting value. After the trigger the counter counts 1 to 51,
						// and dividing by 3 gives frames up to 17. At 51 it becomes -1, and the
						// cat stays on its last frame without being removed.
						if (cats[i] > -1)
						{
							if (cats[i] == 51)
							{
								if (mCatSp[i].getX()-G.getX(v2.x) < G.getX(200))
					    		{
									cats[i] = 0;
									mSounds[3].play();
					    		}
							}
				    		else
				    		{
				    			(cats[i])++;
				    			mCatSp[i].setCurrentTileIndex(cats[i]/3);
				    			if (cats[i]==51)
				    				cats[i] = -1;
				    		}
						}
					}
					// Men animation
					for (i=0; i<men.length; i++)
					{
						// A man is processed until the counter reaches -200. The removal below
						// takes the sprite out of the scene, and this test then skips the slot for
						// good.
						if (men[i] > -200)
						{
							// Once triggered, this block and the one below each subtract 3 while
							// the man is within reach, so he swings 6 degrees per tick.
							if (men[i] < 200)
							{
								men[i]-=3;
								mManSp[i].setRotation(men[i]);
								// Touching a swinging man causes a stumble, except while already
								// stumbling or while sliding under him. The break ends this tick's
								// pass, so later men wait one tick.
								if (mManSp[i].collidesWith(mFugSp) && state !=2 && state !=4)
								{								
									startFall = true;
									mSounds[2].play();
									break;
								}
								if (men[i] <= -200)
								{
									mScene.getLayer(0).removeEntity(mManSp[i]);
								}
							}
							// The swing starts when the man's x falls below the fugitive's x plus
							// 100, passed through G.getX. The sound plays only on that first step
							// from 200 to 197.
							if (mManSp[i].getX()<G.getX(v2.x+100))
							{
								if(men[i]==200)
									mSounds[13].play();
								men[i]-=3;
							}
						}
					}					
					// HUD texts (if not at the beginning and the end of the race)				 
					if (v2.x>-480)									
						if (v2.x<19200)
							mDistance.setText("Distance Left: "+(int)((19200-v2.x)/20));
						else
							mDistance.setText("Distance Left: 0");	
					else
						mDistance.setText("Distance Left: 984");							
    				// Policemen animation
					if (--toPolice==0)
					{
						// Police sprites change frame every third tick, cycling frames 0 to 5.
						toPolice = 3;
						if (++idPolice == 6)
    						idPolice = 0;
						for (i=0; i<3; i++)// Each time for each policeman
						{
							mPoliceSp[i].setCurrentTileIndex(idPolice);
							// The face x is 166 minus 0.345 times the sprite gap, divided by
							// G.scaleX. A gap of 0 gives 166, which is past the 160 limit. Gaps
							// above about 481 give a negative value, clamped to 0. The arrest
							// comes when the gap falls below about 17.4.
							xFace = -0.345f*((mFugSp.getX()-mPoliceSp[i].getX())/G.scaleX)+166;
							if (xFace < 0 || Float.isNaN(xFace))
								xFace = 0;
							else
								if (xFace > 160)
								{
									// On arrest, Arrest is started and this activity finished. The
									// break skips the remaining policemen in this tick.
									mSounds[6].play();
									startActivity(new Intent(Prison.this, Arrest.class));
									finish();	
									// The game loop ends with the level, so no later tick arrests him again.
									mEngine.unregisterUpdateHandler(pTimerHandler);
									break;
								}
							mPolifaceSp[i].setPosition(G.getX(xFace), 0);
						}						
					}
					// The sprite is offset by 39 and 32 from the body centre, and 39 is half of
					// its 78 width.
					mFugSp.setPosition(G.getX(v2.x-39), G.getY(v2.y-32));
					// The camera follows 110 units ahead of the body. The follow starts at x 130,
					// where the centre is 240, and stops past 18849. From there the centre stays
					// at 18960, next to the 18959 the follow would give.
					if (v2.x>18849)
						mCamera.setCenter(G.getX(18960), G.getY(160));					
					else
						if (v2.x>130) // Camera is always focussed on the fugitive,
							mCamera.setCenter(G.getX(v2.x+110), G.getY(160));
					
					// Only the integer part of fugId is used, so the fractional steps above hold
					// each frame for several ticks.
					mFugSp.setCurrentTileIndex((int)fugId);
					
					 // Coins are tested by sprite overlap, since they have no bodies.
					 for (i=0; i<mMoneySp.length; i++)				    	
				    		if (mFugSp.collidesWith(mMoneySp[i]))
				    	    {
				    	    	// A collected coin is moved off screen rather than removed, so the
				    	    	// array keeps all ten slots for this loop.
				    	    	mMoneySp[i].setPosition(0,-1000);
				    	        mSounds[12].play();
				    	        // Each coin adds 30 to the boost, up to 200, the same width as the
				    	        // top bar.
				    	        if((fast+=30)>200)
				    	        	fast = 200;
				    	        mFastSp.setWidth(G.getX(fast));
				    	    }   
				}
			});
	
    // Random method between two values
	public int getRandom(final double inf, final double sup) { return (int) Math.round((sup-inf) * Math.random() + inf); }

	@Override
	public void onLoadComplete()
	{
	}

	@Override
	public void onPause() // Pause of background music
	{
		super.onPause();
		// mMusic stays null until onLoadResources creates it, so a pause or resume before then
		// skips it.
		if (mMusic != null)
		{
			mMusic.pause();
		}
	}

	@Override
	public void onResume() // Resume background music
	{
		super.onResume();
		if (mMusic != null)
		{
			mMusic.resume();
		}
	}

	@Override
	public void onDestroy() // Clean the world
	{
		super.onDestroy();
		// Touch areas and update handlers are cleared from the scene, and the world is disposed.
		// libgdx keeps Box2D worlds in native memory, which has to be released with dispose.
		mEngine.getScene().clearChildScene();
		mEngine.getScene().clearTouchAreas();
		mEngine.getScene().clearUpdateHandlers();
		mWorld.dispose();
		System.gc();
	}

	@Override
	public void onBackPressed() // System manager when back button is pressed
	{
		// Back ends the whole app process at once, instead of finishing this activity and
		// returning to an earlier screen.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
