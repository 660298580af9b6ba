/*
 * Narrows the return type of every chained option call on the image library's request builder to
 * this subclass, so callers can keep chaining without casting. Each override calls the same
 * superclass method and casts its result, changing no behaviour. The casts assume the superclass
 * returns an instance of this class. If it ever returned a plain base instance, the call would
 * throw ClassCastException.
 */
package ads4;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.bumptech.glide.h_2;

import imagecache.DiskCacheMode;
import imageload.CacheKey;
import imageload.ImageOption;
import imageload.ImageTransformation;

/**
 * Instances come from GlideRequestManager.k, which passes itself as the owning manager along with
 * its glide object and context.
 */
public class GlideImageRequest extends com.bumptech.glide.k_2 implements Cloneable {
    GlideImageRequest(c_2 glide, com.bumptech.glide.l_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public GlideImageRequest clone() {
        // The cast needs super.clone to keep the runtime class. A copy made this way keeps the
        // GlideImageRequest type for further chaining.
        return (GlideImageRequest) super.clone();
    }

    @Override
    public GlideImageRequest Y(ImageOption option, Object obj) {
        return (GlideImageRequest) super.Y(option, obj);
    }

    @Override
    public GlideImageRequest Z(CacheKey key) {
        return (GlideImageRequest) super.Z(key);
    }

    @Override
    public GlideImageRequest a0(float f) {
        return (GlideImageRequest) super.a0(f);
    }

    @Override
    public GlideImageRequest b0(boolean z) {
        return (GlideImageRequest) super.b0(z);
    }

    @Override
    public GlideImageRequest c0(Resources.Theme theme) {
        return (GlideImageRequest) super.c0(theme);
    }

    @Override
    public GlideImageRequest i0(com.bumptech.glide.request.e_2 listener) {
        return (GlideImageRequest) super.i0(listener);
    }

    @Override
    public GlideImageRequest a(com.bumptech.glide.request.a_2 options) {
        // Merges another options object into this request. The cast works as it does in the
        // setters.
        return (GlideImageRequest) super.a(options);
    }

    @Override
    public GlideImageRequest e(Class cls) {
        return (GlideImageRequest) super.e(cls);
    }

    @Override
    public GlideImageRequest f(DiskCacheMode cacheMode) {
        return (GlideImageRequest) super.f(cacheMode);
    }

    @Override
    public GlideImageRequest g(com.bumptech.glide.load.resource.bitmap.n_2 downsample) {
        return (GlideImageRequest) super.g(downsample);
    }

    @Override
    public GlideImageRequest h0(boolean z) {
        return (GlideImageRequest) super.h0(z);
    }

    @Override
    public GlideImageRequest z0(Uri uri) {
        return (GlideImageRequest) super.z0(uri);
    }

    @Override
    public GlideImageRequest A0(Object obj) {
        return (GlideImageRequest) super.A0(obj);
    }

    @Override
    public GlideImageRequest T(h_2 h) {
        return (GlideImageRequest) super.T(h);
    }

    @Override
    public GlideImageRequest L() {
        return (GlideImageRequest) super.L();
    }

    @Override
    public GlideImageRequest M() {
        return (GlideImageRequest) super.M();
    }

    @Override
    public GlideImageRequest N() {
        return (GlideImageRequest) super.N();
    }

    @Override
    public GlideImageRequest O() {
        return (GlideImageRequest) super.O();
    }

    @Override
    public GlideImageRequest R(int width, int height) {
        // Width and height pass through unchanged. Any range checks belong to the superclass.
        return (GlideImageRequest) super.R(width, height);
    }

    @Override
    public GlideImageRequest S(int i) {
        return (GlideImageRequest) super.S(i);
    }

    @Override
    public GlideImageRequest e0(ImageTransformation transformation) {
        return (GlideImageRequest) super.e0(transformation);
    }
}
