/*
 * Checks Images.yuv420ToNv21 on a hand-built image whose planes carry luma row padding and chroma
 * with a pixel stride of 2. Each buffer ends right after its last sample, without trailing
 * padding, so the converter must not read a full stride past the last row or sample.
 */
package com.example.flutter_senseid_ocr_plugin;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Rect;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /**
     * Takes bytes as ints so values can be written without casts, and wraps them in a fresh buffer
     * on each getBuffer call.
     */
    private static ImageProxy.PlaneProxy plane(int rowStride, int pixelStride, int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return new ImageProxy.PlaneProxy() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(data); }
        };
    }

    /**
     * A 4x2 image whose rows carry padding (0) and whose chroma planes interleave (pixel stride 2).
     */
    @Test
    public void yuv420ToNv21DropsRowPaddingAndInterleavesVu() {
        ImageProxy.PlaneProxy[] planes = {
                plane(6, 1, 1, 2, 3, 4, 0, 0, 5, 6, 7, 8),
                plane(6, 2, 21, 0, 22),
                plane(6, 2, 31, 0, 32)};
        ImageProxy image = new ImageProxy() {
            @Override public void close() { }
            @Override public Rect getCropRect() { return new Rect(0, 0, 4, 2); }
            @Override public void setCropRect(Rect rect) { }
            @Override public int getFormat() { return 35; }
            @Override public int getHeight() { return 2; }
            @Override public int getWidth() { return 4; }
            @Override public PlaneProxy[] getPlanes() { return planes; }
            @Override public ImageInfo getImageInfo() { return null; }
            @Override public Image getImage() { return null; }
        };
        // Luma rows 1,2,3,4 and 5,6,7,8 lose their two padding bytes. The 2x1 chroma samples are
        // 21,22 from plane 1 and 31,32 from plane 2, written V first as 31,21,32,22: 12 bytes,
        // that is 4*2*3/2. array() needs an array-backed result.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 31, 21, 32, 22}, Images.yuv420ToNv21(image).array());
    }
}
