/*
 * Runs one side-scrolling chase level as an AndEngine activity: a single Box2D body (the fugitive)
 * is pushed right through a street of static obstacles while three cop sprites follow one fixed
 * path. AndEngine calls onLoadEngine, onLoadResources and onLoadScene in turn: the first two build
 * textures, sprites and sounds, and the third builds the physics world from hard-coded coordinates
 * and fills the HUD. HUD buttons and the contact listener mostly change shared fields (state,
 * fugId, fast, the fall and climb flags) and the body's velocity. The 1/30 s timer loop started by
 * the run button steps the world, applies those flags, advances the state machine and animations,
 * and moves sprites, HUD icons and camera from the body's position. The level ends either in the
 * Free activity when the third cop finishes its path or in the Arrest activity when a cop icon
 * gets close enough on the HUD.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class Street
	extends BaseGameActivity
	implements Scene.IOnSceneTouchListener {
	
	private Scene mScene;
	private Camera mCamera;
	private Music mMusic = null;
	/**
	 * Index use in this class: 0 on run, 1 on jump, 2 on a trip, 3 to 5 when a cat, person or crow
	 * is triggered, 6 on arrest, 7 to 9 as the random pool, 10 on entering a bush, 11 on slide, 12
	 * on money.
	 */
	private Sound[] mSounds;
	private Sprite mMyfaceSp, mBarSp, mRunSp, mPauseSp, mFasterSp, mSlideSp, mJumpSp, mFastBackSp, mFastSp;
	private Sprite[] mPolifaceSp;
	private TiledSprite mFugSp;
	private TiledSprite[] mPoliceSp;
	/**
	 * Each sprite array runs parallel to the byte counter array of the same kind declared further
	 * down; index i in both refers to the same actor.
	 */
	private TiledSprite[] mPersonSp, mCrowSp, mCatSp;
	/**
	 * Bushes are only hit-tested and coins only collision-tested in the main loop; neither gets a
	 * physics body.
	 */
	private Sprite[] mBushSp, mMoneySp;
	private TiledTextureRegion mPersonRg, mCrowRg, mCatRg;
	private TextureRegion[] mObsRg, mMoneyRg;
	private TextureRegion mBushRg0, mBushRg1;
	private ChangeableText mDistance;
	
	/**
	 * Handed to the World constructor as gravity, then overwritten every tick with the fugitive
	 * body's position, so from the first tick on v2.x and v2.y are the fugitive's world
	 * coordinates read by the loop and by onSceneTouchEvent.
	 */
	private final Vector2 v2 = new Vector2(0,10);
	/**
	 * The second argument lets bodies sleep. In this class only the game loop steps this world, so
	 * while that loop is unregistered the physics stands still.
	 */
	private final World mWorld = new World(v2, true);
	private boolean pause = false;
	/**
	 * HUD x computed in the game loop for each cop icon in turn.
	 */
	private float xFace;
	/**
	 * Built at the end of createWorld and shared by all three cop PathModifiers started from the
	 * run button.
	 */
	private Path policePath;
	/**
	 * Shape, body definition and fixture definition are reused for every body: createStatic
	 * overwrites box, position and type on each call, and poly is disposed once the fugitive is
	 * built, so createStatic must not run after createWorld returns.
	 */
	private final PolygonShape poly = new PolygonShape();
	private final BodyDef bodyDef = new BodyDef();
	private final FixtureDef fixt = new FixtureDef();
	/**
	 * The only dynamic body. It is created inactive in createWorld and activated by the run
	 * button.
	 */
	private Body fugB;
	
	/**
	 * Raises flags or resets the fugitive on a new contact. The key is the user data of the body
	 * behind fixture A, the idSprite stored by createStatic: -1 ground, 0 small obstacle, 19 tall
	 * obstacle, 20 and up cat, others obstacles.
	 */
	private ContactListener mContacts = new ContactListener() {
		@Override
		public void beginContact(Contact contact) {
			// The user data is stored as an autoboxed Integer, so toString and parseInt recover
			// the same number for the switch.
			switch (Integer.parseInt(contact.getFixtureA().getBody().getUserData().toString())) {
				// A new ground contact returns to walking from a jump, slide or climb, unless a
				// trip (state 2) is playing out, which the loop ends itself.
				case -1:
					if(state!=2) {
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1f);
					}
				break;
				case 0:
					// A normal whose x rounds to -1 is a side hit on the small obstacle and trips
					// the fugitive. Only the sound plays here; the teleport and state change
					// happen in the loop through startFall, after the world step. Any other
					// normal, such as a landing on top, returns to walking unless already
					// tripping.
					if(Math.round(contact.getWorldManifold().getNormal().x)==-1) {
						startFall = true;
						mSounds[2].play();
					} else {
						if(state!=2) {
						fugB.setLinearDamping(0f);
						fugB.setLinearVelocity(20f, 0f);
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1f);
						}
					}
				break;
				// Tall obstacles only restore full speed and zero damping; state is kept, so a
				// slow walk chosen from the x ranges in the loop carries on.
				case 19:
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
				break;
				default:
					// Every other obstacle and the cat bodies: a side hit starts a climb and
					// records the x where it began, so the loop can tell when the body has moved
					// past the edge. A hit from any other side returns to walking, with no
					// exception for state 2 here.
					if(Math.round(contact.getWorldManifold().getNormal().x)==-1) {
						startClimb = true;
						xClimb = fugB.getPosition().x;
					} else {
						fugB.setLinearDamping(0f);
						fugB.setLinearVelocity(20f, 0f);
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1f);
					}
				break;	
			}
		}
		@Override
		public void endContact(Contact contact) {}
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {}
		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {}
	};
	
	//Global states
	private byte state = 0, idPolice = 0, toPolice = 3, toSound = 90, waitBush = 0;
	/**
	 * fugId is a fractional tile index into the fugitive sheet; the loop adds fractions to slow an
	 * animation and truncates it for display. state codes: 0 walk, 1 jump or airborne, 2 trip, 3
	 * climb, 4 slide, 5 slow walk through a tall-obstacle range, 6 inside a bush. toPolice,
	 * toSound and waitBush on the line above are tick countdowns.
	 */
	private float fugId = 0, xClimb = 0, fast = 0;
	/**
	 * stand marks the second half of a trip or climb, when the body has stopped and the get-up
	 * frames play. startFall and startClimb carry a side hit from the contact listener to the next
	 * loop tick.
	 */
	private boolean stand = false, startFall = false, startClimb = false;
	/**
	 * Per-actor counters: a sentinel means waiting (44 person, 0 crow, 51 cat), other non-negative
	 * values are animation ticks, and -1 means finished.
	 */
	private byte[] persons, crows, cats;
	
	@Override 
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Zero enter and exit animation ids switch off the activity transition.
		overridePendingTransition(0, 0);
		System.gc();
	}
	
	/*************************** AndEngine methods **************************/

	@Override
	public Engine onLoadEngine() {
		// Keeps the display awake while this activity's window is shown.
		this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Camera and ratio policy share the same G.getX(480) by G.getY(320) size, and every sprite
		// coordinate below is passed through the same G calls.
		mCamera = new Camera(0, 0, G.getX(480) , G.getY(320));
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(G.getX(480) , G.getY(320)), mCamera).setNeedsMusic(true).setNeedsSound(true);
        // Fixed-step engine at 50 updates per second; the game loop itself is a separate 1/30 s
        // TimerHandler registered later.
        Engine mEngine = new FixedStepEngine(engineOptions, 50);
		try {
	        // Without multi-touch the game still runs; the toast only warns that boost and jump or
	        // slide can't be held together.
	        if(MultiTouch.isSupported(this)) {
	           mEngine.setTouchController(new MultiTouchController());
	        } else {
	           Toast.makeText(this, "Your device does NOT support MultiTouch!\n\nYou can't perform high speed and jump/slide simultaneously", Toast.LENGTH_LONG).show();
	        }
        } catch (final MultiTouchException e) {
           Toast.makeText(this, "Your Android Version does NOT support MultiTouch!\n\nYou can't perform high speed and jump/slide simultaneously", Toast.LENGTH_LONG).show();
        }
        return mEngine;
	}

	@Override
	public void onLoadResources() {
		// Every entity in this class goes on layer 0; controls are placed on the HUD in
		// onLoadScene.
		mScene = new Scene(2);
		// All texture assets below load relative to mdpi/, so a path like street/3.png lives under
		// that folder.
		TextureRegionFactory.setAssetBasePath("mdpi/");
		//Backgrounds
		Texture[] mBackgroundTx = new Texture[10];
		TextureRegion[] mBackgroundRg = new TextureRegion[10];
		byte i;
		// Ten 960-wide backgrounds are laid twice: copies at i*960 cover x 0 to 9600 and copies at
		// i*960+9600 cover 9600 to 19200, the same 19200 the distance counter runs to. For i = 3
		// the two sprites start at 2880 and 12480.
		for(i=0; i<mBackgroundTx.length; i++) {
			mBackgroundTx[i] = new Texture(1024, 512, TextureOptions.NEAREST);
			mBackgroundRg[i] = TextureRegionFactory.createFromAsset(mBackgroundTx[i], this, "street/"+i+".png", 0, 0);
			mScene.getLayer(0).addEntity(new Sprite(G.getX(i*960), 0, G.getX(960), G.getY(320), mBackgroundRg[i]) {
	    		@Override
	    		protected void onInitDraw(final GL10 pGL) {
	    			super.onInitDraw(pGL);
	    			// Dithering is switched on when each background sprite first draws.
	    			GLHelper.enableDither(pGL);
	    		}
	    	});
			mScene.getLayer(0).addEntity(new Sprite(G.getX(i*960+9600), 0, G.getX(960), G.getY(320), mBackgroundRg[i]) {
	    		@Override
	    		protected void onInitDraw(final GL10 pGL) {
	    			super.onInitDraw(pGL);
	    			GLHelper.enableDither(pGL);
	    		}
	    	});
		}
		mEngine.getTextureManager().loadTextures(mBackgroundTx);
		//Run Button
		final Texture mRunTx = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mRunRg = TextureRegionFactory.createFromAsset(mRunTx, this, "run.png", 0, 0);
		// Pulses between 1.1 and 0.9 scale until pressed. It is the only touch area registered on
		// the scene, and pressing it starts the chase.
		mRunSp = new Sprite(G.getX(120), G.getY(40), G.getX(240), G.getY(160), mRunRg) {
            @Override
            public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
            	super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
                // Ignored while paused; otherwise the first press runs the steps below.
                if (!pause && event.getAction() == TouchEvent.ACTION_DOWN) {
                    // Moved off the visible area rather than removed from the layer.
                    mRunSp.setPosition(0, -1000);
                    //Fugitive
                    fugB.setActive(true);
                    state = 0;
                    fugId = 0;
                    fugB.setGravityScale(1f);
                    fugB.setLinearVelocity(20f, 0f);
                    //Police
                    float t = 128;
                    // All three cops follow the same path over 128 s, starting 0, 0.4 and 0.8 s
                    // apart.
                    mPoliceSp[0].addShapeModifier(new PathModifier(t, policePath));
                    mPoliceSp[1].addShapeModifier(new SequenceShapeModifier(new DelayModifier(0.4f), new PathModifier(t, policePath)));
                    // The last-starting cop carries the listener: when its delay and path both
                    // finish without an arrest, the Free activity opens and this one closes.
                    mPoliceSp[2].addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {

						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
							startActivity(new Intent(Street.this, Free.class));
							finish();
						}
					}, new DelayModifier(0.8f), new PathModifier(t, policePath)));
                    mSounds[0].play();
                    mEngine.registerUpdateHandler(handleGame);
                }
                return true;
            }
        };
        mScene.getLayer(0).addEntity(mRunSp);
        mRunSp.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new ScaleModifier(1, 1.1f, 0.9f), new ScaleModifier(1, 0.9f, 1.1f))));
        mEngine.getTextureManager().loadTextures(mRunTx);
        //Fugitive
        final Texture mFugTx = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 6 columns by 7 rows give the tiles fugId indexes; the state machine uses tiles 0 to 38.
		final TiledTextureRegion mFugitiveRg = TextureRegionFactory.createTiledFromAsset(mFugTx, this, "ladron.png", 0, 0, 6, 7);
		// Parked at x -1000 until the loop places it from the body each tick; it joins the scene
		// in createWorld.
		mFugSp = new TiledSprite(-1000, 0, G.getX(78), G.getY(52), mFugitiveRg);//Off Screen
		mFugSp.setCurrentTileIndex(0);
		mEngine.getTextureManager().loadTextures(mFugTx);
		//Police
	    Texture[] mPoliceTx = new Texture[3];
	    TiledTextureRegion[] mPoliceRg = new TiledTextureRegion[3];
	    mPoliceSp = new TiledSprite[3];
	    for(i=0; i<3; i++) {
	    	mPoliceTx[i] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	mPoliceRg[i] = TextureRegionFactory.createTiledFromAsset(mPoliceTx[i], this, "police"+i+".png", 0, 0, 3, 2);
	    }
	    // Each cop sheet is 3 by 2, the six tiles idPolice cycles through. All three wait at x
	    // -2000 until their PathModifiers move them.
	    mPoliceSp[0] = new TiledSprite(-2000, 0, G.getX(51), G.getY(64), mPoliceRg[0]);//Off Screen
	    mPoliceSp[1] = new TiledSprite(-2000, 0, G.getX(54), G.getY(64), mPoliceRg[1]);//Off Screen
	    mPoliceSp[2] = new TiledSprite(-2000, 0, G.getX(52), G.getY(64), mPoliceRg[2]);//Off Screen
	    mScene.getLayer(0).addEntity(mPoliceSp[0]);
	    mScene.getLayer(0).addEntity(mPoliceSp[1]);
	    mScene.getLayer(0).addEntity(mPoliceSp[2]);
	    mEngine.getTextureManager().loadTextures(mPoliceTx);
        //Bushes
	    Texture mBushTx0 = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mBushRg0 = TextureRegionFactory.createFromAsset(mBushTx0, this, "au0.png", 0, 0);
	    Texture mBushTx1 = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    mBushRg1 = TextureRegionFactory.createFromAsset(mBushTx1, this, "au1.png", 0, 0);
	    mEngine.getTextureManager().loadTextures(mBushTx0, mBushTx1);
	    //Obstacles
	    mObsRg = new TextureRegion[20];
	    // One texture per obstacle image; the index equals the idSprite passed to createStatic,
	    // and index 0 is the only one loaded outside street/.
	    Texture[] mObsTx = new Texture[mObsRg.length];
	    mObsTx[0] = new Texture(64, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[0] = TextureRegionFactory.createFromAsset(mObsTx[0], this, "obs0.png", 0, 0);
        mObsTx[1] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[1] = TextureRegionFactory.createFromAsset(mObsTx[1], this, "street/obs1.png", 0, 0);
        mObsTx[2] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[2] = TextureRegionFactory.createFromAsset(mObsTx[2], this, "street/obs2.png", 0, 0);
        mObsTx[3] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[3] = TextureRegionFactory.createFromAsset(mObsTx[3], this, "street/obs3.png", 0, 0);
        mObsTx[4] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[4] = TextureRegionFactory.createFromAsset(mObsTx[4], this, "street/obs4.png", 0, 0);
        mObsTx[5] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[5] = TextureRegionFactory.createFromAsset(mObsTx[5], this, "street/obs5.png", 0, 0);
        mObsTx[6] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[6] = TextureRegionFactory.createFromAsset(mObsTx[6], this, "street/obs6.png", 0, 0);
        mObsTx[7] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[7] = TextureRegionFactory.createFromAsset(mObsTx[7], this, "street/obs7.png", 0, 0);
        mObsTx[8] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[8] = TextureRegionFactory.createFromAsset(mObsTx[8], this, "street/obs8.png", 0, 0);
        mObsTx[9] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[9] = TextureRegionFactory.createFromAsset(mObsTx[9], this, "street/obs9.png", 0, 0);
        mObsTx[10] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[10] = TextureRegionFactory.createFromAsset(mObsTx[10], this, "street/obs10.png", 0, 0);
        mObsTx[11] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[11] = TextureRegionFactory.createFromAsset(mObsTx[11], this, "street/obs11.png", 0, 0);
        mObsTx[12] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[12] = TextureRegionFactory.createFromAsset(mObsTx[12], this, "street/obs12.png", 0, 0);
        mObsTx[13] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[13] = TextureRegionFactory.createFromAsset(mObsTx[13], this, "street/obs13.png", 0, 0);
        mObsTx[14] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[14] = TextureRegionFactory.createFromAsset(mObsTx[14], this, "street/obs14.png", 0, 0);
        mObsTx[15] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[15] = TextureRegionFactory.createFromAsset(mObsTx[15], this, "street/obs15.png", 0, 0);
        mObsTx[16] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[16] = TextureRegionFactory.createFromAsset(mObsTx[16], this, "street/obs16.png", 0, 0);
        mObsTx[17] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[17] = TextureRegionFactory.createFromAsset(mObsTx[17], this, "street/obs17.png", 0, 0);
        mObsTx[18] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[18] = TextureRegionFactory.createFromAsset(mObsTx[18], this, "street/obs18.png", 0, 0);
        mObsTx[19] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mObsRg[19] = TextureRegionFactory.createFromAsset(mObsTx[19], this, "street/obs19.png", 0, 0);
        mEngine.getTextureManager().loadTextures(mObsTx);
        //Cat
        Texture mCatTx = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 18 tiles (6 by 3); the cat counter runs 1 to 51 at three ticks per tile, ending on tile
		// 17.
		mCatRg = TextureRegionFactory.createTiledFromAsset(mCatTx, this, "gato.png", 0, 0, 6, 3);
	    mEngine.getTextureManager().loadTextures(mCatTx);
	    //Person
	    Texture mPersonTx = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    // 12 tiles; the person counter 1 to 43 shows tiles 0 to 10 at four ticks each.
	    mPersonRg = TextureRegionFactory.createTiledFromAsset(mPersonTx, this, "asustado.png", 0, 0, 6, 2);
	    mEngine.getTextureManager().loadTextures(mPersonTx);
	    //Crow
	    Texture mCrowTx = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    // 3 tiles: 0 while perched, 1 and 2 alternating in flight.
	    mCrowRg = TextureRegionFactory.createTiledFromAsset(mCrowTx, this, "ave.png", 0, 0, 3, 1);
	    mEngine.getTextureManager().loadTextures(mCrowTx);
	    //Money
	    Texture[] mMoneyTx = new Texture[3];
	    // Three coin looks; addMoney picks one of them at random for each coin.
	    mMoneyRg = new TextureRegion[3];
	    for(i=0; i<3; i++) {
	    	mMoneyTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		    mMoneyRg[i] = TextureRegionFactory.createFromAsset(mMoneyTx[i], this, "money"+i+".png", 0, 0);
	    }
	    mEngine.getTextureManager().loadTextures(mMoneyTx);
	    /**********************************
	    * Screen layer
	    ***********************************/
	    //Progress bar
	    final Texture mBarTx = new Texture(256, 4, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mBarRg = TextureRegionFactory.createFromAsset(mBarTx, this, "barra.png", 0, 0);
	    // The bar region is cloned so this 200-wide track and the boost fill share one texture,
	    // which is loaded further down after the boost fill is made.
	    mBarSp = new Sprite(G.getX(10), G.getY(20), G.getX(200), G.getY(4), mBarRg.clone());
	    //My face
	    final Texture mMyfaceTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mMyfaceRg0 = TextureRegionFactory.createFromAsset(mMyfaceTx, this, "ico_pj.png", 0, 0);
	    // The player's icon sits fixed at HUD x 166; cop icons move toward it, and the loop
	    // arrests once an icon passes 160.
	    mMyfaceSp = new Sprite(G.getX(166), 0, G.getX(40), G.getY(40), mMyfaceRg0);
	    mEngine.getTextureManager().loadTextures(mMyfaceTx);
	    //Cop faces
	    Texture[] mPolifaceTx = new Texture[3];
	    TextureRegion[] mPolifaceRg = new TextureRegion[3];
	    mPolifaceSp = new Sprite[3];
	    for(i=0; i<3; i++) {
	    	mPolifaceTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    	mPolifaceRg[i] = TextureRegionFactory.createFromAsset(mPolifaceTx[i], this, "ico_poli_"+i+".png", 0, 0);
	    	// Cop icons start at HUD x 0; the loop moves them every three ticks.
	    	mPolifaceSp[i] = new Sprite(0, 0, G.getX(40), G.getY(40), mPolifaceRg[i]);
	    }
	    mEngine.getTextureManager().loadTextures(mPolifaceTx);
		// Text distance left
	    Texture mDistanceTx = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    Font mFont = new Font(mDistanceTx, Typeface.create(Typeface.createFromAsset(this.getAssets(), "fonts/Imagica.ttf"), Typeface.BOLD), G.getY(20), true, Color.WHITE);
	    // The initial text matches what the loop shows before the run: (19200 - (-480)) / 20 =
	    // 984. The last argument caps the text at 30 characters.
	    mDistance = new ChangeableText(G.getX(280), G.getY(10), mFont, "Distance Left: 984", HorizontalAlign.CENTER, 30);
	    mEngine.getTextureManager().loadTextures(mDistanceTx);
	    mEngine.getFontManager().loadFont(mFont);
	    //Pause button
	    final Texture mPauseTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mPauseRg = TextureRegionFactory.createFromAsset(mPauseTx, this, "pause.png", 0, 0);
	    mPauseSp = new Sprite(G.getX(10), G.getY(40), G.getX(60), G.getY(50), mPauseRg) {
            @Override
            public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
            	super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
                if (event.getAction() == TouchEvent.ACTION_DOWN) {
                    mPauseSp.setColor(1, 1, 0);
                    // Pausing unregisters the loop, so physics and animations stop, and freezes
                    // the cops with setIgnoreUpdate so their path modifiers hold their place;
                    // unpausing reverses both.
                    pause = !pause;
                    if(pause) {
                       mEngine.unregisterUpdateHandler(handleGame);
                       mPoliceSp[0].setIgnoreUpdate(true);
                       mPoliceSp[1].setIgnoreUpdate(true);
                       mPoliceSp[2].setIgnoreUpdate(true);
                    } else {
                       // Before Run the game loop is not started yet: Run registers it.
                       if(fugB.isActive()) mEngine.registerUpdateHandler(handleGame);
                       mPoliceSp[0].setIgnoreUpdate(false);
                       mPoliceSp[1].setIgnoreUpdate(false);
                       mPoliceSp[2].setIgnoreUpdate(false);
                    }
                } else if(event.getAction() == TouchEvent.ACTION_UP) {
                    // A release here clears the tint on all four buttons, not only on this one.
                    mPauseSp.reset();
                    mFasterSp.reset();
                    mSlideSp.reset();
                    mJumpSp.reset();
                }
                return true;
            }
        };
	    mEngine.getTextureManager().loadTextures(mPauseTx);
	    //Accelerator button
	    final Texture mFasterTx = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mFasterRg = TextureRegionFactory.createFromAsset(mFasterTx, this, "acelera.png", 0, 0);
	    mFasterSp = new Sprite(G.getX(10), G.getY(270), G.getX(60), G.getY(50), mFasterRg) {
            @Override
            public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
            	super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
            	if (!pause) {
            		// DOWN only tints, and only when boost is left; a DOWN with fast at 0 falls
            		// through to the last branch.
            		if (event.getAction() == TouchEvent.ACTION_DOWN && fast>0) {
            			mFasterSp.setColor(1, 1, 0);
            		} else if(event.getAction() == TouchEvent.ACTION_UP) {
            			mFasterSp.reset();
            			//reset velocity if player has changed it
            			if(state==0) fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
            		} else if(state!=2) {
            			if(state==0 && fast>0) {
            				mFastSp.setWidth(G.getX(--fast));
            				fugB.setLinearVelocity(30f, fugB.getLinearVelocity().y);
        				} else if(state!=6) {
        					fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
            			}
            		}
            	}
                return true;
            }
        };
	    mEngine.getTextureManager().loadTextures(mFasterTx);
	    //Fast progress bar
	    mFastSp = new Sprite(G.getX(80), G.getY(293), 0, G.getY(4), mBarRg.clone());
	    mEngine.getTextureManager().loadTextures(mBarTx);
	    //Fast Backbar
	    final Texture mFastBackTx = new Texture(256, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mFastBackRg = TextureRegionFactory.createFromAsset(mFastBackTx, this, "barra_progreso.png", 0, 0);
	    mFastBackSp = new Sprite(G.getX(78), G.getY(291), G.getX(204), G.getY(8), mFastBackRg);
	    mEngine.getTextureManager().loadTextures(mFastBackTx);
	    //Slide button
	    final Texture mSlideTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mSlideRg = TextureRegionFactory.createFromAsset(mSlideTx, this, "desliza.png", 0, 0);
	    mSlideSp = new Sprite(G.getX(320), G.getY(270), G.getX(60), G.getY(50), mSlideRg) {
            @Override
            public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
            	super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
            	if (!pause) {
            		// A slide starts only from walking: velocity is locked to (20, 0), frames
            		// start at 33 and state becomes 4. A fall ends it in the loop, and a new
            		// landing contact ends it in the listener.
            		if (event.getAction() == TouchEvent.ACTION_DOWN && state==0) {
            			mSlideSp.setColor(1, 1, 0);
            			fugB.setLinearVelocity(20f, 0f);
            			state = 4;
            			fugId = 33;
            			mSounds[11].play();
            		} else if(event.getAction() == TouchEvent.ACTION_UP) {
            			mSlideSp.reset();
            			if(state==4) {
            				fugB.setLinearDamping(0f);
            				fugB.setLinearVelocity(20f, 0f);
							state = 0;
							fugId = 0;
							fugB.setGravityScale(1f);
            			}
            		}
            	}
                return true;
            }
        };
	    mEngine.getTextureManager().loadTextures(mSlideTx);
	    //Jump button
	    final Texture mJumpTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	    final TextureRegion mJumpRg = TextureRegionFactory.createFromAsset(mJumpTx, this, "salta.png", 0, 0);
	    mJumpSp = new Sprite(G.getX(410), G.getY(270), G.getX(60), G.getY(50), mJumpRg) {
            @Override
            public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
            	super.onAreaTouched(event, pTouchAreaLocalX, pTouchAreaLocalY);
            	if (!pause) {
            		// Allowed from walking or inside a bush. -35 is upward here, since gravity and
            		// growing y both point down the screen.
            		if (event.getAction() == TouchEvent.ACTION_DOWN && (state==0 ||state==6)) {
            			mJumpSp.setColor(1, 1, 0);
            			fugB.setLinearVelocity(20f, -35f);
            			state = 1;
            			fugId = 15;
            			mSounds[1].play();
            		} else if(event.getAction() == TouchEvent.ACTION_UP) {
            			mJumpSp.reset();
            		}
            	}
                return true;
            }
        };
	    mEngine.getTextureManager().loadTextures(mJumpTx);
	    //*******************************************************
	    //Audio
	    try {
	    	// MusicFactory's base path isn't set here, so the music file is named with its folder.
	    	SoundFactory.setAssetBasePath("sounds/");
	    	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/street.ogg");
	        mMusic.setLooping(true);
	        // Volume is G.volu when G.music is set, otherwise 0; the music starts looping at once,
	        // before the run button.
	        if(G.music) mMusic.setVolume(G.volu);
	        else mMusic.setVolume(0);
	        mMusic.play();
	        //Sound Effects
	        mSounds = new Sound[13];
	        mSounds[0] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sirena.ogg");
	        mSounds[1] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "saltando.ogg");
	        mSounds[2] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "tropezando.ogg");
	        mSounds[3] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "gato.ogg");
	        mSounds[4] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "grito.ogg");
	        mSounds[5] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "ave.ogg");
	        mSounds[6] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "atrapado.ogg");
	        mSounds[7] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "disparo.ogg");
	        mSounds[8] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "freeze.ogg");
	        mSounds[9] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "silbato.ogg");
	        mSounds[10] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "arbusto.ogg");
	        mSounds[11] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "desliza.ogg");
	        mSounds[12] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "dinero.ogg");
	        // The same rule for all 13 effects, using G.effects. Any load failure aborts as a
	        // RuntimeException.
	        for(i=0; i<mSounds.length; i++){
	        	if(G.effects) mSounds[i].setVolume(G.volu); 
	        	else mSounds[i].setVolume(0);
	        }
	    } catch (final Exception e) {throw new RuntimeException(e);}
	    // The sound base path outlives this screen: back to none for the screens that follow.
	    SoundFactory.setAssetBasePath("");
	}

	@Override public Scene onLoadScene() {
		// Runs after onLoadResources: createWorld needs mScene and every texture region it clones.
		createWorld();
		mWorld.setContactListener(this.mContacts);
		mEngine.setScene(mScene);
        // Bars and buttons go on the HUD so they stay in place while the camera follows the
        // fugitive; their touch areas are registered on the HUD, and the run button's on the scene
        // layer.
        final HUD mHUD = new HUD();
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
        mCamera.getHUD().registerTouchArea(mPauseSp);
        mCamera.getHUD().registerTouchArea(mFasterSp);
        mCamera.getHUD().registerTouchArea(mSlideSp);
        mCamera.getHUD().registerTouchArea(mJumpSp);
        mScene.getLayer(0).registerTouchArea(mRunSp);
		mScene.setOnSceneTouchListener(this);
        return mScene;
	}
	
	//Create the box2d world
	public void createWorld() {
		// Array sizes equal the indices handed out below: 6 persons, 9 crows, 13 cats (ids 20 to
		// 32), 39 bushes, 10 coins. The loop walks every slot, so each must be filled. The first
		// body is the ground: half size 11000 by 21 at (9600, 299), spanning x -1400 to 20600 with
		// its top at y 278.
		mPersonSp = new TiledSprite[6];
    	persons = new byte[6];
    	mCrowSp = new TiledSprite[9];
    	crows = new byte[9];
    	mCatSp = new TiledSprite[13];
    	cats = new byte[13];
    	mBushSp = new Sprite[39];
    	mMoneySp = new Sprite[10];
		
        //Ground
        createStatic(11000, 21, 9600, 299, -1);
        /******************************************************
        *		   		S T R E E T   -   P H A S E  0 0		  *
        ******************************************************/
        createStatic(50, 55, 294, 223, 3);
        // idSprite 20 and up makes a cat: a 16 by 16 half-size body and cat slot idSprite - 20,
        // here 0.
        createStatic(16, 16, 513, 262, 20);
        createStatic(17, 8, 674, 270, 0);
        addPerson(835, 228, 0);
        createStatic(17, 8, 973, 270, 0);
        createStatic(49, 47, 1214, 231, 2);
        addCrow(1214, 156, 0);
        createStatic(126, 54, 1388, 224, 7);
        createStatic(115, 31, 1627, 247, 8);
        addCrow(1627, 188, 1);
        createStatic(127, 44, 1869, 234, 9);
        addBush(1819, 150, false, 0);
        addBush(1919, 150, true, 1);
        createStatic(16, 16, 2120, 262, 21);
        createStatic(60, 60, 2348, 218, 4);
        createStatic(16, 16, 2534, 262, 22);
        createStatic(60, 60, 2640, 218, 4);
        createStatic(17, 8, 2853, 270, 0);
        createStatic(105, 29, 3130, 249, 10);
        addCrow(3130, 192, 2);
        createStatic(112, 65, 3346, 213, 11);
        createStatic(16, 16, 3300, 134, 23);
        createStatic(16, 16, 3413, 134, 24);
        createStatic(193, 45, 3650, 233, 12);
        addPerson(3650, 138, 1);
        createStatic(58, 32, 3785, 156, 13);
        addBush(3785, 84, false, 2);
        addBush(3883, 238, false, 3);
        createStatic(44, 33, 3967, 245, 1);
        addBush(4051, 238, false, 4);
        createStatic(44, 33, 4135, 245, 1);
        createStatic(16, 16, 4160, 196, 25);
        addBush(4219, 238, false, 5);
        addBush(4299, 238, false, 6);
        createStatic(44, 33, 4383, 245, 1);
        addPerson(4383, 162, 2);
        createStatic(17, 8, 4608, 270, 0);
        createStatic(17, 8, 4840, 270, 0);
        addBush(5000, 238, true, 7);
        addBush(5180, 238, false, 8);
        createStatic(115, 31, 5384, 247, 8);
        createStatic(91, 50, 5589, 228, 14);
        addCrow(5589, 150, 3);
        createStatic(58, 77, 5737, 201, 5);
        createStatic(16, 16, 5760, 108, 26);
        createStatic(50, 55, 5966, 223, 3);
        createStatic(50, 55, 6186, 223, 3);
        // idSprite 19 is the tall obstacle with half-width 85: at x 6385 it spans 6300 to 6470,
        // the first of the ranges the loop treats as slow walk.
        createStatic(85, 117, 6385, 117, 19);
        createStatic(17, 8, 6545, 270, 0);
        createStatic(85, 117, 6705, 117, 19);
        createStatic(69, 28, 7000, 250, 16);
        addBush(7000, 182, false, 9);
        createStatic(58, 77, 7227, 201, 5);
        createStatic(127, 47, 7557, 231, 6);
        createStatic(64, 32, 7557, 152, 17);
        addBush(7557, 80, true, 10);
        createStatic(85, 117, 7869, 117, 19);
        createStatic(16, 16, 8034, 262, 27);
        createStatic(85, 117, 8200, 117, 19);
        createStatic(80, 20, 8405, 258, 18);
        addBush(8405, 198, true, 11);
        createStatic(85, 117, 8640, 117, 19);
        createStatic(17, 8, 8790, 270, 0);
        createStatic(70, 23, 9000, 255, 15);
        createStatic(70, 23, 9100, 209, 15);
        addPerson(9100, 136, 3);
        createStatic(70, 23, 9200, 163, 15);
        createStatic(70, 23, 9300, 117, 15);
        createStatic(16, 16, 9330, 78, 28);
        /******************************************************
        *		   		S T R E E T   -   P H A S E  0 1		  *
        ******************************************************/
        createStatic(127, 47, 9600, 231, 6);
        createStatic(58, 77, 9531, 107, 5);
        createStatic(105, 29, 9727, 155, 10);
        addBush(9667, 86, false, 12);
        addBush(9787, 86, true, 13);
        createStatic(127, 47, 9853, 231, 6);
        createStatic(58, 77, 9922, 107, 5);
        //Crows
        createStatic(60, 60, 10080, 218, 4);
        addCrow(10080, 130, 4);
        createStatic(60, 60, 10300, 218, 4);
        addCrow(10300, 130, 5);
        createStatic(60, 60, 10520, 218, 4);
        addCrow(10520, 130, 6);
        createStatic(60, 60, 10740, 218, 4);
        addCrow(10740, 130, 7);
        createStatic(85, 117, 11000, 117, 19);
        createStatic(17, 8, 11190, 270, 0);
        addBush(11340, 238, false, 14);
        createStatic(17, 8, 11490, 270, 0);
        addBush(11640, 238, false, 15);
        createStatic(17, 8, 11790, 270, 0);
        addBush(11940, 238, false, 16);
        createStatic(17, 8, 12090, 270, 0);
        addBush(12240, 238, false, 17);
        createStatic(17, 8, 12390, 270, 0);
        addBush(12540, 238, false, 18);
        createStatic(17, 8, 12690, 270, 0);
        addBush(12840, 238, false, 19);
        createStatic(17, 8, 12990, 270, 0);
        addBush(13140, 238, false, 20);
        createStatic(17, 8, 13290, 270, 0);
        addBush(13440, 238, false, 21);
        createStatic(17, 8, 13590, 270, 0);
        addBush(13740, 238, false, 22);
        createStatic(17, 8, 13890, 270, 0);
        addBush(14040, 238, false, 23);
        createStatic(112, 65, 14246, 213, 11);
        createStatic(16, 16, 14200, 134, 29);
        createStatic(16, 16, 14313, 134, 30);
        createStatic(193, 45, 14550, 233, 12);
        addPerson(14550, 138, 4);
        createStatic(50, 55, 15094, 223, 3);
        createStatic(16, 16, 15313, 262, 31);
        createStatic(17, 8, 15474, 270, 0);
        createStatic(70, 23, 15800, 255, 15);
        createStatic(70, 23, 15900, 209, 15);
        addPerson(15900, 136, 5);
        createStatic(70, 23, 16000, 163, 15);
        createStatic(70, 23, 16100, 117, 15);
        createStatic(16, 16, 16130, 78, 32);
        addBush(16130, 238, false, 24);
        addBush(16210, 238, false, 25);
        addBush(16290, 238, false, 26);
        addBush(16370, 238, false, 27);
        addBush(16450, 238, false, 28);
        addBush(16530, 238, false, 29);
        addBush(16610, 238, false, 30);
        addBush(16690, 238, false, 31);
        addBush(16770, 238, false, 32);
        addBush(16850, 238, false, 33);
        addBush(16930, 238, false, 34);
        addBush(17010, 238, false, 35);
        addBush(17090, 238, false, 36);
        createStatic(70, 23, 16400, 140, 15);
        createStatic(70, 23, 16700, 140, 15);
        createStatic(70, 23, 17000, 140, 15);
        createStatic(126, 54, 17388, 224, 7);
        createStatic(115, 31, 17627, 247, 8);
        addCrow(17627, 188, 8);
        createStatic(127, 44, 17869, 234, 9);
        addBush(17819, 150, false, 37);
        addBush(17919, 150, true, 38);
        createStatic(85, 117, 18185, 117, 19);
        createStatic(17, 8, 18345, 270, 0);
        createStatic(85, 117, 18505, 117, 19);
        createStatic(69, 28, 18800, 250, 16);
        /******************************************************
         *		   		S P R I T E   M O N E Y            *
         ******************************************************/
        addMoney(436, 72, 0);
        // Coins use their x and y directly as sprite corner, with no half-size offset, as they
        // have no body.
        addMoney(1536, 62, 1);
        addMoney(2494, 56, 2);
        addMoney(6274, 76, 3);
        addMoney(8026, 120, 4);
        addMoney(10418, 76, 5);
        addMoney(14260, 26, 6);
        addMoney(16572, 84, 7);
        addMoney(16880, 56, 8);
        addMoney(18332, 168, 9);
        /******************************************************
         *		   		S P R I T E   F U G I T I V E          *
         ******************************************************/
        //Dynamic fugitive body
        poly.setAsBox(10, 20);
        // Starts at (-480, 252), left of the view. With the 10 by 20 half-size box its bottom is
        // at 272, above the ground top at 278, so it drops onto the ground once activated.
        bodyDef.position.x = -480;
        bodyDef.position.y = 252;
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        fugB = mWorld.createBody(bodyDef);
        fixt.shape = poly;
        // These values stay in fixt, but all statics were created before, so they are unaffected.
        // Box2D mixes friction as the square root of the product, so zero here makes every contact
        // of this body frictionless.
        fixt.density = .000125f;
		fixt.friction = 0f;
		fugB.createFixture(fixt);
		// Fixed rotation keeps the box upright whatever it hits.
		fugB.setFixedRotation(true);
		fugB.setBullet(true);
		//Inactive until the run button is pressed
		fugB.setActive(false);
        // poly is released after its last use in this class.
        poly.dispose();
		// Added after all obstacles and actors, so the fugitive draws over them, while the cops,
		// added during resource loading, draw behind the obstacles.
		mScene.getLayer(0).addEntity(mFugSp);
		/******************************************************
		 * 		   S P R I T E   P O L I C E  -  P A T H      *
		 ******************************************************/
		float[] xPolice = {-1000,-453,-426,-400,-373,-346,-320,-293,-266,-240,-213,-186,-160,-133,-106,-80,-53,-26,0,26,53,79,106,133,159,186,213,233,233,233,239,
				   260,287,313,340,367,393,420,447,473,500,527,553,580,607,633,660,687,713,740,767,793,820,847,873,900,927,953,980,1007,1033,1060,1087,1113,1140,1154,1154,
				   1165,1192,1218,1245,1272,1298,1325,1352,1378,1405,1432,1458,1485,1512,1538,1565,1592,1618,1645,1672,1698,1725,1752,1778,1805,1832,1858,1885,1912,1938,
				   1965,1992,2018,2045,2072,2098,2125,2152,2178,2205,2232,2258,2277,2277,2277,2277,2299,2325,2352,2379,2406,2432,2459,2486,2512,2539,2566,2569,2569,2569,
				   2569,2580,2607,2633,2660,2687,2714,2740,2767,2794,2820,2847,2874,2900,2927,2954,2980,3007,3034,3060,3087,3114,3140,3167,3194,3220,3229,3250,3273,3273,
				   3279,3305,3332,3359,3385,3392,3418,3445,3472,3498,3525,3552,3579,3605,3632,3659,3685,3712,3722,3748,3775,3802,3828,3855,3882,3909,3935,3962,3989,4015,
				   4042,4069,4095,4122,4133,4133,4144,4171,4197,4224,4251,4277,4304,4331,4357,4384,4411,4437,4464,4491,4517,4544,4571,4597,4624,4651,4677,4704,4731,4757,
				   4784,4811,4837,4864,4891,4917,4944,4971,4997,5024,5051,5077,5104,5131,5157,5184,5211,5237,5258,5280,5306,5333,5360,5386,5413,5440,5466,5493,5520,5546,
				   5573,5600,5626,5653,5680,5706,5733,5733,5733,5755,5781,5808,5835,5861,5888,5915,5941,5968,5995,6021,6048,6075,6101,6128,6155,6181,6208,6235,6261,6288,
				   6289,6289,6289,6312,6338,6365,6392,6418,6445,6471,6498,6525,6551,6578,6605,6609,6619,6645,6672,6699,6725,6752,6779,6805,6832,6859,6885,6912,6939,6965,
				   6992,7019,7045,7072,7099,7125,7152,7158,7158,7158,7180,7206,7233,7260,7286,7313,7340,7366,7393,7420,7446,7473,7482,7482,7482,7488,7509,7536,7562,7589,
				   7616,7642,7669,7696,7722,7747,7774,7801,7827,7854,7881,7907,7934,7961,7987,8014,8041,8067,8094,8104,8119,8146,8172,8199,8226,8252,8279,8306,8314,8330,
				   8357,8384,8411,8437,8464,8491,8517,8544,8545,8571,8598,8625,8652,8678,8705,8732,8758,8785,8812,8838,8865,8892,8918,8919,8930,8957,8984,9010,9037,9064,
				   9090,9117,9119,9141,9168,9194,9219,9219,9219,9230,9257,9284,9303,9303,9314,9341,9368,9394,9421,9448,9474,9501,9528,9554,9581,9608,9634,9661,9688,9714,
				   9741,9768,9794,9821,9848,9853,9853,9864,9891,9918,9944,9971,9998,10024,10051,10078,10104,10131,10158,10184,10211,10238,10264,10291,10318,10344,10371,10398,
				   10424,10451,10478,10504,10531,10558,10585,10611,10638,10665,10691,10718,10745,10771,10798,10825,10851,10878,10904,10907,10934,10960,10987,11014,11040,11067,
				   11094,11120,11147,11174,11200,11227,11254,11280,11307,11334,11360,11387,11414,11440,11467,11494,11520,11547,11574,11600,11627,11654,11681,11707,11734,11761,
				   11787,11814,11841,11867,11894,11921,11947,11974,12001,12027,12054,12081,12107,12134,12161,12187,12214,12241,12267,12294,12321,12348,12374,12401,
				   12428,12454,12481,12508,12534,12561,12588,12614,12641,12668,12694,12721,12748,12774,12801,12828,12854,12881,12908,12934,12961,12988,13015,13041,13068,
				   13095,13121,13148,13175,13201,13228,13255,13281,13308,13335,13361,13388,13415,13441,13468,13495,13521,13548,13575,13601,13628,13655,13682,13708,13735,
				   13762,13788,13815,13842,13868,13895,13922,13948,13975,14002,14028,14055,14082,14108,14123,14123,14123,14123,14129,14150,14173,14173,14173,14173,14173,
				   14173,14173,14173,14173,14179,14200,14227,14254,14280,14307,14334,14360,14387,14414,14440,14467,14494,14520,14547,14574,14600,14627,14654,14680,14707,
				   14734,14760,14787,14814,14840,14867,14894,14921,14947,14974,15001,15027,15033,15033,15033,15039,15060,15087,15114,15140,15167,15194,15220,15247,15274,
				   15300,15327,15354,15380,15407,15434,15460,15487,15514,15540,15567,15594,15620,15647,15674,15700,15727,15754,15781,15807,15834,15861,15887,15914,15919,
				   15919,15925,15946,15973,16000,16026,16053,16080,16103,16103,16109,16136,16162,16189,16216,16242,16269,16296,16322,16349,16376,16402,16429,16456,16482,
				   16509,16535,16562,16589,16615,16619,16619,16630,16657,16683,16710,16737,16763,16790,16817,16843,16870,16897,16919,16919,16941,16967,16994,17021,17047,
				   17074,17101,17127,17154,17181,17207,17234,17251,17251,17267,17294,17321,17347,17374,17401,17427,17454,17481,17507,17534,17561,17587,17614,17640,17667,
				   17694,17720,17747,17774,17800,17827,17854,17880,17907,17933,17960,17987,18013,18040,18067,18093,18120,18147,18173,18200,18227,18253,18280,18306,18333,
				   18360,18386,18409,18409,18431,18458,18485,18511,18538,18564,18591,18618,18644,18671,18698,18724,18751,18778,18804,18831,18858,18884,18911,18937,18964,
				   18991,19017,19044,19071,19097,19124,19151,19177,19204,19231,19257};
		float[] yPolice = {257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,257,226,203,197,201,181,161,141,143,147,147,147,
				   110,90,88,104,137,189,225,228,247,257,226,203,197,209,239,257,257,257,257,257,249,215,198,200,219,256,257,240,210,197,190,170,159,161,163,132,
				   109,103,115,145,149,149,149,149,118,95,89,101,131,179,195,195,177,147,135,141,164,169,169,169,169,169,169,132,112,110,126,159,211,226,239,257,240,
				   210,194,174,154,134,132,135,137,137,120,90,77,82,105,146,204,202,182,162,142,131,133,137,129,95,78,80,99,136,191,241,241,247,257,240,210,197,199,199,
				   199,199,199,175,148,139,123,125,127,107,92,94,100,123,110,91,93,99,123,164,167,167,167,167,167,167,130,110,97,99,103,103,103,104,114,142,188,191,167,
				   140,131,139,166,191,183,163,152,154,131,104,95,104,130,174,191,191,191,191,201,228,257,257,220,200,198,214,247,257,257,233,206,197,205,232,257,257,257,
				   257,257,257,257,257,257,257,257,257,233,206,193,191,194,195,195,195,195,178,148,135,140,157,157,157,126,103,97,103,103,87,67,65,68,30,10,8,24,58,109,147,
				   147,139,105,88,90,109,146,147,147,147,151,170,179,205,248,257,257,257,257,257,257,257,233,206,197,205,232,244,257,257,257,257,257,257,257,257,257,233,206,
				   197,201,201,201,201,201,184,154,141,146,141,121,101,99,102,103,103,86,56,43,48,71,112,163,163,151,131,111,91,93,87,53,37,38,58,95,150,221,257,257,257,257,
				   257,257,257,257,257,233,206,197,205,232,251,257,257,257,257,257,257,257,249,221,214,216,217,217,217,217,217,224,248,257,257,257,257,257,257,257,257,257,233,
				   206,197,205,232,257,240,217,206,208,211,174,154,152,165,141,118,116,118,119,119,99,79,68,70,73,69,49,38,40,17,-9,-18,-10,9,9,9,9,9,10,25,58,105,105,105,105,
				   81,54,45,34,14,3,5,9,9,9,10,25,57,107,137,113,86,77,85,112,137,137,137,118,89,77,83,107,137,137,137,137,100,80,78,94,127,137,137,137,137,140,159,196,250,
				   257,257,257,257,257,257,257,257,220,200,198,214,247,257,257,257,257,257,257,226,203,197,209,239,257,257,257,257,257,220,200,198,214,241,241,249,257,257,257,
				   257,257,249,215,198,200,219,256,257,257,257,257,257,240,210,197,202,225,243,257,257,257,257,257,257,226,203,197,209,239,257,257,257,257,257,257,240,210,197,
				   202,225,257,257,257,257,257,257,220,200,198,214,241,246,257,257,257,257,257,257,220,200,198,214,247,257,257,257,257,257,249,215,198,200,219,242,254,257,257,
				   249,215,198,200,201,181,161,141,121,123,127,127,127,127,119,85,68,70,89,90,92,76,46,33,38,61,102,160,167,167,167,167,167,167,167,167,167,167,167,167,167,167,
				   168,182,214,257,257,257,257,233,206,197,205,202,182,162,142,144,147,147,123,96,87,95,122,166,225,225,228,247,257,233,206,197,205,232,257,257,257,249,215,198,
				   200,211,180,157,151,163,165,165,153,133,113,115,119,82,62,60,73,73,53,38,40,33,0,-17,-15,3,40,95,96,96,96,96,96,65,42,36,48,78,126,122,102,91,93,96,96,96,
				   96,72,45,36,44,71,115,95,93,95,96,96,96,96,65,42,36,48,78,126,173,153,146,148,149,149,149,149,149,149,149,149,151,167,195,195,195,195,187,153,136,138,157,
				   169,169,169,169,169,169,169,170,184,216,257,257,257,257,257,257,257,257,220,200,198,214,242,254,257,257,257,257,257,257,257,257,240,210,197,201,201,201,201,
				   201,201,202,215,245,257,257,257,257,257,257,257,257,257,257,257,257,257};
		// x and y arrays must have equal length, since point i pairs xPolice[i] with yPolice[i].
		// Each point is shifted 26 left and 44 up before G is applied, e.g. y 257 becomes 213.
		for(int i=0; i<xPolice.length; i++) {
			xPolice[i] = G.getX(xPolice[i]-26);
			yPolice[i] = G.getY(yPolice[i]-44);
		}
		// Built once and shared; each cop's PathModifier walks it from its first point at -1000.
		policePath = new Path(xPolice, yPolice);
    }
	
	//Create static body of defined size and store data
    public void createStatic(float hw, float hh, float px, float py, int idSprite) {
    	// hw and hh are half sizes, so the body spans px - hw to px + hw and py - hh to py + hh;
    	// obstacle sprites reuse that span through G.
    	poly.setAsBox(hw, hh);
        bodyDef.position.x = px;
        bodyDef.position.y = py;
        bodyDef.type = BodyDef.BodyType.StaticBody;
        final Body b = mWorld.createBody(bodyDef);
        fixt.shape = poly;
        b.createFixture(fixt);
    	// Ids 3 and 4 draw 9 wider on each side and taller above the box (14 and 4). For id 3 at
    	// (294, 223) with half size 50 by 55, the sprite runs from x 235 to 353 and from y 154 to
    	// 278.
    	if(idSprite==3)
    		mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw-9), G.getY(py-hh-14), G.getX(2*hw+18), G.getY(2*hh+14), mObsRg[idSprite].clone()));
    	else if(idSprite==4)
    		mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw-9), G.getY(py-hh-4), G.getX(2*hw+18), G.getY(2*hh+4), mObsRg[idSprite].clone()));
    	else if(idSprite>=0 && idSprite<mObsRg.length)//obstacle
    		mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw), G.getY(py-hh), G.getX(2*hw), G.getY(2*hh), mObsRg[idSprite].clone()));
    	else if(idSprite>-1){//cat
    		// From 20 up no obstacle sprite is drawn; a cat goes in slot idSprite - 20 at 60 left
    		// and 29 above the body centre, with counter 51 meaning waiting.
    		cats[idSprite-20] = 51;
        	mCatSp[idSprite-20] = new TiledSprite(G.getX(px-60), G.getY(py-29), G.getX(78), G.getY(52), mCatRg.clone());
        	mCatSp[idSprite-20].setCurrentTileIndex(0);
        	mScene.getLayer(0).addEntity(mCatSp[idSprite-20]);
    	}
    	// This Integer is what the contact listener switches on; the ground's -1 matches no branch
    	// above and gets no sprite.
    	b.setUserData(idSprite);
    }
    
    public void addPerson(float x, float y, int idx) {
    	// 44 marks the person as waiting until the loop sees the fugitive close enough.
    	persons[idx] = 44;
    	// x is the centre: the 42-wide sprite starts 21 to its left; y is its top.
    	mPersonSp[idx] = new TiledSprite(G.getX(x-21), G.getY(y), G.getX(42), G.getY(50), mPersonRg.clone());
    	mPersonSp[idx].setCurrentTileIndex(0);
    	mScene.getLayer(0).addEntity(mPersonSp[idx]);
    }
    
    public void addCrow(float x, float y, int idx) {
    	// 0 marks the crow as perched; x is its centre, with the 34-wide sprite starting 17 to the
    	// left.
    	crows[idx] = 0;
    	mCrowSp[idx] = new TiledSprite(G.getX(x-17), G.getY(y), G.getX(34), G.getY(28), mCrowRg.clone());
        mCrowSp[idx].setCurrentTileIndex(0);
        mScene.getLayer(0).addEntity(mCrowSp[idx]);
    }
    
    public void addBush(float x, float y, boolean small, int idx) {
    	// Small bushes are 40 wide and large ones 80, both centred on x with y as their top.
    	if(small) mBushSp[idx] = new Sprite(G.getX(x-20), G.getY(y), G.getX(40), G.getY(40), mBushRg0.clone()); 
    	else mBushSp[idx] = new Sprite(G.getX(x-40), G.getY(y), G.getX(80), G.getY(40), mBushRg1.clone());
        mScene.getLayer(0).addEntity(mBushSp[idx]);
    }
    
    public void addMoney(float x, float y, int idx) {
    	// getRandom(-0.4, 2.4) gives 0, 1 or 2, the valid region indices: -0.4 rounds to 0 and
    	// anything below 2.4 rounds to 2, so the middle look is slightly more likely (1.0 of the
    	// 2.8 range against 0.9 each).
    	mMoneySp[idx] = new Sprite(G.getX(x), G.getY(y), G.getX(40), G.getY(40), mMoneyRg[getRandom(-0.4,2.4)].clone());
        mScene.getLayer(0).addEntity(mMoneySp[idx]);
        // Coins pulse between full and half scale, one second each way, with no end.
        mMoneySp[idx].addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(new ScaleModifier(1f, 1f, 0.5f), new ScaleModifier(1f, 0.5f, 1f))));
    }
	
	/*************************** Main loop **************************/
	
	//Release the buttons when a touch on the scene is lifted
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		// Only lifts count, and not while paused. The split is at G.getX of the fugitive x plus
		// 100, so it moves with the fugitive as the camera does. Lifts on the left untint all
		// buttons and drop boost speed back to 20; lifts on the right end a slide and untint slide
		// and jump.
		if (!pause && event.getAction()==TouchEvent.ACTION_UP) {//released
			if(event.getX()<G.getX(v2.x+100)) {
                mPauseSp.reset();
	            mFasterSp.reset();
	            mSlideSp.reset();
	            mJumpSp.reset();
	            //reset velocity if player has changed it
    			if(state==0) fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
			} else {
				mSlideSp.reset();
	            if(state==4) {
	            	fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1f);
				}
	            mJumpSp.reset();
			}
        }
		return true;
	}
	
	//Main loop
	private final TimerHandler handleGame = new TimerHandler(1/30f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
        	// Eight world steps of 1/30 each per tick, so physics time runs eight times as fast as
        	// the tick: at speed 20 the body moves about 5.3 units per tick.
        	byte i;
        	
        	//Simulate physics world, 8 steps per tick
        	for(i=0; i<8; i++) mWorld.step(1/30f, 8, 3);
        	
        	//Set positions according to fugitive body
        	v2.set(fugB.getPosition());
        	//Random sound effects
        	if(--toSound==0) {
        		// The next random effect comes 60 to 120 ticks later; toSound starts at 90.
        		toSound = (byte)getRandom(60,120);
        		// getRandom(6.6, 9.4) picks sound 7, 8 or 9, with 8 slightly more likely.
        		mSounds[getRandom(6.6,9.4)].play();
        	}
        	//Start a fall or a climb flagged by the contact listener
        	if(startFall) {
        		// A trip snaps the body to y 241 at its current x and plays trip frames from 27;
        		// the listener leaves this step to the loop, outside the world step.
        		startFall = false;
        		fugB.setTransform(v2.x, 241, 0);
        		fugB.setLinearVelocity(20f, 0f);
    			fugId = 27;
    			state = 2;
        	} else if(startClimb) {
        		startClimb = false;
        		// A negative gravity scale pulls the body against the world gravity, ten times as
        		// hard, so it rises up the obstacle face while case 3 keeps its horizontal speed
        		// at 20.
        		fugB.setGravityScale(-10f);
        		fugB.setLinearVelocity(20f, 0f);
    			fugId = 22;
    			state = 3;
        	}
        	//Logic in case of bushes
        	if(state!=3) {
	        	// Bushes are ignored while climbing. A bush hit sets state 6 from any other state,
	        	// including a jump or trip, and the bush sound plays at most once every 25 ticks
	        	// through waitBush.
	        	boolean normal = true;
	        	if(waitBush>0) waitBush--;
	        	for(i=0; i<mBushSp.length; i++) {
	        		// The fugitive's centre, passed through G, is tested against each bush sprite.
	        		if(mBushSp[i].contains(G.getX(v2.x), G.getY(v2.y))) {
	        			state = 6;
	        			normal = false;
	        			if(waitBush==0) {
	        				mSounds[10].play();
	        				waitBush = 25;
	        			}
	        			break;
	        		}
	        	}
	        	// Leaving every bush while still in state 6 returns to walking but keeps vertical
	        	// speed, so a fall goes on.
	        	if(normal && state==6) {
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1f);
	        	}
        	}
        	//Animation according to state
        	switch(state) {
	        	case 0://Walk
	        		// These ranges are the spans of the tall id-19 bodies (centre ± 85, e.g. 6385
	        		// gives 6300 to 6470). Walking into one switches to slow walk at speed 10 with
	        		// frames from 35.
	        		if((v2.x>6300 && v2.x<6470) || (v2.x>6620 && v2.x<6790) //BigJump obstacles
	        			|| (v2.x>7784 && v2.x<7954) || (v2.x>8115 && v2.x<8285) || (v2.x>8555 && v2.x<8725)
	        			|| (v2.x>10915 && v2.x<11085) || (v2.x>18100 && v2.x<18270) || (v2.x>18420 && v2.x<18590)) {
	        			state=5;
	        			fugId = 35;
	        			fugB.setLinearVelocity(10f, 0f);
	        		} else {
	        			fugId++;
	        			// Walk frames 0 to 15, one per tick.
	        			if((int)fugId>15) fugId = 0;
	        			// A y speed above 7 means falling, e.g. off a ledge, so the jump frames
	        			// take over.
	        			if(fugB.getLinearVelocity().y>7f) {
	        				state = 1;
	        				fugId = 15;
	        			}
	        		}
	        		break;
	        	case 5://Slow walk
	        		// Leaving the range restores walking and unfreezes the cops; inside it, frames
	        		// 35 to 38 loop and the cops stay frozen, so they make no progress while the
	        		// fugitive crosses.
	        		if(!((v2.x>6300 && v2.x<6470) || (v2.x>6620 && v2.x<6790) //BigJump obstacles
            			|| (v2.x>7784 && v2.x<7954) || (v2.x>8115 && v2.x<8285) || (v2.x>8555 && v2.x<8725)
            			|| (v2.x>10915 && v2.x<11085) || (v2.x>18100 && v2.x<18270) || (v2.x>18420 && v2.x<18590))) {
	        			fugB.setLinearDamping(0f);
	        			fugB.setLinearVelocity(20f, 0f);
	            		state = 0;
	            		fugId = 0;
	            		fugB.setGravityScale(1f);
	            		mPoliceSp[0].setIgnoreUpdate(false);
	            		mPoliceSp[1].setIgnoreUpdate(false);
	            		mPoliceSp[2].setIgnoreUpdate(false);
	        		} else {
        				fugId+=0.3f;
	        			if((int)fugId==39) fugId = 35;
        				mPoliceSp[0].setIgnoreUpdate(true);
        				mPoliceSp[1].setIgnoreUpdate(true);
        				mPoliceSp[2].setIgnoreUpdate(true);
	        		}
	        		break;
	        	case 1://Jump
	        		fugId+=0.3f;
	        		// Jump frames advance 0.3 per tick from 15 and wrap from 22 back to 16 until a
	        		// landing contact changes state.
	        		if((int)fugId>21) fugId = 16;
	        		break;
	        	case 2://After Jump
	        		fugId+=0.2f;
	        		// Damping 0.1 slows the body while tripping. First phase: +0.2 per tick from
	        		// 27 to 33, about 30 ticks, then the body stops on frame 25 with stand set.
	        		// Second phase: +0.3 per tick from 25 to 27, about 7 ticks, then walking
	        		// resumes.
	        		fugB.setLinearDamping(0.1f);
	        		if(stand) {
	        			fugId+=0.1f;
	        			if((int)fugId==27) {
	        				stand = false;
	        				fugB.setLinearDamping(0f);
	        				fugB.setLinearVelocity(20f, 0f);
	        				state = 0;
	        				fugId = 0;
	        				fugB.setGravityScale(1f);
	        			}
	        		} else {
	        			// Equality on the truncated index is always reached, since each step is
	        			// below 1 and so no whole number is skipped.
	        			if((int)fugId==33) {
	        				fugId = 25;
	        				fugB.setLinearVelocity(0f, 0f);
	        				stand = true;
	        			}
	        		}
	        		break;
	        	case 3://Climbing
	        		//Keep velocity
	        		fugB.setLinearVelocity(20f, 0f);
	        		fugId+=0.3f;
	        		if(stand) {
	        			if((int)fugId==27) {
	        				stand = false;
	        				fugB.setLinearDamping(0f);
	        				fugB.setLinearVelocity(20f, 0f);
	        				state = 0;
	        				fugId = 0;
	        				fugB.setGravityScale(1f);
	        			}
	        		} else {//Stop on top of the obstacle
	        			// The climb ends once the body has moved right of the x where the side hit
	        			// happened, i.e. it has cleared the edge; it then stops, gravity returns
	        			// to normal and the get-up frames 25 to 27 play.
	        			if(v2.x>xClimb) {
	        				stand = true;
	        				fugB.setLinearVelocity(0f, 0f);
	        				fugB.setGravityScale(1f);
	        				fugId = 25;
	        			} else {
	        				// Before that, frames 22 to 24 loop.
	        				if((int)fugId==25) fugId=22;
	        			}
	        		}
	        		break;
	        	case 4://Slide
	        		if((v2.x>6300 && v2.x<6470) || (v2.x>6620 && v2.x<6790) //BigJump obstacles
	        			|| (v2.x>7784 && v2.x<7954) || (v2.x>8115 && v2.x<8285) || (v2.x>8555 && v2.x<8725)
	        			|| (v2.x>10915 && v2.x<11085) || (v2.x>18100 && v2.x<18270) || (v2.x>18420 && v2.x<18590)) {
	        			// A slide through a tall-obstacle range freezes the cops as the slow walk
	        			// does; outside the ranges they move.
	        			mPoliceSp[0].setIgnoreUpdate(true);
	        			mPoliceSp[1].setIgnoreUpdate(true);
	        			mPoliceSp[2].setIgnoreUpdate(true);
	        		} else {
	        			mPoliceSp[0].setIgnoreUpdate(false);
	        			mPoliceSp[1].setIgnoreUpdate(false);
	        			mPoliceSp[2].setIgnoreUpdate(false);
	        		}
		        	fugId+=0.2f;
		        	// Slide frames are 33 and 34. On a fall the index stays above 21, so case 1
		        	// wraps it to 16 on the next tick.
		        	if((int)fugId==35) fugId = 33;
		        	//In case of jump
		        	if(fugB.getLinearVelocity().y>7f) {
	        			state=1;
	            	}
	        		break;
	        	case 6://Bush
	        		// Inside a bush horizontal speed is held at 10 every tick while walk frames
	        		// cycle; a jump or fall moves to state 1.
	        		fugB.setLinearVelocity(10f, fugB.getLinearVelocity().y);
	        		fugId+=1f;
	            	if((int)fugId>15) fugId = 0;
	            	//In case of jump
	            	if(fugB.getLinearVelocity().y>7f) {
	            		fugId=15;
	            		state=1;
	            	}
        	}
        	
        	//People
        	for(i=0; i<persons.length; i++) {
        		if(persons[i]==44) {//waiting frame
        			if(mPersonSp[i].getX()-G.getX(v2.x)<G.getX(200)) {
        				persons[i] = 0;
        				mSounds[4].play();
        			}
        		} else if(persons[i]>-1) {//animation
        			// Counting 1 to 43 shows tiles 0 to 10, four ticks each. The end count equals
        			// the waiting sentinel 44, so the slot is set to -1 on that tick, which keeps
        			// it from matching the waiting branch again.
        			if(++persons[i]==44) {
        				mScene.getLayer(0).removeEntity(mPersonSp[i]);
        				persons[i] = -1;
        			}
        			mPersonSp[i].setCurrentTileIndex(persons[i]/4);
        		}
        	}
        	
        	//Crows
        	for(i=0; i<crows.length; i++) {
        		if(crows[i]==0) {//waiting frame
        			if(mCrowSp[i].getX()-G.getX(v2.x)<G.getX(200)) {
        				crows[i] = 1;
        				// The crow flies off with a random x speed from -100 to -40 and upward
        				// speed G.getY(-160), moved by the sprite's own velocity, not by physics.
        				mCrowSp[i].setVelocity(getRandom(-100,-40), G.getY(-160));
        				mCrowSp[i].setCurrentTileIndex(1);
        				mSounds[5].play();
        			}
        		} else if(crows[i]>-1) {//animation
        			// Removed once its y is above -40; until then the counter runs 1, 2 and flips
        			// the tile between 1 and 2 every two ticks.
        			if(mCrowSp[i].getY()<-40){
        				mScene.getLayer(0).removeEntity(mCrowSp[i]);
        				crows[i] = -1;
        			} else if(++crows[i]==3) {
        				crows[i] = 1;
        				if(mCrowSp[i].getCurrentTileIndex()==1) mCrowSp[i].setCurrentTileIndex(2);
        				else mCrowSp[i].setCurrentTileIndex(1);
        			}
        		}
        	}

        	//Cats
        	for(i=0; i<cats.length; i++) {
        		if(cats[i]>-1) {
        			if(cats[i]==51) {//waiting frame
	        			if(mCatSp[i].getX()-G.getX(v2.x)<G.getX(200)) {
	        				cats[i] = 0;
	        				mSounds[3].play();
	        			}
        			} else {//animation
        				cats[i]++;
        				// Counting 1 to 51 shows tiles 0 to 17; the tick that reaches 51 shows
        				// tile 17 and then marks the cat -1. Finished cats stay in the scene on
        				// that tile.
        				mCatSp[i].setCurrentTileIndex(cats[i]/3);//3 frames per tile
        				if(cats[i]==51) cats[i]=-1;
        			}
        		}
        	}
        	
        	//Distance
        	if(v2.x>-480) {
	        	// Every 20 world units count as one shown unit up to the level end at 19200: at x
	        	// 9200 the text reads (19200 - 9200) / 20 = 500. Until the body is right of its
	        	// start at -480, the text stays 984.
	        	if(v2.x<19200) mDistance.setText("Distance Left: "+(int)((19200-v2.x)/20));
	        	else mDistance.setText("Distance Left: 0");
        	} else mDistance.setText("Distance Left: 984");
        	
        	//Set police position & animation (one frame every 3 game frames)
        	if(--toPolice==0) {
	        	// Every third tick the cops advance one of their six tiles and each icon is placed
	        	// from its cop's gap to the fugitive sprite.
	        	toPolice = 3;
	            if(++idPolice==6) idPolice=0;
	        	for(i=0; i<3; i++) {
	        		mPoliceSp[i].setCurrentTileIndex(idPolice);
	        		// With d the sprite gap divided by G.scaleX, the icon x is 166 - 0.345 d: d =
	        		// 100 gives 131.5, d = 17 gives about 160.1 and an arrest, and a cop ahead of
	        		// the fugitive (negative d) always goes above 166.
	        		xFace = -0.345f*((mFugSp.getX()-mPoliceSp[i].getX())/G.scaleX)+166;
					// Gaps above about 481 and NaN pin the icon at 0. An icon past 160 ends the
					// level as an arrest, which takes a gap under about 17.4.
					if(xFace<0 || Float.isNaN(xFace)) xFace = 0;
					else if(xFace>160) {
						mSounds[6].play();
						startActivity(new Intent(Street.this, Arrest.class));
						finish();
						// The game loop ends with the level, so no later tick arrests him again.
						mEngine.unregisterUpdateHandler(pTimerHandler);
						break;
					}
					mPolifaceSp[i].setPosition(G.getX(xFace), 0);
	        	}
        	}
        	//Set fugitive sprite position mapping to physics size and animation
        	mFugSp.setPosition(G.getX(v2.x-39), G.getY(v2.y-32));
        	//Set camera position
        	if(v2.x>18849) mCamera.setCenter(G.getX(18960), G.getY(160)); 
        	else if(v2.x>130) mCamera.setCenter(G.getX(v2.x+110), G.getY(160));
        	// Above, the sprite is placed from the body centre: 39 left centres the 78-wide
        	// sprite, and 32 up with height 52 puts its bottom at centre + 20, the body's bottom
        	// edge. The camera follows at x + 110 and stops at 18960 once x passes 18849, where
        	// both formulas meet; below x 130 it isn't moved. The truncated fugId picks the shown
        	// tile.
        	mFugSp.setCurrentTileIndex((int)fugId);
        	//Collision with money
        	for(i=0; i<mMoneySp.length; i++) {
        		// Coins are tested against the sprite just placed. A collected coin moves to (0,
        		// -1000) and adds 30 boost, capped at 200: from 180 a coin gives 200, not 210.
        		if(mFugSp.collidesWith(mMoneySp[i])) {
        			mMoneySp[i].setPosition(0, -1000);
        			mSounds[12].play();
        			if((fast+=30)>200f) fast = 200f;
        			mFastSp.setWidth(G.getX(fast));
        		}
        	}
        }
	});

	/**
	 * Nothing to do after loading; the chase waits for the run button.
	 */
	@Override
	public void onLoadComplete() {}
	
	/*************************** Other methods **************************/
	
	//Random integer between inf and sup (rounded)
	public int getRandom(final double inf, final double sup) {
		// Maps Math.random's [0, 1) onto [inf, sup) and rounds half up, so whole-number ends get
		// half the weight of inner values: getRandom(60, 120) returns 60 to 120, with 120 only
		// from 119.5 up.
		return (int)Math.round((sup-inf)*Math.random()+inf);
	}
	
	// Method for pause music.
	@Override
	public void onPause() {
		super.onPause();
		// mMusic is still null if onLoadResources hasn't reached it yet, so both lifecycle hooks
		// check it first.
		if (this.mMusic != null) {
			this.mMusic.pause();
		}
	}

	// Method for resume music.
	@Override
	public void onResume() {
		super.onResume();
		if (this.mMusic != null) {
			this.mMusic.resume();
		}
	}
	
	// Clear the scene and dispose the physics world.
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The scene is cleared after the superclass teardown, then the native physics world is
		// freed, so nothing may step or touch mWorld after this.
		mEngine.getScene().clearChildScene();
		mEngine.getScene().clearTouchAreas();
		mEngine.getScene().clearUpdateHandlers();
		mWorld.dispose();
		System.gc();
	}
	
	//Kill the process on back
	@Override
	public void onBackPressed() {
		// Back ends the whole app process at once instead of returning to an earlier activity, so
		// the usual activity teardown is not run this way.
		android.os.Process.killProcess(android.os.Process.myPid());
    }
}
