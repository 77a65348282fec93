/*
 * Adapter for the image list. It keeps the rows as (image URL, title) pairs, which the activity
 * fills directly through getItems. Each row is bound with Glide into a RatioImageView. The adapter
 * also acts as the click listener for its own view holders, showing a short toast with the row
 * position when the image or the whole row is tapped. Image dimensions from finished loads are
 * cached by URL, so later binds can size the view before loading.
 */
package com.valrevio.kdtk.test.test5_glide;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.ratioimageview.RatioImageView;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk._backbone.libglide.GlideRequestReadyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TestGlideAdapter extends LoadMoreRecyclerAdapter<TestGlideAdapter.ItemViewHolder> implements OnRecyclerItemClickListener {

    /**
     * Owned by the adapter but changed by the activity; any change needs a notify call before it
     * shows on screen.
     */
    private List<Pair<String, String>> items = new ArrayList<>();

    List<Pair<String, String>> getItems() {
        return items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_glide, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindPlainViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onClick(View view, int position) {
        // Dispatches on the id of the tapped view; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.item_test_glide_iv_cat: {
                Toast toast = Toast.makeText(view.getContext(), "Clicked ImageView " + position, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
            }
            case R.id.item_test_glide: {
                Toast toast = Toast.makeText(view.getContext(), "Clicked whole item " + position, Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
            }
        }
    }

    /**
     * Maps each URL to the intrinsic width and height of its last loaded image; it is never
     * cleared, so it grows with every distinct URL shown.
     */
    private HashMap<String, Point> imageSizeCache = new HashMap<>();

    final class ItemViewHolder extends ClickableViewHolder {

        RatioImageView ivCat;
        TextView tvTitle;

        ItemViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);

            ivCat = (RatioImageView) itemView.findViewById(R.id.item_test_glide_iv_cat);
            tvTitle = (TextView) itemView.findViewById(R.id.item_test_glide_tv_title);

            // The row itself and the image are registered separately, which lets onClick tell them
            // apart by view id.
            setOnItemViewClickListener();
            setOnViewClickListener(ivCat);
        }

        void bind(Pair<String, String> item) {

            // A recycled holder is resized before the load starts. A known URL gets its real
            // ratio, for example a 400x200 image gives 400:200. Any other URL gets a 1:1 square
            // until Glide reports the size.
            Point imageSize = imageSizeCache.get(item.first);
            if (imageSize != null) {
                Log.i("adapter", "bind: find dimension " + imageSize.x + ", " + imageSize.y);
                ivCat.setRatio(imageSize.x, imageSize.y);
            } else {
                ivCat.setRatio(1, 1);
            }


            Glide.with(itemView.getContext())
                    .load(item.first)
                    .listener(new GlideRequestReadyListener<String, GlideDrawable>() {
                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The size is cached here, so the next bind of this URL can set the
                            // ratio before its load finishes.
                            imageSizeCache.put(item.first, new Point(resource.getIntrinsicWidth(), resource.getIntrinsicHeight()));
                            ivCat.setRatio(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            // Returning false leaves Glide to put the drawable into ivCat as
                            // usual.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade(200)
                    .placeholder(new ColorDrawable(Color.parseColor("#10000000")))
                    .error(new ColorDrawable(Color.parseColor("#20FF0000")))
                    .into(ivCat);
            tvTitle.setText(item.second);
        }
    }

}
