// Stand-in for the Cocos2d-x engine's activity: the engine is not here, so a plain black view
// takes the place of its GL view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View glView = new View(this);
        glView.setBackgroundColor(Color.BLACK);
        setContentView(glView);
    }
}
