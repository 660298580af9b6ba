/*
 * Options object that narrows every chained setter of the library's request options to this final
 * subclass, the same way GlideImageRequest does for requests. Each override delegates to the
 * superclass and casts the result, so a whole chain stays typed as GlideRequestOptions.
 * GlideRequestManager.x relies on this type: options of any other type are merged into a new
 * instance of this class before they are stored.
 */
package ads4;

import android.content.res.Resources;

import com.bumptech.glide.h_2;

import imagecache.DiskCacheMode;
import imageload.CacheKey;
import imageload.ImageOption;
import imageload.ImageTransformation;

/**
 * Final, so no subclass can break the casts that the overrides rely on.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.f_2 implements Cloneable {
    @Override
    public GlideRequestOptions clone() {
        // The cast needs super.clone to return an instance of this class.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions T(h_2 h) {
        return (GlideRequestOptions) super.T(h);
    }

    @Override
    public GlideRequestOptions Y(ImageOption option, Object obj) {
        return (GlideRequestOptions) super.Y(option, obj);
    }

    @Override
    public GlideRequestOptions Z(CacheKey key) {
        return (GlideRequestOptions) super.Z(key);
    }

    @Override
    public GlideRequestOptions a0(float f) {
        return (GlideRequestOptions) super.a0(f);
    }

    @Override
    public GlideRequestOptions b0(boolean z) {
        return (GlideRequestOptions) super.b0(z);
    }

    @Override
    public GlideRequestOptions c0(Resources.Theme theme) {
        return (GlideRequestOptions) super.c0(theme);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.request.a_2 other) {
        // Merges the other options into this object. GlideRequestManager.x uses it to convert
        // foreign options.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public GlideRequestOptions b() {
        // Delegates unchanged, and the cast keeps the chain typed.
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions e(Class cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override
    public GlideRequestOptions f(DiskCacheMode cacheMode) {
        return (GlideRequestOptions) super.f(cacheMode);
    }

    @Override
    public GlideRequestOptions g(com.bumptech.glide.load.resource.bitmap.n_2 downsample) {
        return (GlideRequestOptions) super.g(downsample);
    }

    @Override
    public GlideRequestOptions h0(boolean z) {
        return (GlideRequestOptions) super.h0(z);
    }

    @Override
    public GlideRequestOptions L() {
        return (GlideRequestOptions) super.L();
    }

    @Override
    public GlideRequestOptions M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public GlideRequestOptions N() {
        return (GlideRequestOptions) super.N();
    }

    @Override
    public GlideRequestOptions O() {
        return (GlideRequestOptions) super.O();
    }

    @Override
    public GlideRequestOptions R(int width, int height) {
        return (GlideRequestOptions) super.R(width, height);
    }

    @Override
    public GlideRequestOptions S(int i) {
        return (GlideRequestOptions) super.S(i);
    }

    @Override
    public GlideRequestOptions e0(ImageTransformation transformation) {
        return (GlideRequestOptions) super.e0(transformation);
    }
}
