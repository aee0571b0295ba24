/*
 * Builds and runs the game's menu screen on a libGDX Stage. The constructor loads two fonts,
 * shrinks them until every button label fits, marks the saved choices in gold and then calls
 * init() to wire touch listeners before showing the main page. One Table is cleared and refilled
 * by showMain, showCardSelection and showSettings, so only one page is on the stage at a time, and
 * selectedMenu records which one. Taps read and write the saved choices in go.gameData as they
 * happen. Play stays inert until doneLoadingAssets is true, which setLoadingProgress sets once
 * progress reaches 1; draw advances and renders the stage, and dispose detaches it from
 * go.inputProcessors and frees both fonts.
 */
package jl.the.crazyeights.Scenes;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import java.util.Random;

import jl.the.crazyeights.R;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

public class Menu implements Disposable
{
	/**
	 * Shared game objects this menu reads from: the viewport, the input multiplexer, the asset
	 * manager, string resources, saved game data, the game and the Android context.
	 */
	private final GameObjects go;
	private final Stage stage;
	/**
	 * Gates the Play button. It is true at construction if the asset manager had already finished;
	 * otherwise setLoadingProgress sets it once progress reaches 1.
	 */
	private boolean doneLoadingAssets;
	/**
	 * ls styles the full-width buttons and lsPlayers the six narrow player buttons. Each owns its
	 * own BitmapFont, so shrinking one scale to fit its buttons leaves the other alone. Both fonts
	 * are disposed in dispose.
	 */
	private final Label.LabelStyle ls, lsPlayers;
	private final Table table;
	private final float buttonWidth, buttonHeight, playersButtonWidth, deckButtonWidth, deckButtonHeight;
	/**
	 * Each main-page button is a Stack holding a button image with its label layered on top; the
	 * image is what gets tinted on press.
	 */
	private final Stack stackPlayButton, stackMoreButton, stackSettingsButton, stackSelectionButton, stackQuitButton;
	private final Image playButtonImg, moreButtonImg, settingsButtonImg, selectionButtonImg, quitButtonImg, deck1Img, deck2Img;
	/**
	 * These are not final because the fitting loops in the constructor rebuild each label until
	 * its text fits.
	 */
	private Label playLabel, moreLable, selectionLable, settingsLable, quitLable;

	/**
	 * Stacks for the settings page and for the back button shared by the settings and
	 * card-selection pages.
	 */
	private final Stack stackMenuButton, stackPlayerButton, stackElizaButton, stackSimonButton, stackAceButton, stackLucasButton, stackLucyButton,
			stackLevelButton, stackDragonButton, stackFreeDrawButton, stackShuffleButton;
	private final Image menuButtonImg, playerButtonImg, elizaButtonImg, simonButtonImg, aceButtonImg, lucasButtonImg, lucyButtonImg, levelButtonImg,
			dragonButtonImg, freeDrawButtonImg, shuffleButtonImg;
	/**
	 * Each label here is sized against either the narrow player width with lsPlayers or the full
	 * button width with ls.
	 */
	private Label playerLabel, elizaLabel, simonLabel, aceLabel, lucasLabel, lucyLabel, menuLabel, levelLable, dragonLable, freeDrawLable, shuffleLable;
    /**
     * Stays -1 only until the constructor calls showMain; after that it is 0 for the main page, 1
     * for card selection and 2 for settings.
     */
    private int selectedMenu=-1;
	public Menu(GameObjects go)
	{
		this.go = go;
		// The stage shares the game's viewport, so its coordinates match the rest of the game.
		// Registering it with the input processors is what lets the listeners below receive
		// touches.
		stage = new Stage(go.gamePort);
		go.inputProcessors.addInputProcessor(stage);
		doneLoadingAssets = go.assets.isFinishedLoading();
		ls = new Label.LabelStyle(new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS)), Color.WHITE);
		lsPlayers = new Label.LabelStyle(new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS)), Color.WHITE);
		// Both fonts start at scale 2; the fitting loops below only ever scale them down from
		// here.
		ls.font.getData().setScale(2f);
		lsPlayers.font.getData().setScale(2f);
		table = new Table();
		table.center();
		table.setFillParent(true);
		// Main Menu Stuff
		buttonHeight = 135f;
		// Sizes are in viewport units. Every full-width button is 590.77 by 135.
		buttonWidth = 590.7692f;
		// One sixth of the button width, about 98.46, so the six player buttons fill one settings
		// row exactly as wide as the other buttons.
		playersButtonWidth = buttonWidth / 6;
		deckButtonWidth = buttonWidth / 2;
		// Half the button width, about 295.38, divided by 0.78125 gives a height of about 378.09
		// for each deck image.
		deckButtonHeight = deckButtonWidth / 0.78125f;
		stackPlayButton = new Stack();
		stackMoreButton = new Stack();
		stackSettingsButton = new Stack();
		stackSelectionButton = new Stack();
		stackQuitButton = new Stack();
		playButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		moreButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		settingsButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		selectionButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		quitButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));

		playLabel = new Label(go.resources.getString(R.string.menu_play), ls);
		// Each pass shrinks the shared font scale by 0.1 and rebuilds the label so its width is
		// measured again, until the text fits within 80% of the button, about 472.6 units. Every
		// label built from ls uses the same font, so the scale only goes down, and the scale left
		// after the last loop applies to all of them.
		while (playLabel.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			playLabel = new Label(go.resources.getString(R.string.menu_play), ls);
		}
		// Centres the text inside the label, which the Stack stretches to the full button size.
		playLabel.setAlignment(Align.center);
		moreLable = new Label(go.resources.getString(R.string.menu_more), ls);
		while (moreLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			moreLable = new Label(go.resources.getString(R.string.menu_more), ls);
		}
		moreLable.setAlignment(Align.center);
		selectionLable = new Label(go.resources.getString(R.string.menu_selection), ls);
		while (selectionLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			selectionLable = new Label(go.resources.getString(R.string.menu_selection), ls);
		}
		selectionLable.setAlignment(Align.center);
		settingsLable = new Label(go.resources.getString(R.string.menu_settings), ls);
		while (settingsLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			settingsLable = new Label(go.resources.getString(R.string.menu_settings), ls);
		}
		settingsLable.setAlignment(Align.center);
		quitLable = new Label(go.resources.getString(R.string.menu_quit), ls);
		while (quitLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			quitLable = new Label(go.resources.getString(R.string.menu_quit), ls);
		}
		quitLable.setAlignment(Align.center);

		deck1Img = new Image(go.assets.getTexture(Constants.TEXTURE_DECK1));
		deck2Img = new Image(go.assets.getTexture(Constants.TEXTURE_DECK2));
		// Highlights the saved deck in gold; a saved value other than DECK_1 or DECK_2 leaves both
		// images white.
		switch (go.gameData.getDeckSelection())
		{
			case Constants.DECK_1:
				deck1Img.setColor(Color.GOLD);
				break;
			case Constants.DECK_2:
				deck2Img.setColor(Color.GOLD);
				break;
			default:
				break;
		}

		// Secondary Menu Things
		stackMenuButton = new Stack();
		stackPlayerButton = new Stack();
		stackElizaButton = new Stack();
		stackSimonButton = new Stack();
		stackAceButton = new Stack();
		stackLucasButton = new Stack();
		stackLucyButton = new Stack();
		stackLevelButton = new Stack();
		stackDragonButton = new Stack();
		stackFreeDrawButton = new Stack();
		stackShuffleButton = new Stack();

		menuButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		playerButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		elizaButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		simonButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		aceButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		lucasButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		lucyButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		levelButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		dragonButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		freeDrawButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));
		shuffleButtonImg = new Image(go.assets.getTexture(Constants.TEXTURE_BUTTON));

		playerLabel = new Label(go.resources.getString(R.string.menu_Player), lsPlayers);
		// Same fitting as for the main buttons, but against 80% of the narrow player width, about
		// 78.8 units, and with lsPlayers, so the wide buttons keep their larger scale.
		while (playerLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			playerLabel = new Label(go.resources.getString(R.string.menu_Player), lsPlayers);
		}
		playerLabel.setAlignment(Align.center);
		elizaLabel = new Label(go.resources.getString(R.string.menu_Eliza), lsPlayers);
		while (elizaLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			elizaLabel = new Label(go.resources.getString(R.string.menu_Eliza), lsPlayers);
		}
		elizaLabel.setAlignment(Align.center);
		simonLabel = new Label(go.resources.getString(R.string.menu_Simon), lsPlayers);
		while (simonLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			simonLabel = new Label(go.resources.getString(R.string.menu_Simon), lsPlayers);
		}
		simonLabel.setAlignment(Align.center);
		aceLabel = new Label(go.resources.getString(R.string.menu_Ace), lsPlayers);
		while (aceLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			aceLabel = new Label(go.resources.getString(R.string.menu_Ace), lsPlayers);
		}
		aceLabel.setAlignment(Align.center);
		lucasLabel = new Label(go.resources.getString(R.string.menu_Lucas), lsPlayers);
		while (lucasLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			lucasLabel = new Label(go.resources.getString(R.string.menu_Lucas), lsPlayers);
		}
		lucasLabel.setAlignment(Align.center);
		lucyLabel = new Label(go.resources.getString(R.string.menu_Lucy), lsPlayers);
		while (lucyLabel.getWidth() > playersButtonWidth * .8f)
		{
			lsPlayers.font.getData().scale(-0.1f);
			lucyLabel = new Label(go.resources.getString(R.string.menu_Lucy), lsPlayers);
		}
		lucyLabel.setAlignment(Align.center);
		// The selection holds one digit character per chosen player. The insert logic in init
		// keeps those digits in ascending order, and each digit found here turns its button gold.
		char[] playerSelection = go.gameData.getPlayerSelection();
		// player:0, eliza:1, simon:2, ace:3, lucas:4, lucy:5
		for (char c : playerSelection)
		{
			// Character.digit returns -1 for a character that is not a decimal digit, so such a
			// character falls through to default and marks nothing.
			switch (Character.digit(c, 10))
			{
				case Constants.PLAYER:
					playerButtonImg.setColor(Color.GOLD);
					break;
				case Constants.MS_ELIZA:
					elizaButtonImg.setColor(Color.GOLD);
					break;
				case Constants.MR_SIMON:
					simonButtonImg.setColor(Color.GOLD);
					break;
				case Constants.MR_ACE:
					aceButtonImg.setColor(Color.GOLD);
					break;
				case Constants.MR_LUCAS:
					lucasButtonImg.setColor(Color.GOLD);
					break;
				case Constants.MS_LUCY:
					lucyButtonImg.setColor(Color.GOLD);
					break;
				default:
					break;
			}
		}

		// The back label also uses ls, so it can shrink the scale shared by every main-page label.
		menuLabel = new Label(go.resources.getString(R.string.menu_back_main), ls);
		while (menuLabel.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			menuLabel = new Label(go.resources.getString(R.string.menu_back_main), ls);
		}
		menuLabel.setAlignment(Align.center);
		// Both texts of the level toggle are measured, first hard and then easy, so the shared
		// scale ends up fitting whichever text is longer. The label from the first loop is thrown
		// away; it serves only to measure.
		levelLable = new Label(go.resources.getString(R.string.menu_hard), ls);
		while (levelLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			levelLable = new Label(go.resources.getString(R.string.menu_hard), ls);
		}
		levelLable = new Label(go.resources.getString(R.string.menu_easy), ls);
		while (levelLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			levelLable = new Label(go.resources.getString(R.string.menu_easy), ls);
		}
		// Only LEVEL_HARD shows the hard text; any other saved value shows easy. The tap handler
		// in init then swaps between the two texts without refitting, which is why both were
		// measured above.
		if (go.gameData.getLevelSelection() == Constants.LEVEL_HARD)
			levelLable.setText(go.resources.getString(R.string.menu_hard));
		else
			levelLable.setText(go.resources.getString(R.string.menu_easy));
		levelLable.setAlignment(Align.center);

		// Same two-text fitting as the level label, so either dragon text fits when the toggle
		// swaps them.
		dragonLable = new Label(go.resources.getString(R.string.menu_deploy_dragons), ls);
		while (dragonLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			dragonLable = new Label(go.resources.getString(R.string.menu_deploy_dragons), ls);
		}
		dragonLable = new Label(go.resources.getString(R.string.menu_no_dragons), ls);
		while (dragonLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			dragonLable = new Label(go.resources.getString(R.string.menu_no_dragons), ls);
		}
		// Only DRAGONS_YES shows the deploy text; any other saved value shows the no-dragons text.
		if (go.gameData.getDragonSelection() == Constants.DRAGONS_YES)
			dragonLable.setText(go.resources.getString(R.string.menu_deploy_dragons));
		else
			dragonLable.setText(go.resources.getString(R.string.menu_no_dragons));
		dragonLable.setAlignment(Align.center);

		// Same two-text fitting, here for the free-draw toggle.
		freeDrawLable = new Label(go.resources.getString(R.string.menu_free_draw), ls);
		while (freeDrawLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			freeDrawLable = new Label(go.resources.getString(R.string.menu_free_draw), ls);
		}
		freeDrawLable = new Label(go.resources.getString(R.string.menu_no_free_draw), ls);
		while (freeDrawLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			freeDrawLable = new Label(go.resources.getString(R.string.menu_no_free_draw), ls);
		}
		// Only FREE_DRAW_YES shows the free-draw text; any other value shows the other text.
		if (go.gameData.getFreeDrawSelection() == Constants.FREE_DRAW_YES)
			freeDrawLable.setText(go.resources.getString(R.string.menu_free_draw));
		else
			freeDrawLable.setText(go.resources.getString(R.string.menu_no_free_draw));
		freeDrawLable.setAlignment(Align.center);

		// Same two-text fitting for the discard-pile shuffle toggle.
		shuffleLable = new Label(go.resources.getString(R.string.menu_shuffle_yes), ls);
		while (shuffleLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			shuffleLable = new Label(go.resources.getString(R.string.menu_shuffle_yes), ls);
		}
		shuffleLable = new Label(go.resources.getString(R.string.menu_shuffle_no), ls);
		while (shuffleLable.getWidth() > buttonWidth * .8f)
		{
			ls.font.getData().scale(-0.1f);
			shuffleLable = new Label(go.resources.getString(R.string.menu_shuffle_no), ls);
		}
		// Only SHUFFLE_DISCARD_PILE_YES shows the yes text; any other value shows no.
		if (go.gameData.getShuffleSelection() == Constants.SHUFFLE_DISCARD_PILE_YES)
			shuffleLable.setText(go.resources.getString(R.string.menu_shuffle_yes));
		else
			shuffleLable.setText(go.resources.getString(R.string.menu_shuffle_no));
		shuffleLable.setAlignment(Align.center);

		// init must run after every image and label above exists, since it puts them into stacks
		// and its listeners capture them. showMain then fills the table and sets selectedMenu to
		// 0.
		init();
		showMain();
	}

	/**
	 * Puts the image and then the label into each Stack, so the label draws over the image, and
	 * attaches one InputListener per button. Most listeners follow one pattern: touchDown tints
	 * the image light gray, plays the click sound and returns true so that this listener also
	 * receives the touchUp; touchUp restores the tint and acts. libGDX sends touchUp to the
	 * listener that accepted touchDown wherever the finger is lifted, so each action runs on
	 * release even if the finger has slid off the button.
	 */
	private void init()
	{
		// Play Game
		stackPlayButton.add(playButtonImg);
		stackPlayButton.add(playLabel);
		stackPlayButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// While loading is unfinished, a press gives no tint and no sound, but it still
				// returns true, so touchUp runs and checks the flag again on its own.
				if (doneLoadingAssets)
				{
					playButtonImg.setColor(Color.LIGHT_GRAY);
					go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				if (doneLoadingAssets)
				{
					playButtonImg.setColor(Color.WHITE);
					// The tint is reset before leaving the menu, so the button is white if this
					// menu is shown again.
					go.game.gotoGameScreen();
				}
			}
		});

		//Settings
		stackSettingsButton.add(settingsButtonImg);
		stackSettingsButton.add(settingsLable);
		stackSettingsButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				settingsButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				settingsButtonImg.setColor(Color.WHITE);
				// Swapping the page inside touchUp is fine because this stack is only moved out of
				// the table, not destroyed, and it keeps its listener for when showMain adds it
				// back.
				showSettings();
			}
		});

		//Card Selection
		stackSelectionButton.add(selectionButtonImg);
		stackSelectionButton.add(selectionLable);
		stackSelectionButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				selectionButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				selectionButtonImg.setColor(Color.WHITE);
				showCardSelection();
			}
		});

		// Show More
		stackMoreButton.add(moreButtonImg);
		stackMoreButton.add(moreLable);
		stackMoreButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				moreButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				moreButtonImg.setColor(Color.WHITE);
				// Opens a store listing through the Android context; see goToGooglePlay.
				goToGooglePlay();
			}
		});

		//Quit game
		stackQuitButton.add(quitButtonImg);
		stackQuitButton.add(quitLable);
		stackQuitButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				quitButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				quitButtonImg.setColor(Color.WHITE);
				quitGame();
			}
		});

		// The deck images have no stack or label and act as buttons themselves. touchUp tints the
		// tapped deck gold and the other white, so after any tap exactly one deck is highlighted,
		// and the choice is saved at once.
		deck1Img.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				deck1Img.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				deck1Img.setColor(Color.GOLD);
				deck2Img.setColor(Color.WHITE);
				go.gameData.setDeckSelection(Constants.DECK_1);
			}
		});

		deck2Img.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				deck2Img.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				deck2Img.setColor(Color.GOLD);
				deck1Img.setColor(Color.WHITE);
				go.gameData.setDeckSelection(Constants.DECK_2);
			}
		});

		// Back to main
		stackMenuButton.add(menuButtonImg);
		stackMenuButton.add(menuLabel);
		stackMenuButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				menuButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				menuButtonImg.setColor(Color.WHITE);
				showMain();
			}
		});

		// Player
		stackPlayerButton.add(playerButtonImg);
		stackPlayerButton.add(playerLabel);
		stackPlayerButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Refuses the press when exactly two players are chosen and this one is among
				// them. Returning false means no tint, no click, and no touchUp for this listener,
				// so a two-player selection cannot lose a member.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.PLAYER)))
					return false;
				playerButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				// Toggles this player. If its digit is present, the digit is removed and the
				// button goes white; otherwise the button goes gold and the digit is inserted in
				// sorted position.
				if (selection.contains(String.valueOf(Constants.PLAYER)))
				{
					playerButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.PLAYER), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					playerButtonImg.setColor(Color.GOLD);
					// insertIndex lands just past the last digit smaller than this player's id,
					// which keeps the string in ascending order. With the id 0 from the comment
					// above, no digit is smaller, so the digit always goes first: "24" becomes
					// "024".
					int insertIndex = 0;
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.PLAYER)
							insertIndex = index + 1;
					// StringBuilder.insert(int, int) writes the id as decimal text, one character
					// for a single-digit id.
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.PLAYER).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Eliza
		stackElizaButton.add(elizaButtonImg);
		stackElizaButton.add(elizaLabel);
		stackElizaButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Same two-player guard as the player button, for Eliza's id.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.MS_ELIZA)))
					return false;
				elizaButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.contains(String.valueOf(Constants.MS_ELIZA)))
				{
					elizaButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.MS_ELIZA), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					elizaButtonImg.setColor(Color.GOLD);
					// Same sorted insert as the player button, using Eliza's id.
					int insertIndex = 0;
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.MS_ELIZA)
							insertIndex = index + 1;
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.MS_ELIZA).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Simon
		stackSimonButton.add(simonButtonImg);
		stackSimonButton.add(simonLabel);
		stackSimonButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Same two-player guard, for Simon's id.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.MR_SIMON)))
					return false;
				simonButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.contains(String.valueOf(Constants.MR_SIMON)))
				{
					simonButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.MR_SIMON), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					simonButtonImg.setColor(Color.GOLD);
					int insertIndex = 0;
					// Sorted insert, worked through for Simon (id 2 in the comment above) added to
					// "13": '1' is smaller and sets insertIndex to 1, '3' is not smaller, so the
					// result is "123".
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.MR_SIMON)
							insertIndex = index + 1;
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.MR_SIMON).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Ace
		stackAceButton.add(aceButtonImg);
		stackAceButton.add(aceLabel);
		stackAceButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Same two-player guard, for Ace's id.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.MR_ACE)))
					return false;
				aceButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.contains(String.valueOf(Constants.MR_ACE)))
				{
					aceButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.MR_ACE), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					aceButtonImg.setColor(Color.GOLD);
					int insertIndex = 0;
					// Same sorted insert, using Ace's id.
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.MR_ACE)
							insertIndex = index + 1;
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.MR_ACE).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Lucas
		stackLucasButton.add(lucasButtonImg);
		stackLucasButton.add(lucasLabel);
		stackLucasButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Same two-player guard, for Lucas's id.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.MR_LUCAS)))
					return false;
				lucasButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.contains(String.valueOf(Constants.MR_LUCAS)))
				{
					lucasButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.MR_LUCAS), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					lucasButtonImg.setColor(Color.GOLD);
					int insertIndex = 0;
					// Same sorted insert, using Lucas's id.
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.MR_LUCAS)
							insertIndex = index + 1;
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.MR_LUCAS).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Lucy
		stackLucyButton.add(lucyButtonImg);
		stackLucyButton.add(lucyLabel);
		stackLucyButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Same two-player guard, for Lucy's id.
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.length() == 2 && selection.contains(String.valueOf(Constants.MS_LUCY)))
					return false;
				lucyButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				String selection = new String(go.gameData.getPlayerSelection());
				if (selection.contains(String.valueOf(Constants.MS_LUCY)))
				{
					lucyButtonImg.setColor(Color.WHITE);
					String newSelection = selection.replace(String.valueOf(Constants.MS_LUCY), "");
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
				else
				{
					lucyButtonImg.setColor(Color.GOLD);
					int insertIndex = 0;
					// Same sorted insert, using Lucy's id; a larger id lands further right, after
					// every smaller digit already present.
					for (int index = 0; index < selection.length(); index++)
						if (Character.digit(selection.charAt(index), 10) < Constants.MS_LUCY)
							insertIndex = index + 1;
					String newSelection = new StringBuilder(selection).insert(insertIndex, Constants.MS_LUCY).toString();
					go.gameData.setPlayerSelection(newSelection.toCharArray());
				}
			}
		});

		// Level
		stackLevelButton.add(levelButtonImg);
		stackLevelButton.add(levelLable);
		stackLevelButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				levelButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Only LEVEL_EASY switches to hard; any other stored value switches to easy. The
				// saved value and the label text change together, so the button always names the
				// current level.
				if (go.gameData.getLevelSelection() == Constants.LEVEL_EASY)
				{
					go.gameData.setLevelSelection(Constants.LEVEL_HARD);
					levelLable.setText(go.resources.getString(R.string.menu_hard));
				}
				else
				{
					go.gameData.setLevelSelection(Constants.LEVEL_EASY);
					levelLable.setText(go.resources.getString(R.string.menu_easy));
				}
				levelButtonImg.setColor(Color.WHITE);
			}
		});

		// Free Draw
		stackFreeDrawButton.add(freeDrawButtonImg);
		stackFreeDrawButton.add(freeDrawLable);
		stackFreeDrawButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				freeDrawButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Flips between FREE_DRAW_YES and FREE_DRAW_NO; any value other than YES becomes
				// YES. The label text follows the saved value.
				if (go.gameData.getFreeDrawSelection() == Constants.FREE_DRAW_YES)
				{
					go.gameData.setFreeDrawSelection(Constants.FREE_DRAW_NO);
					freeDrawLable.setText(go.resources.getString(R.string.menu_no_free_draw));
				}
				else
				{
					go.gameData.setFreeDrawSelection(Constants.FREE_DRAW_YES);
					freeDrawLable.setText(go.resources.getString(R.string.menu_free_draw));
				}
				freeDrawButtonImg.setColor(Color.WHITE);
			}
		});

		// Dragon
		stackDragonButton.add(dragonButtonImg);
		stackDragonButton.add(dragonLable);
		stackDragonButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				dragonButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Flips the dragon setting; any value other than DRAGONS_YES becomes DRAGONS_YES,
				// and the label text follows.
				if (go.gameData.getDragonSelection() == Constants.DRAGONS_YES)
				{
					go.gameData.setDragonSelection(Constants.DRAGONS_NO);
					dragonLable.setText(go.resources.getString(R.string.menu_no_dragons));
				}
				else
				{
					go.gameData.setDragonSelection(Constants.DRAGONS_YES);
					dragonLable.setText(go.resources.getString(R.string.menu_deploy_dragons));
				}
				dragonButtonImg.setColor(Color.WHITE);
			}
		});

		// Shuffle
		stackShuffleButton.add(shuffleButtonImg);
		stackShuffleButton.add(shuffleLable);
		stackShuffleButton.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				shuffleButtonImg.setColor(Color.LIGHT_GRAY);
				go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Flips the discard-pile shuffle setting the same way, with any value other than
				// YES becoming YES.
				if (go.gameData.getShuffleSelection() == Constants.SHUFFLE_DISCARD_PILE_YES)
				{
					go.gameData.setShuffleSelection(Constants.SHUFFLE_DISCARD_PILE_NO);
					shuffleLable.setText(go.resources.getString(R.string.menu_shuffle_no));
				}
				else
				{
					go.gameData.setShuffleSelection(Constants.SHUFFLE_DISCARD_PILE_YES);
					shuffleLable.setText(go.resources.getString(R.string.menu_shuffle_yes));
				}
				shuffleButtonImg.setColor(Color.WHITE);
			}
		});
	}

	/**
	 * Reports which page is showing: 0 main, 1 card selection, 2 settings.
	 */
	public int selectedMenu()
	{
		return selectedMenu;
	}

	/**
	 * Rebuilds the main page from the top down as Quit, More, Settings, Selection and Play. The
	 * first row has 20 units of padding above it and each later row has 135 × 0.8 = 108. Clearing
	 * the table first detaches the previous page's stacks, and clearing the stage before adding
	 * the table leaves the table as its only actor.
	 */
	private void showMain()
	{
		selectedMenu = 0;
		table.clear();
		table.add(stackQuitButton).size(buttonWidth, buttonHeight).padTop(20f);
		table.row();
		table.add(stackMoreButton).size(buttonWidth, buttonHeight).padTop(buttonHeight * 0.8f);
		table.row();
		table.add(stackSettingsButton).size(buttonWidth, buttonHeight).padTop(buttonHeight * 0.8f);
		table.row();
		table.add(stackSelectionButton).size(buttonWidth, buttonHeight).padTop(buttonHeight * 0.8f);
		table.row();
		table.add(stackPlayButton).size(buttonWidth, buttonHeight).padTop(buttonHeight * 0.8f);
		table.pack();
		stage.clear();
		stage.addActor(table);
	}

	/**
	 * Places both deck images side by side in a nested table with 430 units of padding above them,
	 * and the back button in a second nested table with 110 above and 50 below. Both cells expand,
	 * so the two groups share the remaining height.
	 */
	private void showCardSelection()
	{
		selectedMenu = 1;
		table.clear();
		Table deckSelection = new Table();
		deckSelection.add(deck1Img).size(deckButtonWidth, deckButtonHeight).pad(430f, 0, 0, 0);
		deckSelection.add(deck2Img).size(deckButtonWidth, deckButtonHeight).pad(430f, 0, 0, 0);
		deckSelection.pack();
		Table backButton = new Table();
		// Adding stackMenuButton here takes it out of whatever parent it had, such as the settings
		// table, because a libGDX Group removes an actor from its old parent when the actor is
		// added.
		backButton.add(stackMenuButton).size(buttonWidth, buttonHeight).pad(110f, 0, 50f, 0);
		backButton.pack();
		table.add(deckSelection).expand();
		table.row();
		table.add(backButton).expand();
		table.pack();
		stage.clear();
		stage.addActor(table);
	}

	/**
	 * Builds six rows: the dragon, level, free-draw and shuffle toggles, then the row of player
	 * buttons, then the back button. Each row after the first has 60 units of padding above it.
	 */
	private void showSettings()
	{
		selectedMenu = 2;
		table.clear();
		Table players = new Table();
		// Six cells of about 98.46 each add up to the 590.77 button width used for the other rows.
		players.add(stackPlayerButton).size(playersButtonWidth, buttonHeight);
		players.add(stackElizaButton).size(playersButtonWidth, buttonHeight);
		players.add(stackSimonButton).size(playersButtonWidth, buttonHeight);
		players.add(stackAceButton).size(playersButtonWidth, buttonHeight);
		players.add(stackLucasButton).size(playersButtonWidth, buttonHeight);
		players.add(stackLucyButton).size(playersButtonWidth, buttonHeight);
		players.pack();
		table.add(stackDragonButton).size(buttonWidth, buttonHeight).padTop(20f);
		table.row();
		table.add(stackLevelButton).size(buttonWidth, buttonHeight).padTop(60f);
		table.row();
		table.add(stackFreeDrawButton).size(buttonWidth, buttonHeight).padTop(60f);
		table.row();
		table.add(stackShuffleButton).size(buttonWidth, buttonHeight).padTop(60f);
		table.row();
		table.add(players).size(buttonWidth, buttonHeight).padTop(60f);
		table.row();
		table.add(stackMenuButton).size(buttonWidth, buttonHeight).padTop(60f);
		table.pack();
		stage.clear();
		stage.addActor(table);
	}

	private void quitGame()
	{
		// Asks libGDX to end the application; nothing here saves data first, since every choice
		// was already written to gameData when it was tapped.
		Gdx.app.exit();
	}

	private void goToGooglePlay()
	{
		// nextInt(2) returns 0 or 1, choosing one of the two listings at random on each tap.
		String[] packages = {"jl.the.acesup", "jl.the.ninjarun"};
		Random random = new Random();
		int index = random.nextInt(2);
		String googleUrl;
		try
		{
			googleUrl = "market://details?id=" + packages[index];
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(googleUrl));
			// Tries the market: scheme first. If no installed activity can handle it, or building
			// the intent throws, the same listing's web address is used instead, so googleUrl is
			// always set before the launch below.
			if (intent.resolveActivity(this.go.context.getPackageManager()) == null)
			{
				googleUrl = "http://play.google.com/store/apps/details?id=" + packages[index];
			}
		}
		catch (Exception e)
		{
			googleUrl = "http://play.google.com/store/apps/details?id=" + packages[index];
		}
		// A fresh intent is built from whichever URL won, since the earlier one is scoped to the
		// try block.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(googleUrl));
		this.go.context.startActivity(intent);
	}

	/**
	 * percent is a loading fraction. Below 1.0 the Play label reads the loading text; at or above
	 * 1.0 it shows the play text again and unlocks the Play button for good, because nothing here
	 * sets doneLoadingAssets back to false.
	 */
	public final void setLoadingProgress(float percent)
	{
		if (percent < 1.0f)
			playLabel.setText(go.resources.getString(R.string.menu_loading));
		else
		{
			playLabel.setText(go.resources.getString(R.string.menu_play));
			doneLoadingAssets = true;
		}
	}

	public final void draw(float delta)
	{
		// act runs actor actions and updates with the frame delta; draw then renders the current
		// page through the stage's viewport.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void dispose()
	{
		// Removes the stage from input first, so no listener runs while the actors are torn down.
		go.inputProcessors.removeInputProcessor(stage);
		playLabel.clear();
		moreLable.clear();
		settingsLable.clear();
		quitLable.clear();
		playButtonImg.clear();
		moreButtonImg.clear();
		settingsButtonImg.clear();
		quitButtonImg.clear();
		stackPlayButton.clear();
		stackMoreButton.clear();
		stackSettingsButton.clear();
		stackQuitButton.clear();
		menuLabel.clear();
		levelLable.clear();
		dragonLable.clear();
		table.clear();
		// Disposing the stage frees its own batch. Textures and sounds come from go.assets and are
		// not freed here.
		stage.dispose();
		// These are the two fonts the constructor created; each is disposed exactly once.
		ls.font.dispose();
		lsPlayers.font.dispose();
	}
}
