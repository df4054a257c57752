// Stand-in for the FFmpeg Android library's FFmpeg: runs Debian's ffmpeg in a background process.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FFmpegCommandException;
import unnamed.FFmpegLoadException;

public class FFmpeg {
    private static final File DEV_NULL = new File("/dev/null");
    private static FFmpeg instance;
    private Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String binary() {
        // Runs the binary named by the ffmpeg.path system property, else ffmpeg on the search
        // path, where the library runs the binary it copies out of the app.
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    /** Reports onSuccess when the binary answers -version, onFailure otherwise. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegLoadException {
        // Never throws FFmpegLoadException; the library throws its not-supported exception when
        // the device's CPU cannot run its binary.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean answered;
            try {
                answered = new ProcessBuilder(binary(), "-version").redirectInput(DEV_NULL)
                        .redirectOutput(DEV_NULL).redirectError(DEV_NULL).start().waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                answered = false;
            }
            final boolean success = answered;
            main.post(() -> {
                if (success) {
                    handler.onSuccess();
                } else {
                    handler.onFailure();
                }
            });
        }).start();
    }

    public synchronized void execute(String[] args, final d handler) throws FFmpegCommandException {
        if (process != null) {
            throw new FFmpegCommandException("An FFmpeg command is already running");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        List<String> command = new ArrayList<>();
        command.add(binary());
        Collections.addAll(command, args);
        final Process started;
        try {
            started = new ProcessBuilder(command).redirectInput(DEV_NULL).redirectErrorStream(true).start();
        } catch (IOException e) {
            main.post(() -> {
                handler.onFailure(e.toString());
                handler.onFinish();
            });
            return;
        }
        process = started;
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int exitCode;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progress = line;
                    main.post(() -> handler.onProgress(progress));
                }
                exitCode = started.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e).append('\n');
                exitCode = -1;
            }
            synchronized (FFmpeg.this) {
                process = null;
            }
            final String result = output.toString();
            final boolean success = exitCode == 0;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        }).start();
    }

    /** Kills the running command, if any. */
    public synchronized void a() {
        if (process != null) {
            process.destroy();
        }
    }
}
