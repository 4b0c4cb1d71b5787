// Stand-in for xUtils 2.x BitmapLoadFrom: where a displayed bitmap came from (this stand-in always loads from the URI).
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { URI }
