/*
 * Drives the menu screens with Game's taps on the 480x320 design and reads their private fields by
 * reflection. Options switches music and effects, sets the volume, and saves all three on Back.
 * Story shows and opens only the unlocked levels. Free unlocks the next level, going to New the
 * first time and to Story afterwards.
 */
package com.garritec.thefugitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	private final Game game = new Game();

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("THE_FUGITIVE", Context.MODE_PRIVATE);
	}

	/**
	 * Reads the last volume set on a Music or Sound that the screen holds; the stubs keep that
	 * value in mVolume.
	 */
	private static float volume(Object owner, String audio) {
		return (Float) Game.field(Game.field(owner, audio), "mVolume");
	}

	/**
	 * Tile 1 shows a channel switched on and tile 0 shows it off.
	 */
	private static int tile(Object owner, String toggle) {
		return ((TiledSprite) Game.field(owner, toggle)).getCurrentTileIndex();
	}

	@Test
	public void optionsSwitchTheChannelsSetTheVolumeAndBackSavesThem() {
		game.start(Main.class);
		game.tap(230, 170);
		Options options = (Options) game.follow();
		SeekBar bar = (SeekBar) Game.field(options, "SeekVolume");
		assertEquals(View.VISIBLE, bar.getVisibility());
		// With nothing saved the volume is full, giving progress 100; progress runs over 0..100
		// for volu, so 30 later gives 0.3.
		assertEquals(100, bar.getProgress());
		assertEquals(1, tile(options, "mMusicSp"));
		assertEquals(1, tile(options, "mEffectsSp"));

		// Switching music off mutes it to 0 and plays the click once, while effects are still on.
		game.tap(292, 119);
		assertFalse(G.music);
		assertEquals(0, tile(options, "mMusicSp"));
		assertEquals(0, volume(options, "mMusic"), 0);
		assertEquals(1, Game.plays(Game.field(options, "mSound")));
		// Once effects are off the click stays at one play, even when music is switched back on
		// below.
		game.tap(292, 166);
		assertFalse(G.effects);
		assertEquals(0, tile(options, "mEffectsSp"));
		assertEquals(0, volume(options, "mSound"), 0);

		// setProgress calls the bar's listener at once, so volu changes immediately; music stays
		// at 0 while it is switched off.
		bar.setProgress(30);
		assertEquals(0.3f, G.volu, 1e-6);
		assertEquals(0, volume(options, "mMusic"), 0);
		// Switching music back on gives it the new volume 0.3, not the old 1.
		game.tap(292, 119);
		assertEquals(1, tile(options, "mMusicSp"));
		assertEquals(0.3f, volume(options, "mMusic"), 1e-6);
		assertEquals(1, Game.plays(Game.field(options, "mSound")));

		// Back saves the settings before Main opens; G is then overwritten so that the values
		// after follow prove Main reloads them from preferences.
		game.tap(66, 295);
		assertTrue(settings().getBoolean("music", false));
		assertFalse(settings().getBoolean("effects", true));
		assertEquals(0.3f, settings().getFloat("volu", 1), 1e-6);
		G.effects = true;
		G.volu = 1;
		assertTrue(game.follow() instanceof Main);
		assertFalse(G.effects);
		assertEquals(0.3f, G.volu, 1e-6);
	}

	@Test
	public void storyOffersOnlyTheLevelsThatAreUnlocked() {
		game.start(Main.class);
		game.tap(230, 90);
		Story story = (Story) game.follow();
		// Layer 0's entity list is what Story draws; on a fresh install only Street is attached.
		List<?> entities = (List<?>) Game.field(((Scene) Game.field(story, "mScene")).getLayer(0), "mEntities");
		assertTrue(entities.contains(Game.field(story, "mStreetSp")));
		for (String locked : new String[] { "mConstructionSp", "mSeaportSp", "mPrisonSp" }) {
			assertFalse(entities.contains(Game.field(story, locked)));
		}
		for (float y : new float[] { 135, 195, 255 }) {
			game.tap(226, y);
			// peekNextStartedActivity leaves the queue of started intents unchanged, so each
			// locked tap is checked separately.
			assertNull(shadowOf(story).peekNextStartedActivity());
		}
		game.tap(66, 295);
		assertTrue(game.follow() instanceof Main);

		// With every flag set, each button opens its level class and sets G.level to that level;
		// game.level starts again from Main each time.
		settings().edit().putBoolean("construction", true).putBoolean("seaport", true).putBoolean("prison", true)
				.commit();
		Class<?>[] levels = { Street.class, Construction.class, Seaport.class, Prison.class };
		for (int level = 0; level < levels.length; level++) {
			assertEquals(levels[level], game.level(level).getClass());
			assertEquals(level, G.level);
		}
	}

	@Test
	public void freeUnlocksTheNextLevelOnlyOnTheFirstEscape() {
		game.start(Main.class);
		String[] next = { "construction", "seaport", "prison" };
		for (int level = 0; level < 4; level++) {
			// Free is started directly with G.level set, without playing a level.
			G.level = level;
			for (boolean first : new boolean[] { true, false }) {
				Free free = (Free) game.start(Free.class);
				assertEquals(1, Game.plays(((Object[]) Game.field(free, "mSounds"))[1]));
				game.tap(240, 160);
				// The first pass for levels 0 to 2 goes to New; every second pass, and both passes
				// on Prison, go to Story.
				assertEquals(first && level < 3 ? New.class : Story.class, game.follow().getClass());
				if (level < 3) {
					assertTrue(settings().getBoolean(next[level], false));
				}
			}
		}
		// Exactly three entries prove that Free writes only the three unlock flags, with nothing
		// for Prison and no settings.
		assertEquals(3, settings().getAll().size());
	}
}
