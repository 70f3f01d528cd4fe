/*
 * Callback that KurwaSplash calls when playback passes its last image.
 */
package com.telbevo.splash;

public interface KurwaSplashFinishListener
{
    public abstract void onFinish();
}
