package com.valrevio.kdtk._backbone.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valrevio.kdtk._backbone.customview.richtextview.TypeUtil;
import com.valrevio.kdtk._backbone.customview.richtextview.view.PicassoImageGetter;
import com.valrevio.kdtk._backbone.customview.richtextview.view.RichTextViewCustomer;
import com.valrevio.kdtk.main.module.view.fragment.ImageViewerFragment;
import com.valrevio.kdtk.main.widget.richtext.callback.OnImageClickListener;
import com.yanxuwen.dragview.DragViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 界面工具: 尺寸换算, HTML 填充 TextView, 批量填充子 View, 沉浸模式, 查看大图
 */
public final class UiUtils {

    /**
     * dp 转 px, 四舍五入 (same as {@link TypeUtil#dp2px(android.content.res.Resources, float)} rounded)
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(TypeUtil.dp2px(context.getResources(), dp));
    }

    public static DisplayMetrics getDisplayMetric(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 清空 viewGroup, 再依次加入 viewFactory 为 0..count-1 生成的 View; a null View is skipped.
     */
    public static void fillViewGroup(ViewGroup viewGroup, int count, Func1<Integer, View> viewFactory) {
        viewGroup.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = viewFactory.call(i);
            if (view != null) {
                viewGroup.addView(view);
            }
        }
    }

    /**
     * 把 HTML 显示到 TextView, 图片按原尺寸 (不超过控件宽度) 显示
     */
    public static void fillTextViewWithHtml(TextView textView, String html) {
        fillTextViewWithHtml(textView, html, 1, (OnImageClickListener) null);
    }

    /**
     * 同上, 图片尺寸乘以 scale; 点击图片时回调 listener (all image URLs of the text, and the tapped one's
     * index). A null listener leaves images unclickable.
     */
    public static void fillTextViewWithHtml(TextView textView, String html, int scale, OnImageClickListener listener) {
        setHtml(textView, html, imageGetter(textView, scale, 0, false), listener);
    }

    /**
     * 同上, 图片宽度不超过 maxWidth (px), 不可点击
     */
    public static void fillTextViewWithHtml(TextView textView, String html, int scale, int maxWidth) {
        setHtml(textView, html, imageGetter(textView, scale, maxWidth, false), null);
    }

    /**
     * 小组等介绍文字: 图片按控件宽度等比缩放铺满一行
     */
    public static void fillTextViewWithHtmlGroup(TextView textView, String html) {
        setHtml(textView, html, imageGetter(textView, 1, 0, true), null);
    }

    /**
     * A RichTextViewCustomer loads through the present {@link PicassoImageGetter} (own size, formula
     * images at screen dpi), so scale and width do not apply to it; other TextViews use Glide.
     */
    private static Html.ImageGetter imageGetter(TextView textView, int scale, int maxWidth, boolean fitWidth) {
        if (textView instanceof RichTextViewCustomer) {
            return new PicassoImageGetter(textView.getContext(), (RichTextViewCustomer) textView);
        }
        return new GlideImageGetter(textView, scale, maxWidth, fitWidth);
    }

    private static void setHtml(TextView textView, String html, Html.ImageGetter imageGetter, final OnImageClickListener listener) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, imageGetter, null);
        ImageSpan[] images = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        if (listener == null || images.length == 0) {
            textView.setText(spanned);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        final List<String> urls = new ArrayList<>();
        for (ImageSpan image : images) {
            urls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.imageClicked(urls, position);
                }
            }, builder.getSpanStart(images[i]), builder.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Unlike LinkMovementMethod this claims only touches on an image, so taps elsewhere still
        // reach the item or option the TextView sits in.
        textView.setOnTouchListener(UiUtils::onImageTouch);
    }

    private static boolean onImageTouch(View v, MotionEvent event) {
        TextView textView = (TextView) v;
        Layout layout = textView.getLayout();
        if (layout == null || !(textView.getText() instanceof Spanned)) {
            return false;
        }
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            spans[0].onClick(textView);
        }
        return true;
    }

    /**
     * 查看大图, 可左右翻看 urls, 从 url 所在页开始
     */
    public static void openImage(Activity activity, String url, ArrayList<String> urls) {
        final ArrayList<Object> data = new ArrayList<Object>(urls);
        final ArrayList<Class> fragments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            fragments.add(ImageViewerFragment.class);
        }
        DragViewActivity.startActivity(activity, Math.max(urls.indexOf(url), 0), new DragViewActivity.OnDataListener() {
            @Override
            public ArrayList<View> getListView() {
                return null;
            }

            @Override
            public ArrayList<Object> getListData() {
                return data;
            }

            @Override
            public ArrayList<Class> getListFragmentClass() {
                return fragments;
            }

            @Override
            public void init() {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public boolean onBackPressed() {
                return true;
            }
        });
    }

    /**
     * 是否处于 {@link #toggleImmersiveMode} 打开的沉浸 (全屏) 模式
     */
    public static boolean isImmersiveMode(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0;
    }

    /**
     * 隐藏或恢复状态栏和导航栏 (sticky immersive: a swipe shows them briefly). Other UI flags are kept.
     */
    public static void toggleImmersiveMode(Activity activity, boolean immersive) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(immersive ? visibility | flags : visibility & ~flags);
    }

    /**
     * Loads &lt;img&gt; sources with Glide into a holder drawable and re-sets the text once one is
     * ready, so the line grows to the image. Size: the image's pixels × scale, shrunk to maxWidth (or
     * the view's content width, or the screen's) when wider; with fitWidth always that width.
     */
    private static final class GlideImageGetter implements Html.ImageGetter {
        private final TextView textView;
        private final int scale;
        private final int maxWidth;
        private final boolean fitWidth;

        GlideImageGetter(TextView textView, int scale, int maxWidth, boolean fitWidth) {
            this.textView = textView;
            this.scale = scale;
            this.maxWidth = maxWidth;
            this.fitWidth = fitWidth;
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable holder = new LevelListDrawable();
            holder.setBounds(0, 0, 0, 0);
            Glide.with(textView.getContext().getApplicationContext()).load(source).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth() * scale;
                            int height = bitmap.getHeight() * scale;
                            int limit = widthLimit();
                            if (fitWidth || width > limit) {
                                height = Math.round((float) height * limit / width);
                                width = limit;
                            }
                            holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                            holder.setLevel(1);
                            holder.setBounds(0, 0, width, height);
                            textView.setText(textView.getText());
                        }
                    });
            return holder;
        }

        private int widthLimit() {
            if (maxWidth > 0) {
                return maxWidth;
            }
            int padding = textView.getTotalPaddingLeft() + textView.getTotalPaddingRight();
            int width = textView.getWidth() > 0 ? textView.getWidth() : getDisplayMetric(textView.getContext()).widthPixels;
            return Math.max(width - padding, 1);
        }
    }
}
