/*
 * Gives the tests one backend: start copies the sample answers into a fresh temporary folder and
 * starts the servers over it, answer writes host/key.json files there during a test, and stop
 * shuts the servers down. Tests call start in setup and stop in teardown, and call answer only
 * after start, because the folder is null before then. waitFor drives the main looper while
 * background work finishes, and text reads a view's text for asserts.
 */
package com.calendarnews;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.calendarnews.stub.ApiServers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The stand-in servers over a copy of stubs/sample, and the main looper run until a job is done. */
public class Api {
    /**
     * Result code 0; of the t fields only t1 and t23 hold text, so just two hour slots have
     * content.
     */
    public static final String HUANGLI = "{\"showapi_res_code\":0,\"showapi_res_body\":{\"gongli\":\"2026年12月16日 星期三\","
            + "\"ganzhi\":\"丙午年 庚子月 丁卯日\",\"yi\":\"祭祀 祈福\",\"ji\":\"嫁娶 安葬\",\"jrhh\":\"喜神东南\",\"tszf\":\"房床厕外\","
            + "\"xingzuo\":\"心月狐\",\"pzbj\":\"丁不剃头头必生疮 卯不穿井水泉不香\",\"chongsha\":\"冲鸡煞西[冲]岁煞西\",\"sheng12\":\"炉中火\","
            + "\"t1\":\"辛丑：凶 丑时冲羊\",\"t3\":\"\",\"t5\":\"\",\"t7\":\"\",\"t9\":\"\",\"t11\":\"\",\"t13\":\"\",\"t15\":\"\",\"t17\":\"\","
            + "\"t19\":\"\",\"t21\":\"\",\"t23\":\"庚子：吉 子时冲马\"}}";
    /** The permissions that HomeActivity asks for, in its order. */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * A new folder on each start, so answers written by one test never reach the next.
     */
    private static File data;

    /** A weather answer naming its city by the given member, whose days have the given highs, each low ten degrees below. */
    public static String weather(String city, int... highs) {
        // Needs two highs or more: the first becomes yesterday and the rest the forecast; with
        // fewer, the substring calls below throw.
        StringBuilder days = new StringBuilder();
        for (int high : highs) {
            days.append(days.length() == 0 ? "" : ",").append("{\"date\":\"").append(high).append("日\",\"high\":\"高温 ")
                    .append(high).append("℃\",\"low\":\"低温 ").append(high - 10).append("℃\",\"type\":\"晴\",\"fx\":\"北风\",\"fl\":\"3级\"}");
        }
        // Day objects hold no braces inside, so the first closing brace ends yesterday, and
        // skipping it and the comma leaves the forecast. For highs -11, -10, -14 the forecast is
        // -10/-20 and -14/-24.
        return "{" + city + ",\"data\":{\"shidu\":\"40%\",\"wendu\":\"-12\",\"yesterday\":"
                + days.substring(0, days.indexOf("}") + 1) + ",\"forecast\":[" + days.substring(days.indexOf("}") + 2) + "]}}";
    }
    private static ApiServers servers;

    public static void start() throws Exception {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        data = Files.createTempDirectory("api").toFile();
        Path sample = Paths.get("stubs/sample");
        for (Path path : (Iterable<Path>) Files.walk(sample)::iterator) {
            Path copy = data.toPath().resolve(sample.relativize(path).toString());
            // The walk also yields the sample root itself, which maps to the folder just created
            // and is skipped here.
            if (!Files.exists(copy)) {
                Files.copy(path, copy);
            }
        }
        servers = ApiServers.start(data);
    }

    public static void stop() throws Exception {
        servers.stop();
    }

    public static void answer(String host, String key, String json) throws Exception {
        new File(data, host).mkdirs();
        Files.write(new File(new File(data, host), key + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each round advances the looper 50 ms and sleeps 50 ms of real time so background threads can
     * deliver; after 300 rounds, about 15 seconds, it returns without failing, so callers assert
     * the condition afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
