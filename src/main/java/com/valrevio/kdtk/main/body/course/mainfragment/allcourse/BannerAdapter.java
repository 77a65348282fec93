package com.valrevio.kdtk.main.body.course.mainfragment.allcourse;

import com.valrevio.kdtk.main.inter.MultiItemClickListener;
import com.valrevio.kdtk.main.model.Advertisement;

import java.util.ArrayList;

/**
 * Banner pager of advertisements: a BannerBottomAdapter over its own list (filled by setItems)
 * that reports a tap as the page position.
 */
public class BannerAdapter extends BannerBottomAdapter {

    public BannerAdapter() {
        super(new ArrayList<Advertisement>());
    }

    public void setItemClickListener(final OnItemClickListener itemClickListener) {
        setItemClickListener(new MultiItemClickListener<Object, Advertisement>() {
            @Override
            public void nestedItemClick(Object targetContent) {
            }

            @Override
            public void footBannerClick(int position, Advertisement advertisement) {
                itemClickListener.onItemClick(position);
            }
        });
    }
}
