// Stand-in for the Unity engine's Android host (com.unity3d.player, no served package): the activity the game
// runs in; the engine's own view and scripts are not run here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
