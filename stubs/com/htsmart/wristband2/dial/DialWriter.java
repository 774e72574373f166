// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.dial;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import io.reactivex.disposables.Disposable;

/**
 * Builds a watch-face file from a template .bin file, a background and a preview image.
 * <p>
 * File layout (this stand-in's own format): the template's bytes, then "DIAL", one byte position
 * (enum ordinal), one byte of flags (bit 0 extended GUI, bit 1 scale background on the
 * wristband, bit 2 scale preview on the wristband), then the background and the preview, each as
 * a 4-byte big-endian length followed by that many bytes of PNG.
 */
public class DialWriter {

    private final File template;
    private final Bitmap background;
    private final Bitmap preview;
    private final DialDrawer.Position position;
    private final boolean extGui;
    private File copyFile;
    private boolean autoScaleBackground;
    private boolean autoScalePreview;

    public DialWriter(File template, Bitmap background, Bitmap preview, DialDrawer.Position position, boolean extGui) {
        this.template = template;
        this.background = background;
        this.preview = preview;
        this.position = position;
        this.extGui = extGui;
    }

    /**
     * Also write the result to this file.
     */
    public void setCopyFile(File copyFile) {
        this.copyFile = copyFile;
    }

    public void setAutoScaleBackground(boolean autoScaleBackground) {
        this.autoScaleBackground = autoScaleBackground;
    }

    public void setAutoScalePreview(boolean autoScalePreview) {
        this.autoScalePreview = autoScalePreview;
    }

    /**
     * Writes the watch-face file to a new temporary file (and the copy file, if set) and returns
     * it. Stops with CancellationException once the given disposable (may be null) is disposed.
     */
    public File execute(Disposable disposable) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        InputStream in = new FileInputStream(template);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        checkCancelled(disposable);
        out.writeBytes("DIAL");
        out.writeByte(position.ordinal());
        out.writeByte((extGui ? 1 : 0) | (autoScaleBackground ? 2 : 0) | (autoScalePreview ? 4 : 0));
        writePng(out, background);
        checkCancelled(disposable);
        writePng(out, preview);
        checkCancelled(disposable);

        File result = File.createTempFile("dial", ".bin");
        write(result, bytes.toByteArray());
        if (copyFile != null) {
            write(copyFile, bytes.toByteArray());
        }
        return result;
    }

    private static void writePng(DataOutputStream out, Bitmap bitmap) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
            throw new IOException("PNG encoding failed");
        }
        out.writeInt(png.size());
        png.writeTo(out);
    }

    private static void write(File file, byte[] data) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static void checkCancelled(Disposable disposable) {
        if (disposable != null && disposable.isDisposed()) {
            throw new CancellationException("dial writing cancelled");
        }
    }
}
