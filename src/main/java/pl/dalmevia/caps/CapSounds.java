/*
 * Loads the game's sound effects and the looping theme music from assets through the engine's
 * sound and music managers, and plays them on request. Each play method checks the owning game's
 * isSound flag first, and the collision and bonus sounds are posted to the game's update thread
 * rather than played at once. Pausing works by zeroing both master volumes, and resuming restores
 * only the channels the game still has enabled. If any asset fails to load in the constructor,
 * sound is switched off on the game.
 */
package pl.dalmevia.caps;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;

/**
 * Holds one Sound per game event plus a single Music, all sharing the game's SoundManager and
 * MusicManager.
 */
public class CapSounds {
	boolean wasPaused = false;
	// manager elements
	public CapWars game;
	public SoundManager sm;
	public MusicManager mm;

	// sounds elements
	public Sound backPressSound;
	public Sound buttonPressSound;
	public Sound cap;
	public Sound cofee;
	public Sound glue;
	public Sound bonusOne;
	public Sound bonusTwo;
	public Sound capOutOfTable;
	public Sound capWithObject;
	public Sound endTour;
	public Sound endGamePositiv;
	public Sound endGameNegativ;
	public Music theme;

	/**
	 * Loads every effect and the theme in one try block, so an IOException on any file stops the
	 * loading there and leaves the fields after it null.
	 */
	public CapSounds(CapWars game) {
		// Inicjalizacja podstawowa
		this.game = game;
		this.sm = game.getSoundManager();
		this.mm = game.getMusicManager();
		// Music starts at 0.7 master volume, the same level fromPause restores.
		mm.setMasterVolume(0.7f);
		// Load Other sounds
		try {
			// Gui sounds
			this.backPressSound = SoundFactory.createSoundFromAsset(sm,
					this.game, "sounds/backPress.ogg");
			this.buttonPressSound = SoundFactory.createSoundFromAsset(sm,
					this.game, "sounds/menuPress.ogg");
			// Game sound
			this.cap = SoundFactory.createSoundFromAsset(sm, this.game,
					"sounds/collisionObeject.ogg");
			this.cofee = SoundFactory.createSoundFromAsset(sm, this.game,
					"sounds/cofee.ogg");
			this.glue = SoundFactory.createSoundFromAsset(sm, this.game,
					"sounds/glue.ogg");
			this.bonusOne = SoundFactory.createSoundFromAsset(sm, this.game,
					"sounds/collectBonus.ogg");
			this.bonusTwo = SoundFactory.createSoundFromAsset(sm, this.game,
					"sounds/collectBonus.ogg");
			this.capOutOfTable = SoundFactory.createSoundFromAsset(sm, game,
					"sounds/capout.ogg");
			this.capWithObject = SoundFactory.createSoundFromAsset(sm, game,
					"sounds/collisionObeject.ogg");
			this.endTour = SoundFactory.createSoundFromAsset(sm, game,
					"sounds/endturn.ogg");
			this.endGamePositiv = SoundFactory.createSoundFromAsset(sm, game,
					"sounds/gameSuccess.ogg");
			this.endGameNegativ = SoundFactory.createSoundFromAsset(sm, game,
					"sounds/gameFailure.ogg");
			// Load theme
			this.theme = MusicFactory.createMusicFromAsset(mm, this.game,
					"sounds/theme_v1.mp3");
			this.theme.setLooping(true);
		} catch (final IOException e) {
			// A failed load clears the game's sound flag, so the play methods that check isSound
			// skip their effects.
			game.isSound = false;
		}
	}

	public void stopsSounds() {
		if (theme != null) {

			theme.stop();
		}
	}

	/**
	 * Both master volumes go to zero instead of stopping playback, so fromPause can bring the
	 * sound back without reloading anything.
	 */
	public void toPause() {
		mm.setMasterVolume(0.0f);
		sm.setMasterVolume(0.0f);
	}

	/**
	 * Each channel is restored only if its flag is on. With isSound true and isMusic false,
	 * effects go back to 1.0 and music stays at 0.0 from toPause.
	 */
	public void fromPause() {
		if (game.isSound) {
			sm.setMasterVolume(1f);
		}
		if (game.isMusic) {
			mm.setMasterVolume(0.7f);
		}
	}

	/**
	 * Each call builds a new Music from the asset and replaces the theme field, then loops it at
	 * 0.7 volume. A load failure turns the music flag off instead of throwing.
	 */
	public void playSounds() {
		try {
			if (game.isMusic) {
				theme = MusicFactory.createMusicFromAsset(mm, this.game,
						"sounds/theme_v1.mp3");
				theme.setLooping(true);
				theme.setVolume(0.7f);
				theme.play();
			}
		} catch (IOException e) {
			game.isMusic = false;
		}
	}

	public void setVolume(float volume) {
		mm.setMasterVolume(volume);
		sm.setMasterVolume(volume);
	}

	/**
	 * The effect is posted through runOnUpdateThread, so it plays on the engine's update thread
	 * and not on the caller's thread.
	 */
	public void playCapWithCap() {
		if (game.isSound) {
			game.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					cap.play();
				}
			});
		}
	}

	public void playCapWithCoffe() {
		if (game.isSound) {
		}
	}

	public void playCapWithGlue() {
		if (game.isSound) {
		}
	}

	public void playBonusOne() {
		if (game.isSound) {
			game.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					bonusOne.play();
				}
			});
		}
	}

	public void playBonusTwo() {
		if (game.isSound) {
			game.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					bonusTwo.play();
				}
			});
		}
	}

	public void playCapOutOfTable() {
		if (game.isSound) {
			game.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					capOutOfTable.play();
				}
			});
		}
	}

	public void playCapWithObject() {
		if (game.isSound) {

			game.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					capWithObject.play();
				}
			});
		}
	}

	/**
	 * Unlike the collision and bonus effects, this one and the GUI sounds below play directly on
	 * the calling thread.
	 */
	public void playEndTour() {
		if (game.isSound) {
			endTour.play();
		}
	}

	public void playEndGamePositiv() {
		if (game.isSound) {
			endGamePositiv.play();
		}
	}

	public void playEndGameNegativ() {
		if (game.isSound) {
			endGameNegativ.play();
		}
	}

	public void playBackSound() {
		if (game.isSound) {
			backPressSound.play();
		}
	}

	public void playPressSound() {
		if (game.isSound) {
			buttonPressSound.play();
		}
	}
}
