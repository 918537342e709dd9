/*
 * Couples a RemoteConfig in filipino with the long value dashed.
 */
package com.evranor.maxprom2wallpaper.maxm1wallpaper.asuswallpaper;

/**
 * A configuration paired with a time value.
 */
public class CachedConfig {
    public long dashed;
    public RemoteConfig filipino;
}
