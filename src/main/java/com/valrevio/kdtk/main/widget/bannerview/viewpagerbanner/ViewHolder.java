/*
 * Contract for one banner page: createView builds its view and onBind fills it with the item of
 * type T for a position.
 */
package com.valrevio.kdtk.main.widget.bannerview.viewpagerbanner;

import android.content.Context;
import android.view.View;

public interface ViewHolder<T> {

    /**
     * 创建页面
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void onBind(Context context, int position, T data);


}
