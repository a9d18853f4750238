/*
 * A semi-transparent yellow 300x200 panel that slides in from the left and out to the right with a
 * bouncing ease, showing a title, a description and a button sprite with an icon on it. show() and
 * hide() restart and register one of two reusable X-movement modifiers.
 */
package pl.dalmevia.caps.Menu;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.ease.EaseBounceIn;

public class InformationDialog extends Rectangle{


		MoveXModifier moveIn;
		MoveXModifier moveOut;
		
		Text titleText;
		Text descriptionText;
		Sprite greenIcon;
		Sprite greenButton;
		
		public InformationDialog(LevelBuyScene scene, String title, String text, TextureRegion green, TextureRegion icon, int x, int y) {
				super(250, 100, 300, 200);
						
				this.setColor(255,255, 0);
				this.setAlpha(0.6f);
		
				// Moves X from -350 to 250 over one second; at -350 the 300-wide panel ends at
				// -50, fully left of the 800-wide camera. Because each modifier is removed when
				// finished, show() and hide() reset it before registering it again.
				moveIn=new MoveXModifier(1,-350,250,EaseBounceIn.getInstance());
			  moveIn.setRemoveWhenFinished(true);
			
				// Ends at 850, past the right edge of the 800-wide camera.
				moveOut=new MoveXModifier(1,250,850,EaseBounceIn.getInstance());
				moveOut.setRemoveWhenFinished(true);
			    
			  titleText=new Text(50,50,scene.buyActivity.fontWhite,title,HorizontalAlign.CENTER);
			  titleText.setColor(0,0,0);
			  this.attachChild(titleText);
			  
			  descriptionText=new Text(50,100,scene.buyActivity.fontWhite,text,HorizontalAlign.CENTER);
			  this.attachChild(descriptionText);
			  descriptionText.setColor(0,0,0);
			  
			  greenButton=new Sprite(10,10,green){
							@Override
							public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
									// The switch handles no action; every touch that reaches this
									// sprite returns true.
									switch(pSceneTouchEvent.getAction()){
									
									}
									return true;
							}
							};
				
				// x and y place the icon relative to the button it is attached to.
				greenIcon=new Sprite(x,y,icon);
				greenButton.attachChild(greenIcon);
			  
			  this.attachChild(greenButton);
		}

		public void hide(){
				moveOut.reset();
				this.registerEntityModifier(moveOut);
		}
		public void show(){
				moveIn.reset();
				this.registerEntityModifier(moveIn);
		}
	
}
