/*
 * Two callbacks, one for a game pause and one for a resume.
 */
package com.solbedor.sdk.union.iapi;

public interface GameLife {
    void onGamePause();

    void onGameResume();
}
