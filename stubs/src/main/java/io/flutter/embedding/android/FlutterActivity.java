// Stand-in for the Flutter embedding's FlutterActivity (io.flutter.embedding.android), which no
// registry serves. A plain host: on create it makes a new FlutterEngine, lets configureFlutterEngine
// register the platform channels, and shows the initial route as text in place of the Dart UI.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private static final String EXTRA_INITIAL_ROUTE = "route";
    private FlutterEngine flutterEngine;

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        TextView view = new TextView(this);
        view.setText(getInitialRoute());
        setContentView(view);
    }

    /**
     * Empty here, whereas Flutter's default registers the app's generated plugins on the engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public String getInitialRoute() {
        String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
        return route == null ? "/" : route;
    }
}
