/*
 * Runs one side-scrolling chase level as an AndEngine activity: a Box2D body carries the fugitive
 * across a course that ends at x 19200, while three police sprites follow a fixed path behind him.
 * onLoadResources builds the textures, sounds and on-screen buttons, onLoadScene calls createWorld
 * to lay out physics bodies and scenery, and touching the run sign registers the handleGame timer.
 * Each tick steps the world, advances a byte state machine (run, jump, fall, climb, slide, crawl,
 * bush) that picks the fugitive's animation frame, animates the scenery and updates the HUD. The
 * contact listener and the button handlers set flags, velocities and state that the next tick
 * reads. The level ends in the Arrest activity when a police face on the HUD reaches the
 * fugitive's face, or in Free when the last police path finishes.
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
 * Game state lives in fields because the contact listener, the timer callback, four button
 * handlers and the scene touch listener all read and write it. state and fugId are set from every
 * one of them, so a new state value must be handled in the handleGame switch and checked in each
 * handler that tests state.
 */
public class Construction extends BaseGameActivity 
implements Scene.IOnSceneTouchListener{
	/**
	 * Built with two layers in onLoadResources; every world entity here goes on layer 0, and the
	 * HUD holds the buttons and bars.
	 */
	private Scene mScene;
	private Sprite mRunSp;
	/**
	 * Fourteen effects filled in onLoadResources and played by index: 6 on arrest, 7 to 9 at
	 * random from the ambient countdown, 12 on a money pickup, 13 when a ball starts to swing.
	 */
	private Sound[] mSounds;
	/**
	 * Stays null until onLoadResources creates it, which is why onPause and onResume test it
	 * first.
	 */
	private Music mMusic=null;
	private Camera mCamera;
	
	/**
	 * Created in createWorld and kept inactive until the run sign is touched, so it neither falls
	 * nor collides before the chase starts.
	 */
	private Body fugB;
	/**
	 * Serves twice: first as the (0, 10) gravity handed to mWorld, then as the per-tick copy of
	 * the fugitive's position that handleGame and onSceneTouchEvent read.
	 */
	private final Vector2 v2=new Vector2(0f,10f);
	/**
	 * Gravity is +10 on y, which points down the screen, so a negative y velocity such as the
	 * jump's -35 moves the body up. The second argument lets resting bodies sleep.
	 */
	private final World mWorld=new World(v2,true);
	private boolean pause=false;
	/**
	 * poly, bodyDef and fixt are scratch objects reused for every body: each createStatic call
	 * overwrites shape, position and type before creating its body, and the fugitive body is built
	 * last with the same three.
	 */
	private final PolygonShape poly=new PolygonShape();
	private final BodyDef bodyDef=new BodyDef();
	private final FixtureDef fixt=new FixtureDef();
	
	/**
	 * Shows the remaining distance; created with room for 30 characters, enough for the prefix
	 * plus any count this level produces.
	 */
	private ChangeableText mDistance;   
	
	private Sprite mPauseSp,mFasterSp,mSlideSp,mJumpSp;
	/**
	 * mBarSp is the fixed top bar, mFastSp is the speed-meter fill whose width follows fast, and
	 * mFastBackSp is the frame drawn around that fill.
	 */
	private Sprite mBarSp,mFastSp,mFastBackSp;

	private TiledSprite mFugSp;
	/**
	 * Three police sprites that all follow policePath, started 0, 0.4 and 0.8 seconds apart by the
	 * run sign.
	 */
	private TiledSprite[] mPoliceSp;
	/**
	 * Sorts each new contact by the user data of fixture A's body; only createStatic sets user
	 * data, so this relies on fixture A being the static body and fixture B the fugitive.
	 */
	private ContactListener mContacts= new ContactListener() {
		@Override
		public void beginContact(Contact c) {
			// createStatic stores an int id as user data; toString and parseInt turn it back into
			// -1 (floor), 0 to 16 (obstacle sprite index) or 17 to 28 (cat).
			int sensor=Integer.parseInt(c.getFixtureA().getBody().getUserData().toString());
			switch(sensor){
			// Touching the floor puts any state except falling back to running at speed 20 with
			// frame 0; a fall keeps its own timing and recovers in handleGame.
			case -1://floor
				if(state!=2){
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
				}
				break;
			case 0:
				//this is sensor to slip
				if(Math.round(c.getWorldManifold().getNormal().x)==-1) {//fall
					startFall=true;
					mSounds[2].play();
				}else{
					//floor
					if(state!=2){
						fugB.setLinearDamping(0f);
						fugB.setLinearVelocity(20f, 0f);
						state=0;
						fugId=0f;
						fugB.setGravityScale(1f);
					}
				}
				break;
			// Id 16 bodies only restore the running speed and clear damping without touching
			// state, so a crawl or slide under them carries on.
			case 16:
				fugB.setLinearDamping(0f);
				fugB.setLinearVelocity(20f, 0f);
				break;
			// Every other id, including the cats, lands here. A side hit records xClimb, the x
			// where the climb starts, and flags the climb for the next tick; a contact from above
			// lands the fugitive. Unlike the floor cases this landing has no state check, so it
			// also ends a fall.
			default:
				//sensor Y X climb
				if(Math.round(c.getWorldManifold().getNormal().x)==-1) {//climb
					startClimb=true;
					xClimb=fugB.getPosition().x;
				}else{
					//floor
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
				}
				break;
			}
		}
		// Only contact starts matter; leaving a body, and the solver callbacks below, change
		// nothing.
		@Override
		public void endContact(Contact contact) {
			
		}
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
		}
	};
	
	/**
	 * Fugitive state: 0 run, 1 jump, 2 fall, 3 climb, 4 slide, 5 crawl, 6 inside a bush. Each
	 * state owns its own range of fugId frames in handleGame.
	 */
	private byte state=0;
	/**
	 * idPolice cycles the six police frames 0 to 5, advancing one frame every toPolice = 3 ticks;
	 * toSound counts ticks to the next random ambient sound.
	 */
	private byte idPolice=0,toPolice=3,toSound=90;
	/**
	 * Ticks left before the bush sound may play again; set to 25 on each play so staying in a bush
	 * does not repeat it every tick.
	 */
	private byte waitBush=0;
	/**
	 * fugId is a fractional frame counter cast to an int tile index each tick; fast is the speed
	 * meter from 0 to 200; xFace holds the computed HUD x of the police face being updated.
	 */
	private float fugId=0f,xClimb=0f,fast=0f,xFace;
	/**
	 * stand marks the recovery phase of a fall or climb; startFall and startClimb are set by the
	 * contact listener or a ball hit and consumed at the top of the next tick.
	 */
	private boolean stand=false,startFall=false,startClimb=false;
	/**
	 * Built in createWorld from the point tables and shared by all three police path modifiers.
	 */
	private Path policePath;
	/**
	 * Repeating tick every 1/30 s; registered by the run sign, unregistered and re-registered by
	 * the pause button, and unregistered once an arrest starts.
	 */
	private final TimerHandler handleGame= new TimerHandler (1f / 30f, true, new ITimerCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
		// Steps the world eight times per tick, 1/30 s each (8 velocity and 3 position
		// iterations), so at a speed of 20 the body moves about 20 × 8/30 ≈ 5.33 units per tick.
		for(byte i=0;i<8;i++)  mWorld.step(1f/30f, 8, 3);
		// Everything below reads this snapshot rather than the live body, so a setTransform in the
		// fall branch is not seen in v2 until the next tick.
		v2.set(fugB.getPosition());
		// After the first 90 ticks, the next interval is drawn from 60 to 120, which fits in a
		// byte whose maximum is 127.
		if(--toSound==0){
			toSound=(byte)getRandom(60,120);
			// With min 6.6 and max 9.4, rounding gives 7, 8 or 9, so only those three sounds play
			// here.
			mSounds[getRandom(6.6,9.4)].play();
		}
		
		// A fall takes priority: startClimb is left set by the else-if and starts a climb on a
		// later tick. The body is placed at y 241 and the fall frames start at 27.
		if (startFall) {
			startFall=false;
			fugB.setTransform(v2.x,241f,0f);
			fugB.setLinearVelocity(20f,0f);
			fugId=27f;
			state=2;
		} else if (startClimb) {
				startClimb=false;
				// World gravity (0, 10) times a scale of -10 pulls the body up at 100, while the x
				// speed of 20 keeps it pressed against the obstacle face.
				fugB.setGravityScale(-10f);
				fugB.setLinearVelocity(20f, 0f);
				fugId = 22f;
				//climb
				state = 3;
			}
		
		// Bushes are skipped during a climb; in every other state, standing inside any bush forces
		// state 6.
		if(state!=3){
			boolean normal=true;
			if(waitBush>0) --waitBush;
			for(byte i=0;i<mBushSp.length;i++){
				// Tests a single point against each bush's area and stops at the first match; all
				// 31 bushes are created in createWorld, so none of the entries is null.
				if(mBushSp[i].contains(G.getX(v2.x),G.getY(v2.y))){
					state=6;
					normal=false;
					if(waitBush==0){
						mSounds[10].play();
						waitBush=25;
					}
					break;
				}
			}
			// Leaving the last bush while in state 6 returns to running; the vertical speed is
			// kept so a jump or drop in progress continues.
			if(normal && state==6){
				fugB.setLinearDamping(0f);
				fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
				state=0;
				fugId=0f;
				fugB.setGravityScale(1f);
			}
		}
		switch(state){
		case 0:
			// These eleven x ranges are the widths of the id-16 bodies in createWorld: the one at
			// 850 with half-width 50 covers 800 to 900, and the three at 8730, 8830 and 8930 merge
			// into 8680 to 8980. The same list is repeated in states 4 and 5 and must change with
			// the body layout.
			if((v2.x>800f && v2.x<900f) || (v2.x>3494f && v2.x<3594f) ||
			(v2.x>3744f && v2.x<3844f) || (v2.x>8330f && v2.x<8430f) ||
			(v2.x>8680f && v2.x<8980f) || (v2.x>9280f && v2.x<9580f) ||
			(v2.x>13514f && v2.x<13614f) || (v2.x>13764f && v2.x<13864f) ||
			(v2.x>16860f && v2.x<16960f) || (v2.x>17210f && v2.x<17510f) ||
			(v2.x>17810f && v2.x<18110f)){
					// Running into a range switches to the crawl frames at half speed.
					state=5;//crawl
					fugId=35;
					fugB.setLinearVelocity(10f, 0f);
				}else{
				//running
					fugId++;
					// Running frames loop 0 to 15.
					if((int) fugId>15) fugId=0f;
					// A downward speed above 7 means the body is falling off an edge, so it
					// switches to the jump frames even without a jump tap.
					if(fugB.getLinearVelocity().y>7) {
						state=1;//jumping
						fugId=15;
					}
				}
			break;
		case 1://jumping
			// Jump frames run from 15 up to 21 and then loop 16 to 21. Coming from a slide, fugId
			// is above 21, so the first tick resets it to 16.
			fugId+=.3f;
			if((int) fugId>21){
				fugId=16f;
			}
			break;
		case 2://fall
			// At 0.2 per tick, the frames go from 27 to 33 in 30 ticks; each increment is below 1,
			// so the int equality checks cannot skip a frame.
			fugId+=.2f;
			fugB.setLinearDamping(.1f);
			if(stand){
				// While standing up the counter gains 0.3 per tick, so going from 25 to 27 takes
				// seven ticks.
				fugId+=.1f;
				if((int) fugId==27){
					stand = false;
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
				}
			} else {
				if((int) fugId==33){
					fugId=25;
					fugB.setLinearVelocity(0f, 0f);
					stand=true;
					}
				}
			break;
		case 3:
			//climb X
			fugB.setLinearVelocity(20f,0f);
			fugId+=0.3f;
			if(stand){
				if((int) fugId==27){
					stand = false;
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
				}
			} else {
				// While the obstacle face holds x at xClimb this test fails; once the body rises
				// past the top it moves right and the recovery phase starts.
				if(v2.x>xClimb) {
					stand=true;
					fugB.setLinearVelocity(0f,0f);
					fugB.setGravityScale(1f);
					fugId=25;
				} else {
					// Climb frames loop 22 to 24.
					if((int) fugId==25) fugId=22;
				}
			}
			break;
		case 4://slider
			// Sliding under an overhead range freezes the three police sprites, stalling their
			// path progress; outside the ranges they move again.
			if((v2.x>800f && v2.x<900f) || (v2.x>3494f && v2.x<3594f) ||
			(v2.x>3744f && v2.x<3844f) || (v2.x>8330f && v2.x<8430f) ||
			(v2.x>8680f && v2.x<8980f) || (v2.x>9280f && v2.x<9580f) ||
			(v2.x>13514f && v2.x<13614f) || (v2.x>13764f && v2.x<13864f) ||
			(v2.x>16860f && v2.x<16960f) || (v2.x>17210f && v2.x<17510f) ||
			(v2.x>17810f && v2.x<18110f))
			{
				mPoliceSp[0].setIgnoreUpdate(true);
				mPoliceSp[1].setIgnoreUpdate(true);
				mPoliceSp[2].setIgnoreUpdate(true);
				}else{
			mPoliceSp[0].setIgnoreUpdate(false);
			mPoliceSp[1].setIgnoreUpdate(false);
			mPoliceSp[2].setIgnoreUpdate(false);
			}
			
			fugId+=0.2f;
			// Slide frames alternate between 33 and 34.
			if((int) fugId==35){
				fugId=33;
			}
			// The slide frames remain, but the jump branch resets them to 16 on the next tick.
			if(fugB.getLinearVelocity().y>7) state=1;//jumping
			break;
		case 5:
			// Crawl continues only while inside a range; on leaving, the fugitive returns to
			// running and the police resume.
			if((v2.x>800f && v2.x<900f) || (v2.x>3494f && v2.x<3594f) ||
			(v2.x>3744f && v2.x<3844f) || (v2.x>8330f && v2.x<8430f) ||
			(v2.x>8680f && v2.x<8980f) || (v2.x>9280f && v2.x<9580f) ||
			(v2.x>13514f && v2.x<13614f) || (v2.x>13764f && v2.x<13864f) ||
			(v2.x>16860f && v2.x<16960f) || (v2.x>17210f && v2.x<17510f) ||
			(v2.x>17810f && v2.x<18110f))
			{
				//crawl
			fugId+=0.3f;
			// Crawl frames loop 35 to 38.
			if((int) fugId == 39) fugId = 35f;
			mPoliceSp[0].setIgnoreUpdate(true);
			mPoliceSp[1].setIgnoreUpdate(true);
			mPoliceSp[2].setIgnoreUpdate(true);
			}else{
				//run
			fugB.setLinearDamping(0f);
			fugB.setLinearVelocity(20f, 0f);
			state=0;
			fugId=0f;
			fugB.setGravityScale(1f);
			mPoliceSp[0].setIgnoreUpdate(false);
			mPoliceSp[1].setIgnoreUpdate(false);
			mPoliceSp[2].setIgnoreUpdate(false);
			}
			break;
		case 6://bush
			// A bush slows the run to 10 but keeps the vertical speed and the running frames; jump
			// is still allowed from here.
			Construction.this.fugB.setLinearVelocity(10f, fugB.getLinearVelocity().y);
			//running
			fugId++;
			if((int) fugId>15) fugId=0f;
			if(fugB.getLinearVelocity().y>7) {
				state=1;//jumping
				fugId=15;
			}
			break;
		  }
		  // Byte counters are enough because the largest array, mBushSp, holds 31.
		  byte i,idx;
		  for(i=0;i<persons.length;i++){
			  // 44 means waiting. The person starts once its sprite x minus G.getX of the
			  // fugitive's x drops below G.getX(200).
			  if(persons[i]==44){
				if(mPersonSp[i].getX()-G.getX(v2.x)<G.getX(200f)){
					persons[i]=0;
					mSounds[4].play();
				}
			}else if(persons[i]>-1) {
				// The counter drives frames persons/4, so 0 to 10 over 44 ticks. At 44 the sprite
				// leaves the scene and -1 stops further updates; -1/4 truncates to frame 0 on a
				// sprite already removed.
				persons[i]++;
				if(persons[i]==44){
					mScene.getLayer(0).removeEntity(mPersonSp[i]);
					persons[i]=-1;
				}
				mPersonSp[i].setCurrentTileIndex(persons[i]/4);
			}
		}
		for(i=0;i<crows.length;i++){
			// 0 means waiting, using the same trigger distance as the people. The crow then moves
			// by sprite velocity, left by a random 40 to 100 and upward by G.getY(-160).
			if(crows[i]==0){
				if(mCrowSp[i].getX()-G.getX(v2.x)<G.getX(200f)){
					crows[i]=1;
					mCrowSp[i].setVelocity(getRandom(-100,-40), G.getY(-160f));
					mCrowSp[i].setCurrentTileIndex(1);
					mSounds[5].play();
				}
			} else if(crows[i]>-1) {
					// Once above y -40 the crow is removed and marked -1.
					if(mCrowSp[i].getY()<-40f){
						mScene.getLayer(0).removeEntity(mCrowSp[i]);
						crows[i]=-1;
					} else {
						// The counter climbs 1 to 3 and falls back to 1, so the wing frame
						// switches between 1 and 2 every two ticks.
						crows[i]++;
						if(crows[i]==3){
							crows[i]=1;
							if(mCrowSp[i].getCurrentTileIndex()==1) {
								mCrowSp[i].setCurrentTileIndex(2);
								} else {
									mCrowSp[i].setCurrentTileIndex(1);
								}
						}
					}
				}
			}
		  for(i=0;i<cats.length;i++){
			if(cats[i]>-1){
				// 51 is both the waiting value and the end count; on reaching 51 while animating,
				// the cat is set to -1 in the same tick, so the waiting test never fires again.
				// Frames cats/3 run 0 to 17, the 18 tiles of the 6x3 sheet.
				if(cats[i]==51){
					if(mCatSp[i].getX()-G.getX(v2.x)<G.getX(200f)){
						cats[i]=0;
						mSounds[3].play();
					}
				}else{
					cats[i]++;
					mCatSp[i].setCurrentTileIndex(cats[i]/3);
					if(cats[i]==51) cats[i]=-1;
				}
			}
		  }
		  for(i=0;i<balls.length;i++){
			// balls[i] is both the rotation and the phase: 200 waiting, below 200 swinging, -200
			// or less finished.
			if(balls[i]>-200){
			  if(balls[i]<200){
				// Once swinging, this loses 5, and the block below loses another 5 while the ball
				// is left of the fugitive. From 195 the values go 190, 185, 180, and so on, 10 per
				// tick.
				balls[i]-=5;
				mBallSp[i].setRotation(balls[i]);
				// A hit starts a fall unless the fugitive is already falling or sliding; the break
				// skips the remaining balls for this tick.
				if(mBallSp[i].collidesWith(mFugSp) && state!=2 && state!=4){
					startFall=true;
					mSounds[2].play();
					break;
				}
				// Only this decrement can remove the sprite. With the 10-per-tick pattern from 195
				// it lands exactly on -200.
				if(balls[i]<=-200) mScene.getLayer(0).removeEntity(mBallSp[i]);
			  }
			 // The swing starts when the ball's x passes to the left of G.getX of the fugitive's
			 // x; the sound plays only on that first step from 200.
			 if(mBallSp[i].getX()<G.getX(v2.x)){
			 if(balls[i]==200) mSounds[13].play();
			 balls[i]-=5;
			}
			}
		}
		// The text shows the remaining units divided by 20. At the start x is exactly -480, so the
		// else branch shows 984, the same as (19200 + 480) / 20. Past 19200 it stays at 0.
		if(v2.x>-480f) {
			if(v2.x<19200f){
			mDistance.setText("Distance Left: "+(int)((19200f-v2.x)/20f));
			}else{
			mDistance.setText("Distance Left: 0");
			}
		}else{
			mDistance.setText("Distance Left: 984");
		}
		// Every third tick the police advance one of their six frames, and the HUD faces and
		// arrest check are updated.
		if(--toPolice==0){
			toPolice=3;
			if(++idPolice==6) idPolice=0;
			
			for(idx=0;idx<3;idx++){
				mPoliceSp[idx].setCurrentTileIndex(idPolice);
				
				// HUD position of the police face, driven by the distance to the fugitive
				xFace=-0.345f*((mFugSp.getX()-mPoliceSp[idx].getX())/G.scaleX)+166f;
				// With g = (fugitive x − police x) / G.scaleX, xFace = 166 − 0.345g. For example,
				// g = 0 gives 166, g ≈ 17.4 gives 160, and g ≈ 481 gives 0; larger gaps and NaN
				// are held at 0.
				if(xFace<0f || Float.isNaN(xFace)) xFace=0f;
				// The fugitive's face sits at G.getX(166) on the HUD, so a police face past 160
				// reaches it and the arrest starts.
				if(xFace>160){
					mSounds[6].play();
					startActivity(new Intent(Construction.this,Arrest.class));
					finish();
					// The game loop ends with the level, so no later tick arrests him again.
					mEngine.unregisterUpdateHandler(pTimerHandler);
					// Leaves only the face loop; the rest of this tick still runs.
					break;
				}
 				mPolifaceSp[idx].setPosition(G.getX(xFace),0f);
			}
		}
		// The 78x52 sprite is offset by half its width, and its bottom at v2.y − 32 + 52 = v2.y +
		// 20 matches the bottom of the 40-high body.
		mFugSp.setPosition(G.getX(v2.x-39f),G.getY(v2.y-32f));
		// The view follows at x + 110 once x passes 130; since 130 + 110 = 240, this picks up from
		// the camera's starting centre without a jump. Past 18849 it holds at 18960, which keeps
		// the 480-wide view's right edge at 19200.
		if(v2.x>18849f) {
			mCamera.setCenter(G.getX(18960f),G.getY(160f));
		} else if(v2.x>130f) {
			mCamera.setCenter(G.getX(v2.x+110f),G.getY(160f));
		}
		mFugSp.setCurrentTileIndex((int) fugId);
		for (i=0;i<mMoneySp.length;i++){
			// A collected coin is moved to y -1000 so it cannot be hit again; each adds 30 to the
			// meter, capped at 200, and the fill width follows.
			if(mFugSp.collidesWith(mMoneySp[i])){
				mMoneySp[i].setPosition(0f,-1000f);
				mSounds[12].play();
				fast+=30f;
				if(fast>200f)fast=200f;
				mFastSp.setWidth(G.getX(fast));
			}
		}
		}
		});
	@Override
	public void onCreate(final Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		overridePendingTransition(0,0);
		System.gc();
	}
	
	@Override
	public Engine onLoadEngine() { 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mCamera=new Camera(0,0,G.getX(480),G.getY(320));
		final EngineOptions engineOptions=new EngineOptions(true,
		EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(
		G.getX(480),G.getY(320)),mCamera).setNeedsMusic(true).setNeedsSound(true);
		// This local shadows the inherited mEngine; BaseGameActivity stores the returned engine in
		// that field, and the rest of the class uses the field.
		final Engine mEngine=new FixedStepEngine(engineOptions,50);
		try{
	        // Without multitouch the game still runs; the toast only warns that the speed button
	        // and jump or slide cannot be held together.
	        if(MultiTouch.isSupported(this)){
	                mEngine.setTouchController(new MultiTouchController());
	        }else{
	                Toast.makeText(this,"Your device does NOT support MultiTouch!\n\n"+
	                "You can't perform high speed and jump/slide simultaneously",
	                Toast.LENGTH_LONG).show();
	        }
		}catch(final MultiTouchException e){
	        Toast.makeText(this,"Your Android Version does NOT support MultiTouch!\n\n"+
	        "You can't perform high speed and jump/slide simultaneously",
	        Toast.LENGTH_LONG).show();
		}
		return mEngine;
	}
	
	@Override
	public void onLoadResources(){
		// Two layers; entities draw in the order they are added to layer 0, so backgrounds go
		// first and the fugitive is added in createWorld after the obstacles.
		mScene = new Scene(2);
		TextureRegionFactory.setAssetBasePath("mdpi/");
		final Texture[] mBackgroundTx=new Texture[10];
		final TextureRegion[] mBackgroundRg=new TextureRegion[10];
		byte i;
		// Ten 960-wide pictures, each placed twice, at 960i and at 960i + 9600, so twenty sprites
		// cover 0 to 19200 from ten textures; dithering is switched on for each at first draw.
		for(i=0;i<10;i++){
			mBackgroundTx[i]=new Texture(1024,512,TextureOptions.NEAREST);
			mBackgroundRg[i]=TextureRegionFactory.createFromAsset(
			mBackgroundTx[i],this,"construction/"+i+".png",0,0);
			mScene.getLayer(0).addEntity(new Sprite(G.getX(960*i),0,G.getX(960),
			G.getY(320),mBackgroundRg[i]){
				@Override
		        protected void onInitDraw(final GL10 pGL){
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			});
			mScene.getLayer(0).addEntity(new Sprite(G.getX(960*i+9600),0,G.getX(960),
			G.getY(320),mBackgroundRg[i]){
				@Override
		        protected void onInitDraw(final GL10 pGL){
					super.onInitDraw(pGL);
					GLHelper.enableDither(pGL);
				}
			});
		}
		mEngine.getTextureManager().loadTextures(mBackgroundTx);
		final Texture mRunTx=new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mRunRg=TextureRegionFactory.createFromAsset(mRunTx,this,"run.png",0,0);
		// Pulsing start sign in the world layer; its touch handler starts the chase.
		mRunSp=new Sprite(G.getX(120),G.getY(40),G.getX(240),
		G.getY(160),mRunRg){
			@Override
			public boolean onAreaTouched(final TouchEvent event,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				super.onAreaTouched(event,pTouchAreaLocalX,pTouchAreaLocalY);
				if(!pause)
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Moved out of view rather than removed, so it cannot be touched a second
					// time.
					mRunSp.setPosition(0,-1000f);
					fugB.setActive(true);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
					fugB.setLinearVelocity(20f, 0f);
					// Each police path lasts 134 s; the second and third start 0.4 and 0.8 s
					// later, giving a column of three along the same route.
					mPoliceSp[0].addShapeModifier(new PathModifier(134,policePath));
					mPoliceSp[1].addShapeModifier(new SequenceShapeModifier(new DelayModifier(0.4f),
					new PathModifier(134,policePath)));
					mPoliceSp[2].addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
					final IModifier<IShape> pModifier,final IShape pItem){
						// Runs when the third police sprite's sequence finishes, 134.8 s after the
						// tap plus any time the police were frozen, unless an arrest has already
						// finished the activity.
						startActivity(new Intent(Construction.this,Free.class));
						finish();
					}
					},new DelayModifier(0.8f),new PathModifier(134,policePath)));
					mSounds[0].play();
					// From here handleGame runs every tick until pause or arrest.
					mEngine.registerUpdateHandler(handleGame);
				}
				return true;
			}
		};
		mScene.getLayer(0).addEntity(mRunSp);
		// Scale eases from 1.1 to 0.9 and back, one second each way, forever.
		mRunSp.addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
		new ScaleModifier(1f,1.1f,0.9f),
		new ScaleModifier(1f,0.9f,1.1f))));
		mEngine.getTextureManager().loadTextures(mRunTx);
		final Texture mFugTx=new Texture(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 6x7 sheet gives 42 tiles; the states use frames 0 to 38.
		final TiledTextureRegion mFugitiveRg=TextureRegionFactory.createTiledFromAsset(mFugTx,this,
		"ladron.png",0,0,6,7);
		// Starts off to the left at -1000 until the first tick positions it from the body.
		mFugSp=new TiledSprite(-1000f,0f,G.getX(78),G.getY(52),mFugitiveRg);
		mFugSp.setCurrentTileIndex(0);
		mEngine.getTextureManager().loadTextures(mFugTx);
		final Texture[] mPoliceTx=new Texture[3];
		final TiledTextureRegion[] mPoliceRg=new TiledTextureRegion[3];
		mPoliceSp=new TiledSprite[3];
		for(i=0;i<3;i++){
			mPoliceTx[i]=new Texture(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// 3x2 sheets give the six frames that idPolice cycles through.
			mPoliceRg[i]=TextureRegionFactory.createTiledFromAsset(mPoliceTx[i],this,
			"police"+i+".png",0,0,3,2);
		}
		// Held off to the left at -2000 until their path modifiers start.
		mPoliceSp[0]=new TiledSprite(-2000f,0,G.getX(51),G.getY(64),mPoliceRg[0]);
		mPoliceSp[1]=new TiledSprite(-2000f,0,G.getX(54),G.getY(64),mPoliceRg[1]);
		mPoliceSp[2]=new TiledSprite(-2000f,0,G.getX(52),G.getY(64),mPoliceRg[2]);
		mScene.getLayer(0).addEntity(mPoliceSp[0]);
		mScene.getLayer(0).addEntity(mPoliceSp[1]);
		mScene.getLayer(0).addEntity(mPoliceSp[2]);
		mEngine.getTextureManager().loadTextures(mPoliceTx);
		final Texture mBushTx0=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg0=TextureRegionFactory.createFromAsset(mBushTx0,this,"au0.png",0,0);
		final Texture mBushTx1=new Texture(128,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBushRg1=TextureRegionFactory.createFromAsset(mBushTx1,this,"au1.png",0,0);
		mEngine.getTextureManager().loadTextures(mBushTx0,mBushTx1);
		// Seventeen obstacle regions, indexed 0 to 16, match the sprite ids that createStatic
		// draws.
		mObsRg=new TextureRegion[17];
		final Texture[] mObsTx=new Texture[mObsRg.length];
		mObsTx[0]=new Texture(64,16,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[0]=TextureRegionFactory.createFromAsset(mObsTx[0],this,"obs0.png",0,0);
		mObsTx[1]=new Texture(64,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[1]=TextureRegionFactory.createFromAsset(mObsTx[1],this,"construction/obs1.png",0,0);
		mObsTx[2]=new Texture(128,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[2]=TextureRegionFactory.createFromAsset(mObsTx[2],this,"construction/obs2.png",0,0);
		mObsTx[3]=new Texture(128,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[3]=TextureRegionFactory.createFromAsset(mObsTx[3],this,"construction/obs3.png",0,0);
		mObsTx[4]=new Texture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[4]=TextureRegionFactory.createFromAsset(mObsTx[4],this,"construction/obs4.png",0,0);
		mObsTx[5]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[5]=TextureRegionFactory.createFromAsset(mObsTx[5],this,"construction/obs5.png",0,0);
		mObsTx[6]=new Texture(512,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[6]=TextureRegionFactory.createFromAsset(mObsTx[6],this,"construction/obs6.png",0,0);
		mObsTx[7]=new Texture(512,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[7]=TextureRegionFactory.createFromAsset(mObsTx[7],this,"construction/obs7.png",0,0);
		mObsTx[8]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[8]=TextureRegionFactory.createFromAsset(mObsTx[8],this,"construction/obs8.png",0,0);
		mObsTx[9]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[9]=TextureRegionFactory.createFromAsset(mObsTx[9],this,"construction/obs9.png",0,0);
		mObsTx[10]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[10]=TextureRegionFactory.createFromAsset(mObsTx[10],this,"construction/obs10.png",0,0);
		mObsTx[11]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[11]=TextureRegionFactory.createFromAsset(mObsTx[11],this,"construction/obs11.png",0,0);
		mObsTx[12]=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[12]=TextureRegionFactory.createFromAsset(mObsTx[12],this,"construction/obs12.png",0,0);
		mObsTx[13]=new Texture(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[13]=TextureRegionFactory.createFromAsset(mObsTx[13],this,"construction/obs13.png",0,0);
		mObsTx[14]=new Texture(128,32,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[14]=TextureRegionFactory.createFromAsset(mObsTx[14],this,"construction/obs14.png",0,0);
		mObsTx[15]=new Texture(128,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[15]=TextureRegionFactory.createFromAsset(mObsTx[15],this,"construction/obs15.png",0,0);
		mObsTx[16]=new Texture(128,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mObsRg[16]=TextureRegionFactory.createFromAsset(mObsTx[16],this,"construction/obs16.png",0,0);
		mEngine.getTextureManager().loadTextures(mObsTx);
		final Texture mCatTx=new Texture(512,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCatRg=TextureRegionFactory.createTiledFromAsset(mCatTx,this,"gato.png",0,0,6,3);
		mEngine.getTextureManager().loadTextures(mCatTx);
		final Texture mPersonTx=new Texture(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPersonRg=TextureRegionFactory.createTiledFromAsset(mPersonTx,this,"asustado.png",0,0,6,2);
		mEngine.getTextureManager().loadTextures(mPersonTx);
		final Texture mCrowTx=new Texture(128,32,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mCrowRg=TextureRegionFactory.createTiledFromAsset(mCrowTx,this,"ave.png",0,0,3,1);
		mEngine.getTextureManager().loadTextures(mCrowTx);
		final Texture[] mMoneyTx=new Texture[3];
		mMoneyRg=new TextureRegion[3];
		for(i=0;i<3;i++){
			mMoneyTx[i]=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mMoneyRg[i]=TextureRegionFactory.createFromAsset(mMoneyTx[i],this,
			"money"+i+".png",0,0);
		}
		mEngine.getTextureManager().loadTextures(mMoneyTx);
		final Texture mBallTx=new Texture(256,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBallRg=TextureRegionFactory.createFromAsset(mBallTx,this,"construction/bola.png",0,0);
		mEngine.getTextureManager().loadTextures(mBallTx);
		final Texture mBarTx=new Texture(256,4,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mBarRg=TextureRegionFactory.createFromAsset(mBarTx,this,"barra.png",0,0);
		// The bar region is cloned for the top bar here and for the meter fill below.
		mBarSp=new Sprite(G.getX(10),G.getY(20),G.getX(200),G.getY(4),mBarRg.clone());
		final Texture mMyfaceTx=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mMyfaceRg=TextureRegionFactory.createFromAsset(mMyfaceTx,this,"ico_pj.png",0,0);
		// Fixed at G.getX(166), the x that the police face formula in handleGame measures against.
		mMyfaceSp=new Sprite(G.getX(166),0,G.getX(40),G.getY(40),mMyfaceRg);
		mEngine.getTextureManager().loadTextures(mMyfaceTx);
		final Texture[] mPolifaceTx=new Texture[3];
		final TextureRegion[] mPolifaceRg=new TextureRegion[3];
		mPolifaceSp=new Sprite[3];
		for(i=0;i<3;i++){
			mPolifaceTx[i]=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mPolifaceRg[i]=TextureRegionFactory.createFromAsset(mPolifaceTx[i],this,
			"ico_poli_"+i+".png",0,0);
			// All three faces start at 0 and are repositioned every third tick.
			mPolifaceSp[i]=new Sprite(0,0,G.getX(40),G.getY(40),mPolifaceRg[i]);
		}
		mEngine.getTextureManager().loadTextures(mPolifaceTx);
		final Texture mDistanceTx=new Texture(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Font mFont=new Font(mDistanceTx,Typeface.create(Typeface.createFromAsset
		(this.getAssets(),"fonts/Imagica.ttf"),Typeface.BOLD),G.getY(20),true,Color.WHITE);
		// Starts with the value shown before the body moves, and allows up to 30 characters.
		mDistance = new ChangeableText(G.getX(280),G.getY(10),mFont,"Distance Left: 984",
		HorizontalAlign.CENTER,30);
		mEngine.getTextureManager().loadTextures(mDistanceTx);
		mEngine.getFontManager().loadFont(mFont);
		final Texture mPauseTx=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mPauseRg=TextureRegionFactory.createFromAsset(mPauseTx,this,"pause.png",0,0);
		// Works even while paused, since it is the only way back out of pause.
		mPauseSp=new Sprite(G.getX(10),G.getY(40),G.getX(60),G.getY(50),mPauseRg){
			@Override
			public boolean onAreaTouched(final TouchEvent event,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				super.onAreaTouched(event,pTouchAreaLocalX,pTouchAreaLocalY);
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					mPauseSp.setColor(1f, 1f, 0f);
					// Every press toggles pause; the yellow tint stays until the finger lifts.
					pause=!pause;
					if(pause) {
						// Stopping the timer halts physics and scenery, and ignoring updates halts
						// the police path modifiers.
						mEngine.unregisterUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(true);
						mPoliceSp[1].setIgnoreUpdate(true);
						mPoliceSp[2].setIgnoreUpdate(true);
					} else {
						// Before the run sign the timer is not started yet: the sign registers it.
						if(fugB.isActive()) mEngine.registerUpdateHandler(handleGame);
						mPoliceSp[0].setIgnoreUpdate(false);
						mPoliceSp[1].setIgnoreUpdate(false);
						mPoliceSp[2].setIgnoreUpdate(false);
					}
				} else {
					// Any release on the pause button clears the tint from all four buttons,
					// covering a finger that slid across several of them.
					if (event.getAction()==MotionEvent.ACTION_UP) {
						mPauseSp.reset();
						mFasterSp.reset();
						mSlideSp.reset();
						mJumpSp.reset();
					}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mPauseTx);
		final Texture mFasterTx=new Texture(128,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mFasterRg=TextureRegionFactory.createFromAsset(mFasterTx,this,"acelera.png",0,0);
		// Holding this spends the meter for extra speed; it has no effect while paused.
		mFasterSp=new Sprite(G.getX(10),G.getY(270),G.getX(60),G.getY(50),mFasterRg){
			@Override
			public boolean onAreaTouched(final TouchEvent event,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				super.onAreaTouched(event,pTouchAreaLocalX,pTouchAreaLocalY);
				if(!pause){
				// A press only tints the button when there is meter to spend; with an empty meter
				// it falls through to the hold branch and keeps speed 20.
				if ((event.getAction()==MotionEvent.ACTION_DOWN) && fast>0f) {
					mFasterSp.setColor(1f, 1f, 0f);
				} else {
					if (event.getAction()==MotionEvent.ACTION_UP) {
						mFasterSp.reset();
						// Letting go returns a runner to speed 20; other states keep their own
						// speed.
						if (state==0) Construction.this.fugB.setLinearVelocity(20f,
						Construction.this.fugB.getLinearVelocity().y);
					} else {
						if (state!=2) {
							// Each move event while held takes one unit from the meter, so a full
							// meter of 200 lasts 200 events at speed 30, not a fixed time.
							if (state==0 && fast>0) {
								mFastSp.setWidth(G.getX(--fast));
								fugB.setLinearVelocity(30f,fugB.getLinearVelocity().y);
							} else {
								// In a bush the slower speed of 10 is kept.
								if(state!=6) fugB.setLinearVelocity(20f,fugB.getLinearVelocity().y);
							}
						}
					}
				}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mFasterTx);
		// Starts 0 wide and grows to G.getX(200) at most, inside the 204-wide back bar placed two
		// units to its left.
		mFastSp=new Sprite(G.getX(80),G.getY(293),0f,G.getY(4),mBarRg.clone());
		mEngine.getTextureManager().loadTextures(mBarTx);
		final Texture mFastBackTx=new Texture(256,8,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mFastBackRg=TextureRegionFactory.createFromAsset(mFastBackTx,this,
		"barra_progreso.png",0,0);
		mFastBackSp=new Sprite(G.getX(78),G.getY(291),G.getX(204),G.getY(8),mFastBackRg);
		mEngine.getTextureManager().loadTextures(mFastBackTx);
		final Texture mSlideTx=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mSlideRg=TextureRegionFactory.createFromAsset(mSlideTx,this,
		"desliza.png",0,0);
		mSlideSp=new Sprite(G.getX(320),G.getY(270),G.getX(60),G.getY(50),mSlideRg){
			@Override
			public boolean onAreaTouched(final TouchEvent event,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				super.onAreaTouched(event,pTouchAreaLocalX,pTouchAreaLocalY);
				if(!pause){
				// A slide can only start from running; it keeps speed 20 and zero vertical speed
				// and uses frames 33 and 34.
				if ((event.getAction()==MotionEvent.ACTION_DOWN) && (state==0)) {
					mSlideSp.setColor(1f, 1f, 0f);
					fugB.setLinearVelocity(20f, 0f);
					state=4;
					fugId=33f;
					mSounds[11].play();
				} else {
					if (event.getAction()==MotionEvent.ACTION_UP){
						mSlideSp.reset();
						// Releasing ends the slide only if nothing else, such as a drop into the
						// jump state, has changed state already.
						if (state==4) {
						fugB.setLinearDamping(0f);
						fugB.setLinearVelocity(20f, 0f);
						state=0;
						fugId=0f;
						fugB.setGravityScale(1f);
						}
					}
				}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mSlideTx);
		final Texture mJumpTx=new Texture(64,64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mJumpRg=TextureRegionFactory.createFromAsset(mJumpTx,this,"salta.png",0,0);
		mJumpSp=new Sprite(G.getX(410),G.getY(270),G.getX(60),G.getY(50),mJumpRg){
			@Override
			public boolean onAreaTouched(final TouchEvent event,final float pTouchAreaLocalX,final float pTouchAreaLocalY){
				super.onAreaTouched(event,pTouchAreaLocalX,pTouchAreaLocalY);
				if(!pause){
				// Jumping is allowed from running or from a bush; -35 sends the body upward
				// against the +10 gravity.
				if ((event.getAction()==MotionEvent.ACTION_DOWN) && (state==0 || state==6)) {
					mJumpSp.setColor(1f, 1f, 0f);
					fugB.setLinearVelocity(20f, -35f);
					state=1;
					fugId=15f;
					mSounds[1].play();
				} else {
					if (event.getAction()==MotionEvent.ACTION_UP){
						mJumpSp.reset();
					}
				}
				}
				return true;
			}
		};
		mEngine.getTextureManager().loadTextures(mJumpTx);
		// Any audio loading error stops the level here with its cause, so no sound is left null.
		try{
			// Sound names below are relative to this base path.
			SoundFactory.setAssetBasePath("sounds/");
			mMusic=MusicFactory.createMusicFromAsset(mEngine.getMusicManager(),this,"sounds/construction.ogg");
			mMusic.setLooping(true);
			// Music plays at G.volu when G.music is true and is silent otherwise; the effects
			// below follow G.effects the same way.
			if(G.music==true) mMusic.setVolume(G.volu);
			else mMusic.setVolume(0f);
			mMusic.play();
			mSounds=new Sound[14];
			mSounds[0]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"sirena.ogg");
			mSounds[1]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"saltando.ogg");
			mSounds[2]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"tropezando.ogg");
			mSounds[3]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"gato.ogg");
			mSounds[4]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"grito.ogg");
			mSounds[5]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"ave.ogg");
			mSounds[6]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"atrapado.ogg");
			mSounds[7]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"disparo.ogg");
			mSounds[8]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"freeze.ogg");
			mSounds[9]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"silbato.ogg");
			mSounds[10]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"arbusto.ogg");
			mSounds[11]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"desliza.ogg");
			mSounds[12]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"dinero.ogg");
			mSounds[13]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"bola.ogg");
			for(i=0;i<mSounds.length;i++){
				if(G.effects==true) mSounds[i].setVolume(G.volu);
				else mSounds[i].setVolume(0f);
			}
		} catch(Exception e){throw new RuntimeException(e);}
		// The sound base path outlives this screen: back to none for the screens that follow.
		SoundFactory.setAssetBasePath("");
	}

	@Override
	public Scene onLoadScene(){
		// Must run after onLoadResources, since createWorld builds sprites from the regions and
		// arrays filled there.
		createWorld();
		// The listener reads state and fugB, both in place once createWorld returns.
		mWorld.setContactListener(mContacts);
		mEngine.setScene(mScene);
		// HUD entities stay fixed on screen while the camera follows the fugitive.
		final HUD mHUD=new HUD();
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
        // The four buttons take touches through the HUD; the run sign is a touch area of the world
        // layer, and other touches go to onSceneTouchEvent.
        mCamera.getHUD().registerTouchArea(mPauseSp);
        mCamera.getHUD().registerTouchArea(mFasterSp);
        mCamera.getHUD().registerTouchArea(mSlideSp);
        mCamera.getHUD().registerTouchArea(mJumpSp);
        mScene.getLayer(0).registerTouchArea(mRunSp);
        mScene.setOnSceneTouchListener(this);
		return mScene;
	}
	
	private TiledTextureRegion mPersonRg,mCrowRg,mCatRg;
	private TextureRegion[] mObsRg,mMoneyRg;
	private TextureRegion mBushRg0,mBushRg1,mBallRg;
	private TiledSprite []mPersonSp,mCrowSp,mCatSp;
	private Sprite []mBallSp, mBushSp,mPolifaceSp, mMoneySp;
	private Sprite mMyfaceSp;
	/**
	 * Per-entity phase counters, index-matched to mPersonSp, mCatSp and mCrowSp, with -1 meaning
	 * finished; balls is a short because it runs from 200 down to -200.
	 */
	private byte []persons,cats,crows;
	private short []balls;
	/**
	 * Array sizes fix how many of each entity the level can hold: 7 people, 6 crows, 12 cats, 5
	 * balls, 31 bushes and 10 coins. Every index passed below must stay under these sizes, and
	 * every slot must be filled, since handleGame walks whole arrays.
	 */
	public void createWorld() {
// *************************************************************************
// ************************** ENTITY ARRAYS ********************************
// *************************************************************************
		mPersonSp = new TiledSprite[7];
		persons = new byte[7];
		mCrowSp = new TiledSprite[6];
		crows = new byte[6];
		mCatSp = new TiledSprite[12];
		cats = new byte[12];
		mBallSp = new Sprite[5];
		balls = new short[5];
		mBushSp = new Sprite[31];
		mMoneySp = new Sprite[10];
// *************************************************************************
// ********************** STATIC OBJECTS ***********************************
// *************************************************************************
        createStatic(11000f,21f,9600f,299f,-1);//Floor
        createStatic(16f,16f,200f,262f,17);//cat
        createStatic(17f,8f,300f,270f,0);//Trip
		createStatic(35f,57f,450f,221f,4);//Fence
		createStatic(256,43f,806f,235f,10);//ChairK0
		addPerson(600f,142f,0);
		addBush(700f,152f,false,0);
        // Every id-16 body sits at y 74 with half-height 74, and its x span gives one of the crawl
        // ranges in handleGame.
        createStatic(50f,74f,850f,74f,16);//Hurdle
		addBush(1000f,152f,false,1);
		createStatic(29f,80f,1200f,198f,1);//Sen_X
		addCrow(1200f,90f,0);
		createStatic(55f,78f,1400f,200f,2);//Y
		addCrow(1400f,94f,1);
		addBall(1700f,0f,0);
		addBush(1850f,238f,true,2);
		addBall(2000f,0f,1);
		createStatic(135f,44f,2300f, 234f,9);//ChairK1
        createStatic(16f,16f,2300f, 174f,18);//cat
 		createStatic(29f,80f, 2600f, 198f,1);//Sen_X
		createStatic(55f,78f, 2850f, 200f,2);//Sen_Y
		createStatic(41f,109f,3100f, 169f,3);//Lamp
		addPerson(3100f, 10f, 1);
 		createStatic(35f,57f,3350f, 221f,4);//Fence2
 		createStatic(256f,43f,3700f, 235f, 10);//ChairK2
        createStatic(50f,74f,3544f, 74f,16);//Hurdle
		addBush(3669f,152f,true,3);
        createStatic(50f,74f,3794f, 74f,16);//Hurdle
		addBush(3919f,152f,true,4);
 		createStatic(60f,34f,4100f,244f, 15);//Tunnel
		addCrow(4100f,182f,2);
 		addBush(4200f,238f,false,5);
 		addBush(4280f,238f,false,6);
 		addBush(4360f,238f,false,7);
 		createStatic(60f,34f,4460f,244f,15);//Tunel2
 		createStatic(17f,8f,4650f, 270f, 0);//trip2
 		createStatic(187f,44f,4950f,234f, 5);//platformK50
        createStatic(187f,44f,5137f,146f,5);//platformK50
		addCrow(5000f,74f,3);
        createStatic(187f,44f,5324f,58f,5);//platformK50
        createStatic(16f,16f,5324f, -2f, 19);//cat
 		createStatic(40f,12f,5800f,266f,14);//football_goal
		addBall(6000f,0f,2);
		createStatic(17f,8f,6200f,270f, 0);//trip3
		createStatic(17f,8f, 6340f,270f, 0);//trip4
		createStatic(17f,8f, 6480f,270f, 0);//trip5
		createStatic(166f,56f,6700f,162f,8);//truck
		addPerson(6700f, 56f, 2);
        createStatic(187f,44f,7250f,120f,5);//platform_wall
		addPerson(7250f, 26f, 3);
		addBush(6560f,238f,false,8);
		addBush(6660f,238f,false,9);
		addBush(6760f,238f,false,10);
		addBush(6860f,238f,false,11);
		addBush(6960f,238f,false,12);
		addBush(7060f,238f,false,13);
 		createStatic(29f,80f,7600f, 198f, 1);//Sen_X
		createStatic(29f,80f,7850f, 198f, 1);//Sen_X
		addCrow(7850f, 90f, 4);
		createStatic(29f,80f,8100f, 198f, 1);//Sen_X
 		createStatic(256f,43f,8470f, 235f, 10);//ChairK4
		addBush(8254f,152f,false,14);
        createStatic(50f,74f,8380f, 74f,16);//Hurdle
 		createStatic(40f,12f,8530f,180f,14);//football_goal2
        createStatic(50f,74f,8730f, 74f,16);//Hurdle
        createStatic(50f,74f,8830f, 74f,16);//Hurdle
        createStatic( 50f,74f,8930f, 74f,16);//Hurdle
        createStatic( 16f,16f,9080f, 176f,20);//cat
        createStatic( 16f,16f,9180f, 176f,21);//cat
        createStatic( 50f,74f,9330f, 74f,16);//Hurdle
        createStatic( 50f,74f,9430f, 74f,16);//Hurdle
        createStatic( 50f,74f,9530f, 74f,16);//Hurdle
 		createStatic(256f,43f,8982f, 235f, 10);//ChairK5
 		createStatic(256f,43f,9494f, 235f, 10);//ChairK6
 		addBush(9710f,152f,false,15);
 		createStatic(17f,8f,9850f, 270f, 0);//trip6
 		createStatic(86f,25f,10100f,253f, 13);//mini-rail
 		addBush(10226f,238f,false,16);
 		addBush(10306f,238f,false,17);
 		createStatic(86f,25f,10432f,253f, 13);//mini-rail2
		createStatic(16f,16f,10432f, 212f,22);//cat
 		addBush(10558f,238f,false,18);
 		addBush(10638f,238f,false,19);
 		createStatic(86f,25f,10764f,253f,13);//mini-rail3
 		createStatic(29f,80f,11100f, 198f, 1);//Sen_X
 		createStatic(55f,78f,11350f, 200f,2);//Sen_Y
 		createStatic(41f,109f,11600f, 169f,3);//Lamp2
		addPerson(11600f, 10f, 4);
 		createStatic(35f,57f,11850f, 221f,4);//Fence3
 		createStatic(17f,8f,12000f, 270f, 0);//trip7
 		createStatic(17f,8f,12140f, 270f, 0);//trip8
 		createStatic(17f,8f,12280f, 270f, 0);//trip9
		createStatic(166f,56f,12500f,162f,8);//truck2
		addPerson(12500f, 56f, 5);
		createStatic(187f,44f,13050f,120f,5);//platform_wall2
		addPerson(13050f, 26f, 6);
		addBush(12360f,238f,false,20);
		addBush(12560f,238f,false,21);
		addBush(12760f,238f,false,22);
		addBush(12960f,238f,false,23);
		addBush(13160f,238f,false,24);
		addBush(13360f,238f,false,25);
 		createStatic(256f,43f,13720,235f, 10);//ChairK8
        createStatic(50f,74f,13564,74f,16);//Hurdle
		addBush(13689f,152f,true,26);
        createStatic(50f,74f,13814,74f,16);//Hurdle
		addBush(13939f,152f,true,27);
        createStatic(16f,16f,14200f, 262f,23);//cat
 		createStatic(17f,8f,14300f, 270f, 0);//trip10
		createStatic(35f,57f,14450f,221f,4);//Fence4
        createStatic(187f,44f,14750,234f,5);//platformK50
        createStatic(187f,44f,14937,146f,5);//platformK50
		addCrow(14800f,74f,5);
        createStatic(187f,44f,15124,58f,5);//platformK50
        createStatic(16f,16f,15124,-2f,24);//cat
 		createStatic(167f,47f,15400,231f,11);//fountain1
        createStatic(  138f,68f,15705,210f,6);//stage1
        createStatic(29f,80f,15596,64f,1);//Sen_X1
        createStatic(29f,80f,15814,64f,1);//Sen_X2
		addBall(16200f,0f,3);
		addBush(16350f,238f,true,28);
		addBall(16500f,0f,4);
        createStatic(256f,43f,17000,235f,10);//ChairK9
		addBush(16784f,152f,false,29);
        createStatic(50f,74f,16910,74f,16);//Hurdle
 		createStatic(40f,12f,17060,180f,14);//football_goal3
        createStatic(50f,74f,17260f, 74f,16);//Hurdle
        createStatic(50f,74f,17360f, 74f,16);//Hurdle
        createStatic( 50f,74f,17460f, 74f,16);//Hurdle
        createStatic( 16f,16f,17610f, 176f,25);//cat
        createStatic( 16f,16f,17710f, 176f,26);//cat
        createStatic( 50f,74f,17860f, 74f,16);//Hurdle
        createStatic( 50f,74f,17960f, 74f,16);//Hurdle
        createStatic( 50f,74f,18060f, 74f,16);//Hurdle
 		createStatic(256f,43f,17512f, 235f, 10);//ChairK10
		createStatic(256f,43f,18024f, 235f, 10);//ChairK11
		addBush(18240f,152f,false,30);
        createStatic(167f,47f,18547,231f,12);//fountain2
        createStatic(16f,16f,18480,168f,27);//cat left
        createStatic(16f,16f,18614,168f,28);//cat right
 		createStatic(17f,8f,18864f, 270f, 0);//trip11
		createStatic(182f,70f,19160f,208f,7);//train
		// Unlike the other entities, coin coordinates are the sprite's top-left corner; addMoney
		// applies no centring offset.
		addMoney(534f,64f,0);
		addMoney(2490f,70f,1);
		addMoney(3670f,70f,2);
		addMoney(5660f,90f,3);
		addMoney(7510f,50f,4);
		addMoney(8530f,70f,5);
		addMoney(11460f,54f,6);
		addMoney(12774f,56f,7);
		addMoney(15460f,86f,8);
		addMoney(17084f,90f,9);
// *************************************************************************
// ************************* FUGITIVE **************************************
// *************************************************************************
		poly.setAsBox(10f, 20f);
		bodyDef.position.x = -480f;
		bodyDef.position.y = 252f;
		// The type is set again because the createStatic calls just before left bodyDef as static.
		bodyDef.type = BodyDef.BodyType.DynamicBody;//MASS>0
		fugB = mWorld.createBody(bodyDef);
		fixt.shape = poly;		
		// These fixture settings come after every static body, so none of the obstacles takes
		// them. Zero friction lets the body slide along the floor without slowing, and bullet mode
		// enables continuous collision for this fast body.
		fixt.density = .000125f;
		fixt.friction = 0f;
		fugB.createFixture(fixt);
		// Fixed rotation keeps the box upright, so the sprite, which is never rotated, stays
		// aligned with it.
		fugB.setFixedRotation(true);
		fugB.setBullet(true);
		fugB.setActive(false);
        // Disposing the shared shape means no further body can be built with poly after this
        // point.
        poly.dispose();
		mScene.getLayer(0).addEntity(mFugSp);
		// police route through the level
		float[] xPolice={-1000.0F, -453.0F, -426.0F, -400.0F, -373.0F, -346.0F, -320.0F, -293.0F, -266.0F, -240.0F,
		-213.0F, -186.0F, -160.0F, -133.0F, -106.0F, -80.0F, -53.0F, -26.0F, 0.0F, 26.0F, 53.0F, 79.0F, 106.0F,
		133.0F, 159.0F, 186.0F, 213.0F, 239.0F, 266.0F, 293.0F, 319.0F, 346.0F, 373.0F, 399.0F, 404.0F, 404.0F,
		404.0F, 404.0F, 404.0F, 410.0F, 436.0F, 463.0F, 490.0F, 516.0F, 543.0F, 570.0F, 596.0F, 623.0F, 650.0F,
		676.0F, 703.0F, 730.0F, 756.0F, 783.0F, 810.0F, 836.0F, 863.0F, 890.0F, 916.0F, 943.0F, 970.0F, 996.0F,
		1023.0F, 1050.0F, 1076.0F, 1103.0F, 1130.0F, 1156.0F, 1160.0F, 1160.0F, 1166.0F, 1187.0F, 1214.0F,
		1240.0F, 1267.0F, 1294.0F, 1320.0F, 1347.0F, 1374.0F, 1400.0F, 1427.0F, 1454.0F, 1480.0F, 1507.0F,
		1534.0F, 1560.0F, 1587.0F, 1614.0F, 1640.0F, 1667.0F, 1694.0F, 1720.0F, 1747.0F, 1774.0F, 1800.0F,
		1827.0F, 1854.0F, 1880.0F, 1907.0F, 1934.0F, 1960.0F, 1987.0F, 2014.0F, 2040.0F, 2067.0F, 2094.0F,
		2120.0F, 2147.0F, 2154.0F, 2154.0F, 2165.0F, 2192.0F, 2218.0F, 2245.0F, 2272.0F, 2299.0F, 2325.0F,
		2352.0F, 2379.0F, 2405.0F, 2432.0F, 2459.0F, 2485.0F, 2512.0F, 2539.0F, 2560.0F, 2560.0F, 2560.0F,
		2560.0F, 2560.0F, 2566.0F, 2592.0F, 2619.0F, 2646.0F, 2672.0F, 2699.0F, 2726.0F, 2753.0F, 2779.0F,
		2784.0F, 2784.0F, 2800.0F, 2827.0F, 2854.0F, 2880.0F, 2907.0F, 2934.0F, 2961.0F, 2987.0F, 3014.0F,
		3041.0F, 3048.0F, 3048.0F, 3048.0F, 3048.0F, 3048.0F, 3070.0F, 3096.0F, 3123.0F, 3150.0F, 3177.0F,
		3203.0F, 3230.0F, 3257.0F, 3283.0F, 3310.0F, 3337.0F, 3363.0F, 3390.0F, 3417.0F, 3443.0F, 3470.0F,
		3497.0F, 3523.0F, 3550.0F, 3577.0F, 3603.0F, 3630.0F, 3657.0F, 3683.0F, 3710.0F, 3737.0F, 3763.0F,
		3790.0F, 3817.0F, 3843.0F, 3870.0F, 3897.0F, 3923.0F, 3950.0F, 3977.0F, 4003.0F, 4030.0F, 4057.0F,
		4083.0F, 4110.0F, 4137.0F, 4163.0F, 4190.0F, 4217.0F, 4243.0F, 4270.0F, 4297.0F, 4323.0F, 4350.0F,
		4377.0F, 4389.0F, 4395.0F, 4421.0F, 4448.0F, 4475.0F, 4501.0F, 4528.0F, 4555.0F, 4581.0F, 4608.0F,
		4635.0F, 4661.0F, 4688.0F, 4715.0F, 4741.0F, 4752.0F, 4763.0F, 4790.0F, 4816.0F, 4843.0F, 4870.0F,
		4896.0F, 4923.0F, 4939.0F, 4939.0F, 4955.0F, 4982.0F, 5009.0F, 5035.0F, 5062.0F, 5089.0F, 5115.0F,
		5126.0F, 5126.0F, 5142.0F, 5169.0F, 5196.0F, 5222.0F, 5249.0F, 5276.0F, 5302.0F, 5329.0F, 5356.0F,
		5382.0F, 5409.0F, 5436.0F, 5462.0F, 5489.0F, 5516.0F, 5542.0F, 5569.0F, 5596.0F, 5622.0F, 5648.0F,
		5671.0F, 5698.0F, 5724.0F, 5751.0F, 5778.0F, 5804.0F, 5831.0F, 5858.0F, 5884.0F, 5911.0F, 5938.0F,
		5964.0F, 5991.0F, 6018.0F, 6044.0F, 6071.0F, 6098.0F, 6124.0F, 6151.0F, 6178.0F, 6204.0F, 6231.0F,
		6257.0F, 6284.0F, 6311.0F, 6337.0F, 6364.0F, 6391.0F, 6417.0F, 6444.0F, 6468.0F, 6491.0F, 6511.0F,
		6529.0F, 6544.0F, 6557.0F, 6560.0F, 6571.0F, 6597.0F, 6624.0F, 6651.0F, 6677.0F, 6704.0F, 6731.0F,
		6757.0F, 6784.0F, 6811.0F, 6837.0F, 6864.0F, 6891.0F, 6917.0F, 6944.0F, 6971.0F, 6997.0F, 7024.0F,
		7050.0F, 7077.0F, 7104.0F, 7130.0F, 7157.0F, 7184.0F, 7210.0F, 7237.0F, 7264.0F, 7290.0F, 7317.0F,
		7344.0F, 7370.0F, 7397.0F, 7424.0F, 7450.0F, 7477.0F, 7504.0F, 7530.0F, 7557.0F, 7560.0F, 7560.0F,
		7560.0F, 7560.0F, 7560.0F, 7566.0F, 7587.0F, 7614.0F, 7640.0F, 7667.0F, 7694.0F, 7720.0F, 7747.0F,
		7774.0F, 7800.0F, 7810.0F, 7810.0F, 7810.0F, 7810.0F, 7810.0F, 7810.0F, 7832.0F, 7858.0F, 7885.0F,
		7912.0F, 7938.0F, 7965.0F, 7992.0F, 8018.0F, 8045.0F, 8060.0F, 8060.0F, 8060.0F, 8060.0F, 8066.0F,
		8087.0F, 8114.0F, 8140.0F, 8167.0F, 8194.0F, 8220.0F, 8247.0F, 8274.0F, 8301.0F, 8327.0F, 8354.0F,
		8381.0F, 8407.0F, 8434.0F, 8461.0F, 8479.0F, 8479.0F, 8501.0F, 8528.0F, 8554.0F, 8581.0F, 8608.0F,
		8634.0F, 8661.0F, 8688.0F, 8714.0F, 8741.0F, 8768.0F, 8794.0F, 8821.0F, 8848.0F, 8874.0F, 8901.0F,
		8928.0F, 8954.0F, 8981.0F, 9008.0F, 9034.0F, 9061.0F, 9088.0F, 9114.0F, 9141.0F, 9153.0F, 9153.0F,
		9169.0F, 9196.0F, 9223.0F, 9250.0F, 9276.0F, 9303.0F, 9330.0F, 9356.0F, 9383.0F, 9410.0F, 9436.0F,
		9463.0F, 9490.0F, 9516.0F, 9543.0F, 9570.0F, 9596.0F, 9623.0F, 9650.0F, 9676.0F, 9703.0F, 9730.0F,
		9756.0F, 9783.0F, 9810.0F, 9836.0F, 9863.0F, 9890.0F, 9917.0F, 9943.0F, 9970.0F, 9997.0F, 10023.0F,
		10050.0F, 10077.0F, 10103.0F, 10130.0F, 10157.0F, 10183.0F, 10210.0F, 10237.0F, 10263.0F, 10290.0F,
		10317.0F, 10335.0F, 10335.0F, 10335.0F, 10346.0F, 10373.0F, 10400.0F, 10426.0F, 10453.0F, 10480.0F,
		10506.0F, 10533.0F, 10560.0F, 10586.0F, 10613.0F, 10640.0F, 10666.0F, 10693.0F, 10720.0F, 10746.0F,
		10773.0F, 10800.0F, 10826.0F, 10853.0F, 10880.0F, 10906.0F, 10933.0F, 10960.0F, 10986.0F, 11013.0F,
		11040.0F, 11060.0F, 11060.0F, 11060.0F, 11060.0F, 11060.0F, 11066.0F, 11087.0F, 11114.0F, 11141.0F,
		11167.0F, 11194.0F, 11221.0F, 11247.0F, 11274.0F, 11284.0F, 11290.0F, 11311.0F, 11338.0F, 11365.0F,
		11391.0F, 11418.0F, 11445.0F, 11471.0F, 11498.0F, 11525.0F, 11548.0F, 11548.0F, 11548.0F, 11548.0F,
		11548.0F, 11554.0F, 11581.0F, 11607.0F, 11634.0F, 11661.0F, 11687.0F, 11714.0F, 11741.0F, 11767.0F,
		11794.0F, 11821.0F, 11847.0F, 11874.0F, 11901.0F, 11927.0F, 11954.0F, 11981.0F, 12007.0F, 12034.0F,
		12061.0F, 12087.0F, 12114.0F, 12141.0F, 12167.0F, 12194.0F, 12221.0F, 12247.0F, 12274.0F, 12301.0F,
		12323.0F, 12323.0F, 12323.0F, 12323.0F, 12323.0F, 12323.0F, 12323.0F, 12345.0F, 12372.0F, 12398.0F,
		12425.0F, 12452.0F, 12478.0F, 12505.0F, 12532.0F, 12558.0F, 12585.0F, 12612.0F, 12638.0F, 12665.0F,
		12692.0F, 12718.0F, 12745.0F, 12772.0F, 12798.0F, 12825.0F, 12852.0F, 12878.0F, 12905.0F, 12932.0F,
		12958.0F, 12985.0F, 13012.0F, 13038.0F, 13065.0F, 13092.0F, 13118.0F, 13145.0F, 13172.0F, 13199.0F,
		13225.0F, 13252.0F, 13279.0F, 13305.0F, 13332.0F, 13359.0F, 13385.0F, 13412.0F, 13439.0F, 13453.0F,
		13453.0F, 13469.0F, 13496.0F, 13523.0F, 13550.0F, 13576.0F, 13603.0F, 13630.0F, 13656.0F, 13683.0F,
		13710.0F, 13736.0F, 13763.0F, 13790.0F, 13816.0F, 13843.0F, 13870.0F, 13896.0F, 13923.0F, 13950.0F,
		13976.0F, 14003.0F, 14030.0F, 14056.0F, 14083.0F, 14110.0F, 14136.0F, 14163.0F, 14190.0F, 14217.0F,
		14243.0F, 14270.0F, 14297.0F, 14323.0F, 14350.0F, 14377.0F, 14403.0F, 14404.0F, 14404.0F, 14404.0F,
		14404.0F, 14404.0F, 14404.0F, 14426.0F, 14453.0F, 14479.0F, 14506.0F, 14533.0F, 14559.0F, 14586.0F,
		14613.0F, 14639.0F, 14666.0F, 14693.0F, 14719.0F, 14739.0F, 14739.0F, 14745.0F, 14772.0F, 14798.0F,
		14825.0F, 14852.0F, 14878.0F, 14905.0F, 14926.0F, 14926.0F, 14932.0F, 14953.0F, 14980.0F, 15007.0F,
		15033.0F, 15060.0F, 15087.0F, 15113.0F, 15140.0F, 15167.0F, 15193.0F, 15220.0F, 15247.0F, 15273.0F,
		15300.0F, 15327.0F, 15353.0F, 15380.0F, 15407.0F, 15433.0F, 15460.0F, 15487.0F, 15513.0F, 15540.0F,
		15556.0F, 15556.0F, 15556.0F, 15556.0F, 15556.0F, 15556.0F, 15556.0F, 15556.0F, 15572.0F, 15599.0F,
		15626.0F, 15653.0F, 15679.0F, 15706.0F, 15733.0F, 15759.0F, 15774.0F, 15790.0F, 15817.0F, 15844.0F,
		15871.0F, 15897.0F, 15924.0F, 15951.0F, 15977.0F, 15999.0F, 16023.0F, 16050.0F, 16076.0F, 16103.0F,
		16130.0F, 16156.0F, 16183.0F, 16210.0F, 16236.0F, 16263.0F, 16290.0F, 16316.0F, 16343.0F, 16370.0F,
		16396.0F, 16423.0F, 16450.0F, 16476.0F, 16503.0F, 16530.0F, 16556.0F, 16583.0F, 16610.0F, 16636.0F,
		16663.0F, 16690.0F, 16716.0F, 16733.0F, 16733.0F, 16744.0F, 16771.0F, 16797.0F, 16824.0F, 16851.0F,
		16877.0F, 16904.0F, 16931.0F, 16957.0F, 16984.0F, 17011.0F, 17037.0F, 17064.0F, 17090.0F, 17117.0F,
		17144.0F, 17170.0F, 17197.0F, 17224.0F, 17250.0F, 17277.0F, 17304.0F, 17330.0F, 17357.0F, 17384.0F,
		17410.0F, 17437.0F, 17463.0F, 17490.0F, 17517.0F, 17543.0F, 17570.0F, 17597.0F, 17623.0F, 17650.0F,
		17677.0F, 17683.0F, 17689.0F, 17715.0F, 17742.0F, 17769.0F, 17795.0F, 17822.0F, 17849.0F, 17875.0F,
		17902.0F, 17929.0F, 17955.0F, 17982.0F, 18009.0F, 18035.0F, 18062.0F, 18088.0F, 18115.0F, 18142.0F,
		18168.0F, 18195.0F, 18222.0F, 18248.0F, 18275.0F, 18302.0F, 18328.0F, 18355.0F, 18381.0F, 18408.0F,
		18435.0F, 18461.0F, 18488.0F, 18515.0F, 18541.0F, 18568.0F, 18595.0F, 18621.0F, 18648.0F, 18675.0F,
		18701.0F, 18728.0F, 18754.0F, 18781.0F, 18808.0F, 18834.0F, 18861.0F, 18888.0F, 18914.0F, 18941.0F,
		18967.0F, 18967.0F, 18967.0F, 18967.0F, 18967.0F, 18983.0F, 19010.0F, 19037.0F, 19063.0F, 19090.0F,
		19117.0F, 19143.0F, 19170.0F, 19197.0F, 19223.0F, 19250.0F};

		float[] yPolice={257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 249.0F, 215.0F, 198.0F,
		200.0F, 219.0F, 225.0F, 201.0F, 174.0F, 165.0F, 173.0F, 200.0F, 244.0F, 257.0F, 234.0F, 214.0F, 194.0F,
		174.0F, 154.0F, 138.0F, 140.0F, 116.0F, 89.0F, 80.0F, 89.0F, 115.0F, 159.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		154.0F, 124.0F, 111.0F, 116.0F, 139.0F, 130.0F, 110.0F, 90.0F, 92.0F, 96.0F, 66.0F, 43.0F, 37.0F, 49.0F,
		79.0F, 101.0F, 101.0F, 101.0F, 101.0F, 105.0F, 124.0F, 161.0F, 216.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 240.0F, 210.0F, 197.0F, 202.0F, 197.0F, 177.0F, 166.0F, 168.0F, 169.0F, 132.0F, 112.0F, 110.0F,
		126.0F, 159.0F, 169.0F, 169.0F, 145.0F, 118.0F, 109.0F, 117.0F, 144.0F, 188.0F, 168.0F, 148.0F, 128.0F,
		108.0F, 93.0F, 95.0F, 97.0F, 66.0F, 43.0F, 37.0F, 49.0F, 79.0F, 127.0F, 123.0F, 103.0F, 96.0F, 98.0F,
		101.0F, 101.0F, 84.0F, 54.0F, 41.0F, 46.0F, 69.0F, 110.0F, 119.0F, 99.0F, 79.0F, 59.0F, 39.0F, 37.0F,
		39.0F, 39.0F, 22.0F, -7.0F, -20.0F, -15.0F, 7.0F, 48.0F, 106.0F, 143.0F, 143.0F, 143.0F, 150.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 163.0F, 129.0F, 112.0F, 114.0F, 133.0F, 170.0F, 189.0F, 189.0F,
		189.0F, 195.0F, 217.0F, 257.0F, 257.0F, 249.0F, 215.0F, 198.0F, 200.0F, 201.0F, 186.0F, 188.0F, 189.0F,
		189.0F, 189.0F, 158.0F, 135.0F, 129.0F, 141.0F, 171.0F, 219.0F, 233.0F, 199.0F, 183.0F, 174.0F, 162.0F,
		164.0F, 169.0F, 169.0F, 169.0F, 138.0F, 115.0F, 105.0F, 85.0F, 78.0F, 80.0F, 81.0F, 81.0F, 64.0F, 34.0F,
		21.0F, 14.0F, -5.0F, -12.0F, -10.0F, -6.0F, -6.0F, -37.0F, -60.0F, -66.0F, -54.0F, -37.0F, -24.0F,
		-6.0F, -6.0F, -6.0F, -6.0F, -6.0F, 0.0F, 23.0F, 64.0F, 123.0F, 197.0F, 257.0F, 240.0F, 210.0F, 197.0F,
		202.0F, 225.0F, 233.0F, 234.0F, 249.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 220.0F, 200.0F, 198.0F, 214.0F, 247.0F, 249.0F, 215.0F, 198.0F, 200.0F, 219.0F, 256.0F, 257.0F,
		241.0F, 241.0F, 242.0F, 254.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 240.0F, 210.0F, 197.0F, 202.0F, 189.0F, 169.0F, 149.0F, 129.0F, 109.0F, 89.0F, 91.0F,
		96.0F, 73.0F, 46.0F, 37.0F, 45.0F, 72.0F, 116.0F, 178.0F, 196.0F, 176.0F, 156.0F, 136.0F, 116.0F, 96.0F,
		93.0F, 96.0F, 97.0F, 60.0F, 40.0F, 38.0F, 54.0F, 87.0F, 139.0F, 170.0F, 150.0F, 130.0F, 110.0F, 90.0F,
		92.0F, 96.0F, 66.0F, 43.0F, 37.0F, 49.0F, 79.0F, 127.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 167.0F, 147.0F, 145.0F, 147.0F, 147.0F, 148.0F, 158.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 147.0F, 120.0F, 111.0F,
		119.0F, 146.0F, 162.0F, 142.0F, 136.0F, 138.0F, 143.0F, 163.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 154.0F,
		124.0F, 111.0F, 116.0F, 139.0F, 180.0F, 238.0F, 257.0F, 249.0F, 215.0F, 198.0F, 200.0F, 207.0F, 207.0F,
		207.0F, 207.0F, 207.0F, 183.0F, 156.0F, 147.0F, 155.0F, 182.0F, 226.0F, 253.0F, 233.0F, 213.0F, 202.0F,
		204.0F, 173.0F, 150.0F, 144.0F, 157.0F, 187.0F, 208.0F, 221.0F, 251.0F, 257.0F, 237.0F, 208.0F, 197.0F,
		203.0F, 207.0F, 207.0F, 207.0F, 207.0F, 207.0F, 213.0F, 235.0F, 257.0F, 257.0F, 257.0F, 220.0F, 200.0F,
		193.0F, 173.0F, 153.0F, 133.0F, 113.0F, 93.0F, 95.0F, 97.0F, 80.0F, 50.0F, 37.0F, 42.0F, 65.0F, 106.0F,
		115.0F, 95.0F, 97.0F, 101.0F, 101.0F, 101.0F, 70.0F, 47.0F, 41.0F, 53.0F, 83.0F, 131.0F, 111.0F, 91.0F,
		71.0F, 51.0F, 36.0F, 38.0F, 39.0F, 39.0F, 15.0F, -11.0F, -20.0F, -12.0F, 14.0F, 58.0F, 120.0F, 143.0F,
		135.0F, 101.0F, 84.0F, 86.0F, 105.0F, 142.0F, 197.0F, 257.0F, 240.0F, 210.0F, 197.0F, 202.0F, 225.0F,
		257.0F, 240.0F, 210.0F, 197.0F, 202.0F, 182.0F, 162.0F, 142.0F, 122.0F, 102.0F, 82.0F, 80.0F, 83.0F,
		85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 85.0F, 89.0F, 109.0F, 146.0F,
		201.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 226.0F, 203.0F, 197.0F,
		194.0F, 174.0F, 168.0F, 170.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 175.0F, 196.0F, 234.0F, 257.0F,
		257.0F, 226.0F, 203.0F, 197.0F, 209.0F, 239.0F, 240.0F, 210.0F, 197.0F, 202.0F, 225.0F, 257.0F, 241.0F,
		221.0F, 201.0F, 181.0F, 161.0F, 141.0F, 139.0F, 142.0F, 112.0F, 89.0F, 83.0F, 95.0F, 125.0F, 169.0F,
		169.0F, 145.0F, 118.0F, 109.0F, 110.0F, 90.0F, 75.0F, 77.0F, 81.0F, 81.0F, 64.0F, 34.0F, 21.0F, 26.0F,
		6.0F, -13.0F, -11.0F, -7.0F, -6.0F, -6.0F, -6.0F, -43.0F, -63.0F, -65.0F, -49.0F, -16.0F, -6.0F, -6.0F,
		-6.0F, -6.0F, -5.0F, 7.0F, 38.0F, 87.0F, 153.0F, 163.0F, 139.0F, 112.0F, 103.0F, 104.0F, 84.0F, 64.0F,
		44.0F, 24.0F, 4.0F, -15.0F, -35.0F, -41.0F, -39.0F, -36.0F, -67.0F, -90.0F, -96.0F, -84.0F, -54.0F,
		-35.0F, -42.0F, -40.0F, -36.0F, -31.0F, -10.0F, 28.0F, 84.0F, 157.0F, 234.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F,
		257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 257.0F, 240.0F, 210.0F, 197.0F, 196.0F, 176.0F,
		165.0F, 167.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 134.0F, 114.0F, 112.0F,
		128.0F, 148.0F, 162.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 147.0F, 120.0F, 111.0F, 119.0F, 146.0F, 149.0F, 134.0F, 136.0F,
		142.0F, 165.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F,
		171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 171.0F, 147.0F, 120.0F, 111.0F, 119.0F, 146.0F, 163.0F,
		132.0F, 109.0F, 103.0F, 115.0F, 145.0F, 155.0F, 121.0F, 104.0F, 106.0F, 125.0F, 162.0F, 146.0F, 116.0F,
		103.0F, 108.0F, 131.0F, 172.0F, 230.0F, 257.0F, 220.0F, 200.0F, 180.0F, 160.0F, 140.0F, 120.0F, 113.0F,
		115.0F, 117.0F, 117.0F, 117.0F, 117.0F, 117.0F, 117.0F, 117.0F, 117.0F, 117.0F};
		// The tables hold body-centre points. Subtracting 26 and 44 turns them into the top-left
		// corner of the police sprites, about 52 wide and 64 high, so a sprite's bottom lands at y
		// + 20, the same offset used for the fugitive sprite.
		for(int idx=0;idx<xPolice.length;idx++){
			xPolice[idx]=G.getX(xPolice[idx]-26f);
			yPolice[idx]=G.getY(yPolice[idx]-44f);
		}
		// Path pairs the two tables by index, so they must stay the same length.
		policePath=new Path(xPolice,yPolice);
	}

    /**
     * hw and hh are half sizes around the centre (px, py). idSprite chooses what to draw and
     * becomes the body's user data, which beginContact reads back.
     */
    public void createStatic(float hw, float hh, float px, float py, int idSprite) {
    		poly.setAsBox(hw, hh);
            bodyDef.position.x =  px;
    		bodyDef.position.y =  py;
            bodyDef.type = BodyDef.BodyType.StaticBody;//MASS==0             
            fixt.shape = poly;
            Body body = mWorld.createBody(bodyDef);
            body.createFixture(fixt);
            // Sprites 13 and 14 are drawn taller than their bodies: 13 by 15 above and below, 14
            // by 5 above and 1 below.
            if(idSprite==13) mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw),
           	G.getY(py-hh-15f),G.getX(hw*2f),G.getY(hh*2f+30f),mObsRg[idSprite].clone()));
            else if(idSprite==14) mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw),
           	G.getY(py-hh-5f),G.getX(hw*2f),G.getY(hh*2f+6f),mObsRg[idSprite].clone()));
           	else if(idSprite>=0 && idSprite<17) mScene.getLayer(0).addEntity(new Sprite(G.getX(px-hw),
           	G.getY(py-hh),G.getX(hw*2f),G.getY(hh*2f),mObsRg[idSprite].clone()));
           	else if(idSprite>-1){
           		// ids from 17 on are cats
           		cats[idSprite-17] = 51;
				// The 78x52 cat sprite is placed 60 left and 29 above the small 32x32 body's
				// centre.
				mCatSp[idSprite-17] = new TiledSprite(G.getX(px-60f),G.getY(py-29f),
						G.getX(78f),G.getY(52f),mCatRg.clone());
				mCatSp[idSprite-17].setCurrentTileIndex(0);
				mScene.getLayer(0).addEntity(mCatSp[idSprite-17]);
           	}
            body.setUserData(idSprite);
    }

    public void addPerson(float x, float y, int idx) {
    		// 44 is the waiting value checked in handleGame.
    		persons[idx] = 44;
    		// The 42-wide sprite is centred on x, with y as its top.
    		mPersonSp[idx] = new TiledSprite(G.getX(x-21f), G.getY(y),G.getX(42f),G.getY(50f),mPersonRg.clone());
    		mPersonSp[idx].setCurrentTileIndex(0);
    		mScene.getLayer(0).addEntity(mPersonSp[idx]);
    }
    
    public void addCrow(float x, float y, int idx) {
    		// 0 is the crow's waiting value; it flies once the fugitive comes within the trigger
    		// distance.
    		crows[idx] = 0;
    		mCrowSp[idx] = new TiledSprite(G.getX(x-17f), G.getY(y), G.getX(34f), G.getY(28f), mCrowRg.clone());
    		mCrowSp[idx].setCurrentTileIndex(0);
    		mScene.getLayer(0).addEntity(mCrowSp[idx]);
    }
    
    public void addBush(float x, float y, boolean small, int idx) {
    		// Small bushes are 40 wide and large ones 80, each centred on x with y as the top.
    		if(small) mBushSp[idx] = new Sprite(G.getX(x-20f), G.getY(y),G.getX(40f),G.getY(40f),mBushRg0.clone());
    		else mBushSp[idx] = new Sprite(G.getX(x-40f), G.getY(y),G.getX(80f),G.getY(40f),mBushRg1.clone());
    		mScene.getLayer(0).addEntity(mBushSp[idx]);
    }
	
    public void addMoney(float x, float y, int idx) {
			// getRandom(-0.4, 2.4) rounds to 0, 1 or 2, picking one of the three coin images.
			mMoneySp[idx] = new Sprite(G.getX(x),G.getY(y),G.getX(40), G.getY(40),mMoneyRg[getRandom(-.4,2.4)].clone());
    		mScene.getLayer(0).addEntity(mMoneySp[idx]);
    		// The coin pulses in scale between 1 and 0.5, one second each way, until it is picked
    		// up.
    		mMoneySp[idx].addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
    		new ScaleModifier(1f,1f,0.5f),
    		new ScaleModifier(1f,0.5f,1f))));
    }

    
    public void addBall(float x, float y, int idx) {
    		// 200 is both the waiting value and the starting angle, so the first swing step
    		// continues smoothly from the sprite's pose.
    		balls[idx] = 200;
    		mBallSp[idx] = new Sprite(G.getX(x-76f), G.getY(y),G.getX(152f), G.getY(250f), mBallRg.clone());
    		// The sprite turns about its top middle.
    		mBallSp[idx].setRotationCenter(G.getX(76f), 0f);
    		mBallSp[idx].setRotation(200f);
    		mScene.getLayer(0).addEntity(mBallSp[idx]);
    }
	
	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
		if(!pause)
		if(event.getAction()==MotionEvent.ACTION_UP){
			if(event.getX()<G.getX(v2.x+100f)){
				mPauseSp.reset();
				mFasterSp.reset();
				mSlideSp.reset();
				mJumpSp.reset();
				if(state==0)fugB.setLinearVelocity(20f, fugB.getLinearVelocity().y);
			}else{
				mSlideSp.reset();
				if (state==4) {
					fugB.setLinearDamping(0f);
					fugB.setLinearVelocity(20f, 0f);
					state=0;
					fugId=0f;
					fugB.setGravityScale(1f);
				}
				mJumpSp.reset();
			}
		}				
		return true;
	}

	public int getRandom(double min, double max) {
		// Rounds a uniform value in [min, max), so each end is half as likely as an inner value:
		// (60, 120) gives 60 to 120, with 60 and 120 at half weight.
		return (int) Math.round((Math.random()*(max-min)+min));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Music stops with the activity and resumes with it; until onLoadResources runs there is
		// nothing to pause.
		if(mMusic!=null) mMusic.pause();
	}
	@Override
	public void onResume() {
		super.onResume();
		if(mMusic!=null) mMusic.resume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the scene's child scene, touch areas and update handlers, then frees the native
		// Box2D world.
		mEngine.getScene().clearChildScene();
		mEngine.getScene().clearTouchAreas();
		mEngine.getScene().clearUpdateHandlers();
		mWorld.dispose();
		System.gc();
	}

	@Override
	public void onBackPressed(){
		// Back ends the whole process at once rather than returning to an earlier activity.
		android.os.Process.killProcess(android.os.Process.myPid());
    }
}
