package wz.jiwawajinfu;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import me.iwf.photopicker.PhotoPickerActivity;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import wz.jiwawajinfu.server.AppServer;
import wz.jiwawajinfu.util.PreferencesUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement for each test and points the app at it; helpers to wait for the
 * network answers, to set up data on the server and to follow the screens the app opens.
 */
public abstract class AppTestCase {
    /** A 1x1 PNG, the smallest picture a user can pick. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    protected AppServer server;
    private HttpServer page;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startServer() throws IOException {
        server = AppServer.start(0);
        answerFromTheServer();
    }

    @After
    public void stopServer() throws InterruptedException {
        // An answer still on its way would reach the next test's screens.
        long end = System.currentTimeMillis() + 10000;
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.stop();
        if (page != null) {
            page.stop(0);
        }
    }

    /** Points the app at a server that answers every call with a page that is not JSON, as a proxy's error page. */
    protected void answerWithAPage() throws IOException {
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        App.server = HttpUrl.get("http://127.0.0.1:" + page.getAddress().getPort());
    }

    /** Points the app back at the server replacement. */
    protected void answerFromTheServer() {
        App.server = HttpUrl.get("http://127.0.0.1:" + server.port());
    }

    /** Runs the main looper until the condition holds: the network answers arrive through it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets the app's clock run on, for delayed work. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** The pop-up window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A view of the pop-up shown last. */
    protected static View popup(int id) {
        return popup().getContentView().findViewById(id);
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** The screen the activity opened last, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The class name of the screen the activity opened last. */
    protected static String opened(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** In the picker the screen started, ticks the named picture, taps 完成 and hands the result back. */
    protected static void pickIn(Activity screen, ShadowActivity.IntentForResult started, String name) {
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, started.intent);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        root.getChildAt(0).performClick();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Posts form fields to the server directly, to set up what a test needs. */
    protected JSONObject call(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return send(path, form.build());
    }

    /** A multipart post with the pictures under "file", as the app uploads them. */
    protected JSONObject upload(String path, File picture, String... fields) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        body.addFormDataPart("file", picture.getName(), RequestBody.create(MediaType.get("image/png"), picture));
        return send(path, body.build());
    }

    private JSONObject send(String path, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(App.server.resolve("/Eteare/" + path)).post(body).build();
        return new JSONObject(client.newCall(request).execute().body().string());
    }

    /** Registers the phone on the server with the code it made. */
    protected void register(String phone, String password) throws Exception {
        call("admin/adminAdd.do", "adminphone", phone);
        call("admin/adminAdd.do", "adminphone", phone, "admincapcha", server.lastCode(phone), "adminpassword", password);
    }

    /** Registers the phone and saves its log-in as LogInPresenter does. */
    protected void loggedIn(String phone) throws Exception {
        register(phone, "secret123");
        android.content.Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putBoolean(context, "is_first_in", true);
        PreferencesUtils.putString(context, "user_name", phone);
        PreferencesUtils.putString(context, "user_phone", phone);
        PreferencesUtils.putString(context, "user_password", "secret123");
        PreferencesUtils.putString(context, "user_is_confirm", "U0");
        PreferencesUtils.putBoolean(context, "is_change_password", false);
        PreferencesUtils.putBoolean(context, "user_is_first_donation", true);
    }

    /** A picture file on the device, where the photo picker finds it. */
    protected static File picture(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(PNG);
        out.close();
        return file;
    }
}
