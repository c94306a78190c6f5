/*
 * Reads the source file, copies each track whose handler is "soun" into a new Movie, and writes
 * that Movie with DefaultMp4Builder to the destination path. The result is an MP4 container
 * holding only audio, whatever its extension.
 */
package com.elsaro.musicalmemory.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the audio track out of an MP4 file (through the mp4parser library) and writes it alone to
 * the target file, without re-encoding.
 */
public class Mp4ParseUtil {

    public static void splitMp4ToMp3(String srcMp4, String dstMp3) throws IOException {
        Movie movie = MovieCreator.build(srcMp4);
        Movie audio = new Movie();
        for (Track track : movie.getTracks()) {
            if ("soun".equals(track.getHandler())) {
                audio.addTrack(track);
            }
        }
        // A file without sound tracks fails here, before the destination file is created.
        if (audio.getTracks().isEmpty()) {
            throw new IOException("no audio track in " + srcMp4);
        }
        Container container = new DefaultMp4Builder().build(audio);
        FileOutputStream out = new FileOutputStream(dstMp3);
        try {
            container.writeContainer(out.getChannel());
        } finally {
            out.close();
            // Placed in finally so the source tracks are closed even when writing fails.
            for (Track track : movie.getTracks()) {
                track.close();
            }
        }
    }
}
