/*
 * Supplies the engine's GL view by passing the context straight to the Cocos2dxGLSurfaceView
 * constructor.
 */
package com.caldevik.HappyMomoda;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// 引擎的GL视图
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

    public LuaGLSurfaceView(Context context) {
        super(context);
    }
}
