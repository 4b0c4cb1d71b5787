/*
 * Configures Glide through its GlideModule hooks: the disk cache is placed in a folder of the
 * app's internal cache directory, with the folder name and size taken from GlideCatchConfig.
 */
package com.zentetec.wharf.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		// 第一个参数是上下文，第二个是缓存文件的文件夹名，第三个是缓存文件的大小
		builder.setDiskCache(new InternalCacheDiskCacheFactory(context, GlideCatchConfig.GLIDE_CARCH_DIR, GlideCatchConfig.GLIDE_CATCH_SIZE));
	}

	/**
	 * Left empty, so Glide keeps its default components.
	 */
	@Override
	public void registerComponents(Context context, Glide glide) {

	}
}
