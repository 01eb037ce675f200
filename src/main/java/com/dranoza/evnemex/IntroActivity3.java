package com.dranoza.evnemex;

/**
 * Third welcome page, shown after the first when SplashActivity.showWelcome3 is set. It is the
 * second page's screen: its Welcome button goes on to the permission screen or the lock.
 */
public class IntroActivity3 extends IntroActivity2 {
}
