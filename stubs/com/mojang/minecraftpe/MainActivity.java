// Stand-in for the host engine's main activity (the engine is not rebuilt here): a plain
// Activity that the game activity extends.
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
