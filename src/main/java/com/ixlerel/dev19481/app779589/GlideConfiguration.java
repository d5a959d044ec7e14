package com.ixlerel.dev19481.app779589;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

public class GlideConfiguration implements a {
    @Override
    public final void a(f_2 config) {
        // ARGB_8888 keeps an alpha channel at four bytes per pixel.
        config.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
