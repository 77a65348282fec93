package com.valrevio.kdtk.main.inter;

/**
 * @description : 多样式Recycler item直属子view或在其内部的子view点击事件回调
 */

public interface MultiItemClickListener<T,P> {

    /**
     * 嵌套的Recycler item内的指定view被点击时的回调
     *
     * @param targetContent    当前view所处内容(当前Recycler item所对应的数据)
     */
    public void nestedItemClick(T targetContent);


    //footBanner点击
    public void footBannerClick(int position, P p);


}
