/*
 * Request manager that produces GlideImageRequest builders and keeps its stored options typed as
 * GlideRequestOptions.
 */
package ads4;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.c_2;

import imagemanager.LifecycleSource;
import imagemanager.RequestTreeNode;

public class GlideRequestManager extends com.bumptech.glide.l_2 {
    public GlideRequestManager(c_2 glide, LifecycleSource lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideImageRequest k(Class cls) {
        // Every builder created through k carries this manager's glide object and context taken
        // from the superclass fields.
        return new GlideImageRequest(this.c, this, cls, this.v);
    }

    @Override
    public GlideImageRequest l() {
        return (GlideImageRequest) super.l();
    }

    @Override
    public GlideImageRequest m() {
        return (GlideImageRequest) super.m();
    }

    public GlideImageRequest loadUri(Uri uri) {
        // Typed shortcut over the superclass s(uri). The cast assumes s builds through k.
        return (GlideImageRequest) super.s(uri);
    }

    @Override
    protected void x(com.bumptech.glide.request.f_2 options) {
        // Options of any other type are merged into a new GlideRequestOptions through a(). Stored
        // options then keep the subclass type that their chained calls return.
        if (options instanceof GlideRequestOptions) {
            super.x(options);
        } else {
            super.x(new GlideRequestOptions().a(options));
        }
    }
}
