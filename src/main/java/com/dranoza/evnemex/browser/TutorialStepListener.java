package com.dranoza.evnemex.browser;

import ke.h_2;

public final class TutorialStepListener implements h_2.a_2 {
    @Override
    public final void a() { /* no-op */ }
}
