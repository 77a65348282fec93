/* Stand-in for IndexableRecyclerView 1.3 (me.yokeyword.indexablerv), not served: IndexableLayout, a
 * list grouped by first letter (pinyin for Chinese, via the served TinyPinyin core) with a letter
 * index bar on the right. Built in code, no resources. */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows are grouped under title rows "A".."Z", then "#" for texts not starting with a letter.
 * Touching the index bar jumps to a group.
 */
public class IndexableLayout extends FrameLayout {
    /** Within a group, sort by the pinyin of the first character. */
    public static final int MODE_FAST = 0;
    /** Within a group, sort by the pinyin of the whole text. */
    public static final int MODE_ALL_LETTERS = 1;
    /** Within a group, keep the given order. */
    public static final int MODE_NONE = 2;

    private final RecyclerView mRecy;
    private final IndexBar mIndexBar;
    private TextView mCenterOverlay;
    private RealAdapter<?> mRealAdapter;
    private int mCompareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    /**
     * The index bar's look is fixed in code and no custom XML attributes are read, unlike the
     * library's IndexableLayout, which reads styling attributes for its index bar from the layout
     * XML.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecy = new RecyclerView(context);
        mRecy.setVerticalScrollBarEnabled(false);
        mRecy.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(dp(20), LayoutParams.MATCH_PARENT, Gravity.END));
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mRealAdapter == null || !(mRecy.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int first = ((LinearLayoutManager) mRecy.getLayoutManager()).findFirstVisibleItemPosition();
                if (first >= 0 && first < mRealAdapter.rows.size()) {
                    mIndexBar.setSelection(mRealAdapter.rows.get(first).getIndex());
                }
            }
        });
    }

    /** A GridLayoutManager gets a span lookup that gives title rows the full width. */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mRealAdapter != null && mRealAdapter.rows.get(position).isTitle() ? grid.getSpanCount() : 1;
                }
            });
        }
        mRecy.setLayoutManager(layoutManager);
    }

    /** One of MODE_FAST, MODE_ALL_LETTERS, MODE_NONE; applies from the next setDatas. */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        RealAdapter<T> realAdapter = new RealAdapter<>(adapter);
        mRealAdapter = realAdapter;
        adapter.attach(this);
        mRecy.setAdapter(realAdapter);
        if (adapter.getItems() != null) {
            onDatasChanged();
        }
    }

    /** While the index bar is touched, its letter shows in a box in the middle of the layout. */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            return;
        }
        mCenterOverlay = new TextView(getContext());
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        mCenterOverlay.setBackground(background);
        mCenterOverlay.setVisibility(GONE);
        addView(mCenterOverlay, new LayoutParams(dp(70), dp(70), Gravity.CENTER));
    }

    void onDatasChanged() {
        mRealAdapter.rebuild();
        mIndexBar.setLetters(mRealAdapter.letters());
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void scrollToLetter(String letter) {
        int position = mRealAdapter.titlePosition(letter);
        if (position < 0) {
            return;
        }
        if (mRecy.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecy.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            mRecy.scrollToPosition(position);
        }
    }

    private static String letterOf(String pinyin) {
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private final class RealAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final IndexableAdapter<T> adapter;
        final List<EntityWrapper<T>> rows = new ArrayList<>();

        RealAdapter(IndexableAdapter<T> adapter) {
            this.adapter = adapter;
        }

        void rebuild() {
            rows.clear();
            List<T> datas = adapter.getItems();
            final List<EntityWrapper<T>> contents = new ArrayList<>();
            final List<String> sortKeys = new ArrayList<>();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    T entity = datas.get(i);
                    String field = entity.getFieldIndexBy();
                    field = field == null ? "" : field.trim();
                    entity.setFieldIndexBy(field);
                    String pinyin = Pinyin.toPinyin(field, "").toUpperCase();
                    entity.setFieldPinyinIndexBy(pinyin);
                    contents.add(new EntityWrapper<>(letterOf(pinyin), pinyin, entity, i, EntityWrapper.TYPE_CONTENT));
                    String key = "";
                    if (mCompareMode == MODE_ALL_LETTERS) {
                        key = pinyin;
                    } else if (mCompareMode == MODE_FAST && !field.isEmpty()) {
                        key = Pinyin.toPinyin(field.charAt(0)).toUpperCase();
                    }
                    sortKeys.add(key);
                }
            }
            // stable sort: by group ("#" last), then by the mode's key
            Collections.sort(contents, new Comparator<EntityWrapper<T>>() {
                @Override
                public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                    String la = a.getIndex(), lb = b.getIndex();
                    if (!la.equals(lb)) {
                        if ("#".equals(la)) {
                            return 1;
                        }
                        if ("#".equals(lb)) {
                            return -1;
                        }
                        return la.compareTo(lb);
                    }
                    return sortKeys.get(a.getOriginalPosition()).compareTo(sortKeys.get(b.getOriginalPosition()));
                }
            });
            String group = null;
            for (EntityWrapper<T> content : contents) {
                if (!content.getIndex().equals(group)) {
                    group = content.getIndex();
                    rows.add(new EntityWrapper<T>(group, group, null, -1, EntityWrapper.TYPE_TITLE));
                }
                rows.add(content);
            }
            notifyDataSetChanged();
            if (adapter.getIndexCallback() != null) {
                adapter.getIndexCallback().onFinished(new ArrayList<>(rows));
            }
        }

        List<String> letters() {
            List<String> letters = new ArrayList<>();
            for (EntityWrapper<T> row : rows) {
                if (row.isTitle()) {
                    letters.add(row.getIndex());
                }
            }
            return letters;
        }

        int titlePosition(String letter) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).isTitle() && rows.get(i).getIndex().equals(letter)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder holder = viewType == EntityWrapper.TYPE_TITLE
                    ? adapter.onCreateTitleViewHolder(parent)
                    : adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    EntityWrapper<T> row = rows.get(position);
                    if (row.isTitle()) {
                        if (adapter.getOnItemTitleClickListener() != null) {
                            adapter.getOnItemTitleClickListener().onItemClick(v, position, row.getIndex());
                        }
                    } else if (adapter.getOnItemContentClickListener() != null) {
                        adapter.getOnItemContentClickListener().onItemClick(v, row.getOriginalPosition(), position, row.getData());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper<T> row = rows.get(position);
            if (row.isTitle()) {
                adapter.onBindTitleViewHolder(holder, row.getIndex());
            } else {
                adapter.onBindContentViewHolder(holder, row.getData());
            }
        }
    }

    /** The letters of the groups present, stacked and centred vertically. */
    private final class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mLetterHeight;
        private List<String> mLetters = new ArrayList<>();
        private int mSelected = -1;

        IndexBar(Context context) {
            super(context);
            mLetterHeight = dp(16);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setLetters(List<String> letters) {
            mLetters = letters;
            mSelected = letters.isEmpty() ? -1 : 0;
            invalidate();
        }

        void setSelection(String letter) {
            int index = mLetters.indexOf(letter);
            if (index != mSelected) {
                mSelected = index;
                invalidate();
            }
        }

        private float top() {
            return (getHeight() - mLetters.size() * mLetterHeight) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float top = top();
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = (mLetterHeight - fm.bottom - fm.top) / 2f;
            for (int i = 0; i < mLetters.size(); i++) {
                mPaint.setColor(i == mSelected ? 0xFFFF9800 : 0xFF666666);
                canvas.drawText(mLetters.get(i), getWidth() / 2f, top + i * mLetterHeight + baseline, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    int index = (int) ((event.getY() - top()) / mLetterHeight);
                    index = Math.max(0, Math.min(mLetters.size() - 1, index));
                    String letter = mLetters.get(index);
                    if (index != mSelected || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mSelected = index;
                        invalidate();
                        scrollToLetter(letter);
                    }
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setText(letter);
                        mCenterOverlay.setVisibility(VISIBLE);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mCenterOverlay != null) {
                        mCenterOverlay.setVisibility(GONE);
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
