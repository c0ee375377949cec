/*
 * A side-scrolling chase level on a Box2D world of static obstacle bodies and one dynamic body for
 * the fugitive. onLoadResources builds the textures, sprites, HUD buttons and sounds, and
 * onLoadScene then calls createWorld, which needs those regions and the scene to lay out
 * obstacles, animals, bushes, containers, money and the police path. The run button activates the
 * body, starts three police sprites along that path and registers a 30 Hz tick. The tick steps
 * physics, drives a numeric state in `state`, animates scenery and checks for arrest. The contact
 * listener and the button handlers change that same state, and the level ends by starting Arrest
 * or Free.
 */
package com.garritec.thefugitive;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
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
 * Implements the scene touch listener so that a finger released outside the HUD buttons still
 * resets them, in onSceneTouchEvent.
 */
public class Seaport extends BaseGameActivity implements Scene.IOnSceneTouchListener {
	private Music mMusic = null;

	/**
	 * Starts as the (0, 10) gravity vector given to the world, so +y points down and a positive y
	 * velocity means falling. Every tick then overwrites it with the fugitive body's position, and
	 * onSceneTouchEvent reads the last value stored.
	 */
	private final Vector2 v2 = new Vector2(0, 10.0f);
	/**
	 * The second argument lets resting bodies sleep.
	 */
	private final World mWorld =  new World(v2, true);
	/**
	 * Toggled only by the pause button. While set, the faster, slide, jump and run buttons and
	 * onSceneTouchEvent do nothing.
	 */
	private boolean pause = false;

	private Scene mScene;
	private Camera mCamera;
	
	/**
	 * poly, bodyDef and fixt are scratch objects shared by createStatic and createWorld. Each body
	 * creation overwrites them, and poly is disposed at the end of createWorld, so every static
	 * body must be created before that point.
	 */
	private final PolygonShape poly = new PolygonShape();
	private final BodyDef bodyDef = new BodyDef();
	private final FixtureDef fixt = new FixtureDef();
	
	/**
	 * The fugitive's dynamic body, created in createWorld. It stays inactive until the run button
	 * is pressed, and the pause button checks isActive to tell whether the tick has been started.
	 */
	private Body fugB;
  /**
   * Turns collisions into state changes. Direct changes are limited to velocity, damping and
   * gravity scale. Falls and climbs are only flagged, and the next tick applies them after its
   * physics steps have finished.
   */
  private ContactListener mContacts = new ContactListener() {
    @Override
    public void beginContact(Contact c) {
      // Switches on the user data of fixture A's body, which is the idSprite that createStatic
      // stored: -1 for the long ground, 0 for short walls, 15 for police cars, and any other value
      // for obstacles and cats.
      switch(Integer.parseInt(c.getFixtureA().getBody().getUserData().toString())) {
        case -1:
          // Landing on the long ground puts the fugitive back to running at 20. The stand sequence
          // (state 2) is left alone so it can play to its end.
          if(state != 2) {
            fugB.setLinearDamping(0.0f);
            fugB.setLinearVelocity(20.0f, 0.0f);
            state = 0;
            fugId = 0;
            fugB.setGravityScale(1.0f);
          }
          break;
        case 0: // floors
          // An x normal that rounds to -1 (for example -0.8, while -0.4 rounds to 0) is treated as
          // a frontal hit on the wall, so the fugitive stumbles. Any other normal counts as
          // landing on top.
          if(Math.round(c.getWorldManifold().getNormal().x) == -1) {
            startFall = true;
            mSounds[2].play();
          } else {
            if(state != 2) {
              fugB.setLinearDamping(0.0f);
              fugB.setLinearVelocity(20.0f, 0.0f);
              state = 0;
              fugId = 0;
              fugB.setGravityScale(1.0f);
            }
          }
          break;
        // Touching a car only restores the run speed, leaving the state and the animation as they
        // were.
        case 15: // police car
          fugB.setLinearDamping(0.0f);
          fugB.setLinearVelocity(20.0f, 0.0f);
          break;
        // Other obstacles use the same side-or-top test. A side hit starts a climb, and a top
        // contact resets to running even during the stand sequence.
        default:
          if(Math.round(c.getWorldManifold().getNormal().x) == -1) {
            startClimb = true;
            // The climb ends once the body moves past this x. While it presses against the side
            // its x stays here, and it only moves beyond once it has risen above the top edge.
            xClimb = fugB.getPosition().x;
          } else {
            fugB.setLinearDamping(0.0f);
            fugB.setLinearVelocity(20.0f, 0.0f);
            state = 0;
            fugId = 0;
            fugB.setGravityScale(1.0f);
          }
          break;
      }
    }
    @Override
    public void endContact(Contact contact) { }
    
    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) { }
    
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) { }
  };
	
	private TiledSprite mFugSp, mPoliceSp[];
	private Sprite mRunSp, mBarSp, mMyfaceSp, mSlideSp, mJumpSp, mFastBackSp, 
	mFasterSp, mPauseSp, mMoneySp[], mBushSp[], mContainerSp[], mFastSp, mPolifaceSp[];
	private TextureRegion mBushRg0, mBushRg1, mMoneyRg[], mObsRg[], 
	mContainerRg;
	private ChangeableText mDistance;
	
	/**
	 * state: 0 run, 1 jump/fall, 2 stumble-and-stand, 3 climb, 4 slide held by the button, 5
	 * forced slide under cars, 6 inside a bush. idPolice cycles the police frames 0..5. toPolice
	 * counts 3 ticks between police updates. toSound counts down to the next ambient sound, and
	 * its reload of at most 120 still fits in a byte.
	 */
	private byte state = 0, idPolice = 0, toPolice = 3, toSound = 90;
	/**
	 * It is reloaded to 25 ticks each time the bush sound plays.
	 */
	private byte waitBush = 0; // wait to sound bush
	/**
	 * fugId is a fractional frame index that is truncated to pick the tile, so adding 0.3 per tick
	 * advances one frame about every 3 to 4 ticks. fast is the boost credit, from 0 to 200. xFace
	 * is the x of a police face icon on the HUD bar.
	 */
	private float fugId = 0, xClimb = 0, fast = 0, xFace;
	/**
	 * stand marks the second phase of the stumble and climb sequences. startFall and startClimb
	 * are raised by contacts or by containers and consumed once by the tick.
	 */
	private boolean stand = false, startFall = false, startClimb = false;
	
	/**
	 * Built at the end of createWorld and shared by all three police sprites. Each sprite gets its
	 * own PathModifier over it.
	 */
	private Path policePath;
	
	private TiledTextureRegion mCrowRg, mCatRg, mPersonRg;
	private TiledSprite[] mCrowSp, mCatSp, mPersonSp;
	/**
	 * Per-instance counters. persons: 44 waiting, 0..43 animating, -1 removed. crows: 0 waiting,
	 * 1..2 flapping, -1 removed. cats: 51 waiting, 0..50 animating, -1 done.
	 */
	private byte persons[], crows[], cats[];
	/**
	 * Container counters, from 0 (not triggered) up to 70 (finished).
	 */
	private short containers[];
	/**
	 * Index by use: 0 start, 1 jump, 2 stumble, 3 cat, 4 person, 5 crow, 6 arrest, 7..9 random
	 * ambient, 10 bush, 11 slide, 12 money, 13 container.
	 */
	private Sound[] mSounds;
	
	/**
	 * The game tick, registered by the run button and unregistered by pause or arrest. Its order
	 * matters: physics, then the flags, then bushes, then the state machine, then scenery, then
	 * police, then drawing positions.
	 */
	private final TimerHandler handleGame = new TimerHandler(1.0f / 30.0f, true, new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// physics
			for(byte i = 0; i < 8; i++)  // perform 8 updates per frame
				mWorld.step(1.0f / 30.0f, 8, 3);
			
			// The position is copied once here, and every later check in this tick uses this
			// snapshot.
			v2.set(fugB.getPosition()); // fugitive position
			
			// The counter reaches 0 every 60 to 120 ticks. getRandom(6.6, 9.4) rounds a value in
			// [6.6, 9.4], so it picks only sound 7, 8 or 9.
			if(--toSound == 0) {
				toSound = (byte) getRandom(60, 120);
				mSounds[getRandom(6.6, 9.4)].play();
			}
			
			// A stumble drops the body to y 241 at the same x and starts the stand sequence at
			// frame 27.
			if(startFall) {
				startFall = false;
				fugB.setTransform(v2.x, 241, 0);
				fugB.setLinearVelocity(20.0f, 0.0f); // reset state
				fugId = 27;
				state = 2;
			} else { // only one at the same time
				// The else lets a stumble win over a climb flagged in the same tick, and the climb
				// flag stays set for the next tick.
				if(startClimb) {
					startClimb = false;
					// A scale of -10 turns the world's downward gravity into an upward pull ten
					// times as strong, which lifts the body up the wall.
					fugB.setGravityScale(-10.0f);
					fugB.setLinearVelocity(20.0f, 0.0f); // reset state
					fugId = 22;
					state = 3;
				}
			}
			
			// Bushes are not checked during a climb, because entering state 6 would drop the
			// negative gravity handling.
			if(state != 3) { // to avoid conflicts during the climb
			  // bushes
			  boolean normal = true;
	      // One tick of the bush sound cooldown is spent here, whether or not the fugitive is in a
	      // bush.
	      if(waitBush > 0) waitBush--;
	      // The body centre is passed through the same G.getX/G.getY calls used to place the bush
	      // sprites. The first bush that contains it wins.
	      for(byte i = 0; i < mBushSp.length; i++) if(mBushSp[i].contains(G.getX(v2.x), G.getY(v2.y))) {
	        state = 6;
	        normal = false;
	        if(waitBush == 0) {
	          mSounds[10].play();
	          waitBush = 25;
	        }
	        break;
	      }
	      // Leaving every bush while in state 6 restores running and keeps the current vertical
	      // velocity, so a jump or fall in progress is not cut off.
	      if(normal && state == 6) {
	        fugB.setLinearDamping(0.0f);
	        fugB.setLinearVelocity(20.0f, fugB.getLinearVelocity().y);
	        state = 0;
	        fugId = 0;
	        fugB.setGravityScale(1.0f);
	      }
			}
			
			//#####//fugitive states//#####//
			switch(state) {
			// The ten x ranges are the police car positions ±40, the cars' half width. For
			// example, 660..740 surrounds the car at 700, and 9560..9880 spans the four cars from
			// 9600 to 9840.
			case 0: // run
				if(v2.x > 660 && v2.x < 740
						|| v2.x > 960 && v2.x < 1040
						|| v2.x > 3900 && v2.x < 3980
						|| v2.x > 5110 && v2.x < 5190
						|| v2.x > 6870 && v2.x < 6950
						|| v2.x > 9560 && v2.x < 9880
						|| v2.x > 13110 && v2.x < 13430
						|| v2.x > 14710 && v2.x < 14790
						|| v2.x > 15010 && v2.x < 15090
						|| v2.x > 17910 && v2.x < 17990) { // sliding
					// Running into a car zone forces a slide at half speed (state 5). The police
					// sprites freeze while it lasts.
					state = 5;
					fugId = 35;
					fugB.setLinearVelocity(10.0f, 0.0f); // slow down
				} else {
					// The run cycle uses frames 0..15, one per tick. A downward speed above 7
					// means the ground has gone, so the fall frames start at 15.
					fugId++;
					if((int) fugId > 15) fugId = 0;
					if(fugB.getLinearVelocity().y > 7.0f) { // fall
						state = 1;
						fugId = 15;
					}
				}
				break;
			// Frames 16..21 loop at 0.3 per tick. In the shown code this state is left only
			// through contacts, bushes or the fall and climb flags.
			case 1:
				fugId += 0.3f;
				if((int) fugId > 21) fugId = 16; // jump/fall
				break;
			// The first phase runs frames 27 up to 33 at 0.2 per tick, which takes 30 ticks. It
			// then stops at frame 25 and sets stand. The second phase adds 0.3 per tick, reaching
			// 27 after about 7 ticks (25 + 7 × 0.3 = 27.1), and then returns to running.
			case 2: // stand
				fugId += 0.2f;
				// Damping is reapplied every tick while in this state and cleared again by each
				// return to running.
				fugB.setLinearDamping(0.1f); // to hold stand
				if(stand) {
					fugId += 0.1f;
					if((int) fugId == 27) { // no animation
						stand = false;
						fugB.setLinearDamping(0.0f); // reset state
						fugB.setLinearVelocity(20.0f, 0.0f); // on floor
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1.0f);
					}
				} else {
					if((int) fugId == 33) {
						fugId = 25; // i-st
						fugB.setLinearVelocity(0.0f, 0.0f); // stop
						stand = true;
					}
				}
				break;
			// Climbing loops frames 22..24. Passing xClimb restores normal gravity and plays the
			// same 25-to-27 finish as the stand sequence.
			case 3:
				// The velocity is reset to (20, 0) every tick, the stand phase included. Any rise
				// during the steps therefore comes only from the gravity scale.
				fugB.setLinearVelocity(20.0f, 0.0f); // keep up
				fugId += 0.3f;
				if(stand) {
					if((int) fugId == 27) { // no animation
						stand = false;
						fugB.setLinearDamping(0.0f); // reset state
						fugB.setLinearVelocity(20.0f, 0.0f); // on floor
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1.0f);
					}
				} else {
					// The stand branch sets velocity to 0, but the next tick's first line sets it
					// back to 20.
					if(v2.x > xClimb) {
						stand = true;
						fugB.setLinearVelocity(0.0f, 0.0f); // stop
						fugB.setGravityScale(1.0f);
						fugId = 25; // i-st
					} else {
						if((int) fugId == 25) fugId = 22; // i-jump
					}
				}
				break;
			// A slide held through a car zone freezes all three police sprites. setIgnoreUpdate
			// stops their path modifiers until the zone is left.
			case 4:
				if(v2.x > 660 && v2.x < 740
						|| v2.x > 960 && v2.x < 1040
						|| v2.x > 3900 && v2.x < 3980
						|| v2.x > 5110 && v2.x < 5190
						|| v2.x > 6870 && v2.x < 6950
						|| v2.x > 9560 && v2.x < 9880
						|| v2.x > 13110 && v2.x < 13430
						|| v2.x > 14710 && v2.x < 14790
						|| v2.x > 15010 && v2.x < 15090
						|| v2.x > 17910 && v2.x < 17990) { // sliding
					mPoliceSp[0].setIgnoreUpdate(true);
					mPoliceSp[1].setIgnoreUpdate(true);
					mPoliceSp[2].setIgnoreUpdate(true);
				} else {
					mPoliceSp[0].setIgnoreUpdate(false);
					mPoliceSp[1].setIgnoreUpdate(false);
					mPoliceSp[2].setIgnoreUpdate(false);
				}
				// Frames 33..34 loop. A fall switches to state 1 without changing fugId, so the
				// fall animation starts from the slide frame.
				fugId += 0.2f;
				if((int) fugId == 35) fugId = 33; // slide
				if(fugB.getLinearVelocity().y > 7.0f) // fall
					state = 1;
				break;
			// Forced slide: frames 35..38 loop while inside a car zone. Leaving the zone restores
			// running and releases the police.
			case 5:
        if(v2.x > 660 && v2.x < 740
            || v2.x > 960 && v2.x < 1040
            || v2.x > 3900 && v2.x < 3980
            || v2.x > 5110 && v2.x < 5190
            || v2.x > 6870 && v2.x < 6950
            || v2.x > 9560 && v2.x < 9880
            || v2.x > 13110 && v2.x < 13430
            || v2.x > 14710 && v2.x < 14790
            || v2.x > 15010 && v2.x < 15090
            || v2.x > 17910 && v2.x < 17990) { // sliding
          fugId += 0.3f;
          if((int) fugId == 39) fugId = 35;
          mPoliceSp[0].setIgnoreUpdate(true);
          mPoliceSp[1].setIgnoreUpdate(true);
          mPoliceSp[2].setIgnoreUpdate(true);
        } else {
          // resume state
          fugB.setLinearDamping(0.0f);
          fugB.setLinearVelocity(20.0f, 0.0f);
          state = 0;
          fugId = 0;
          fugB.setGravityScale(1.0f);
          mPoliceSp[0].setIgnoreUpdate(false);
          mPoliceSp[1].setIgnoreUpdate(false);
          mPoliceSp[2].setIgnoreUpdate(false);
        }
        break;
      // In a bush the fugitive is held to half speed but still falls under gravity, using the run
      // frames.
      case 6: // bushes
        fugB.setLinearVelocity(10.0f, fugB.getLinearVelocity().y);
        fugId++;
        if((int) fugId > 15) fugId = 0; // run
        if(fugB.getLinearVelocity().y > 7.0f) { // fall
          state = 1;
          fugId = 15;
        }
        break;
			}
			//#####//
			for(byte i = 0; i < persons.length; i++) {
				if(persons[i] == 44) {
					if(mPersonSp[i].getX() - G.getX(v2.x) < G.getX(200)) {
						persons[i] = 0; // animate
						mSounds[4].play();
					}
				} else if(persons[i] > -1) {
					// At 44 the sprite is removed and the counter becomes -1. The tile call below
					// then gets -1 / 4, which Java truncates to 0.
					if(++persons[i] == 44) {
						mScene.getLayer(0).removeEntity(mPersonSp[i]);
						persons[i] = -1;
					}
					// Tiles run from 0 to 10, since 43 / 4 = 10.
					mPersonSp[i].setCurrentTileIndex(persons[i] / 4);
				}
			}
			
			// Same trigger distance as persons. A triggered crow flies off with a random leftward
			// speed and a fixed upward speed, and is removed once it leaves the top of the screen.
			for(byte i = 0; i < crows.length; i++) {
				if(crows[i] == 0) {
					if(mCrowSp[i].getX() - G.getX(v2.x) < G.getX(200)) {
						crows[i] = 1;
						// getRandom(-100, -40) rounds to an integer from -100 to -40.
						mCrowSp[i].setVelocity(getRandom(-100, -40), G.getY(-160));
						mCrowSp[i].setCurrentTileIndex(1);
						mSounds[5].play();
					}
				} else if(crows[i] > -1) {
					if(mCrowSp[i].getY() < -40) {
						mScene.getLayer(0).removeEntity(mCrowSp[i]);
						crows[i] = -1;
					} else {
						// The counter goes 1, 2, 3 and back to 1, so the wing tile swaps between 1
						// and 2 every 2 ticks.
						if(++crows[i] == 3) {
							crows[i] = 1;
							if(mCrowSp[i].getCurrentTileIndex() == 1)
								mCrowSp[i].setCurrentTileIndex(2);
							else
								mCrowSp[i].setCurrentTileIndex(1);
						}
					}
				}
			}
			
			// A waiting cat holds 51. Once triggered it counts 0..51, showing tile cats / 3, which
			// ends at tile 17 of the 6×3 sheet. It is then parked at -1, so it plays only once.
			for(byte i = 0; i < cats.length; i++) {
				if(cats[i] > -1) {
					if(cats[i] == 51) {
						if(mCatSp[i].getX() - G.getX(v2.x) < G.getX(200)) {
							cats[i] = 0;
							mSounds[3].play();
						}
					} else {
						cats[i]++;
						mCatSp[i].setCurrentTileIndex(cats[i] / 3);
						if(cats[i] == 51) cats[i] = -1;
					}
				}
			}
			
			// Each container waits hidden until its sprite's x falls more than 364 behind the
			// fugitive. From then on it slides right by G.getX(20) every tick at y 0, and it is
			// removed when the counter reaches 70.
			for(byte i = 0; i < containers.length; i++) { // only 7
				// Counters at 70 or more skip all of this, which makes a finished container inert.
				if(containers[i] < 70) { // active for 70 ticks
					if(containers[i] > 0) { // started!
						// move
						containers[i]++;
						// At 20 per tick the container outruns the fugitive. He covers 20 × 8 / 30
						// ≈ 5.3 world units per tick, so the container catches up from behind.
						mContainerSp[i].setPosition(mContainerSp[i].getX() + G.getX(20), 0);
						// A hit makes the fugitive stumble unless he is already standing (2) or
						// sliding under it (4).
						if(mContainerSp[i].collidesWith(mFugSp)) {
							if(state != 2 && state != 4) { // fall if not idle
								startFall = true;
								mSounds[2].play();
								// The break ends the container loop for this tick. Containers
								// after this one wait a tick, and this one skips its delay check
								// below.
								break;
							}
						}
						if(containers[i] >= 70) {
							// destroy
							mScene.getLayer(0).removeEntity(mContainerSp[i]);
						}
					}
					// This check runs for moving containers too. While a container is still more
					// than 364 behind, its counter can rise by 2 in one tick.
					if(mContainerSp[i].getX() < G.getX(v2.x - 364)) { // delay
						if(containers[i] == 0) { // first time
							mSounds[13].play();
						}
						// The first increment plays the container sound once, going from 0 to 1.
						// The move branch takes over on the next tick.
						containers[i]++;
					}
				}
			}
			
			// The distance is (19200 − x) / 20, truncated. For example, x = 9200 shows 500. At the
			// start x = -480, which gives (19200 + 480) / 20 = 984, the value shown until x moves
			// past -480.
			if(v2.x > -480) {
				if(v2.x < 19200)
					mDistance.setText("Distance Left: " + (int) ((19200 - v2.x) / 20));
				else
					mDistance.setText("Distance Left: 0");
			} else
				mDistance.setText("Distance Left: 984");
			
			// Every 3 ticks the police advance one frame out of 6. Each face icon is placed from
			// the gap between the fugitive sprite and that officer.
			if(--toPolice == 0) {
				toPolice = 3;
				if(++idPolice == 6) idPolice = 0;
				for(byte i = 0; i < 3; i++) {
					mPoliceSp[i].setCurrentTileIndex(idPolice);
					// The gap d is the horizontal distance divided by G.scaleX, and xFace = 166 −
					// 0.345·d. For example, d = 100 gives 131.5, d above about 481 clamps to 0,
					// and d below about 17.4, or negative with the officer ahead, exceeds 160 and
					// means arrest.
					xFace = -0.345f * ((mFugSp.getX() - mPoliceSp[i].getX()) / G.scaleX) + 166;
					// NaN is clamped like a negative value, so the icon falls back to 0.
					if(xFace < 0.0f || Float.isNaN(xFace)) xFace = 0.0f;
					else if(xFace > 160.0f) {
						mSounds[6].play();
						// Arrest: the arrest sound plays, then the Arrest activity replaces this
						// one.
						startActivity(new Intent(Seaport.this, Arrest.class));
						finish();
						// The game loop ends with the level, so no later tick arrests him again.
						mEngine.unregisterUpdateHandler(pTimerHandler);
						// The break leaves only the police loop. The rest of this tick, including
						// the sprite and camera updates, still runs once.
						break;
					}
					mPolifaceSp[i].setPosition(G.getX(xFace), 0.0f);
				}
			}
			
			// The tiled sprite is 78×52. 39 is half its width, and the 32 offset lifts it over the
			// body's box.
			mFugSp.setPosition(G.getX(v2.x - 39), G.getY(v2.y - 32));
			
			// The camera centre sits 110 ahead of the fugitive. Beyond 18849 it stays at 18960,
			// whose half-width of 240 puts the view's right edge at 19200, the level's end.
			if(v2.x > 18849) { // 19200 - 351
				mCamera.setCenter(G.getX(18960), G.getY(160)); // + 110
			} else if(v2.x > 130) { // keeps closer
				mCamera.setCenter(G.getX(v2.x + 110), G.getY(160)); // stays behind
			} // else can't move camera
			// The frame index is truncated here, after all the state logic above, so every
			// fractional step in fugId resolves to the tile shown this tick.
			mFugSp.setCurrentTileIndex((int) fugId);
			
			// money
			for(byte i = 0; i < mMoneySp.length; i++) {
				// A collected note is moved far above the scene rather than removed, so it cannot
				// collide again.
				if(mFugSp.collidesWith(mMoneySp[i])) {
					mMoneySp[i].setPosition(0, -1000); // move out
					mSounds[12].play();
					// Each note adds 30 boost credit, capped at 200, which is also the bar's full
					// width.
					if((fast += 30) > 200) fast = 200;
					mFastSp.setWidth(G.getX(fast));
				}
			}
		}
	});
	
	/**
	 * Cancels the activity transition animation and asks for a garbage collection before the level
	 * loads.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0); // transition
		System.gc();
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public Engine onLoadEngine() {
		// Keeps the display awake while the level runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The 480×320 view is passed through G.getX/G.getY, like every other coordinate in this
		// class.
		mCamera = new Camera(0, 0, G.getX(480), G.getY(320)); // 480x320
		// The same size feeds the ratio policy, and music and sound are enabled for the factories
		// used in onLoadResources. The fixed step engine that follows updates 50 times per second.
		// Its local variable shadows the inherited mEngine name.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation
				.LANDSCAPE, new RatioResolutionPolicy(G.getX(480),
				G.getY(320)), mCamera).setNeedsMusic(true).setNeedsSound(true);
		// Simulation: Fixed Step
		Engine mEngine = new FixedStepEngine(engineOptions, 50);
		// Without multitouch a held boost cannot be combined with jump or slide, so the player
		// only gets a toast.
		try {
			if(MultiTouch.isSupported(this))
				mEngine.setTouchController(new MultiTouchController());
			else
				Toast.makeText(this, "Your device does NOT support MultiTouch!" +
						"\n\nYou can't perform high speed and jump/slide simultaneously", Toast.LENGTH_LONG)
						.show();
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Your Android Version does NOT support MultiTouch!" +
					"\n\nYou can't perform high speed and jump/slide simultaneously", Toast.LENGTH_LONG)
					.show();
		}
		return mEngine;
	}
	
	@Override
	public void onLoadResources() {
		// textures for background
		mScene = new Scene(2);
		TextureRegionFactory.setAssetBasePath("mdpi/");
		Texture[] mBackgroundTx = new Texture[10];
		TextureRegion[] mBackgroundRg = new TextureRegion[10];
		// Ten background images, each drawn twice: at i × 960 and at i × 960 + 9600. The 20 panels
		// of width 960 cover 0 to 19200, where the distance counter ends.
		for(byte i = 0; i < 10; i++) {
			mBackgroundTx[i] = new Texture(1024, 512, TextureOptions.NEAREST);
			mBackgroundRg[i] = TextureRegionFactory.createFromAsset(mBackgroundTx[i], this, 
					"seaport/" + i + ".png", 0, 0);
	    // Dithering is switched on at the start of drawing each background panel.
	    mScene.getLayer(0).addEntity(new Sprite(G.getX(i * 960), 0.0f, G.getX(960.0f), 
	        G.getY(320.0f), mBackgroundRg[i]) {
        @Override
        protected void onInitDraw(GL10 pGL) {
          super.onInitDraw(pGL);
          GLHelper.enableDither(pGL);
        }
      });
      mScene.getLayer(0).addEntity(new Sprite(G.getX(i * 960 + 9600), 0.0f, G.getX(960.0f), 
          G.getY(320.0f), mBackgroundRg[i]) {
        @Override
        protected void onInitDraw(GL10 pGL) {
          super.onInitDraw(pGL);
          GLHelper.enableDither(pGL);
        }
      });
		}
		// Textures must be loaded through the texture manager before their regions can be drawn.
		mEngine.getTextureManager().loadTextures(mBackgroundTx);
		
		// run sprite
		Texture mRunTx = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mRunRg = TextureRegionFactory.createFromAsset(mRunTx, this, 
				"run.png", 0, 0);
		// The start button. Pressing it moves the button away and begins the level.
		mRunSp = new Sprite(G.getX(120), G.getY(40), G.getX(240), G.getY(160), mRunRg) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final 
					float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				// Only a press that arrives while not paused starts the level.
				if(!pause && pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// remove play button
					mRunSp.setPosition(0, -1000); // move out
					fugB.setActive(true);
					state = 0;
					fugId = 0;
					fugB.setGravityScale(1.0f);
					fugB.setLinearVelocity(20.0f, 0.0f);
					// All three officers follow the same path over 132 seconds. Officers 1 and 2
					// start 0.4 s and 0.8 s later.
					float dt = 132.0f;
					mPoliceSp[0].addShapeModifier(new PathModifier(dt, policePath));
					mPoliceSp[1].addShapeModifier(new SequenceShapeModifier(
							new DelayModifier(0.4f), 
							new PathModifier(dt, policePath)));
					// The listener is attached to the last officer's sequence. When that officer
					// finishes the path without an arrest, Free replaces this activity.
					mPoliceSp[2].addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() { // “Listens” for an IShapeModifier. 
			      @Override
			      public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
			        // to menu
			        startActivity(new Intent(Seaport.this, Free.class));
			        finish();
			      }
			    }, // Modifies the position of an IEntity.
					    new DelayModifier(0.8f), 
							new PathModifier(dt, policePath)));
					mSounds[0].play();
					// From here the tick runs every 1/30 s until pause or arrest unregisters it.
					mEngine.registerUpdateHandler(handleGame);
				}
				return true;
			}
		};
		mScene.getLayer(0).addEntity(mRunSp);
		// The start button pulses between 1.1 and 0.9 scale, one second each way, forever.
		mRunSp.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
		    new ScaleModifier(1.0f, 1.1f, 0.9f), // diffD, from, to) {
		    new ScaleModifier(1.0f, 0.9f, 1.1f)))); // loop!
		mEngine.getTextureManager().loadTextures(mRunTx);
		
		// fugitive sprite
		Texture mFugTx = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The fugitive sheet has 6×7 = 42 tiles. The state machine uses indices 0 to 38.
		TiledTextureRegion mFugitiveRg = TextureRegionFactory.createTiledFromAsset(mFugTx, 
				this, "ladron.png", 0, 0, 6, 7);
		// The sprite starts far off screen until the first tick positions it over the body.
		mFugSp = new TiledSprite(-1000, 0, G.getX(78), G.getY(52), mFugitiveRg);
		mFugSp.setCurrentTileIndex(0);
		mEngine.getTextureManager().loadTextures(mFugTx);
		
		// police sprite x3
		Texture[] mPoliceTx = new Texture[3];
		TiledTextureRegion[] mPoliceRg = new TiledTextureRegion[3];
		mPoliceSp = new TiledSprite[3];
		for(byte i = 0; i < 3; i++) {
			mPoliceTx[i] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPoliceRg[i] = TextureRegionFactory.createTiledFromAsset(mPoliceTx[i], 
					this, "police" + i + ".png", 0, 0, 3, 2);
		}
		// The police sprites also start off screen, and their path modifiers move them once the
		// run button is pressed.
		mPoliceSp[0] = new TiledSprite(-2000, 0, G.getX(51), G.getY(64), mPoliceRg[0]);
		mPoliceSp[1] = new TiledSprite(-2000, 0, G.getX(54), G.getY(64), mPoliceRg[1]);
		mPoliceSp[2] = new TiledSprite(-2000, 0, G.getX(52), G.getY(64), mPoliceRg[2]);
		mScene.getLayer(0).addEntity(mPoliceSp[0]);
		mScene.getLayer(0).addEntity(mPoliceSp[1]);
		mScene.getLayer(0).addEntity(mPoliceSp[2]);
		mEngine.getTextureManager().loadTextures(mPoliceTx);
		
		// ** Bushes
		Texture mBushTx0 = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg0 = TextureRegionFactory.createFromAsset(mBushTx0, this, "au0.png", 0, 0);
		Texture mBushTx1 = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg1 = TextureRegionFactory.createFromAsset(mBushTx1, this, "au1.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mBushTx0, mBushTx1);
		
		// ** Obstacles
		mObsRg = new TextureRegion[16];
		Texture[] mObsTx = new Texture[mObsRg.length];
		mObsTx[0] = new Texture(64, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[0] = TextureRegionFactory.createFromAsset(mObsTx[0], this, "obs0.png", 0, 0);
		mObsTx[1] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[1] = TextureRegionFactory.createFromAsset(mObsTx[1], this, "seaport/obs1.png", 0, 0);
		mObsTx[2] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[2] = TextureRegionFactory.createFromAsset(mObsTx[2], this, "seaport/obs2.png", 0, 0);
		mObsTx[3] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[3] = TextureRegionFactory.createFromAsset(mObsTx[3], this, "seaport/obs3.png", 0, 0);
		mObsTx[4] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[4] = TextureRegionFactory.createFromAsset(mObsTx[4], this, "seaport/obs4.png", 0, 0);
		mObsTx[5] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[5] = TextureRegionFactory.createFromAsset(mObsTx[5], this, "seaport/obs5.png", 0, 0);
		mObsTx[6] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[6] = TextureRegionFactory.createFromAsset(mObsTx[6], this, "seaport/obs6.png", 0, 0);
		mObsTx[7] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[7] = TextureRegionFactory.createFromAsset(mObsTx[7], this, "seaport/obs7.png", 0, 0);
		mObsTx[8] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[8] = TextureRegionFactory.createFromAsset(mObsTx[8], this, "seaport/obs8.png", 0, 0);
		mObsTx[9] = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[9] = TextureRegionFactory.createFromAsset(mObsTx[9], this, "seaport/obs9.png", 0, 0);
		mObsTx[10] = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[10] = TextureRegionFactory.createFromAsset(mObsTx[10], this, "seaport/obs10.png", 0, 0);
		mObsTx[11] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[11] = TextureRegionFactory.createFromAsset(mObsTx[11], this, "seaport/obs11.png", 0, 0);
		mObsTx[12] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[12] = TextureRegionFactory.createFromAsset(mObsTx[12], this, "seaport/obs12.png", 0, 0);
		mObsTx[13] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[13] = TextureRegionFactory.createFromAsset(mObsTx[13], this, "seaport/obs13.png", 0, 0);
		mObsTx[14] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[14] = TextureRegionFactory.createFromAsset(mObsTx[14], this, "seaport/obs14.png", 0, 0);
		mObsTx[15] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[15] = TextureRegionFactory.createFromAsset(mObsTx[15], this, "seaport/obs15.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mObsTx);
		
		// ** Cat
		Texture mCatTx = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The tile grids are 6×3 for cats, 6×2 for persons and 3×1 for crows. They match the tile
		// ranges the tick uses.
		mCatRg = TextureRegionFactory.createTiledFromAsset(mCatTx, 
				this, "gato.png", 0, 0, 6, 3);
		mEngine.getTextureManager().loadTextures(mCatTx);
		
		// ** Person
		Texture mPersonTx = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPersonRg = TextureRegionFactory.createTiledFromAsset(mPersonTx, 
				this, "asustado.png", 0, 0, 6, 2);
		mEngine.getTextureManager().loadTextures(mPersonTx);
		
		// ** Crow
		Texture mCrowTx = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCrowRg = TextureRegionFactory.createTiledFromAsset(mCrowTx, 
				this, "ave.png", 0, 0, 3, 1);
		mEngine.getTextureManager().loadTextures(mCrowTx);
		
		// ** Money
		Texture[] mMoneyTx = new Texture[3];
		mMoneyRg = new TextureRegion[3];
		for(byte i = 0; i < 3; i++) {
			mMoneyTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mMoneyRg[i] = TextureRegionFactory.createFromAsset(mMoneyTx[i], this, 
					"money" + i + ".png", 0, 0);
		}
		mEngine.getTextureManager().loadTextures(mMoneyTx);
		
		// ** Containers
		Texture mContainerTx = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mContainerRg = TextureRegionFactory.createFromAsset(mContainerTx, this, 
				"seaport/contenedor.png", 0, 0);
		mEngine.getTextureManager().loadTextures(mContainerTx);
		
		// icon progress bar sprite
		Texture mBarTx = new Texture(256, 4, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mBarRg = TextureRegionFactory.createFromAsset(mBarTx, this, 
				"barra.png", 0, 0);
		// This full-width bar and the boost bar share barra's texture through separate region
		// clones, and that texture is loaded later, after the boost bar.
		mBarSp = new Sprite(G.getX(10), G.getY(20), G.getX(200), G.getY(4), mBarRg.clone());
		
		// my face sprite
		Texture mMyfaceTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mMyfaceRg = TextureRegionFactory.createFromAsset(mMyfaceTx, this, 
				"ico_pj.png", 0, 0);
		// The player's face icon sits at x 166, the value the police face formula gives when an
		// officer has caught up exactly.
		mMyfaceSp = new Sprite(G.getX(166), 0, G.getX(40), G.getY(40), mMyfaceRg);
		mEngine.getTextureManager().loadTextures(mMyfaceTx);
		
		// police face sprite
		Texture[] mPolifaceTx = new Texture[3];
		TextureRegion[] mPolifaceRg = new TextureRegion[3];
		mPolifaceSp = new Sprite[3];
		for(byte i = 0; i < 3; i++) {
			mPolifaceTx[i] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPolifaceRg[i] = TextureRegionFactory.createFromAsset(mPolifaceTx[i], this, 
					"ico_poli_" + i + ".png", 0, 0);
			mPolifaceSp[i] = new Sprite(0, 0, G.getX(40), G.getY(40), mPolifaceRg[i]);
		}
		mEngine.getTextureManager().loadTextures(mPolifaceTx);
		
		// distance text
		Texture mDistanceTx = new Texture(512, 128, 
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The font texture is loaded together with the font. The text is created with room for 30
		// characters, enough for "Distance Left: " plus at most three digits.
		Font mFont = new Font(mDistanceTx, Typeface.create(Typeface.createFromAsset
				(getAssets(), "fonts/Imagica.ttf"), Typeface.BOLD), G.getY(20), true, Color.WHITE);
		mDistance = new ChangeableText(G.getX(280), G.getY(10), mFont, "Distance Left: 984", 
				HorizontalAlign.CENTER, 30);
		mEngine.getTextureManager().loadTextures(mDistanceTx);
		mEngine.getFontManager().loadFont(mFont);
		
		// pause sprite
		Texture mPauseTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mPauseRg = TextureRegionFactory.createFromAsset(mPauseTx, this, 
				"pause.png", 0, 0);
		// The pause button toggles the tick and the police modifiers together. Releasing it
		// returns all four buttons to their starting look.
		mPauseSp = new Sprite(G.getX(10), G.getY(40), G.getX(60), G.getY(50), mPauseRg) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final 
					float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					mPauseSp.setColor(1.0f, 1.0f, 0.0f);
					pause = !pause;
					// Pausing also freezes the police, so they don't gain ground while the
					// fugitive is stopped.
					if(pause) {
						mEngine.unregisterUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(true);
						mPoliceSp[1].setIgnoreUpdate(true);
						mPoliceSp[2].setIgnoreUpdate(true);
					}
					else {
						// Before the play button the tick is not started yet: that button registers it.
						if(fugB.isActive()) mEngine.registerUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(false);
						mPoliceSp[1].setIgnoreUpdate(false);
						mPoliceSp[2].setIgnoreUpdate(false);
					}
				} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// Every button tints itself yellow on press, and reset returns it to its
					// starting state when any release lands on pause.
					mPauseSp.reset();
					mFasterSp.reset();
					mSlideSp.reset();
					mJumpSp.reset();
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mPauseTx);
		
		// faster sprite
		Texture mFasterTx = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mFasterRg = TextureRegionFactory.createFromAsset(mFasterTx, this, 
				"acelera.png", 0, 0);
		// The boost button. Each move event while it is held in the running state spends one unit
		// of credit and runs at 30. Releasing it restores the run speed of 20.
		mFasterSp = new Sprite(G.getX(10), G.getY(270), G.getX(60), G.getY(50), mFasterRg) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final 
					float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(!pause) {
					// A press with no credit left falls through to the last branch below and
					// simply keeps speed 20.
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && fast > 0) {
						mFasterSp.setColor(1.0f, 1.0f, 0.0f);
					} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
						mFasterSp.reset();
						// resume state
						if(state == 0) fugB.setLinearVelocity(20.0f, fugB.getLinearVelocity().y);
					} else if(state != 2) {
						// Credit is spent per touch event, not per tick, so the drain rate depends
						// on how often the device reports moves.
						if(state == 0 && fast > 0) {
							mFastSp.setWidth(G.getX(--fast));
							fugB.setLinearVelocity(30.0f, fugB.getLinearVelocity().y); // speed up
						}
						else if(state != 6) // no bushes 
							fugB.setLinearVelocity(20.0f, fugB.getLinearVelocity().y);
					}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mFasterTx);
		
		// fast progress bar
		mFastSp = new Sprite(G.getX(80), G.getY(293), 0, G.getY(4), mBarRg.clone());
		mEngine.getTextureManager().loadTextures(mBarTx);
		
		// fast progress outbar
		Texture mFastBackTx = new Texture(256, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mFastBackRg = TextureRegionFactory.createFromAsset(mFastBackTx, this, 
				"barra_progreso.png", 0, 0);
		mFastBackSp = new Sprite(G.getX(78), G.getY(291), G.getX(204), G.getY(8), mFastBackRg);
		mEngine.getTextureManager().loadTextures(mFastBackTx);
		
		// slide sprite
		Texture mSlideTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mSlideRg = TextureRegionFactory.createFromAsset(mSlideTx, this, 
				"desliza.png", 0, 0);
		// Sliding is allowed only from running. It lasts until the finger is released, or until a
		// fall or a car zone takes over.
		mSlideSp = new Sprite(G.getX(320), G.getY(270), G.getX(60), G.getY(50), mSlideRg) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final 
					float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(!pause) {
					// The press starts state 4 at frame 33, and the tick keeps it looping there.
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN && state == 0) {
						mSlideSp.setColor(1.0f, 1.0f, 0.0f);
						fugB.setLinearVelocity(20.0f, 0.0f); // keep running
						state = 4;
						fugId = 33; // slide
						mSounds[11].play();
					} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
						mSlideSp.reset();
						// Only a slide still in state 4 is ended by the release. A forced slide or
						// a fall continues.
						if(state == 4) {
							fugB.setLinearDamping(0.0f); // reset state
							fugB.setLinearVelocity(20.0f, 0.0f); // on floor
							state = 0;
							fugId = 0;
							fugB.setGravityScale(1.0f);
						}
					}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mSlideTx);
		
		// jump sprite
		Texture mJumpTx = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion mJumpRg = TextureRegionFactory.createFromAsset(mJumpTx, this, 
				"salta.png", 0, 0);
		// Jumping is allowed from running or from inside a bush. The y velocity of -35 points up,
		// against the +y gravity.
		mJumpSp = new Sprite(G.getX(410), G.getY(270), G.getX(60), G.getY(50), mJumpRg) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final 
					float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(!pause) {
					// Any other press, for example in mid-air, does nothing, so double jumps are
					// impossible.
					if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN 
							&& (state == 0 || state == 6)) { // first touch
						mJumpSp.setColor(1.0f, 1.0f, 0.0f);
						fugB.setLinearVelocity(20.0f, -35.0f); // jump
						state = 1;
						fugId = 15; // i-jump
						mSounds[1].play();
					} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
						mJumpSp.reset();
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mJumpTx);
		
		// Any failure loading audio stops the level here with its cause, so no sound is left null.
		try {
    		// Set the base path
    		SoundFactory.setAssetBasePath("sounds/");
    		// MusicFactory's base path is not set here, so the music path is given in full.
    		mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), 
    				this, "sounds/seaport.ogg");
    		mMusic.setLooping(true); // Set the music to loop
    		// Volume comes from G.volu when G.music is set, and is 0 otherwise. The sound effects
    		// use G.effects the same way.
    		if(G.music) mMusic.setVolume(G.volu); // adjust
    		else mMusic.setVolume(0.0f); // mute
    		mMusic.play(); // play
    		// Fourteen slots, filled in the order listed for the mSounds field.
    		mSounds = new Sound[14];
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
        mSounds[13] = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "contenedor.ogg");
        for(byte i = 0; i < mSounds.length; i++) {
          if(G.effects) mSounds[i].setVolume(G.volu);
          else mSounds[i].setVolume(0.0f);
        }
		} catch (final Exception e) {
			// The exception is wrapped unchecked so that onLoadResources keeps its signature.
			throw new RuntimeException(e);
		}
		// The sound base path outlives this screen: back to none for the screens that follow.
		SoundFactory.setAssetBasePath("");
	}
	
	@Override
	public Scene onLoadScene() {
		// physics
		createWorld();
		// The listener is installed after createWorld has made every body.
		mWorld.setContactListener(mContacts);
		mEngine.setScene(mScene);
		// interface
		final HUD mHUD = new HUD();
		// HUD entities stay fixed on screen while the camera follows the fugitive. The order they
		// are added sets their draw order.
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
		// Only the four HUD buttons get touch areas on the HUD. The start button is registered on
		// the scene layer instead.
		mCamera.setHUD(mHUD);
		mCamera.getHUD().registerTouchArea(mPauseSp);
		mCamera.getHUD().registerTouchArea(mFasterSp);
		mCamera.getHUD().registerTouchArea(mSlideSp);
		mCamera.getHUD().registerTouchArea(mJumpSp);
		// play
		mScene.getLayer(0).registerTouchArea(mRunSp);
		// releases elsewhere
		mScene.setOnSceneTouchListener(this);
		// The scene returned here is the one already set on the engine above.
		return mScene;
	}
	
	/**
	 * Lays out the level from left to right. The arrays are sized to the exact counts used below:
	 * 3 persons, 7 crows, 11 cats (ids 16..26), 7 containers, 35 bushes and 10 notes. Any new call
	 * needs an index inside them. The first body is the ground, a box of half-width 11000 centred
	 * at 9600, spanning -1400 to 20600 with its top at 299 − 21 = 278.
	 */
	public void createWorld() {
		mPersonSp = new TiledSprite[3];
		persons = new byte[3];
		mCrowSp = new TiledSprite[7];
		crows = new byte[7];
		mCatSp = new TiledSprite[11];
		cats = new byte[11];
		mContainerSp = new Sprite[7];
		containers = new short[7];
		mBushSp = new Sprite[35];
		mMoneySp = new Sprite[10];
		
		// floor
		createStatic(11000, 21, 9600, 299, -1);
		
		// ladder
		createStatic(23, 22, 100, 256, 3);
		
		// container
		addContainer(150, 0, 0);
		
		// first wall
		createStatic(17, 8, 350, 270, 0); // floor
		
		// car police
		createStatic(40, 117, 700, 117, 15);
		
		// bushes
		addBush(850, 238, false, 0);
		
		// createStatic takes half sizes and a centre. This car spans 960..1040, matching one of
		// the slide zones in the tick.
		createStatic(40, 117, 1000, 117, 15);
		
		// crow
		createStatic(48, 43, 1150, 235, 4);
		// A crow is placed on top of each box it sits on. The y offsets here put the sprite above
		// that box's top edge.
		addCrow(1150, 164, 0);
		
		addBush(1300, 238, true, 1);
		
		// fence
		createStatic(45, 33, 1400, 245, 5);
		
		// cat
		createStatic(16, 16, 1400, 196, 16);
		
		// water tank
		createStatic(250, 90, 1750, 188, 9);
		
		// ladders
		createStatic(23, 22, 1600, 78, 3);
		createStatic(23, 22, 1750, 78, 3);
		addCrow(1750, 26, 1);
		createStatic(23, 22, 1900, 78, 3);
		
		// boxes
		createStatic(152, 62, 2300, 216, 8);
		addBush(2300, 114, false, 2);
		createStatic(152, 62, 2604, 216, 8);
		// person
		addPerson(2604, 104, 0);
		
		// 3 short walls
		createStatic(17, 8, 2900, 270, 0); // floor
		createStatic(17, 8, 3000, 270, 0); // floor
		createStatic(17, 8, 3100, 270, 0); // floor
		// container
		addContainer(3000, 0, 1);
		
		createStatic(92, 37, 3600, 241, 12);
		
		createStatic(45, 33, 3600, 171, 5);
		addBush(3600, 98, true, 3);
		
		createStatic(17, 8, 3800, 270, 0); // floor
		
		// car police
		createStatic(40, 117, 3940, 117, 15);
		
		// 3 jumps
		createStatic(57, 32, 4150, 246, 14);
		// cat
		createStatic(16, 16, 4150, 198, 17); // + 48
		
		createStatic(57, 32, 4350, 146, 14); // y - 100
		addBush(4350, 74, true, 4);
		
		createStatic(57, 32, 4550, 46, 14); // y - 100
		
		createStatic(57, 32, 4750, 146, 14); // y - 100
		addBush(4750, 74, true, 5);
		
		createStatic(57, 32, 4950, 246, 14); // y - 100
		// cat
		createStatic(16, 16, 4950, 198, 18); // + 48
		
		// A row of eight large bushes under the three jumps, 80 apart, matching their 80-wide
		// sprites.
		addBush(4247, 238, false, 6);
		addBush(4327, 238, false, 7);
		addBush(4407, 238, false, 8);
		addBush(4487, 238, false, 9);
		addBush(4567, 238, false, 10);
		addBush(4647, 238, false, 11);
		addBush(4727, 238, false, 12);
		addBush(4807, 238, false, 13);
		
		createStatic(40, 117, 5150, 117, 15);
		
		// barrels
		createStatic(132, 51, 5450, 227, 13);
		createStatic(23, 22, 5341, 154, 3);
		// Bodies can overlap visually. Each createStatic call adds its own box regardless of its
		// neighbours.
		createStatic(53, 47, 5529, 129, 1);
		
		createStatic(17, 8, 5780, 270, 0); // floor
		
		createStatic(45, 33, 5950, 245, 5);
		addCrow(5950, 184, 2);
		
		createStatic(48, 33, 6150, 245, 6);
		createStatic(48, 33, 6150, 179, 6);
		
		createStatic(48, 43, 6350, 235, 4);
		createStatic(48, 43, 6350, 149, 4); // y - 86
		createStatic(48, 43, 6350, 63, 4); // y - 86
		addPerson(6350, -30, 1);
		
		createStatic(132, 51, 6630, 227, 13);
		createStatic(16, 16, 6544, 160, 19);
		addBush(6630, 136, true, 14);
		createStatic(16, 16, 6746, 160, 20);
		
		// car police
		createStatic(40, 117, 6910, 117, 15);
		
		// desk
		createStatic(92, 37, 7150, 241, 7);
		createStatic(26, 23, 7150, 181, 2);
		// office
		createStatic(150, 32, 7480, 116, 10);
		addCrow(7480, 56, 3);
		createStatic(150, 32, 7920, 116, 10);
		createStatic(16, 16, 7920, 68, 21); // + 48
		
		// city
		createStatic(17, 8, 7380, 270, 0); // floor
		createStatic(17, 8, 7480, 270, 0); // floor
		createStatic(17, 8, 7580, 270, 0); // floor
		createStatic(17, 8, 7680, 270, 0); // floor
		createStatic(17, 8, 7780, 270, 0); // floor
		createStatic(17, 8, 7880, 270, 0); // floor
		createStatic(17, 8, 7980, 270, 0); // floor
		createStatic(17, 8, 8080, 270, 0); // floor
		addBush(8200, 238, false, 15);
		
		// container
		addContainer(8250, 0, 2);
		
		createStatic(150, 32, 8900, 246, 10);
		createStatic(150, 32, 9050, 182, 10);
		addBush(8940, 110, false, 16);
		createStatic(26, 23, 9100, 127, 2);
		
		createStatic(48, 43, 9300, 235, 4);
		createStatic(48, 43, 9300, 149, 4); // y - 86
		createStatic(48, 43, 9300, 63, 4);
		
		// cars police
		createStatic(40, 117, 9600, 117, 15);
		createStatic(40, 117, 9680, 117, 15);
		createStatic(40, 117, 9760, 117, 15);
		createStatic(40, 117, 9840, 117, 15);
		
		// ladder
		createStatic(23, 22, 10000, 256, 3);
		
		// container
		addContainer(10050, 0, 3);
		
		createStatic(17, 8, 10250, 270, 0); // floor
		
		createStatic(45, 33, 10750, 245, 5);
		addCrow(10750, 184, 4);
		createStatic(48, 33, 10950, 245, 6);
		createStatic(48, 33, 10950, 179, 6);
		createStatic(48, 43, 11150, 235, 4);
		createStatic(48, 43, 11150, 149, 4); // y - 86
		createStatic(48, 43, 11150, 63, 4);
		addPerson(11150, -30, 2);
		createStatic(45, 33, 11400, 245, 5);
		createStatic(16, 16, 11400, 196, 22);
		
		// water tank
		createStatic(250, 90, 11750, 188, 9);
		
		// ladders
		createStatic(23, 22, 11600, 78, 3);
		createStatic(23, 22, 11750, 78, 3);
		addCrow(11750, 26, 5);
		createStatic(23, 22, 11900, 78, 3);
		
		createStatic(17, 8, 12200, 270, 0); // floor
		createStatic(17, 8, 12300, 270, 0); // floor
		createStatic(17, 8, 12400, 270, 0); // floor
		
		// container
		addContainer(12300, 0, 4);
		
		createStatic(92, 37, 12900, 241, 12);
		createStatic(45, 33, 12900, 171, 5);
		addBush(12900, 98, true, 17);
		
		// car police
		createStatic(40, 117, 13150, 117, 15);
		createStatic(40, 117, 13230, 117, 15);
		createStatic(40, 117, 13310, 117, 15);
		createStatic(40, 117, 13390, 117, 15);
		
		createStatic(17, 8, 13570, 270, 0); // floor
		
		// 3 jumps
		createStatic(57, 32, 13750, 246, 14);
		// cat
		createStatic(16, 16, 13750, 198, 23); // + 48
		
		createStatic(57, 32, 13950, 146, 14); // y - 100
		addBush(13950, 74, true, 18);
		
		createStatic(57, 32, 14150, 46, 14); // y - 100
		
		createStatic(57, 32, 14350, 146, 14); // y - 100
		addBush(14350, 74, true, 19);
		
		createStatic(57, 32, 14550, 246, 14); // y - 100
		// cat
		createStatic(16, 16, 14550, 198, 24); // + 48
		
		addBush(13847, 238, false, 20);
		addBush(13927, 238, false, 21);
		addBush(14007, 238, false, 22);
		addBush(14087, 238, false, 23);
		addBush(14167, 238, false, 24);
		addBush(14247, 238, false, 25);
		addBush(14327, 238, false, 26);
		addBush(14407, 238, false, 27);
		
		// car police
		createStatic(40, 117, 14750, 117, 15);
		
		addBush(14900, 238, false, 28);
		
		// car police
		createStatic(40, 117, 15050, 117, 15);
		
		// desk
		createStatic(92, 37, 15300, 241, 7);
		addBush(15300, 164, true, 29);
		
		// office
		createStatic(150, 32, 15630, 116, 10);
		addCrow(15630, 56, 6);
		createStatic(150, 32, 16070, 116, 10);
		createStatic(16, 16, 16070, 68, 25); // + 48
		
		// ladders
		createStatic(23, 22, 15480, 256, 3);
		createStatic(23, 22, 15630, 256, 3);
		createStatic(23, 22, 15780, 256, 3);
		createStatic(23, 22, 15930, 256, 3);
		createStatic(23, 22, 16080, 256, 3);
		createStatic(23, 22, 16230, 256, 3);
		createStatic(23, 22, 16380, 256, 3);
		
		// buckets
		createStatic(53, 47, 16560, 231, 1);
		createStatic(53, 47, 16560, 137, 1); // y - 94
		createStatic(53, 47, 16560, 43, 1); // y - 94
		
		// desk
		createStatic(132, 51, 16850, 227, 11);
		createStatic(26, 23, 16744, 153, 2);
		createStatic(16, 16, 16850, 160, 26);
		addBush(16942, 136, false, 30);
		
		createStatic(17, 8, 17150, 270, 0); // floor

		// container
		addContainer(17200, 0, 5);
		
		createStatic(17, 8, 17400, 270, 0); // floor
		
		// container
		addContainer(17450, 0, 6);
		
		// car police
		createStatic(40, 117, 17950, 117, 15);
		
		// barrels
		createStatic(132, 51, 18250, 227, 13);
		createStatic(23, 22, 18141, 154, 3);
		createStatic(53, 47, 18329, 129, 1);
		
		// bushes
		createStatic(48, 33, 18540, 245, 6);
		addBush(18628, 238, false, 31);
		addBush(18708, 238, false, 32);
		
		createStatic(48, 33, 18796, 245, 6);
		addBush(18884, 238, false, 33);
		addBush(18964, 238, false, 34);
		
		createStatic(48, 33, 19052, 245, 6);
		
		addMoney(224, 160, 0);
		addMoney(2437, 60, 1);
		addMoney(3700, 118, 2);
		addMoney(6640, 78, 3);
		addMoney(9206, 30, 4);
		addMoney(11344, 108, 5);
		addMoney(13054, 158, 6);
		addMoney(14300, 58, 7);
		addMoney(15826, 66, 8);
		addMoney(17864, 174, 9);
		
		// The fugitive's box is 20 wide and 40 tall. With its centre at y 252 its bottom is at
		// 272, 6 above the ground top of 278, so it settles onto the ground when activated.
		poly.setAsBox(10, 20);
		bodyDef.position.x = -480;
		bodyDef.position.y = 252;
		// Only this body is dynamic. The contact listener relies on every other body being static.
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// All static bodies were created before this point, while fixt still had its default
		// density and friction. The settings below apply only to the fugitive.
		fugB = mWorld.createBody(bodyDef);
		fixt.shape = poly;
		// A tiny density makes the body's mass very small.
		fixt.density = 0.000125f; // to stands on the fall
		// With zero friction the body keeps its set x speed along floors.
		fixt.friction = 0.0f; // ice
		fugB.createFixture(fixt);
		// Rotation is locked so the box stays upright.
		fugB.setFixedRotation(true);
		// Bullet mode turns on continuous collision for this fast-moving body.
		fugB.setBullet(true);
		// Inactive bodies are left out of the simulation until the run button activates this one.
		fugB.setActive(false); // freeze
		// After this point poly must not be reused, so createStatic cannot be called again.
		poly.dispose();
		// The fugitive sprite is added after all scenery, so it draws on top of it.
		mScene.getLayer(0).addEntity(mFugSp);
		
		// on the road
		float xPolice[] = {-1000, -453, -426, -400, -373, -346, -320, -293, -266, -240, 
				-213, -186, -160, -133, -106, -80, -53, -26, 0, 26, 53, 79, 106, 
				133, 159, 186, 213, 239, 266, 293, 319, 346, 373, 399, 426, 453, 
				479, 506, 533, 559, 586, 613, 639, 666, 693, 720, 746, 773, 800, 
				826, 853, 880, 906, 933, 960, 986, 1013, 1040, 1066, 1091, 1091, 
				1091, 1113, 1139, 1166, 1193, 1219, 1246, 1273, 1299, 1326, 1344, 
				1355, 1373, 1373, 1389, 1416, 1443, 1469, 1489, 1489, 1489, 1489, 
				1489, 1489, 1495, 1516, 1543, 1566, 1566, 1566, 1582, 1609, 1636, 
				1662, 1689, 1716, 1742, 1769, 1796, 1822, 1849, 1876, 1902, 1929, 
				1956, 1982, 2009, 2036, 2062, 2089, 2116, 2137, 2137, 2137, 2148, 
				2175, 2201, 2228, 2255, 2282, 2308, 2335, 2362, 2388, 2415, 2442, 
				2468, 2495, 2522, 2548, 2575, 2602, 2628, 2655, 2682, 2708, 2735, 
				2762, 2788, 2815, 2842, 2868, 2895, 2922, 2948, 2975, 3002, 3028, 
				3055, 3082, 3108, 3135, 3162, 3188, 3215, 3242, 3268, 3295, 3322, 
				3348, 3375, 3402, 3428, 3455, 3482, 3497, 3508, 3535, 3544, 3544, 
				3544, 3550, 3576, 3603, 3630, 3656, 3683, 3710, 3737, 3763, 3790, 
				3816, 3843, 3870, 3896, 3923, 3950, 3976, 4003, 4030, 4056, 4082, 
				4082, 4082, 4082, 4098, 4123, 4123, 4129, 4155, 4182, 4209, 4235, 
				4262, 4289, 4315, 4342, 4369, 4395, 4422, 4449, 4475, 4502, 4529, 
				4555, 4582, 4609, 4635, 4662, 4689, 4715, 4742, 4769, 4795, 4822, 
				4849, 4875, 4888, 4914, 4923, 4923, 4945, 4971, 4998, 5025, 5051, 
				5078, 5105, 5131, 5158, 5185, 5211, 5238, 5265, 5291, 5307, 5307, 
				5307, 5307, 5307, 5323, 5350, 5377, 5403, 5430, 5457, 5471, 5497, 
				5524, 5551, 5577, 5604, 5631, 5657, 5684, 5711, 5737, 5762, 5788, 
				5814, 5841, 5868, 5894, 5894, 5916, 5942, 5969, 5996, 6022, 6049, 
				6076, 6091, 6097, 6118, 6145, 6171, 6198, 6225, 6251, 6278, 6291, 
				6291, 6291, 6291, 6302, 6329, 6355, 6382, 6409, 6435, 6462, 6489, 
				6515, 6542, 6568, 6595, 6622, 6648, 6675, 6702, 6728, 6755, 6782, 
				6808, 6835, 6862, 6888, 6915, 6942, 6968, 6995, 7022, 7047, 7047, 
				7069, 7095, 7113, 7113, 7113, 7129, 7156, 7183, 7209, 7236, 7263, 
				7289, 7316, 7319, 7319, 7319, 7319, 7330, 7357, 7383, 7410, 7437, 
				7463, 7490, 7517, 7543, 7570, 7597, 7623, 7650, 7677, 7703, 7730, 
				7757, 7783, 7810, 7837, 7863, 7890, 7917, 7943, 7970, 7997, 8023, 
				8050, 8077, 8103, 8130, 8157, 8183, 8210, 8237, 8260, 8286, 8313, 
				8339, 8366, 8393, 8419, 8446, 8473, 8499, 8526, 8553, 8579, 8606, 
				8633, 8660, 8686, 8713, 8739, 8755, 8782, 8809, 8836, 8862, 8889, 
				8900, 8927, 8954, 8980, 9007, 9034, 9060, 9087, 9114, 9140, 9167, 
				9194, 9220, 9241, 9241, 9241, 9252, 9279, 9306, 9332, 9359, 9386, 
				9412, 9439, 9466, 9490, 9515, 9541, 9568, 9595, 9621, 9648, 9675, 
				9701, 9728, 9755, 9782, 9808, 9835, 9862, 9888, 9915, 9942, 9968, 
				9995, 10022, 10048, 10075, 10102, 10128, 10155, 10182, 10208, 10235, 
				10262, 10288, 10315, 10342, 10368, 10395, 10422, 10449, 10475, 10502, 
				10529, 10555, 10582, 10609, 10635, 10662, 10689, 10694, 10694, 10694, 
				10700, 10721, 10748, 10775, 10801, 10828, 10855, 10881, 10891, 10897, 
				10918, 10945, 10972, 10998, 11025, 11052, 11078, 11091, 11091, 11091, 
				11091, 11091, 11113, 11140, 11166, 11193, 11220, 11246, 11273, 11300, 
				11326, 11353, 11379, 11405, 11431, 11458, 11485, 11489, 11500, 11527, 
				11554, 11566, 11566, 11572, 11593, 11620, 11647, 11673, 11700, 11727, 
				11753, 11780, 11807, 11833, 11860, 11887, 11913, 11940, 11967, 11993, 
				12020, 12047, 12073, 12100, 12127, 12153, 12180, 12207, 12233, 12260, 
				12287, 12313, 12340, 12367, 12388, 12411, 12431, 12449, 12464, 12477, 
				12480, 12491, 12517, 12544, 12571, 12597, 12624, 12651, 12677, 12704, 
				12731, 12757, 12784, 12797, 12803, 12830, 12844, 12844, 12844, 12850, 
				12871, 12898, 12925, 12951, 12978, 13005, 13031, 13058, 13085, 13111, 
				13138, 13165, 13191, 13218, 13245, 13271, 13298, 13325, 13351, 13378, 
				13405, 13431, 13458, 13485, 13511, 13538, 13565, 13592, 13618, 13645, 
				13672, 13682, 13682, 13682, 13688, 13709, 13723, 13723, 13739, 13766, 
				13793, 13820, 13846, 13873, 13900, 13926, 13953, 13980, 14006, 14033, 
				14060, 14086, 14113, 14140, 14166, 14193, 14220, 14246, 14273, 14300, 
				14326, 14353, 14380, 14406, 14433, 14460, 14482, 14498, 14523, 14523, 
				14529, 14556, 14582, 14609, 14636, 14662, 14689, 14716, 14742, 14769, 
				14796, 14822, 14849, 14876, 14902, 14929, 14956, 14982, 15009, 15036, 
				15062, 15089, 15116, 15142, 15169, 15196, 15197, 15213, 15240, 15267, 
				15294, 15320, 15347, 15374, 15400, 15427, 15454, 15469, 15469, 15469, 
				15469, 15491, 15518, 15544, 15571, 15598, 15624, 15651, 15678, 15704, 
				15731, 15758, 15784, 15811, 15838, 15864, 15891, 15918, 15944, 15971, 
				15998, 16024, 16051, 16078, 16104, 16131, 16158, 16185, 16211, 16238, 
				16265, 16291, 16318, 16345, 16371, 16398, 16423, 16450, 16477, 16496, 
				16496, 16496, 16496, 16496, 16496, 16496, 16496, 16496, 16502, 16523, 
				16550, 16576, 16603, 16630, 16656, 16683, 16710, 16736, 16763, 16790, 
				16815, 16823, 16823, 16839, 16866, 16893, 16919, 16946, 16973, 16999, 
				17026, 17053, 17079, 17105, 17132, 17158, 17185, 17212, 17238, 17265, 
				17292, 17318, 17345, 17372, 17398, 17425, 17452, 17478, 17505, 17531, 
				17558, 17585, 17611, 17638, 17665, 17691, 17718, 17745, 17771, 17798, 
				17824, 17851, 17878, 17904, 17931, 17958, 17984, 18011, 18038, 18064, 
				18091, 18107, 18107, 18107, 18107, 18107, 18113, 18139, 18166, 18193, 
				18219, 18246, 18273, 18299, 18326, 18353, 18379, 18406, 18433, 18459, 
				18486, 18512, 18539, 18565, 18592, 18619, 18645, 18672, 18698, 18725, 
				18737, 18737, 18737, 18737, 18759, 18785, 18812, 18839, 18865, 18892, 
				18919, 18945, 18972, 18993, 18993, 19015, 19041, 19068, 19095, 19121, 
				19148, 19175, 19201, 19228, 19255};
		// The x and y arrays give matching path points. Their index pairs must stay aligned, so
		// both arrays need the same length. Repeated x values hold an officer still while y
		// changes, for example a vertical stretch.
		float yPolice[] = {257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 240, 210, 197, 202, 213, 
				223, 249, 257, 257, 257, 229, 204, 197, 207, 236, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 240, 210, 190, 170, 167, 
				170, 171, 171, 134, 114, 112, 128, 161, 197, 186, 184, 164, 144, 
				124, 133, 160, 190, 170, 150, 130, 110, 90, 70, 72, 76, 77, 
				57, 37, 31, 33, 11, -15, -24, -16, 10, 35, 4, -18, -24, -12, 
				17, 35, 20, -9, -22, -17, 5, 46, 104, 178, 158, 138, 127, 129, 
				133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 133, 
				133, 133, 133, 133, 133, 133, 133, 133, 96, 76, 74, 90, 123, 
				175, 241, 226, 195, 183, 188, 211, 241, 241, 242, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 249, 215, 198, 189, 178, 180, 
				169, 149, 129, 114, 116, 117, 110, 75, 59, 60, 79, 115, 170, 
				241, 245, 257, 257, 257, 257, 257, 257, 257, 257, 257, 237, 217, 
				197, 191, 193, 173, 157, 159, 162, 175, 206, 255, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 240, 210, 197, 190, 192, 180, 160, 158, 161, 
				168, 191, 233, 257, 257, 257, 257, 257, 257, 249, 215, 198, 194, 
				174, 154, 134, 114, 107, 109, 94, 64, 51, 56, 56, 58, 61, 61, 
				34, 9, 1, 11, 39, 84, 148, 223, 241, 242, 256, 240, 210, 190, 
				188, 190, 191, 174, 144, 131, 136, 140, 120, 122, 125, 125, 125, 
				88, 68, 66, 65, 45, 25, 5, -5, -3, 0, -8, -42, -59, -57, 
				-38, -1, 53, 123, 132, 155, 155, 138, 108, 95, 100, 123, 164, 
				222, 257, 257, 257, 257, 257, 257, 220, 200, 180, 178, 180, 179, 
				159, 139, 133, 135, 129, 95, 78, 80, 99, 136, 130, 110, 90, 
				70, 59, 61, 63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 26, 6, 
				4, 20, 53, 63, 63, 46, 16, 3, 8, 31, 39, 63, 63, 63, 26, 
				6, 4, 20, 53, 105, 174, 250, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 226, 203, 197, 190, 
				192, 193, 176, 146, 133, 126, 128, 129, 129, 105, 78, 69, 77, 
				83, 59, 32, 23, 31, 47, 27, 7, -3, -1, 0, 0, 0, 10, 37, 
				83, 146, 222, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 240, 210, 197, 202, 213, 217, 236, 257, 
				257, 220, 200, 198, 214, 241, 243, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 245, 225, 205, 185, 
				187, 191, 191, 160, 137, 131, 143, 141, 121, 123, 125, 125, 101, 
				74, 65, 73, 79, 59, 39, 19, 0, -2, 0, 0, -17, -47, -60, 
				-55, -32, 8, 66, 140, 159, 128, 105, 99, 84, 73, 75, 77, 69, 
				49, 29, 31, 35, 18, -11, -24, -19, 3, 35, 4, -18, -24, -12, 
				17, 36, 50, 77, 79, 95, 128, 179, 248, 249, 215, 198, 200, 
				219, 241, 241, 244, 257, 241, 241, 242, 254, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 233, 206, 197, 192, 176, 
				178, 172, 152, 132, 112, 114, 117, 117, 117, 124, 149, 192, 252, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 226, 203, 197, 209, 239, 247, 257, 257, 249, 229, 209, 
				189, 191, 185, 165, 158, 160, 165, 185, 223, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 240, 210, 197, 190, 192, 172, 157, 159, 162, 
				175, 206, 255, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 226, 203, 184, 177, 179, 
				183, 183, 183, 183, 183, 146, 126, 124, 123, 103, 83, 63, 61, 
				63, 63, 63, 63, 63, 63, 63, 63, 63, 63, 46, 16, 3, 8, 31, 
				63, 63, 63, 30, 8, 3, 17, 32, 47, 63, 63, 55, 21, 4, 6, 
				25, 62, 117, 189, 205, 171, 155, 151, 131, 111, 91, 71, 51, 
				31, 11, -8, -28, -26, -24, -24, -24, -48, -75, -84, -76, -49, 
				-5, 56, 131, 143, 123, 117, 119, 88, 65, 59, 72, 102, 149, 
				215, 257, 233, 206, 197, 205, 232, 257, 257, 257, 249, 215, 198, 
				200, 219, 256, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 
				257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 257, 226, 203, 
				197, 201, 181, 161, 141, 121, 106, 108, 111, 80, 57, 51, 61, 
				61, 61, 44, 14, 1, 6, 29, 70, 128, 191, 191, 160, 137, 131, 
				143, 173, 221, 249, 229, 209, 189, 187, 190, 191, 191, 167, 140, 
				131, 139, 166, 210, 190, 188, 190, 191, 191, 193, 210, 244, 257, 
				257, 257};
		// Each point is shifted by 26 and 44 and then passed through G, so the path moves the
		// police sprite's top-left corner rather than its centre.
		for(int i = 0; i < xPolice.length; i++) {
			// initial position
			xPolice[i] = G.getX(xPolice[i] - 26); // x size / 2
			yPolice[i] = G.getY(yPolice[i] - 44); // y size
		}
		// The path keeps the converted arrays, so a later change to either array after this would
		// change the path.
		policePath = new Path(xPolice, yPolice);
	}

	/**
	 * Creates one static box with half sizes (hw, hh) centred at (px, py) and tags it with
	 * idSprite for the contact listener. Ids 0..15 also draw an obstacle from mObsRg, ids 16 and
	 * up place cat number id − 16, and -1 draws nothing.
	 */
	public void createStatic(float hw, float hh, float px, float py, int idSprite) {
		poly.setAsBox(hw, hh);
		bodyDef.position.x = px;
		bodyDef.position.y = py;
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body b = mWorld.createBody(bodyDef);
		fixt.shape = poly;
		b.createFixture(fixt);
		
		// The sprite covers the box exactly: its top-left corner is (px − hw, py − hh) and its
		// size is 2hw × 2hh.
		if(idSprite >= 0 && idSprite < 16) {
      // draw obstacle
      mScene.getLayer(0).addEntity(new Sprite(G.getX(px - hw), G.getY(py - hh), G.getX(2.0f * hw),
          G.getY(2.0f * hh), mObsRg[idSprite].clone()));
		} else if(idSprite > -1) {
		  // The cat is set to its waiting value. Ids must stay below 16 + 11, the cats array
		  // length.
		  cats[idSprite - 16] = 51;
      mCatSp[idSprite - 16] = new TiledSprite(G.getX(px - 60), G.getY(py - 29), 
          G.getX(2 * 39), G.getY(2 * 26), mCatRg.clone());
      mCatSp[idSprite - 16].setCurrentTileIndex(0);
      mScene.getLayer(0).addEntity(mCatSp[idSprite - 16]);
		}
		// Stored as an Integer, and the contact listener reads it back by parsing toString.
		b.setUserData(idSprite);
	}
	
	/**
	 * Adds a waiting person, centred on x through the 21 offset (half of 42), with its top at y.
	 * The tick starts the animation when the fugitive comes near.
	 */
	public void addPerson(float x, float y, int idx) {
		persons[idx] = 44;
		mPersonSp[idx] = new TiledSprite(G.getX(x - 21), G.getY(y), G.getX(42), G.getY(50), mPersonRg.clone());
		mPersonSp[idx].setCurrentTileIndex(0); // 0-11
		mScene.getLayer(0).addEntity(mPersonSp[idx]);
	}
	
	/**
	 * Adds a perched crow that waits at counter 0 until the fugitive is within 200.
	 */
	public void addCrow(float x, float y, int idx) {
		crows[idx] = 0;
		mCrowSp[idx] = new TiledSprite(G.getX(x - 17), G.getY(y), G.getX(34), G.getY(28), mCrowRg.clone());
		mCrowSp[idx].setCurrentTileIndex(0); // 0-2
		mScene.getLayer(0).addEntity(mCrowSp[idx]);
	}
	
	/**
	 * Bushes have no physics body. They only slow the fugitive through the contains test in the
	 * tick. A small bush is 40 wide and a large one 80, both centred on x with their top at y.
	 */
	public void addBush(float x, float y, boolean small, int idx) {
		if(small) {
			mBushSp[idx] = new Sprite(G.getX(x - 20), G.getY(y), G.getX(40), G.getY(40), mBushRg0.clone());
		} else {
			mBushSp[idx] = new Sprite(G.getX(x - 40), G.getY(y), G.getX(80), G.getY(40), mBushRg1.clone());
		}
		mScene.getLayer(0).addEntity(mBushSp[idx]);
	}
	
	/**
	 * A collectible note with its top-left at (x, y), pulsing between full and half scale.
	 */
	public void addMoney(float x, float y, int idx) {
    // getRandom(-0.4, 2.4) rounds a value in [-0.4, 2.4], which can only give 0, 1 or 2, the three
    // valid indices.
    mMoneySp[idx] = new Sprite(G.getX(x), G.getY(y), G.getX(40), G.getY(40), mMoneyRg[getRandom(-0.4, 2.4)].clone());
    mScene.getLayer(0).addEntity(mMoneySp[idx]);
    mMoneySp[idx].addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
        new ScaleModifier(1.0f, 1.0f, 0.5f), // diffD, from, to) {
        new ScaleModifier(1.0f, 0.5f, 1.0f)))); // loop!
	}
	
	/**
	 * Adds a hidden container 264 wide, centred on x. It waits far above the view until the tick
	 * triggers it.
	 */
	public void addContainer(float x, float y, int idx) {
		containers[idx] = 0;
		// The counter starts at 0, and the tick moves the sprite to y 0 when it first advances it.
		mContainerSp[idx] = new Sprite(G.getX(x - 132), G.getY(-1000), G.getX(264), G.getY(236), mContainerRg.clone());
		mScene.getLayer(0).addEntity(mContainerSp[idx]); // effect
	}
	
	/**
	 * Handles releases that are not caught by a button. The side of the fugitive the finger was on
	 * decides which buttons are reset.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(!pause) {
			if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				// The fugitive's x plus 100 is passed through G.getX and compared with the touch's
				// scene x. Releases left of that point reset all four buttons and restore the run
				// speed.
				if(pSceneTouchEvent.getX() < G.getX(v2.x + 100)) {
					mPauseSp.reset();
					mFasterSp.reset();
					mSlideSp.reset();
					mJumpSp.reset();
					// resume state
					if(state == 0) fugB.setLinearVelocity(20.0f, fugB.getLinearVelocity().y);
				} else {
					// reset 2 sprites
					mSlideSp.reset();
					// A release to the right ends a held slide the same way the slide button's own
					// release does.
					if(state == 4) {
						fugB.setLinearDamping(0.0f); // reset state
						fugB.setLinearVelocity(20.0f, 0.0f); // on floor
						state = 0;
						fugId = 0;
						fugB.setGravityScale(1.0f);
					}
					mJumpSp.reset();
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns an integer rounded from a uniform value in [inf, sup]. With integer bounds, the two
	 * end values each get half the chance of the values between them. For example, getRandom(60,
	 * 120) returns 60 and 120 less often than 61..119.
	 */
	public int getRandom(double inf, double sup)
	{
	  return (int) Math.round((sup - inf) * Math.random() + inf);
	}
	
  @Override
  public void onLoadComplete() {}
	
	/**
	 * mMusic is null until onLoadResources creates it, hence the checks here and in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Stop the music when leaving the game
    if(mMusic != null) mMusic.pause();
	}
	
	/**
	 * Resumes the music that onPause paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// When returning to the game, continue to reproduce the music
    if(mMusic != null) mMusic.resume();
	}
	
	/**
	 * Clears the scene's child scene, touch areas and update handlers, then frees the native Box2D
	 * world.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroy all resources
		mEngine.getScene().clearChildScene();
		mEngine.getScene().clearTouchAreas();
		mEngine.getScene().clearUpdateHandlers();
		mWorld.dispose();
		System.gc();
	}
	
	/**
	 * Back kills the whole process instead of returning to a previous screen.
	 */
	@Override
	public void onBackPressed() { 
	  android.os.Process.killProcess(android.os.Process.myPid());
	} 
}
