/*
 * Sets up process-wide state when the app starts: the shared preferences that Billing reads and
 * writes, the billing singleton, the ads SDK, and the checkpoint list that AlertService uses to
 * build geofences and match their IDs. PREF is assigned before Billing.init because billing
 * callbacks write purchases into it. The checkpoint data comes from a JSON asset and is parsed
 * once into Checkpoint objects, each holding its Alertpoints.
 */
package mobi.ixlarel.speedcamera;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.ixlarel.speedcamera.object.Alertpoint;
import mobi.ixlarel.speedcamera.object.Checkpoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends Application {
    public static SharedPreferences PREF;

    /**
     * Filled once in onCreate and read by AlertService for both geofence registration and ID
     * lookup.
     */
    public static List<Checkpoint> Checkpoints;

    @Override
    public void onCreate() {
        super.onCreate();
        PREF = getSharedPreferences("prefs", MODE_PRIVATE);
        Billing.init(this);
        MobileAds.initialize(this);

        Checkpoints = loadCheckpointData("checkpoints.json");
    }

    /**
     * Expects an object whose "checkpoint" array holds entries with "position", "type", "bearing",
     * "radius", "limit" and an "alertpoint" array of entries with "position", "bearing" and
     * "radius". getInt and getJSONArray throw when a key is missing, so even light entries need
     * "limit".
     */
    private List<Checkpoint> loadCheckpointData(String fileName) {
        List<Checkpoint> checkpoints = new ArrayList<>();

        try {
            InputStream is = getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            JSONObject data = new JSONObject(json);
            JSONArray checkpoint = data.getJSONArray("checkpoint");

            for (int i=0; i<checkpoint.length(); i++) {
                JSONObject checkpoint_obj = checkpoint.getJSONObject(i);

                JSONArray cp_position = checkpoint_obj.getJSONArray("position");
                // Any type other than "speed" or "light" becomes UNKNOWN, which AlertService
                // speaks as the unknown type.
                Checkpoint.Types cp_type = Checkpoint.Types.UNKNOWN;
                switch (checkpoint_obj.getString("type")){
                    case "speed":
                        cp_type = Checkpoint.Types.SPEED;
                        break;
                    case "light":
                        cp_type = Checkpoint.Types.LIGHT;
                        break;
                }

                Checkpoint checkpoint_item = new Checkpoint(
                        cp_position.getDouble(0),
                        cp_position.getDouble(1),
                        checkpoint_obj.getInt("bearing"),
                        checkpoint_obj.getInt("radius"),
                        cp_type,
                        checkpoint_obj.getInt("limit")
                );

                JSONArray alertpoints = checkpoint_obj.getJSONArray("alertpoint");

                for (int j=0; j<alertpoints.length(); j++) {
                    JSONObject ap_obj = alertpoints.getJSONObject(j);
                    JSONArray ap_position = ap_obj.getJSONArray("position");

                    // Each alertpoint gets its parent checkpoint, which process uses to measure
                    // the distance and choose the spoken type.
                    Alertpoint ap = new Alertpoint(
                            ap_position.getDouble(0),
                            ap_position.getDouble(1),
                            ap_obj.getInt("bearing"),
                            ap_obj.getInt("radius"),
                            checkpoint_item
                    );

                    checkpoint_item.getAlertpoints().add(ap);
                }

                checkpoints.add(checkpoint_item);
            }

        } catch (JSONException | IOException e) {
            // Any read or parse error is rethrown unchecked, which ends app startup.
            throw new RuntimeException(e);
        }

        return checkpoints;
    }
}
