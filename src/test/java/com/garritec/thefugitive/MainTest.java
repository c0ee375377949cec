/*
 * Checks what Main sets up as the first screen: the landscape size and its 480x320 scale in G, the
 * audio settings loaded from saved preferences, and the tap that opens Story. It also checks that
 * Back on Main ends the process.
 */
package com.garritec.thefugitive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Game game = new Game();

	@Test
	public void startsWithTheScreenAndSettingsAndOpensStory() {
		// These preferences are saved before Main starts, with effects off and volume 0.4 but no
		// music entry, and music is still expected to be on.
		RuntimeEnvironment.getApplication().getSharedPreferences("THE_FUGITIVE", Context.MODE_PRIVATE).edit()
				.putBoolean("effects", false).putFloat("volu", 0.4f).commit();
		Main main = (Main) game.start(Main.class);

		assertEquals(Math.max(G.width, G.height), G.width);
		assertEquals(G.width / 480f, G.scaleX, 1e-6);
		assertEquals(G.height / 320f, G.scaleY, 1e-6);
		assertTrue(G.music);
		assertEquals(false, G.effects);
		assertEquals(0.4f, G.volu, 1e-6);
		Object music = Game.field(main, "mMusic");
		assertEquals(true, Game.field(music, "mPlaying"));
		assertEquals(0.4f, (Float) Game.field(music, "mVolume"), 1e-6);
		// With effects off the sound gets volume 0, even though volu is 0.4.
		assertEquals(0f, (Float) Game.field(Game.field(main, "mSound"), "mVolume"), 1e-6);

		game.tap(230, 90);
		assertTrue(game.follow() instanceof Story);
	}

	@Test
	public void backEndsTheProcess() {
		game.start(Main.class).onBackPressed();
		// Robolectric's ShadowProcess records the kill rather than ending the test run.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
