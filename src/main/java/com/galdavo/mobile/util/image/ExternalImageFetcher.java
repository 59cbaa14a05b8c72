/*
 * Downloads an image from a URL and decodes it into a Bitmap: sendRequest fetches and decodes, and
 * getBitmap returns the result, which is null before any successful decode.
 */
package com.galdavo.mobile.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ExternalImageFetcher {
	
	protected Bitmap bitmap;
	protected String imageUrl;

	public void sendRequest() throws IOException {
		URL url = new URL(imageUrl);
		URLConnection connection = url.openConnection();
		connection.setUseCaches(true);
		// Read or decode failures are only logged and leave bitmap as it was, but URL and
		// connection errors raised before this point propagate as IOException.
		try (InputStream in = connection.getInputStream()) {
		bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.e("Image Download", "Failed to download image " + imageUrl, e);
		}
	}

	public ExternalImageFetcher(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public Bitmap getBitmap() {
		return this.bitmap;
	
	}


}
