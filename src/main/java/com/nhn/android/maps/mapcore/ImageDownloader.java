/*
 * Downloads an image over HTTP through MapHttpClient and decodes it into a Bitmap. It returns null
 * instead of throwing when the status is not 200, the request fails or the bytes cannot be
 * decoded. Whenever a response entity was obtained, it is consumed at the end so the connection
 * can be reused.
 */
package com.nhn.android.maps.mapcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class ImageDownloader {
	 /**
	  * Every IOException is logged and swallowed, so callers must check for a null result.
	  */
	 public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        HttpResponse res = null;
        HttpEntity entity = null;
        try {
            HttpGet req = new HttpGet(url);
            res = MapHttpClient.execute(req);
            entity = res.getEntity(); // taken for every status, so finally releases the connection
            if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                try {
                    in = entity.getContent();
                    // decodeStream itself returns null when the body is not a decodable image,
                    // with no exception raised.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    Log.e("ImageUtilities", "Could not load image from " + url, e);
                } finally {
                    // The content stream is closed here before the outer finally consumes the
                    // entity.
                    StreamUtils.close(in);
                }
            }
        } catch (IOException e) {
            Log.e("ImageUtilities", "Could not load image from " + url, e);
        } finally {
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    Log.e("ImageUtilities", "Could not load image from " + url, e);
                }

            }

        }

        return bitmap;
    }

}
