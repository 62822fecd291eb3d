/*
 * StreamWrapper that GameApp's constructor registers with StreamRegistry; wrap passes each stream
 * it receives to TextureStreamReader.wrapTextureStream and returns that result.
 */
package com.valberia.jewelsmaniac;

import java.io.InputStream;

import engine.effects.TextureStreamReader;

import stream.StreamWrapper;

class InputStreamFilter implements StreamWrapper {
    final GameApp app;

    InputStreamFilter(final GameApp app) {
        this.app = app;
    }

    @Override
    public InputStream wrap(final InputStream inputStream) {
        return TextureStreamReader.wrapTextureStream(inputStream);
    }
}
