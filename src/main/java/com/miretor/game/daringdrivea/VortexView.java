/*
 * A GLSurfaceView whose onTouchEvent routes touches for every screen, chosen by
 * GameAudio.screenState. Touch positions are converted with the renderer's screenToX and
 * screenToY, then tested against button areas with hitsCentered. Buttons work in two steps:
 * ACTION_DOWN records a pressedButton code, and ACTION_UP acts only if the release still hits that
 * same button. In the single-game screen, a drag picks an item from one of three lanes (A, B, C),
 * moves it, and on release places it in another lane or returns it to its saved position. The
 * constructors cast the context to Start.
 */
package com.miretor.game.daringdrivea;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView {

    /**
     * Must be assigned before the first touch, because onTouchEvent reads game.sceneRenderer
     * without a null check.
     */
    public GameRenderer game;
    public Start activity = null;

    public VortexView (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The cast throws ClassCastException if the view is inflated with any context that is not
        // a Start activity.
        activity = (Start)context;
    }
    public VortexView(Context context) {
        super(context);
        activity = (Start)context;
    }

	/**
	 * The key and pause overrides only log before deferring to GLSurfaceView; the base onPause
	 * also pauses the rendering thread.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		Log.d(getClass().getName() ,"************************************onKeyDown************************************");
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
 		Log.d(getClass().getName() ,"************************************onKeyUp************************************");
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onPause() {
 		Log.d(getClass().getName() ,"************************************onPause************************************");
		super.onPause();
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
	    GameRenderer2 gameRenderer;
	    
	    gameRenderer = this.game.sceneRenderer;

	    switch (GameAudio.screenState)
		{
		case 0:	// main menu
		case 5: // paused game menu
			// Buttons are tested in turn and each match overwrites pressedButton, so where hit
			// areas overlap the last matching test wins.
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Cleared first so a press outside every button leaves nothing to fire on release.
				gameRenderer.game.pressedButton = 0;
				
				// The menu rows sit at y 0.7, 0.5, 0.3, 0.1 and -0.1, 0.2 apart; the sprite width
				// and height are halved before being passed in.
				if (gameRenderer.hitsCentered(0.0f, 0.7f, gameRenderer.game.startButton.getWidth()/2.0f, gameRenderer.game.startButton.getHeight()/2.0f, 
											  gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 1;
				}
				if (gameRenderer.hitsCentered(0.0f, 0.5f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 2;
				}					
				if (gameRenderer.hitsCentered(0.0f, 0.3f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
				      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 3;
				}					
				if (gameRenderer.hitsCentered(0.0f, 0.1f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
				      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 4;
				}	
				if (gameRenderer.hitsCentered(0.0f, -0.1f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
				      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 5;
				}					
				if (gameRenderer.hitsCentered(-0.7f, -0.8f, gameRenderer.game.exitButton.getWidth()/2.0f, gameRenderer.game.exitButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 6;
				}	

				// Only the paused menu tests the row at y -0.5, and its sprite size is passed
				// unhalved, unlike the other buttons.
				if (GameAudio.screenState == 5)
				if (gameRenderer.hitsCentered(0.0f, -0.5f, gameRenderer.game.helpButton.getWidth(), gameRenderer.game.helpButton.getHeight(), 
				      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 7;
				}				
				if (gameRenderer.hitsCentered(0.6f, -0.8f, gameRenderer.game.privacyPolicy0Sprite.getWidth()/2.0f, gameRenderer.game.privacyPolicy0Sprite.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 8;
				}					
			}
			// Re-testing the release point lets the user cancel a press by sliding off the button
			// before lifting.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				switch (gameRenderer.game.pressedButton)
				{
				case 1:
					if (gameRenderer.hitsCentered(0.0f, 0.7f, gameRenderer.game.startButton.getWidth()/2.0f, gameRenderer.game.startButton.getHeight()/2.0f, 
						      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
			            // A new game starts with gameStarted false, pendingAction cleared and
			            // reset() called before switching to screen 1.
			            GameAudio.gameStarted = false;
						gameRenderer.game.pendingAction = 0;
						gameRenderer.game.reset();
						GameAudio.screenState = 1;
					}
				    break;
				case 2:
					if (gameRenderer.hitsCentered(0.0f, 0.5f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						GameAudio.screenState = 3;
						
						// If toggleCount is even it is set to 3, with toggleFlag raised and
						// toggleTime zeroed; if it is already odd it is left alone. For example, 0
						// becomes 3, and 3 stays 3.
						if (gameRenderer.game.toggleCount % 2 == 0)
						{
					       gameRenderer.game.toggleCount = 3;
					       gameRenderer.game.toggleFlag = true;
					       gameRenderer.game.toggleTime = 0.0f;
						}
					}
				    break;
				case 3:
					if (gameRenderer.hitsCentered(0.0f, 0.3f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						GameAudio.screenState = 4;
						
						if (gameRenderer.game.toggleCount % 2 == 0)
						{
					       gameRenderer.game.toggleCount = 3;
					       gameRenderer.game.toggleFlag = true;
					       gameRenderer.game.toggleTime = 0.0f;
						}
					}
				    break;
				case 4:
					if (gameRenderer.hitsCentered(0.0f, 0.1f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						GameAudio.screenState = 11;
						
						if (gameRenderer.game.toggleCount % 2 == 0)
						{
						   gameRenderer.game.toggleTime = 0.0f;
					       gameRenderer.game.toggleCount = 3;
					       gameRenderer.game.toggleFlag = true;
						}

					}
				    break;
				case 5:
					if (gameRenderer.hitsCentered(0.0f, -0.1f, gameRenderer.game.helpButton.getWidth()/2.0f, gameRenderer.game.helpButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
		        		gameRenderer.game.activity.showExitDialog();
					}
				    break;
				case 6:
					if (gameRenderer.hitsCentered(-0.7f, -0.8f, gameRenderer.game.exitButton.getWidth()/2.0f, gameRenderer.game.exitButton.getHeight()/2.0f, 
						      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						// This only flips the flag; a sound already playing keeps playing.
						GameAudio.soundEnabled = !GameAudio.soundEnabled;
					}
				    break;
				case 7:
					if (GameAudio.screenState == 5)
						if (gameRenderer.hitsCentered(0.0f, -0.5f, gameRenderer.game.helpButton.getWidth(), gameRenderer.game.helpButton.getHeight(), 
							      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
						{
							// Returning from the paused menu switches to screen 1 without calling
							// reset, so the game state carries on.
							GameAudio.screenState = 1;
				            GameAudio.gameStarted = false;
							if (gameRenderer.game.toggleCount % 2 == 0)
							{
							   gameRenderer.game.toggleCount = 3;
							   gameRenderer.game.toggleFlag = true;
							   gameRenderer.game.toggleTime = 0.0f;
							}
						}
					break;
				case 8:
					if (gameRenderer.hitsCentered(0.6f, -0.8f, gameRenderer.game.privacyPolicy0Sprite.getWidth()/2.0f, gameRenderer.game.privacyPolicy0Sprite.getHeight()/2.0f, 
						      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						// Opens the policy page through an ACTION_VIEW intent, so whichever app
						// handles web links shows it.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("http://www.gamestudio.example/PrivacyPolicy.html"));
			        	gameRenderer.game.context.startActivity(intent);						
					}
				    break;
				case 9:
				    // Clears toggleFlag and advances toggleCount, for example from 3 to 4, which
				    // makes the parity check in the other cases true again.
				    gameRenderer.game.toggleFlag = false;						
				    gameRenderer.game.toggleCount = gameRenderer.game.toggleCount + 1;
			    	break;
				}
				// Cleared after every release so a later release without a matching press fires
				// nothing.
				gameRenderer.game.pressedButton = 0;
			}			
			break;
			
		case 1:	// single game
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				gameRenderer.game.pressedButton = 0;
				
				// The pause button, top left, takes priority; any other press starts a drag only
				// while the game is neither over nor paused.
				if (gameRenderer.hitsCentered(-0.8f, 0.68f, gameRenderer.game.pauseSprite.getWidth()/2.0f, gameRenderer.game.pauseSprite.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 1;
				}
				else if (!gameRenderer.game.isGameOver && !gameRenderer.game.isPaused)
				{
					gameRenderer.game.dragging = true;
			   		gameRenderer.game.pressedButton = 4;
				}
				// Scans every slot of the lane given by dragSource, and each occupied slot (not
				// -1) overwrites the selection, so the last occupied slot wins. For example, with
				// laneIndexA {2, 0, -1}: i=0 selects item 2 in slot 0, i=1 selects item 0 in slot
				// 1, and i=2 is skipped. The result is selectedIndex 0, selectedSlot 1, savedX
				// laneXA[0] and savedY laneYA[1].
				for (int i = 0; i < gameRenderer.game.laneCount; i++)
				{
				    if (gameRenderer.game.dragSource == 1)
				    {
					    if (gameRenderer.game.laneIndexA[i] != -1)
					    {
					    	gameRenderer.game.selectedIndex = gameRenderer.game.laneIndexA[i];
					        // X positions are indexed by item number and Y positions by slot, and
					        // both are saved so a refused drop can put the item back.
					        gameRenderer.game.savedX = gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[i]];
					    	gameRenderer.game.savedY = gameRenderer.game.laneYA[i];
					        gameRenderer.game.selectedSlot = i;  
					    }
				    }
				    if (gameRenderer.game.dragSource == 2)
				    {
					    if (gameRenderer.game.laneIndexB[i] != -1)
					    {
					    	gameRenderer.game.selectedIndex = gameRenderer.game.laneIndexB[i];
					        gameRenderer.game.savedX = gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[i]];
					    	gameRenderer.game.savedY = gameRenderer.game.laneYB[i];
					        gameRenderer.game.selectedSlot = i;  
					    }				    	
				    }	
				    if (gameRenderer.game.dragSource == 3)
				    {
					    if (gameRenderer.game.laneIndexC[i] != -1)
					    {
					    	gameRenderer.game.selectedIndex = gameRenderer.game.laneIndexC[i];
					        gameRenderer.game.savedX = gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[i]];
					    	gameRenderer.game.savedY = gameRenderer.game.laneYC[i];
					        gameRenderer.game.selectedSlot = i;  
					    }				    	
				    }	
				}				
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				// Moves apply only while the touch stays within ±0.8 on both axes; outside that
				// box the item stays where it last was.
				if ((gameRenderer.screenToX(event.getX()) > -0.8f) && (gameRenderer.screenToY(event.getY()) < 0.8f) &&
					(gameRenderer.screenToX(event.getX()) < 0.8f) && (gameRenderer.screenToY(event.getY()) > -0.8f))
			    if (gameRenderer.game.selectedIndex != -1)
				{
				    if (gameRenderer.game.dragSource == 1)
				    {
					    gameRenderer.game.tempX = gameRenderer.screenToX(event.getX());
				    	gameRenderer.game.tempY = gameRenderer.screenToY(event.getY());						
					    // Writes the same item-indexed X and slot-indexed Y that the press saved.
					    gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot]] = gameRenderer.game.tempX;
					    gameRenderer.game.laneYA[gameRenderer.game.selectedSlot] = gameRenderer.game.tempY;
				    }
				    else
					if (gameRenderer.game.dragSource == 2)
				    {
					    gameRenderer.game.tempX = gameRenderer.screenToX(event.getX());
				    	gameRenderer.game.tempY = gameRenderer.screenToY(event.getY());						
					    gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot]] = gameRenderer.game.tempX;
					    gameRenderer.game.laneYB[gameRenderer.game.selectedSlot] = gameRenderer.game.tempY;
				    }	
				    else
					if (gameRenderer.game.dragSource == 3)
				    {
					    gameRenderer.game.tempX = gameRenderer.screenToX(event.getX());
				    	gameRenderer.game.tempY = gameRenderer.screenToY(event.getY());						
					    gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot]] = gameRenderer.game.tempX;
					    gameRenderer.game.laneYC[gameRenderer.game.selectedSlot] = gameRenderer.game.tempY;
				    }	
				}	
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
			    gameRenderer.game.moved = false;
			    gameRenderer.game.touching = false;
			    gameRenderer.game.holding = false;
				gameRenderer.game.dragging = false;
							

				// A selectedIndex of -1 means nothing was picked up, so all lane logic is skipped.
				if (gameRenderer.game.selectedIndex != -1)
				{
					// Dropping in the lane the item came from just snaps it back to its saved
					// position.
					if (gameRenderer.game.dragSource == gameRenderer.game.dropTarget)
					{
						if (gameRenderer.game.dragSource == 1)
						{
						    gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
						    gameRenderer.game.laneYA[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
						}
					    else
						if (gameRenderer.game.dragSource == 2)
					    {
						    gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
						    gameRenderer.game.laneYB[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
					    }
					    else
						if (gameRenderer.game.dragSource == 3)
					    {
						    gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
						    gameRenderer.game.laneYC[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
					    }				    					    
					}
					else
					{
						// Counted on every cross-lane drop, including ones refused below.
						GameRenderer.moves++;
						
						boolean refused = false;
						// A drop is refused if the target lane holds any index greater than
						// selectedIndex, and the item is then restored in its source lane. For
						// example, with selectedIndex 1 and laneIndexB {3, -1, -1}, 3 > 1 so the
						// drop is refused; {0, -1, -1} is accepted, since -1 is never greater than
						// an index of 0 or more.
						if (gameRenderer.game.dropTarget == 2)
								for (int i = 0; i < gameRenderer.game.laneCount; i++)
								{
									if (gameRenderer.game.laneIndexB[i] > gameRenderer.game.selectedIndex)
									{
										refused = true;							
									    if (gameRenderer.game.dragSource == 1)
									    {
										    gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYA[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    }
									    else
								    	if (gameRenderer.game.dragSource == 3)
								    	{
										    gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYC[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
								    	}
										
									}
								}
						if (gameRenderer.game.dropTarget == 1)
								for (int i = 0; i < gameRenderer.game.laneCount; i++)
								{
									if (gameRenderer.game.laneIndexA[i] > gameRenderer.game.selectedIndex)
									{
										refused = true;							
									    if (gameRenderer.game.dragSource == 2)
									    {
										    gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYB[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    }
									    else
								    	if (gameRenderer.game.dragSource == 3)
								    	{
										    gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYC[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
								    	}
										
									}
								}
						if (gameRenderer.game.dropTarget == 3)
								for (int i = 0; i < gameRenderer.game.laneCount; i++)
								{
									if (gameRenderer.game.laneIndexC[i] > gameRenderer.game.selectedIndex)
									{
										refused = true;							
									    if (gameRenderer.game.dragSource == 1)
									    {
										    gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYA[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    }
									    else
								    	if (gameRenderer.game.dragSource == 2)
								    	{
										    gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
										    gameRenderer.game.laneYB[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
								    	}
										
									}
								}
						// A target of -1 is replaced by the source lane before the placement step.
						if (gameRenderer.game.dropTarget == -1)
							gameRenderer.game.dropTarget = gameRenderer.game.dragSource;
						
						if (gameRenderer.game.dropTarget != -1)
						{
						    if (!refused)
						    {
							    // Appends to the target lane: the item goes into slot count %
							    // length, then the count grows. For example, countB 2 with length
							    // 3 writes slot 2 and countB becomes 3; the modulo keeps the index
							    // inside the array.
							    if (gameRenderer.game.dropTarget == 1)
							    {
							    	gameRenderer.game.laneIndexA[gameRenderer.game.countA % gameRenderer.game.laneIndexA.length] = gameRenderer.game.selectedIndex;
							    	
							    	gameRenderer.game.countA++;
							    }
							    if (gameRenderer.game.dropTarget == 2)
							    {
							    	gameRenderer.game.laneIndexB[gameRenderer.game.countB % gameRenderer.game.laneIndexB.length] = gameRenderer.game.selectedIndex;
							    	
							    	gameRenderer.game.countB++;
							    }
							    if (gameRenderer.game.dropTarget == 3)
							    {
							    	gameRenderer.game.laneIndexC[gameRenderer.game.countC % gameRenderer.game.laneIndexC.length] = gameRenderer.game.selectedIndex;
							    	
							    	gameRenderer.game.countC++;
							    }							    
							    // Removes the item from its source lane. Its coordinates are
							    // restored to the saved values, the count is decremented, and slot
							    // count % length is set to -1. For example, countA 3 clears
							    // laneIndexA[2]. This matches selectedSlot when the lane's slots
							    // fill from 0 upward.
							    if (gameRenderer.game.dragSource == 1)
							    	if (gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot] != -1)
							        {
							    		gameRenderer.game.countA--;
									    gameRenderer.game.laneXA[gameRenderer.game.laneIndexA[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
									    gameRenderer.game.laneYA[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    gameRenderer.game.laneIndexA[gameRenderer.game.countA % gameRenderer.game.laneIndexA.length] = -1;
							        }
							    if (gameRenderer.game.dragSource == 2)
							    	if (gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot] != -1)
							        {
							    		gameRenderer.game.countB--;
									    gameRenderer.game.laneXB[gameRenderer.game.laneIndexB[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
									    gameRenderer.game.laneYB[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    gameRenderer.game.laneIndexB[gameRenderer.game.countB % gameRenderer.game.laneIndexB.length] = -1;
							        }
							    if (gameRenderer.game.dragSource == 3)
							    	if (gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot] != -1)
							        {
							    		gameRenderer.game.countC--;
									    gameRenderer.game.laneXC[gameRenderer.game.laneIndexC[gameRenderer.game.selectedSlot]] = gameRenderer.game.savedX;
									    gameRenderer.game.laneYC[gameRenderer.game.selectedSlot] = gameRenderer.game.savedY;
									    gameRenderer.game.laneIndexC[gameRenderer.game.countC % gameRenderer.game.laneIndexC.length] = -1;
							        }
						    }
						}						
					}
				  }				
				// Clears the selection; dragSource -1 and dropTarget 1 are the values the next
				// press starts from.
				gameRenderer.game.selectedIndex = -1;						
				gameRenderer.game.dragSource = -1;
				gameRenderer.game.dropTarget = 1;				
				switch (gameRenderer.game.pressedButton)
				{
				case 1:
					// Releasing on the pause button marks the game as started, pauses the
					// game-over, power, ambient and final background sounds, and opens the paused
					// menu.
					if (gameRenderer.hitsCentered(-0.8f, 0.68f, gameRenderer.game.pauseSprite.getWidth()/2.0f, gameRenderer.game.pauseSprite.getHeight()/2.0f, 
						      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
					{
						GameAudio.gameStarted = true;
						GameAudio.pauseGameOver();
						GameAudio.pausePower();
						GameAudio.pauseAmbient();
						GameAudio.pauseFinalBg();
						GameAudio.screenState = 5;
					}
					break;									
				}
				gameRenderer.game.pressedButton = 0;
			}
			break;	
			
		case 2:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				gameRenderer.game.pressedButton = 0;
				
				// Back sits at the bottom right and restart at the bottom left; on release these
				// are acted on by position alone, without checking pressedButton.
				if (gameRenderer.hitsCentered(0.8f, -0.85f, gameRenderer.game.backButton.getWidth()/2.0f, gameRenderer.game.backButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 1;
				}				
				if (gameRenderer.hitsCentered(-0.8f, -0.85f, gameRenderer.game.restartButton.getWidth()/2.0f, gameRenderer.game.restartButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 2;
				}				
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (gameRenderer.hitsCentered(0.8f, -0.85f, gameRenderer.game.backButton.getWidth()/2.0f, gameRenderer.game.backButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					// Back returns to the paused menu if a game was started, and to the main menu
					// otherwise.
					if ( GameAudio.gameStarted )
						GameAudio.screenState = 5;
					else
				        GameAudio.screenState = 0;
				}				
				if (gameRenderer.hitsCentered(-0.8f, -0.85f, gameRenderer.game.restartButton.getWidth()/2.0f, gameRenderer.game.restartButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					// Restart resets the game and goes to screen 1 without changing gameStarted.
					gameRenderer.game.reset();
				    GameAudio.screenState = 1;
				}
					
				gameRenderer.game.pressedButton = 0;
			}			
			break;	
		// These three screens share a single Back button with the same return rule as screen 2.
		case 3:
		case 4:
		case 11:
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				gameRenderer.game.pressedButton = 0;
				
				if (gameRenderer.hitsCentered(0.8f, -0.85f, gameRenderer.game.backButton.getWidth()/2.0f, gameRenderer.game.backButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					gameRenderer.game.pressedButton = 1;
				}	
			}
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				if (gameRenderer.hitsCentered(0.8f, -0.85f, gameRenderer.game.backButton.getWidth()/2.0f, gameRenderer.game.backButton.getHeight()/2.0f, 
					      gameRenderer.screenToX(event.getX()), gameRenderer.screenToY(event.getY()), 0.05f))
				{
					if ( GameAudio.gameStarted )
						GameAudio.screenState = 5;
					else
				        GameAudio.screenState = 0;
				}				
					
				gameRenderer.game.pressedButton = 0;
			}			
			break;	
		// Any touch event here (down, move or up) calls initLevel and returns to screen 1;
		// pendingAction is cleared only on release.
		case 7:
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				gameRenderer.game.pendingAction = 0;
			}
			gameRenderer.game.pressedButton = 0;
			gameRenderer.game.initLevel();
			GameAudio.screenState = 1;	
			break;	
			
		}		
		// Returning true for every event keeps the view receiving the move and up events of each
		// gesture.
		return true;
	}
}
