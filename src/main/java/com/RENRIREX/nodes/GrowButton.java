/*
 * Wraps one menu item in a single-item menu so it works as a button that grows while pressed. The
 * static builders make the item from image files or a sprite frame, using a grey-tinted copy for
 * the pressed state, and pass it to the constructor. On touch began, the menu's own hit test
 * selects the item and plays a grow animation. On touch end, the item is unselected and shrinks
 * back.
 */
package com.RENRIREX.nodes;

import java.util.Iterator;

import android.view.MotionEvent;

import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class GrowButton extends CCMenu {

	public static GrowButton button(String normalImag, String selectImag, CCNode target, String selector){
		// The selected image also serves as the disabled image, and the tag is set to -1.
		return button(normalImag, selectImag, selectImag, target, selector, -1);
		}

		public static GrowButton button(String normalImag, String selectImag, String disableImag, CCNode target, String selector, int nTag){
		CCMenuItem menuItem = CCMenuItemImage.item(normalImag, selectImag, disableImag, target, selector);
		menuItem.setTag(nTag);
		GrowButton menu = new GrowButton(menuItem);
		return menu;
		}

		
		/**
		 * The pressed sprite is a second copy of the same image tinted to grey 150,150,150, so
		 * only one image file is needed.
		 */
		public static GrowButton button(String image, CCNode target, String selector){
			CCSprite sp1 = CCSprite.sprite(image);
			CCSprite sp2 = CCSprite.sprite(image);
			sp2.setColor(ccColor3B.ccc3(150, 150, 150));
			CCMenuItemSprite menuItem = CCMenuItemSprite.item(sp1, sp2, target, selector);
	        GrowButton menu = new GrowButton(menuItem);
			return menu;
		}
		
		/**
		 * Does the same as the three-argument builder, but also sets a tag so a shared selector
		 * can tell buttons apart.
		 */
		public static GrowButton button(String image, CCNode target, String selector, int tag){
			CCSprite sp1 = CCSprite.sprite(image);
			CCSprite sp2 = CCSprite.sprite(image);
			sp2.setColor(ccColor3B.ccc3(150, 150, 150));
			CCMenuItemSprite menuItem = CCMenuItemSprite.item(sp1, sp2, target, selector);
			menuItem.setTag(tag);
	        GrowButton menu = new GrowButton(menuItem);
			return menu;
		}
		
		/**
		 * Works like the image-file builder, but uses an already loaded sprite frame.
		 */
		public static GrowButton button(CCSpriteFrame frame, CCNode target, String selector){
			CCSprite sp1 = CCSprite.sprite(frame);
			CCSprite sp2 = CCSprite.sprite(frame);
			sp2.setColor(ccColor3B.ccc3(150, 150, 150));
			CCMenuItemSprite menuItem = CCMenuItemSprite.item(sp1, sp2, target, selector);
	        GrowButton menu = new GrowButton(menuItem);
			return menu;
		}
        
		
        public GrowButton(CCMenuItem ... items)
        {
        	super(items);
			// With a zero anchor, the position set on the button is its lower-left corner.
			setAnchorPoint(0, 0);
        }
        
		//r是真的话，为可用；r为假，为不可用
		public void setIsEnable(boolean r){
			// Every child is cast to CCMenuItem, so only menu items may be added to this menu.
			Iterator<CCNode> childIterator = this.getChildren().iterator();
			while (childIterator.hasNext()) {
				CCMenuItem child = (CCMenuItem) childIterator.next();
				child.setIsEnabled(r);
			}
		}
		
        /**
         * returns the touched menu item
         *
         * @param event the touch event
         */
		public CCMenuItem itemForTouch(MotionEvent event) {
			// The touch is converted into this menu's node space so it can be compared with each
			// item's rect. The first visible, enabled item that contains the point is returned,
			// and null if none does.
			CGPoint touchLocation = convertTouchToNodeSpace(event);
			CCNode child;
			for (Iterator<CCNode> it = getChildren().iterator();it.hasNext();) {
				child = it.next();
				CCMenuItem item = (CCMenuItem) child;
				if (item.getVisible() && item.isEnabled()) {
					CGRect r = item.rect();
					if (CGRect.containsPoint(r, touchLocation)) {
						return item;
					}
				}
			}
			return null;  
		}
        private void animateFocusMenuItem(CCMenuItem m)
        {
        	 // The item scales to 1.2, dips to 1.15, then returns to 1.2. Each step takes 0.1 s
        	 // with a back-out ease, so the pop lasts 0.3 s.
        	 CCScaleTo move1 = CCScaleTo.action(0.1f, 1.2f);
             CCEaseBackOut ease1 = CCEaseBackOut.action(move1);
             CCScaleTo move2 = CCScaleTo.action(0.1f, 1.15f);
             CCEaseBackOut ease2 = CCEaseBackOut.action(move2);
             CCScaleTo move3 = CCScaleTo.action(0.1f, 1.2f);
             CCEaseBackOut ease3 = CCEaseBackOut.action(move3);
             m.runAction(CCSequence.actions(ease1, ease2, ease3));
        }
        private void animateFocusLoseMenuItem(CCMenuItem m)
        {
        	 // The item settles to 1, bumps to 1.05, then returns to 1 and holds there for one
        	 // more step, 0.4 s in all.
        	 CCScaleTo move1 = CCScaleTo.action(0.1f, 1);
             CCEaseBackOut ease1 = CCEaseBackOut.action(move1);
             CCScaleTo move2 = CCScaleTo.action(0.1f, 1.05f);
             CCEaseBackOut ease2 = CCEaseBackOut.action(move2);
             CCScaleTo move3 = CCScaleTo.action(0.1f, 1);
             CCEaseBackOut ease3 = CCEaseBackOut.action(move3);
             CCScaleTo move4 = CCScaleTo.action(0.1f, 1);
             CCEaseBackOut ease4 = CCEaseBackOut.action(move4);
             m.runAction(CCSequence.actions(ease1, ease2, ease3,ease4));
        }
        
        /**
         * @param event MotionEvent tells about the event
         */
        @Override
        public boolean ccTouchesBegan(MotionEvent event)
    {
        // The base menu must accept the touch first. Returning true then claims the touch only
        // when this menu's own hit test finds an item.
        if (!super.ccTouchesBegan(event))
            return false;

            CCMenuItem selectedItem = itemForTouch(event);
            if (selectedItem != null){
                setSelectedItem(selectedItem);
                selectedItem.selected();
               
                animateFocusMenuItem(selectedItem);
                return true;
            	}
                
        return false;
    }

        /**
         * @param event MotionEvent tells about the event
         */
        @Override
        public boolean ccTouchesEnded(MotionEvent event)
        {
        // Whatever the base menu does on release runs first. This method returns true even when no
        // item is selected.
        if (!super.ccTouchesEnded(event))
        	return false;

        CCMenuItem selectedItem = this.getSelectedItem();
        if (selectedItem != null) {
        	selectedItem.unselected();
        	animateFocusLoseMenuItem(selectedItem);
        }
        
        return true;
        }
}
