// Stand-in for Glide's TransitionOptions: how long the loaded image fades in.
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    int duration;

    @SuppressWarnings("unchecked")
    protected CHILD fadeMillis(int millis) {
        duration = millis;
        return (CHILD) this;
    }
}
