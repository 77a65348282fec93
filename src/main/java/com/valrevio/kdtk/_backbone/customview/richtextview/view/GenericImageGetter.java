package com.valrevio.kdtk._backbone.customview.richtextview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.valrevio.kdtk._backbone.customview.richtextview.ImageUtil;
import com.valrevio.kdtk.main.constant.Constants;

import java.util.ArrayList;

public abstract class GenericImageGetter implements Html.ImageGetter {
    protected Context mContext;
    protected Drawable mDefaultDrawable;
    /**
     * URLs with a download in progress; each is added before the load starts and removed when its
     * callback arrives, whether or not a bitmap came back.
     */
    private ArrayList<String> mDownloadTasks = new ArrayList<>();

    private final String IMG_SCHEME_RES = "res://";
    private final String IMG_SCHEME_FILE = "file://";
    private final String IMG_SCHEME_NET = "http://";
    private final String IMG_SCHEME_NET_SECURE = "https://";
    
    public GenericImageGetter(Context context, Drawable defaultDrawable) {
        mContext = context;
        mDefaultDrawable = defaultDrawable;
    }

    @Override
    public Drawable getDrawable(String imgUrl) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith(IMG_SCHEME_RES)) {
                // get local drawable
                int id = mContext.getResources().getIdentifier(imgUrl.replace(IMG_SCHEME_RES, ""), "drawable", mContext.getPackageName());
                // getIdentifier returns 0 when no drawable of that name exists in the app package,
                // which leaves drawable null.
                if (id > 0) {
                    drawable = mContext.getResources().getDrawable(id);
                }

            } else if (imgUrl.startsWith(IMG_SCHEME_FILE)) {
                // get local file
            	drawable = Drawable.createFromPath(Constants.IMG_DIR + imgUrl.replace(IMG_SCHEME_FILE, "/"));

            } else if (imgUrl.startsWith(IMG_SCHEME_NET) || imgUrl.startsWith(IMG_SCHEME_NET_SECURE)) {
                // get net 
                if (mDownloadTasks.contains(imgUrl)) {
                    // A repeat request for a pending URL gets the default drawable and does not
                    // start a second download.
                    drawable = mDefaultDrawable;
                } else {
                    ImageUtil.NetImageLoader loader = new ImageUtil.NetImageLoader(imgUrl);
                    // When getBitmap returns a bitmap it is used directly, and there is no
                    // download and no onImageGetted call.
                    Bitmap bitmap = loader.getBitmap();
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                    } else {
                        mDownloadTasks.add(imgUrl);
                        drawable = mDefaultDrawable;
                        loader.load(new ImageUtil.NetImageLoadListener() {
                            @Override
                            public void onLoadComplete(String url, String filePath, Bitmap bitmap) {
                                // Callbacks for URLs that are no longer pending are ignored.
                                if (mDownloadTasks.contains(url)) {
                                    if (bitmap != null) {
                                    	onImageGetted(url, filePath, bitmap);
                                    } else {
                                        Log.e("GenericImageGetter", "download image failure:" + url);
                                    }
                                    mDownloadTasks.remove(url);
                                }
                            }
                        });
                    }
                }
            }
        }
        // Empty sources, unknown schemes and failed lookups leave drawable null, and null is
        // returned.
        if (drawable != null) {
            Rect bounds = getMaxBounds(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.setBounds(bounds);
        }
        return drawable;
    }
    
    /**
     * Shrinks by the larger overflow ratio, keeping the aspect ratio and never enlarging:
     * 2160x1000 on a 1080x1920 screen gives ratios 2 and 1, so the bounds are 1080x500.
     */
    protected Rect getMaxBounds(int width, int height) {
        float scale = 1;
        float hScale = 1;
        float wScale = 1;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        if (width > dm.widthPixels) {
            wScale = (float) width / dm.widthPixels;
        }

        if (height > dm.heightPixels) {
            hScale = (float) height / dm.heightPixels;
        }

        if (wScale > hScale) {
            scale = wScale;
        } else {
            scale = hScale;
        }
        return new Rect(0, 0, (int) (width / scale), (int) (height / scale));
    }
    
    public abstract void onImageGetted(String url, String filePath, Bitmap bitmap);
}
