/*
 * Wraps the cocos2d SoundEngine as a lazily created shared manager that preloads sound resources
 * and plays background music and effects chosen by enum id. Each play call first reads
 * PoliceWrongTurn.shared().g_bSound and does nothing when sound is off, so the activity must exist
 * first. pause and resume change only the music volume. releaseSoundMgr frees all sounds and drops
 * the instance, so the next sharedManager call builds and preloads a new one.
 */
package com.RENRIREX.PoliceWrongTurn;

import android.app.Activity;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {
	
	public enum BGM_ID{
		B_BGM,
		;
	}
	
	public enum EFFECT_ID{
		E_CLICK, 
		E_GET_COIN,
		E_GET_TAIL,
		E_COLL,
		E_OVER,
		E_SCROLL
		;
	}
	
	private static SoundManager _sharedManager = null;
	private SoundEngine m_soundEngine;
	
	/**
	 * Needs the director's activity to be set, since preloading takes it as the context.
	 */
	public SoundManager(){
		m_soundEngine = SoundEngine.sharedEngine();
		
		Activity activity = CCDirector.sharedDirector().getActivity();
    	
        m_soundEngine.preloadSound(activity, R.raw.buttonclick);
        m_soundEngine.preloadSound(activity, R.raw.getcoin);
        m_soundEngine.preloadSound(activity, R.raw.coll);
        m_soundEngine.preloadSound(activity, R.raw.tail);
       
        m_soundEngine.preloadSound(activity, R.raw.bgm);
	}
	
	public static void releaseSoundMgr(){
		_sharedManager.releaseAll();
		_sharedManager = null;
	}
	
	public static SoundManager sharedManager(){
		if(_sharedManager == null){
			_sharedManager = new SoundManager();
		}
		return _sharedManager;
	}
	
	public void setEffectVolume(float volume){
		m_soundEngine.setEffectsVolume(volume);
	}
	public void setSoundVolume(float volume){
		m_soundEngine.setSoundVolume(volume);
	}
	
	/**
	 * Only B_BGM maps to a resource; isLooping is passed to the engine.
	 */
	public void playBGM(BGM_ID soundId, boolean isLooping){

		if(PoliceWrongTurn.shared().g_bSound == false) return;
		
       switch (soundId) {
        case B_BGM:
        	m_soundEngine.playSound(CCDirector.sharedDirector().getActivity(), R.raw.bgm, isLooping);
        	break;
        default:
        	break;
		}
	}
	
	public void playBGM(BGM_ID soundId){
    	
		// Plays once, without looping.
		playBGM(soundId, false);
    }
	
	public void playEffect(EFFECT_ID soundId){

		if(PoliceWrongTurn.shared().g_bSound == false) return;
		
        switch (soundId) {
        case E_CLICK:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttonclick);
        	break;
        case E_GET_COIN:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.getcoin);
        	break;
        case E_GET_TAIL:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.tail);
        	break;
        case E_COLL:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.coll);
        	break;
        case E_OVER:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.over);
        	break;
        case E_SCROLL:
        	m_soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.scroll);
        	break;
		default:
			break;
		}
    }
	
	private void releaseAll(){
		m_soundEngine.realesAllEffects();
		m_soundEngine.realesAllSounds();
	}
	
	public void pause(){
		m_soundEngine.setSoundVolume(0);
	}
	public void resume(){
		m_soundEngine.setSoundVolume(1);
	}
	/**
	 * Stops music by releasing all loaded sounds, which are reloaded only through playSound.
	 */
	public void stopBGM(){
		m_soundEngine.realesAllSounds();
	}
}
