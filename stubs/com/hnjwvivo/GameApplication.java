/* Stand-in for the channel SDK (sign-in and billing, not rebuilt): the Application base class that the game extends. */
package com.hnjwvivo;

import android.app.Application;

public class GameApplication extends Application {
}
