/*
 * Glide disk-cache folder name and size cap; 1000 * 1024 * 1000 gives 1,024,000,000 bytes, which
 * still fits in an int.
 */
package com.zentetec.wharf.glide;

public class GlideCatchConfig {
    /** 需要缓存的新目录名 */
    public static final String GLIDE_CARCH_DIR = "houwan_image_catch";

    /**
     * 缓存大小 1G
     */
    public static final int GLIDE_CATCH_SIZE = 1000 * 1024 * 1000;
}
