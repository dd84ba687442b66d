/*
 * Creates a short particle burst. The constructor adds num tinted fire sprites, each with a random
 * scale, direction and speed, and schedules update. Each frame, update moves the sprites outward
 * from point. After half a second, the layer unschedules itself and removes itself from its
 * parent. setPoint must be called before the first frame, because update reads point.
 */
package com.RENRIREX.nodes;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class MyExplosion extends MyLayer {


	private CGPoint point;
	ArrayList<CCSprite>	arraySprite = new ArrayList<CCSprite>();
	ArrayList<Float>    arrayAngle = new ArrayList<Float>();
	ArrayList<Float>	arraySpeed = new ArrayList<Float>();
	float				time = 0;

	//int num---粒子个数   ccColor3b---粒子颜色
	public MyExplosion(int num,ccColor3B ccColor){
		super();
		setPosition(0, 0);
		setAnchorPoint(0, 0);
		
		for (int i = 0; i < num; i++) {
			CCSprite sp = CCSprite.sprite("fire.png");
			sp.setColor(ccColor);
			
			arraySprite.add(sp);
			
			sp.setScale(0.5f + ((float)Math.random() / 2));
			
			float angle = (float) (new Random().nextInt(360) * Math.PI / 180);
			arrayAngle.add(angle);
			// Speeds range from 80 to 159 units per second.
			arraySpeed.add((float)(new Random().nextInt(80) + 80));
			addChild(sp);
		}
		schedule("update");
	}

	public void setPoint(CGPoint point) {
		this.point = point;
	}

	public void update(float dt){
		time += dt;
		if(time > 0.5f){
			unschedule("update");
			removeFromParentAndCleanup(true);
		}else{
			for (int i = 0; i < arraySprite.size(); i++) {
				CCSprite sprite = arraySprite.get(i);
				float angle = arrayAngle.get(i);
				float speed = arraySpeed.get(i);
				// For example, with speed 100, time 0.25 and scaleFactor 2, a sprite sits 50 units
				// from point.
				float length = time * speed * scaleFactor;
				float x = point.x + (float) (length * Math.cos(angle));
				float y = point.y + (float) (length * Math.sin(angle));
				CGPoint pos = CGPoint.ccp(x,y);
				sprite.setPosition(pos);
			}
		}
	}


}
