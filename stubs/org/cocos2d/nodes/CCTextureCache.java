// Stand-in for the cocos2d-for-Android engine (org.cocos2d), which no registry serves: images decoded
// from the app's assets, kept by path; only their pixel size is used, as nothing is drawn.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final Map<String, CGSize> textures = new HashMap<String, CGSize>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	CGSize addImage(String path) {
		CGSize size = textures.get(path);
		if (size == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, o);
			} catch (IOException e) {
				throw new RuntimeException("no image " + path, e);
			}
			size = CGSize.make(o.outWidth, o.outHeight);
			textures.put(path, size);
		}
		return size;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
