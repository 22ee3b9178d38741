/*
 * Menu rows reuse ListHeadAdapter's row binding and headers, then overwrite the price with a
 * formatted amount and add a picture. Pictures live in a map in the adapter, keyed by address.
 * getView starts a PictureTask for an address it has not seen before. The task's result is
 * delivered on the UI thread, goes into the map and refreshes the list, so every row with that
 * address redraws.
 */
package com.cysavan.food;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavan.food.util.StringTools;
import com.nhn.android.maps.mapcore.ImageDownloader;

import java.util.HashMap;

/**
 * The menu of a shop, with ListHeadAdapter's rows and headers: a row shows the dish ("CoName"),
 * its price ("CoTel", whole won) and the picture at "ImageUrl", downloaded off the UI thread once
 * per address.
 */
public class Menu_Item_Adapter extends ListHeadAdapter {
    /**
     * A key mapped to null means the download is still running or gave no picture; either way no
     * new task starts for it.
     */
    private final HashMap<String, Bitmap> mPictures = new HashMap<String, Bitmap>();

    public Menu_Item_Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // super.getView already set tv_tel to the raw CoTel; it is replaced below, so "19000"
        // shows as "19,000원".
        HashMap<String, String> hsdata = getItem(position).getHsdata();
        ((TextView) view.findViewById(R.id.tv_tel)).setText(StringTools.formatMoney(Integer.parseInt(hsdata.get("CoTel"))) + "원");

        ImageView picture = view.findViewById(R.id.iv_image);
        String url = hsdata.get("ImageUrl");
        picture.setVisibility(View.VISIBLE);
        // Setting even a null picture clears what a recycled row showed for an earlier dish.
        picture.setImageBitmap(mPictures.get(url));
        if (!mPictures.containsKey(url)) {
            // Marking the address before the task starts keeps rows bound while the task runs from
            // starting a second download of it.
            mPictures.put(url, null);
            new PictureTask(url).execute();
        }
        return view;
    }

    private class PictureTask extends AsyncTask<Void, Void, Bitmap> {
        private final String url;

        PictureTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return ImageDownloader.loadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result is kept too, so an address whose download fails is not fetched again.
            mPictures.put(url, bitmap);
            notifyDataSetChanged();
        }
    }
}
