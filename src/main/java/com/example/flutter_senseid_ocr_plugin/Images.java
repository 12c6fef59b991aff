/*
 * Converts a YUV_420_888 camera frame into one packed NV21 array: the full-size luma plane first,
 * then interleaved V,U pairs at half width and half height. The fragment's analyzer calls it once
 * per frame and passes the wrapped array to the SDK frame builder.
 */
package com.example.flutter_senseid_ocr_plugin;

import androidx.camera.core.ImageProxy;

import java.nio.ByteBuffer;

public class Images {
    /**
     * 从YUV420888 ImageProxy获取NV21 ByteBuffer
     *
     * @param imageProxy YUV420888 ImageProxy
     * @return NV21 ByteBuffer
     */
    public static ByteBuffer yuv420ToNv21(ImageProxy imageProxy) {
        int width = imageProxy.getWidth();
        int height = imageProxy.getHeight();
        ImageProxy.PlaneProxy yPlane = imageProxy.getPlanes()[0];
        ImageProxy.PlaneProxy uPlane = imageProxy.getPlanes()[1];
        ImageProxy.PlaneProxy vPlane = imageProxy.getPlanes()[2];

        ByteBuffer yBuffer = yPlane.getBuffer();
        ByteBuffer uBuffer = uPlane.getBuffer();
        ByteBuffer vBuffer = vPlane.getBuffer();

        // 目标array
        byte[] nv21 = new byte[(int) (width * height * 3.0f / 2)];

        // Integer halves, so an odd size drops the last chroma column or row, e.g. width 5 gives 2
        // chroma columns.
        int uvHeight = height / 2;
        int uvWidth = width / 2;

        int uRowStride = uPlane.getRowStride();
        int uPixelStride = uPlane.getPixelStride();
        int yRowStride = yPlane.getRowStride();
        int yPixelStride = yPlane.getPixelStride();

        int pos = 0;
        // VU交错数据紧跟在Y数据之后
        int uvPos = width * height;
        // y数据可以直接从planes[0]复制
        for (int row = 0; row < height; row++) {
            // Row strides may include padding beyond the visible width, so offsets are computed
            // from the stride and pixel stride rather than the width.
            int pYPos = row * yRowStride;
            int pCrCbPos = row * uRowStride;
            for (int col = 0; col < width; col++) {
                // 填充数据到NV21格式
                nv21[pos++] = yBuffer.get(pYPos + col * yPixelStride);
                // Only the first uvHeight rows and uvWidth columns produce chroma, with the row
                // index reused as the chroma row. V is written before U, which is NV21 order, and
                // the U plane's strides are used to index both planes.
                if (row < uvHeight && col < uvWidth) {
                    int p = pCrCbPos + col * uPixelStride;
                    nv21[uvPos++] = vBuffer.get(p);
                    nv21[uvPos++] = uBuffer.get(p);
                }
            }
        }
        // wrap keeps nv21 as the backing array, so the analyzer's data.array() gets these same
        // bytes without a copy.
        return ByteBuffer.wrap(nv21);
    }
}
