/*
 * A Glide bitmap transformation that rounds chosen corners of an image. roundCrop gets an
 * ARGB_8888 bitmap with the same size as the source, taking one from the pool when it can. It then
 * paints the source through a BitmapShader into a path built by drawRoundRect from the corner
 * type. drawPath adds that rounded rectangle over the whole bitmap and draws it. equals and
 * hashCode compare only the radius and the corner type, so two instances with the same settings
 * count as the same transformation.
 */
package com.valrevio.kdtk._backbone.customview.ratioimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * Used only as a seed in hashCode, so instances of this class hash apart from other values
     * that have the same radius and corner type.
     */
    private static final String ID = "com.valrevio.kdtk.teacherGlideRoundedCornersTransform.1";
    private static final int VERSION = 1;

    /**
     * The radius is applied in source-bitmap pixels, because the path rectangle spans 0..width by
     * 0..height of the source and not the target view size.
     */
    private float mRadius;
    private CornerType mCornerType;

    public RoundCornersTransformation(float radius, CornerType cornerType, Context context) {
        super(context);
        mRadius = radius;
        mCornerType = cornerType;
    }

    /**
     * outWidth and outHeight are ignored, so the result always keeps the source bitmap's
     * dimensions.
     */
    @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        // A null source gives a null result, and nothing is taken from the pool.
        if (source == null) return null;

        int width = source.getWidth();
        int height = source.getHeight();

        // Reuses a pooled bitmap of exactly the source size and config. When the pool has none, a
        // new bitmap is allocated instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader and the canvas share an origin and a size, so source pixels map one to one.
        // CLAMP only affects areas outside the source bounds, and none are drawn here.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Anti-aliasing smooths the curved edges of the rounded corners.
        paint.setAntiAlias(true);

        Path path = new Path();

        drawRoundRect(canvas, paint, path, width, height);

        return result;
    }


    private void drawRoundRect(Canvas canvas, Paint paint, Path path, int width, int height) {

        // cornersRadii数组：
        // The radii are specified in clockwise order, starting from the top-left corner,
        // the first two values are the X- and Y-radii of the top-left corner,
        // then the top-right, bottom-right, bottom-left.
        float[] cornersRadii;
        // Each case builds eight radii, two per corner. For example, TOP with mRadius 10 gives
        // {10,10,10,10,0,0,0,0}: the top-left and top-right corners are rounded at 10 px and the
        // bottom corners stay square. A constant with no case falls through to default and throws.
        switch (mCornerType) {
            case ALL:
                cornersRadii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                cornersRadii = new float[]{mRadius, mRadius, 0, 0, 0, 0, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                cornersRadii = new float[]{0, 0, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                cornersRadii = new float[]{0, 0, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                cornersRadii = new float[]{0, 0, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP:
                cornersRadii = new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                cornersRadii = new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case LEFT:
                cornersRadii = new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case RIGHT:
                cornersRadii = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                cornersRadii = new float[]{mRadius, mRadius, 0, 0, mRadius, mRadius, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                cornersRadii = new float[]{0, 0, mRadius, mRadius, 0, 0, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                cornersRadii = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, 0, 0};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                cornersRadii = new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
                drawPath(cornersRadii, canvas, paint, path, width, height);
                break;
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }

    }

    private void drawPath(float[] rids, Canvas canvas, Paint paint, Path path,
        int width, int height) {
        // The path is new for each roundCrop call, so it holds exactly one rounded rectangle
        // covering the whole bitmap.
        path.addRoundRect(new RectF(0f, 0f, width, height), rids, Path.Direction.CW);

        // Only pixels inside the path are painted. The cut-away corner areas keep the result
        // bitmap's existing content, which is transparent for a freshly created bitmap.
        canvas.drawPath(path, paint);
    }


    @Override public String getId() {
        return null;
    }


    /**
     * Float.compare is used instead of ==, so NaN radii count as equal and 0.0 and -0.0 count as
     * different. This matches floatToIntBits in hashCode.
     */
    @Override public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation
            && Float.compare(((RoundCornersTransformation) o).mRadius, mRadius) == 0
            && ((RoundCornersTransformation) o).mCornerType == mCornerType;
    }

    /**
     * Combines the ID hash, the raw bits of the radius and the corner type with the multiplier 31,
     * so it stays consistent with equals.
     */
    @Override public int hashCode() {
        return (ID.hashCode() * 31 + Float.floatToIntBits(mRadius)) * 31
            + (mCornerType == null ? 0 : mCornerType.hashCode());
    }

    /**
     * Which corners drawRoundRect rounds: all four, a single corner, one side's two corners, a
     * diagonal pair, or three corners.
     */
    public enum CornerType {
        ALL,

        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,

        TOP,
        BOTTOM,
        LEFT,
        RIGHT,

        TOP_LEFT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_LEFT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT

    }
}
