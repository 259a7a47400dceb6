// Stand-in for the MP3 recorder (com.czt.mp3recorder): there is no microphone here. start() opens
// the target file as the recorder does; stop() leaves one silent MP3 frame in it, so the code
// that plays or uploads the recording can go on.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono; an all-zero frame body is silence.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(frame);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
