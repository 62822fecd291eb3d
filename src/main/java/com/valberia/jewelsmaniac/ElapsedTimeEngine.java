/*
 * Frame-rate-limited engine that, after each update, adds that update's nanoseconds to the owning
 * GameApp's elapsedTime, which GameApp hands to ScoreStats on unload.
 */
package com.valberia.jewelsmaniac;

import engine.LimitedFPSEngine;

import options.EngineOptions;

class ElapsedTimeEngine extends LimitedFPSEngine {
    final GameApp app;

    ElapsedTimeEngine(GameApp app, EngineOptions options, int framesPerSecond) {
        super(options, framesPerSecond);
        this.app = app;
    }

    @Override
    public void onUpdate(final long pNanoseconds)
            throws InterruptedException {
        super.onUpdate(pNanoseconds);
        app.elapsedTime += pNanoseconds;
    }
}
