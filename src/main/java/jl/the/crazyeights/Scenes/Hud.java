/*
 * Runs the game's overlay: a scene2d Stage, added to the shared input processors, that holds
 * statistics and help buttons and the dialogs this class opens. The buttons and the public show
 * methods each build a new Table into tableDialog, add it to the stage and set dialogActive. Each
 * dialog's closing button removes it and clears the flag, and all of them except the quit dialog's
 * YES also set go.currentState. draw must run every frame: while a dialog is active it spins and
 * grows that dialog into place, then acts and draws the stage. Callers poll isDialogActive and
 * isQuitingGame, and dispose frees the stage, font, pixmap and background texture.
 */
package jl.the.crazyeights.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import jl.the.crazyeights.R;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

/**
 * Class for creating dialogs and butons
 * Several dialogs are created and shown during the game
 */

public class Hud implements Disposable {
    /**
     * Shared game context: it supplies the viewport, the input processor list, assets, string
     * resources, saved settings and the currentState/previousState pair that the dialogs read and
     * write.
     */
    private final GameObjects go;
    /**
     * The overlay's own stage, built on the game's viewport, so the positions below are in the
     * same virtual units as Constants.V_WIDTH and V_HEIGHT.
     */
    private final Stage stage;
    /**
     * True from the moment a dialog is added to the stage until its closing button is released. It
     * blocks the two HUD buttons and turns on the open animation in draw.
     */
    private boolean dialogActive;
    /**
     * Set only by the quit dialog's YES button and cleared each time showQuitDialog runs, so
     * isQuitingGame reports the answer to the latest quit dialog.
     */
    private boolean quitGame;
    /**
     * Size of the select and quit dialogs. Centring subtracts it from the virtual size and halves
     * the rest, and the select dialog halves it to find the touched quarter.
     */
    private final float dialogSizeX = 627.2f;
    private final float dialogSizeY = 539.0f;
    /**
     * The dialog most recently built. Each show method replaces it, so draw and the close
     * listeners act on whichever dialog was created last.
     */
    private Table tableDialog;
    /**
     * A single label style shared by every dialog label. Each dialog resets the font scale and
     * colour before it builds labels, because the quit dialog enlarges this font in place and the
     * dialogs set different colours.
     */
    private final Label.LabelStyle ls;
    /**
     * A single forest-green pixel. Turned into a texture, it is stretched over the whole help or
     * statistics dialog as a flat background.
     */
    private final Pixmap bgPixmap;

    /**
     * Made once in the constructor and reused by every help and statistics dialog. Its texture is
     * released in dispose.
     */
    private final TextureRegionDrawable backgroudHelp;


    /**
     * The stage is added to the shared input processors before any listener exists, so the buttons
     * react to touches as soon as the constructor returns.
     */
    public Hud(final GameObjects go) {
        this.go = go;
        //create a stage
        stage = new Stage(go.gamePort);
        go.inputProcessors.addInputProcessor(stage);
        dialogActive = false;
        quitGame = false;

        //label style
        ls = new Label.LabelStyle(new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS)), new Color(Color.WHITE));


        //create a pixmap
        bgPixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        bgPixmap.setColor(Color.FOREST);
        // With blending off, fill writes the colour straight into the pixel instead of mixing it
        // with what was already there.
        bgPixmap.setBlending(Pixmap.Blending.None);
        bgPixmap.fill();
        //create background for help dialog
        backgroudHelp = new TextureRegionDrawable(new TextureRegion(new Texture(bgPixmap)));


        //create buttons, help and statistics
        final Image helpImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("help_up"));
        // A fixed size is set here so that the table cell below can copy the image's width and
        // height.
        helpImg.setSize(92.0f, 99.0f);
        helpImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                // touch animation
                if (!dialogActive && go.currentState != Constants.STATE_NEW_GAME && go.currentState != Constants.STATE_NEXT_HAND) {
                    // Both buttons ignore touches while a dialog is open or while a new hand or
                    // a new game is pending. touchUp repeats the same check on its own.
                    helpImg.setColor(Color.LIGHT_GRAY);
                    //sound of button
                    go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                }
                // Returning true claims the touch even when the press is ignored, and that is what
                // lets scene2d deliver the matching touchUp to this listener.
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!dialogActive && go.currentState != Constants.STATE_NEW_GAME && go.currentState != Constants.STATE_NEXT_HAND) {
                    //reset color
                    helpImg.setColor(Color.WHITE);
                    // start the help
                    go.previousState = go.currentState;
                    // The state before opening is saved so that closing the dialog can return to
                    // STATE_END_GAME when that is where it came from.
                    go.currentState = Constants.STATE_HELP;
                    showHelpDialog();
                }
            }
        });

        final Image statsImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("stats_up"));
        statsImg.setSize(95.0f, 82.0f);
        statsImg.addListener(new InputListener() {
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                // touch animation
                if (!dialogActive && go.currentState != Constants.STATE_NEW_GAME && go.currentState != Constants.STATE_NEXT_HAND) {
                    statsImg.setColor(Color.LIGHT_GRAY);
                    //sound of button
                    go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                }
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!dialogActive && go.currentState != Constants.STATE_NEW_GAME && go.currentState != Constants.STATE_NEXT_HAND) {
                    //reset color
                    statsImg.setColor(Color.WHITE);
                    // start the statistics
                    go.previousState = go.currentState;
                    // Same order as the help button: record the current state as previous, switch
                    // to STATE_STATISTICS, then build the dialog.
                    go.currentState = Constants.STATE_STATISTICS;
                    showStatDialog();
                }
            }
        });


        //create game button objects
        final Table table = new Table();
        table.bottom();
        // table Fill parent
        table.setFillParent(true);
        // Each button gets its own small table, so its padding stays with it: 15 units from the
        // screen side and 20 from the bottom.
        final Table table0 = new Table();
        table0.add(statsImg).size(statsImg.getWidth(), statsImg.getHeight()).pad(0, 15, 20, 0);

        final Table table1 = new Table();
        table1.add(helpImg).size(helpImg.getWidth(), helpImg.getHeight()).pad(0, 0, 20, 15);

        //add the buttons
        table.left().bottom().add(table0);
        // An empty cell that expands across the row pushes the statistics button to the left edge
        // and the help button to the right edge.
        table.center().bottom().add().expandX().fill();
        table.right().bottom().add(table1);
        table.pack();
        // Because the outer table fills its parent and aligns to the bottom, the buttons stay on
        // the bottom edge whatever size the viewport has.
        stage.addActor(table);

    }


    /**
     * Opens the suit choice. It checks neither dialogActive nor the state, so the caller decides
     * when it may run, and go.currentState changes only when a release closes the dialog.
     */
    public void showSelectDialog() {
        //select suit after playing eight card
        // create image for select dialog
        final Image selectImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("selection"));
        //create select dialog
        tableDialog = new Table();
        tableDialog.setWidth(dialogSizeX);
        tableDialog.setHeight(dialogSizeY);
        // Centred in virtual space. For example, with a virtual width of 800 the left edge is (800
        // - 627.2) / 2 = 86.4.
        tableDialog.setPosition((Constants.V_WIDTH - dialogSizeX) / 2, (Constants.V_HEIGHT - dialogSizeY) / 2);
        // The selection image is the whole background and the table has no children, so the suits
        // are told apart only by the touch position.
        tableDialog.setBackground(selectImg.getDrawable());
        // A scene2d Table takes only touches that hit its children by default, so a childless
        // table must be switched to enabled to receive presses.
        tableDialog.setTouchable(Touchable.enabled);
        tableDialog.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                // touch animation
                selectImg.setColor(Color.LIGHT_GRAY);
                //sound of button
                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                return true;
            }

            // x and y are in the dialog's own space, with y growing upward. The halves are 313.6
            // and 269.5. Lower left gives clubs, upper left spades, upper right hearts and lower
            // right diamonds. A point on a dividing line goes to the first branch that matches. A
            // release outside the dialog matches no quarter, but the dialog still closes and the
            // state returns to STATE_PLAY.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //reset color
                selectImg.setColor(Color.WHITE);
                //check which quarter of the dialog was touched
                if (x >= 0 && x <= dialogSizeX / 2 && y >= 0 && y <= dialogSizeY / 2) {
                    // Example: a release at x = 100, y = 400 fails the first test because 400 >
                    // 269.5, matches the second, and chooses spades.
                    go.cg.setSelectedSuit(Constants.SELECTED_CLUBS);
                } else if (x >= 0 && x <= dialogSizeX / 2 && y >= dialogSizeY / 2 && y <= dialogSizeY) {
                    go.cg.setSelectedSuit(Constants.SELECTED_SPADES);
                } else if (x >= dialogSizeX / 2 && x <= dialogSizeX && y >= dialogSizeY / 2 && y <= dialogSizeY) {
                    go.cg.setSelectedSuit(Constants.SELECTED_HEARTS);
                } else if (x >= dialogSizeX / 2 && x <= dialogSizeX && y >= 0 && y <= dialogSizeY / 2) {
                    go.cg.setSelectedSuit(Constants.SELECTED_DIAMONDS);
                }
                //close this dialog
                tableDialog.setVisible(false);
                tableDialog.clear();
                // The dialog is hidden, emptied of cells and listeners, and then removed from the
                // stage's actors by identity, so nothing of it stays on the stage.
                stage.getActors().removeValue(tableDialog, true);
                //set dialog active = false
                dialogActive = false;
                //set current state
                go.currentState = Constants.STATE_PLAY;
            }
        });
        // Every dialog starts upside down at zero scale around its centre. Transform must be on,
        // or a table would draw without applying its rotation and scale.
        tableDialog.setVisible(false);
        tableDialog.setTransform(true);
        tableDialog.setRotation(180);
        tableDialog.setOrigin(Align.center);
        tableDialog.setScale(0);
        tableDialog.setVisible(true);
        // Add tableDialog to stage
        stage.addActor(tableDialog);
        // Set dialog active = true
        dialogActive = true;

    }


    //help text dialog
    private void showHelpDialog() {
        //set label style
        ls.font.getData().setScale(1.0f);
        ls.fontColor.set(255, 215, 0, 1);
        //create label
        final Label label = new Label(go.resources.getString(R.string.infoText_Help), ls);
        // settings for label
        label.setWrap(true);
        label.setAlignment(Align.left);
        // The label gets its final width and is laid out at once, so getPrefHeight below returns
        // the height of the text wrapped at 614.4.
        label.setSize(614.4f, 1086.4f);
        label.layout();
        //create YES button
        final Image imgButtonYes = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("yes"));

        tableDialog = new Table();
        tableDialog.setWidth(614.4f);
        tableDialog.setHeight(1086.4f);
        // Centred for a size of 614.4 by 1086.4. The later pack call resizes the table but keeps
        // this corner position.
        tableDialog.setPosition((Constants.V_WIDTH - 614.4f) / 2, (Constants.V_HEIGHT - 1086.4f) / 2);

        imgButtonYes.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                // touch animation
                imgButtonYes.setColor(Color.LIGHT_GRAY);
                //sound of button
                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //reset color
                imgButtonYes.setColor(Color.WHITE);
                // Closing uses the same hide, clear and remove sequence as the other dialogs.
                tableDialog.setVisible(false);
                tableDialog.clear();
                stage.getActors().removeValue(tableDialog, true);
                //set dialog active = false
                dialogActive = false;
                // Closing returns to STATE_END_GAME only when the dialog was opened from it. Any
                // other starting state goes back to STATE_PLAY.
                if (go.previousState == Constants.STATE_END_GAME) {
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    go.currentState = Constants.STATE_PLAY;
                }
            }
        });
        //sub table for YES button
        final Table lowTable = new Table();
        // The YES button sits in its own table so it forms a separate row below the scroll pane.
        lowTable.add(imgButtonYes).size(imgButtonYes.getWidth(), imgButtonYes.getHeight()).pad(0, 0, 0, 0);

        //sub table for Label and Yes Button
        final Table overTable = new Table();
        //add label into ScrollPane and set-up the frame
        final Table table = new Table();
        // The cell takes the label's full wrapped height. That can be taller than the visible
        // area, and the scroll pane then scrolls through it.
        table.add(label).size(label.getWidth(), label.getPrefHeight());
        final ScrollPane pane = new ScrollPane(table);
        // Only horizontal scrolling is turned off, so long help text scrolls vertically while its
        // lines keep the wrap width.
        pane.setScrollingDisabled(true, false);
        overTable.add(pane);
        overTable.row();
        overTable.add(lowTable);
        // add OverTable into Dialog table
        tableDialog.add(overTable).size(634.4f, 1106.4f);
        tableDialog.setVisible(false);
        tableDialog.setTransform(true);

        tableDialog.setRotation(180);
        tableDialog.setOrigin(Align.center);
        tableDialog.setScale(0);
        tableDialog.setVisible(true);
        tableDialog.setBackground(backgroudHelp);
        // pack sets the dialog to its content's preferred size, here the fixed 634.4 by 1106.4
        // cell.
        tableDialog.pack();

        stage.addActor(tableDialog);
        //set dialog active = true
        dialogActive = true;
    }


    /**
     * Opens the quit confirmation without changing go.currentState. YES only sets quitGame, and NO
     * returns to STATE_END_GAME or STATE_PLAY based on go.previousState, so previousState must
     * already hold the state to return to.
     */
    public void showQuitDialog() {
        //create quit dialog
        final Image image = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("hearts"));
        //create label
        ls.font.getData().setScale(1.0f);
        ls.fontColor.set(Color.WHITE);
        Label label = new Label(go.resources.getString(R.string.dialog_Quit), ls);
        // Grows the font in steps of 0.1 until the label is at least 439.04 wide. The label is
        // rebuilt on each step because its width is taken from the text when it is created.
        // Example: a label 400 wide at scale 1.0 is about 440 wide at 1.1, and the loop stops
        // there.
        while (label.getWidth() < 439.04f) {
            ls.font.getData().scale(0.1f);
            label = new Label(go.resources.getString(R.string.dialog_Quit), ls);

        }
        //create buttons YES and NO
        tableDialog = new Table();
        tableDialog.setWidth(dialogSizeX);
        tableDialog.setHeight(dialogSizeY);
        tableDialog.setPosition((Constants.V_WIDTH - dialogSizeX) / 2, (Constants.V_HEIGHT - dialogSizeY) / 2);
        // The hearts image is the background and fills the same 627.2 by 539 area as the select
        // dialog.
        tableDialog.setBackground(image.getDrawable());

        final Image imgButtonYes = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("yes"));
        //Add listener to imgButton, if it's clicked quit dialogue close and quit == true
        imgButtonYes.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                imgButtonYes.setColor(Color.LIGHT_GRAY);
                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //reset color
                imgButtonYes.setColor(Color.WHITE);
                tableDialog.setVisible(false);
                tableDialog.clear();
                stage.getActors().removeValue(tableDialog, true);
                dialogActive = false;
                // Only the answer is recorded here. The state is left as it is, so acting on the
                // quit belongs to whoever polls isQuitingGame.
                quitGame = true;
            }

        });

        final Image imgButtonNo = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("no"));
        //Add listener to imgButton, if it's clicked quit dialogue close and quit == false
        imgButtonNo.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                imgButtonNo.setColor(Color.LIGHT_GRAY);
                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                return true;
            }

            // NO closes the dialog like the others and leaves quitGame false.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //reset color
                imgButtonNo.setColor(Color.WHITE);
                tableDialog.setVisible(false);
                tableDialog.clear();
                stage.getActors().removeValue(tableDialog, true);
                dialogActive = false;
                if (go.previousState == Constants.STATE_END_GAME) {
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    go.currentState = Constants.STATE_PLAY;
                }

            }

        });
        //sub tables label
        final Table labTable = new Table();
        // A 70-unit top pad on the label and a 70-unit bottom pad on the buttons pull both rows in
        // from the dialog's edges, and YES keeps 110 units between itself and NO.
        labTable.add(label).size(label.getWidth(), label.getHeight()).pad(70, 0, 0, 0);
        //sub tables for buttons
        final Table lowTable = new Table();
        lowTable.add(imgButtonYes).size(imgButtonYes.getWidth(), imgButtonYes.getHeight()).pad(0, 0, 70, 110);

        lowTable.add(imgButtonNo).size(imgButtonNo.getWidth(), imgButtonNo.getHeight()).pad(0, 0, 70, 0);
        //main table for dialog
        tableDialog.add(labTable).expand();
        tableDialog.row();
        tableDialog.add(lowTable).expand();
        tableDialog.setVisible(false);
        tableDialog.setTransform(true);

        tableDialog.setRotation(180);
        tableDialog.setOrigin(Align.center);
        tableDialog.setScale(0);
        tableDialog.setVisible(true);
        // Reset before the dialog appears, so a YES from an earlier quit dialog does not count for
        // this one.
        quitGame = false;
        stage.addActor(tableDialog);
        dialogActive = true;

    }


    /**
     * Builds the statistics view from the saved settings and scores: a settings summary, a score
     * table for the selected players, and a YES button that closes it. Only the statistics button
     * calls it, after STATE_STATISTICS is set.
     */
    private void showStatDialog() {
        //create statistics dialog
        //create label for statistics dialog
        ls.font.getData().setScale(1.0f);
        ls.fontColor.set(255, 215, 0, 1);
        // The player selection is read as a string. Its length is the player count on the first
        // line, and a player's row appears only if the string contains that player's constant as
        // text.
        String selectedPlayers = new String(go.gameData.getPlayerSelection());
        StringBuilder labelSetting = new StringBuilder();
        //first table
        Label labInfo = new Label("", ls);
        //creating information label
        if (go.gameData.getLevelSelection() == Constants.LEVEL_EASY) {
            // Any level other than LEVEL_EASY gets the hard-mode text. Example: three players on
            // easy after 12 games gives 3, the normal-mode text, a line break, then 12 and the
            // played-games text.
            labelSetting.append(selectedPlayers.length() + " " + go.resources.getString(R.string.stat_Normal_mode) + "\n" + go.gameData.getPlayed() + " " + go.resources.getString(R.string.stat_Played_games));
        } else {
            labelSetting.append(selectedPlayers.length() + " " + go.resources.getString(R.string.stat_Hard_mode) + "\n" + go.gameData.getPlayed() + " " + go.resources.getString(R.string.stat_Played_games));
        }
        // Each setting adds one line, first for discard-pile reuse and then for free drawing. Any
        // value other than the YES constant shows the second text.
        if (go.gameData.getShuffleSelection() == Constants.SHUFFLE_DISCARD_PILE_YES) {
            labelSetting.append("\n" + go.resources.getString(R.string.stat_Reusing_mode));
        } else {
            labelSetting.append("\n" + go.resources.getString(R.string.stat_Final_mode));
        }
        if (go.gameData.getFreeDrawSelection() == Constants.FREE_DRAW_YES) {
            labelSetting.append("\n" + go.resources.getString(R.string.stat_Unlimeted_mode));
        } else {
            labelSetting.append("\n" + go.resources.getString(R.string.stat_Limited_mode));
        }
        labInfo.setText(labelSetting);
        labInfo.setWrap(true);
        labInfo.setAlignment(Align.center);
        // After layout, the summary's preferred height is the height of its lines wrapped at
        // 614.4, and that height sizes its cell.
        labInfo.setSize(614.4f, Constants.V_HEIGHT * 0.6f);
        labInfo.layout();
        final Table statTab0 = new Table();
        statTab0.add(labInfo).size(labInfo.getWidth(), labInfo.getPrefHeight()).pad(10, 0, 0, 0);
        //creating scores label second table
        //first row
        final Label labWinners = new Label(go.resources.getString(R.string.stat_Winners), ls);
        labWinners.setAlignment(Align.center);
        labWinners.layout();
        final Label labGames = new Label(go.resources.getString(R.string.stat_Games), ls);
        labGames.setAlignment(Align.center);
        labGames.layout();
        final Label labRounds = new Label(go.resources.getString(R.string.stat_Rounds), ls);
        labRounds.setAlignment(Align.center);
        labRounds.layout();
        //second row - Player
        final Label labPlayer = new Label(go.resources.getString(R.string.menu_Player), ls);
        labPlayer.setAlignment(Align.center);
        labPlayer.layout();
        // Value labels start as "-". A name, games and rounds trio is filled in and added as a row
        // only for a selected player.
        final Label labPlGmVal = new Label("-", ls);
        labPlGmVal.setAlignment(Align.center);
        labPlGmVal.layout();
        final Label labPlRuVal = new Label("-", ls);
        labPlRuVal.setAlignment(Align.center);
        labPlRuVal.layout();
        //third row - Eliza
        final Label labEliza = new Label(go.resources.getString(R.string.menu_Eliza), ls);
        labEliza.setAlignment(Align.center);
        labEliza.layout();
        final Label labElGmVal = new Label("-", ls);
        labElGmVal.setAlignment(Align.center);
        labElGmVal.layout();
        final Label labElRuVal = new Label("-", ls);
        labElRuVal.setAlignment(Align.center);
        labElRuVal.layout();
        //fourth row - Simon
        final Label labSimon = new Label(go.resources.getString(R.string.menu_Simon), ls);
        labSimon.setAlignment(Align.center);
        labSimon.layout();
        final Label labSiGmVal = new Label("-", ls);
        labSiGmVal.setAlignment(Align.center);
        labSiGmVal.layout();
        final Label labSiRuVal = new Label("-", ls);
        labSiRuVal.setAlignment(Align.center);
        labSiRuVal.layout();
        //fifth row - Ace
        final Label labAce = new Label(go.resources.getString(R.string.menu_Ace), ls);
        labAce.setAlignment(Align.center);
        labAce.layout();
        final Label labAcGmVal = new Label("-", ls);
        labAcGmVal.setAlignment(Align.center);
        labAcGmVal.layout();
        final Label labAcRuVal = new Label("-", ls);
        labAcRuVal.setAlignment(Align.center);
        labAcRuVal.layout();
        //sixth  row - Lucas
        final Label labLucas = new Label(go.resources.getString(R.string.menu_Lucas), ls);
        labLucas.setAlignment(Align.center);
        labLucas.layout();
        final Label labLuGmVal = new Label("-", ls);
        labLuGmVal.setAlignment(Align.center);
        labLuGmVal.layout();
        final Label labLuRuVal = new Label("-", ls);
        labLuRuVal.setAlignment(Align.center);
        labLuRuVal.layout();
        //seventh row - Lucy
        final Label labLucy = new Label(go.resources.getString(R.string.menu_Lucy), ls);
        labLucy.setAlignment(Align.center);
        labLucy.layout();
        final Label labLcGmVal = new Label("-", ls);
        labLcGmVal.setAlignment(Align.center);
        labLcGmVal.layout();
        final Label labLcRuVal = new Label("-", ls);
        labLcRuVal.setAlignment(Align.center);
        labLcRuVal.layout();
        //creating second table for labels
        final Table statTab1 = new Table();
        statTab1.setWidth(614.4f);
        statTab1.setHeight(Constants.V_HEIGHT * 0.6f);
        //first row in second table
        statTab1.add(labWinners).size(labWinners.getWidth(), labWinners.getPrefHeight()).pad(0, 10.0f, 0.0f, 10.0f);
        statTab1.add(labGames).size(labGames.getWidth(), labGames.getPrefHeight()).pad(0, 10.0f, 0.0f, 10.0f);
        statTab1.add(labRounds).size(labRounds.getWidth(), labRounds.getPrefHeight()).pad(0, 10.0f, 0.0f, 10.0f);
        //test if player was selected and fill the table
        if (selectedPlayers.contains(String.valueOf(Constants.PLAYER))) {
            // getScore is called once for each column: index 0 fills Games and index 1 fills
            // Rounds.
            labPlGmVal.setText(go.gameData.getScore(Constants.PLAYER)[0]);
            labPlRuVal.setText(go.gameData.getScore(Constants.PLAYER)[1]);
            statTab1.row();
            statTab1.add(labPlayer).size(labPlayer.getWidth(), labPlayer.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labPlGmVal).size(labPlGmVal.getWidth(), labPlGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labPlRuVal).size(labPlRuVal.getWidth(), labPlRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        if (selectedPlayers.contains(String.valueOf(Constants.MS_ELIZA))) {
            labElGmVal.setText(go.gameData.getScore(Constants.MS_ELIZA)[0]);
            labElRuVal.setText(go.gameData.getScore(Constants.MS_ELIZA)[1]);
            statTab1.row();
            statTab1.add(labEliza).size(labEliza.getWidth(), labEliza.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labElGmVal).size(labElGmVal.getWidth(), labElGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labElRuVal).size(labElRuVal.getWidth(), labElRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        if (selectedPlayers.contains(String.valueOf(Constants.MR_SIMON))) {
            labSiGmVal.setText(go.gameData.getScore(Constants.MR_SIMON)[0]);
            labSiRuVal.setText(go.gameData.getScore(Constants.MR_SIMON)[1]);
            statTab1.row();
            statTab1.add(labSimon).size(labSimon.getWidth(), labSimon.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labSiGmVal).size(labSiGmVal.getWidth(), labSiGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labSiRuVal).size(labSiRuVal.getWidth(), labSiRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        if (selectedPlayers.contains(String.valueOf(Constants.MR_ACE))) {
            labAcGmVal.setText(go.gameData.getScore(Constants.MR_ACE)[0]);
            labAcRuVal.setText(go.gameData.getScore(Constants.MR_ACE)[1]);
            statTab1.row();
            statTab1.add(labAce).size(labAce.getWidth(), labAce.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labAcGmVal).size(labAcGmVal.getWidth(), labAcGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labAcRuVal).size(labAcRuVal.getWidth(), labAcRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        if (selectedPlayers.contains(String.valueOf(Constants.MR_LUCAS))) {
            labLuGmVal.setText(go.gameData.getScore(Constants.MR_LUCAS)[0]);
            labLuRuVal.setText(go.gameData.getScore(Constants.MR_LUCAS)[1]);
            statTab1.row();
            statTab1.add(labLucas).size(labLucas.getWidth(), labLucas.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labLuGmVal).size(labLuGmVal.getWidth(), labLuGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labLuRuVal).size(labLuRuVal.getWidth(), labLuRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        if (selectedPlayers.contains(String.valueOf(Constants.MS_LUCY))) {
            labLcGmVal.setText(go.gameData.getScore(Constants.MS_LUCY)[0]);
            labLcRuVal.setText(go.gameData.getScore(Constants.MS_LUCY)[1]);
            statTab1.row();
            statTab1.add(labLucy).size(labLucy.getWidth(), labLucy.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labLcGmVal).size(labLcGmVal.getWidth(), labLcGmVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
            statTab1.add(labLcRuVal).size(labLcRuVal.getWidth(), labLcRuVal.getPrefHeight()).pad(0.0f, 10.0f, 0.0f, 10.0f);
        }
        //create third table
        final Image imgButtonYes = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS).findRegion("yes"));
        imgButtonYes.addListener(new InputListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                // touch animation
                imgButtonYes.setColor(Color.LIGHT_GRAY);
                //sound of button
                go.assets.getSound(Constants.SOUND_CLICK).play(Constants.SOUND_VOLUME);
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                //reset color
                imgButtonYes.setColor(Color.WHITE);
                tableDialog.setVisible(false);
                tableDialog.clear();
                stage.getActors().removeValue(tableDialog, true);
                //set dialog active = false
                dialogActive = false;
                // Returns to the end-of-game screen when the statistics were opened from it, and
                // to play otherwise.
                if (go.previousState == Constants.STATE_END_GAME) {
                    go.currentState = Constants.STATE_END_GAME;
                } else {
                    go.currentState = Constants.STATE_PLAY;
                }
            }
        });
        //third table with YES button
        final Table tbl_Third = new Table();
        tbl_Third.add(imgButtonYes).size(imgButtonYes.getWidth(), imgButtonYes.getHeight()).pad(0, 0, 0, 0);

        //create table for stats dialog
        tableDialog = new Table();
        tableDialog.setWidth(614.4f);
        tableDialog.setHeight(Constants.V_HEIGHT * 0.6f);
        // Centred for a height of 60% of the virtual height. For example, a virtual height of 1280
        // gives a dialog 768 high with its bottom at 256.
        tableDialog.setPosition((Constants.V_WIDTH - 614.4f) / 2, (Constants.V_HEIGHT - Constants.V_HEIGHT * 0.6f) / 2);
        //sub table
        final Table SubTable = new Table();
        //add statistics tab0
        SubTable.add(statTab0).expand();
        SubTable.row();
        SubTable.add(statTab1).expand();
        SubTable.row();
        SubTable.add(tbl_Third);
        // The content cell is 20 units larger than the dialog size set above. statTab0 and
        // statTab1 expand to share its height above the YES row.
        tableDialog.add(SubTable).size(634.4f, Constants.V_HEIGHT * 0.6f + 20);
        tableDialog.setVisible(false);
        tableDialog.setTransform(true);

        tableDialog.setRotation(180);
        tableDialog.setOrigin(Align.center);
        tableDialog.setScale(0);
        tableDialog.setVisible(true);
        tableDialog.setBackground(backgroudHelp);
        tableDialog.pack();
        //finish dialog
        stage.addActor(tableDialog);
        dialogActive = true;
    }


    /**
     * True from a show call until that dialog's closing button is released.
     */
    public final boolean isDialogActive() {
        return dialogActive;
    }

    /**
     * Stays true after a YES until showQuitDialog is called again.
     */
    public final boolean isQuitingGame() {
        return quitGame;
    }


    /**
     * Must be called every frame. While a dialog is active, each call turns the newest dialog back
     * 10 degrees, from 180 to 0 in 18 calls, and adds 0.1 to its scale, about ten calls from 0 to
     * 1. The stage acts only then but is always drawn, so the buttons stay visible without a
     * dialog.
     */
    public final void draw(final float dt) {
        if (dialogActive) {
            // Testing before turning stops the rotation at exactly 0, because 180 is a multiple of
            // 10.
            if (tableDialog.getRotation() > 0) {
                tableDialog.rotateBy(-10);
            }
            if (tableDialog.getScaleX() < 1.0f) {
                tableDialog.setScale(tableDialog.getScaleX() + 0.1f);
            }
            // Stage actions are advanced only while a dialog is open.
            stage.act(dt);
        }
        stage.draw();
    }

    @Override
    public void dispose() {
        // The stage is taken out of the shared input processors before it is disposed, so no more
        // touches reach its listeners.
        go.inputProcessors.removeInputProcessor(stage);
        stage.dispose();
        // The pixmap, the texture made from it and the style's font are separate resources, and
        // each one is released here.
        bgPixmap.dispose();
        backgroudHelp.getRegion().getTexture().dispose();
        ls.font.dispose();
    }

}
