// Stand-in for the image library's CornerTransformation (not served): a Glide transformation that
// crops a picture to the view and rounds the corners chosen with setCorners (top-left, top-right,
// bottom-left, bottom-right) by the given radius.
package transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CornerTransformation extends BitmapTransformation {
    private final float radius;
    private boolean topLeft = true, topRight = true, bottomLeft = true, bottomRight = true;

    public CornerTransformation(Context context, float radius) {
        this.radius = radius;
    }

    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap out = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float[] radii = {topLeft ? radius : 0, topLeft ? radius : 0, topRight ? radius : 0, topRight ? radius : 0,
                bottomRight ? radius : 0, bottomRight ? radius : 0, bottomLeft ? radius : 0, bottomLeft ? radius : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("CornerTransformation" + radius + topLeft + topRight + bottomLeft + bottomRight).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "CornerTransformation" + radius + topLeft + topRight + bottomLeft + bottomRight;
    }
}
