/*
 * Builds a translucent 400×250 panel with a centred, enlarged title and a description beneath it,
 * then animates it sideways with two reusable move modifiers. An owner supplies the white font and
 * an id; show() slides the panel from x=-550 to x=200 and hide() carries it on to x=950. isShown
 * changes the moment either call is made, not when the 0.6 s slide ends, and getmID lets the owner
 * tell which question a given dialog is asking.
 */
package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.EaseCircularIn;
import org.anddev.andengine.util.modifier.ease.EaseCircularOut;

/**
 * Translucent panel that slides in from the left and out to the right. The constructors differ
 * only in where the font comes from and which owner scene they keep.
 */
public class AskDialog extends Rectangle {
/**
 * Owner references, each set only by its matching constructor and left null by the others.
 */
LevelsMenu levelsMenu; 
MultiplayerMenu multiplayerMenuScene; 

	/**
	 * Reflects the last show() or hide() call, not whether the slide has finished.
	 */
	public boolean isShown;
	private final int mID; 
	MoveXModifier moveIn;
	MoveXModifier moveOut;
	Text titleText;
	Text descriptionText;
/**
 * Delegates to the private constructor, so no owner scene is kept.
 */
public AskDialog(int aID, DownloadAllActivity act, String title, String description){
	this(aID, act.fontWhite, title, description);
}
public AskDialog(int aID, LevelBuyScene scene, String title, String description){
	this(aID, scene.buyActivity.fontWhite, title, description);
}
private AskDialog(int aID, Font font, String title, String description){
	// Starts off-screen to the left: at width 400 it spans x from -550 to -150, which is also
	// where moveIn begins.
	super(-550, 120, 400, 250);
	this.setColor(230, 230, 230);
	this.setAlpha(0.7f);
	isShown=false;
	mID=aID; 
	moveIn=new MoveXModifier(0.6f,-550,200, EaseCircularIn.getInstance());
	// The engine drops a finished modifier, so show() and hide() must reset it before registering
	// it again.
	moveIn.setRemoveWhenFinished(true);
	moveOut=new MoveXModifier(0.6f,200,950, EaseCircularOut.getInstance());
	moveOut.setRemoveWhenFinished(true);
	
	titleText=new Text(0,50, font, title,HorizontalAlign.CENTER);
	// Centres in local coordinates: for a text 120 wide, 400/2 - 120/2 gives x=140.
	titleText.setPosition(getWidth()/2-titleText.getWidth()/2, 50);
	// Scaling comes after centring, so the position is based on the unscaled width.
	titleText.setScale(1.5f);
	titleText.setColor(0, 0, 0);
	this.attachChild(titleText);
	descriptionText=new Text(0,100, font, description,HorizontalAlign.CENTER);
	descriptionText.setPosition(getWidth()/2-descriptionText.getWidth()/2, 100);
	descriptionText.setColor(0, 0, 0);
	this.attachChild(descriptionText);
	
}

/**
 * Keeps the menu and takes the font from its main activity, so the scene's main must already be
 * set.
 */
public AskDialog(int aID, LevelsMenu scene, String title, String description){
	super(-550, 120, 400, 250);
	this.setColor(230, 230, 230);
	this.setAlpha(0.7f);
	isShown=false;
	mID=aID; 
	levelsMenu=scene;
	moveIn=new MoveXModifier(0.6f,-550,200, EaseCircularIn.getInstance());
	moveIn.setRemoveWhenFinished(true);
	moveOut=new MoveXModifier(0.6f,200,950, EaseCircularOut.getInstance());
	moveOut.setRemoveWhenFinished(true);
	
	titleText=new Text(0,50, levelsMenu.main.fontWhite, title,HorizontalAlign.CENTER);
	titleText.setPosition(getWidth()/2-titleText.getWidth()/2, 50);
	titleText.setScale(1.5f);
	titleText.setColor(0, 0, 0);
	this.attachChild(titleText);
	descriptionText=new Text(0,100, levelsMenu.main.fontWhite, description,HorizontalAlign.CENTER);
	descriptionText.setPosition(getWidth()/2-descriptionText.getWidth()/2, 100);
	descriptionText.setColor(0, 0, 0);
	this.attachChild(descriptionText);
	
}
public AskDialog(int aID, MultiplayerMenu scene, String title, String description){
	super(-550, 120, 400, 250);
	this.setColor(230, 230, 230);
	this.setAlpha(0.7f);
	isShown=false;
	mID=aID; 
	multiplayerMenuScene=scene;
	moveIn=new MoveXModifier(0.6f,-550,200, EaseCircularIn.getInstance());
	moveIn.setRemoveWhenFinished(true);
	moveOut=new MoveXModifier(0.6f,200,950, EaseCircularOut.getInstance());
	moveOut.setRemoveWhenFinished(true);
	
	titleText=new Text(0,50, multiplayerMenuScene.main.fontWhite, title,HorizontalAlign.CENTER);
	titleText.setPosition(getWidth()/2-titleText.getWidth()/2, 50);
	titleText.setScale(1.5f);
	titleText.setColor(0, 0, 0);
	this.attachChild(titleText);
	descriptionText=new Text(0,100, multiplayerMenuScene.main.fontWhite, description,HorizontalAlign.CENTER);
	descriptionText.setPosition(getWidth()/2-descriptionText.getWidth()/2, 100);
	descriptionText.setColor(0, 0, 0);
	this.attachChild(descriptionText);
	
}
public void hide(){
	// Rewinds the modifier so the slide out always starts from x=200.
	moveOut.reset();
	isShown=false;
	registerEntityModifier(moveOut);
}
public void show(){

	isShown=true;
	moveIn.reset();
	registerEntityModifier(moveIn);
	
}
public int getmID() {
	return mID;
}




}
