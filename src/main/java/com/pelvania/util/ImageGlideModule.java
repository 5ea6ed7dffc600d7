/*
 * Sets Glide to decode images as ARGB_8888 and to keep its disk cache in an imageCache folder
 * under the UtilRes root path.
 */
package com.pelvania.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class ImageGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //构建磁盘缓存
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        builder.setDiskCache(new DiskCache.Factory() {
            @Override public DiskCache build() {
                // Runs when Glide builds the cache; mkdirs creates the folder if it is absent, and
                // the cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes, dropping least
                // recently used entries beyond that.
                File cacheLocation = new File(UtilRes.getRootPath(),"imageCache");
                cacheLocation.mkdirs();
                return  DiskLruCacheWrapper.get(cacheLocation, 5 * 1024 * 1024);
            }
        });
    }
    @Override public void registerComponents(Context context, Glide glide) {
    }

}
