/*
 * An empty AppGlideModule that lets Glide's annotation processing generate its app-level API.
 */
package cz.ixvofen.personalitytest

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class ApplicationGlideModule : AppGlideModule()
