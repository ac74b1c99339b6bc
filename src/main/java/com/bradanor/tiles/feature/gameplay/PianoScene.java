/*
 * Links the activity with the game screens. It reads the background, tile effect and score factor
 * from GamePrefs and supplies the loading screen. Once tiles load it builds the GameScreen, and it
 * forwards sounds and the final score. isActivityShow lets the game-over screen be requested once
 * until the next resume.
 */
package com.bradanor.tiles.feature.gameplay;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.bradanor.tiles.App;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.gdx.BaseGame;
import com.bradanor.tiles.gdx.BaseScreen;

public class PianoScene extends BaseGame {
	private GameScreen gameScreen;
	private TileLoader tileLoader;
	private GamePlayActivity gamePlayActivity;
	private String backgroundName;
	private long tileEffect;
	private double scoreFactor;
    private boolean isActivityShow;

	public PianoScene(GamePlayActivity gamePlayActivity) {
		super();
		this.gamePlayActivity = gamePlayActivity;
		backgroundName = GamePrefs.getBackgroundName(gamePlayActivity);
		tileEffect = GamePrefs.getGameTilesEffect(gamePlayActivity);
		scoreFactor = GamePrefs.getScoreFactor(gamePlayActivity);
        isActivityShow = false;
	}

	public void showMainGameScreen() {
		// The loader is reloaded before its tile list and fonts go to the new screen; init runs
		// before setScreen because it reads that list.
		tileLoader = App.get(gamePlayActivity).getResourceLoader();
		tileLoader.reload();
		gameScreen = new GameScreen(this, tileLoader.getDensity(), tileLoader.getFontScore(),
				tileLoader.getFontRobotoClone(), tileLoader.getArrayRec(), backgroundName,
				tileEffect, scoreFactor);
		gameScreen.init();
		setScreen(gameScreen);
	}

	@Override
	public void resume() {
		// Resuming clears the game-over guard and restarts any game screen already built.
		super.resume();
        isActivityShow = false;
		setGameScreen();
	}

	@Override
	protected BaseScreen getGameScreen(SpriteBatch batch) {
		// The screen BaseGame asks for here is always a new loading screen.
		return new LoadingScreen(this, backgroundName);
	}

	public void setGameScreen() {
		if (gameScreen != null) {
			setScreen(gameScreen);
			gameScreen.restart();
		}
	}

	public void playGameOverSound() {
		tileLoader.playSoundGameOver();
	}

	public void playGameSuccessSound() {
		tileLoader.playSoundSuccess();
	}

	public boolean isLoadSongTileComplete() {
		return gamePlayActivity.isLoadingTileComplete();
	}

	public void showGameOverScreen(long score) {
        if (!isActivityShow) {
            isActivityShow = true;
            gamePlayActivity.showGameOverScreen(score);
        }
	}
}
