package com.valberia.jewelsmaniac;

import engine.BaseEngine;

import options.EngineOptions;

class ElapsedTimeEngine extends BaseEngine {
    final GameApp app;

    ElapsedTimeEngine(GameApp app, EngineOptions engine, int gravity) {
        super(engine, gravity);
        this.app = app;
    }

    @Override
    public void onUpdate(final long pMilliseconds)
            throws InterruptedException {
        super.onUpdate(pMilliseconds);
        app.elapsedTime += pMilliseconds;
    }
}
