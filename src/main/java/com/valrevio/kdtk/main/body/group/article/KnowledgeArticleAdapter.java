/*
 * Binds knowledge articles to rows for the load-more list base class, which asks it for the plain
 * item count, new holders and bindings. Each row shows the title, the description, the sent date
 * and a cover image. The item click listener is passed to each holder when it is created, so it
 * has to be set before rows are first built. setItems keeps the caller's list itself, so its owner
 * can append to it and then only notify the adapter.
 */
package com.valrevio.kdtk.main.body.group.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk._backbone.customview.recyclerview.ClickableViewHolder;
import com.valrevio.kdtk._backbone.customview.recyclerview.LoadMoreRecyclerAdapter;
import com.valrevio.kdtk._backbone.customview.recyclerview.OnRecyclerItemClickListener;
import com.valrevio.kdtk.main.model.Article;
import com.valrevio.kdtk.main.model.KnowledgeArticle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeArticleAdapter extends LoadMoreRecyclerAdapter<KnowledgeArticleAdapter.ViewHolder> {

    /**
     * Starts as an empty list so the count is zero before any data arrives; setItems replaces it
     * wholesale.
     */
    private List<KnowledgeArticle> items;
    private OnRecyclerItemClickListener listener;

    public KnowledgeArticleAdapter() {
        items = new ArrayList<>();
    }

    public void setItemClickListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy; the activity indexes it with the clicked position.
     */
    public List<KnowledgeArticle> getItems() {
        return items;
    }

    public void setItems(List<KnowledgeArticle> items) {
        this.items = items;
    }

    @Override
    public int getPlainItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreatePlainViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, because RecyclerView adds the row
        // view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_knowledge_article, parent, false), listener);
    }

    @Override
    public void onBindPlainViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    static final class ViewHolder extends ClickableViewHolder {
        private Context context;
        private TextView tv_title, tv_time,tv_content;
        private ImageView img_icon;

        public ViewHolder(View itemView, OnRecyclerItemClickListener listener) {
            super(itemView, listener);
            context = itemView.getContext();
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_icon = (ImageView) itemView.findViewById(R.id.img_cover);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            setOnItemViewClickListener();
        }

        void bind(KnowledgeArticle knowledgeArticle) {
            Article article = knowledgeArticle.getArticle();
            // When the article is null, the views are cleared.
            if (article != null) {
                tv_title.setText(article.getTitle());
                tv_content.setText(article.getDescription());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String time_;
                // gmtSent is read as a millisecond epoch count and printed as year-month-day in
                // the default time zone; for example "86400000" prints 1970-01-02 in UTC. An empty
                // string shows "--". The value must not be null, since length() is called on it.
                if (knowledgeArticle.getGmtSent().length() > 0) {
                    time_ = format.format(Long.parseLong(knowledgeArticle.getGmtSent()));
                    tv_time.setText(time_);
                } else {
                    tv_time.setText("--");
                }
                // Glide binds the cover request to this row's image view. The null load in the
                // other branch replaces any request left on a recycled row.
                Glide.with(context).load(article.getImgUrl()).into(img_icon);
            } else {
                tv_title.setText("");
                tv_content.setText("");
                tv_time.setText("--");
                Glide.with(context).load((String) null).into(img_icon);
            }
        }
    }


}
