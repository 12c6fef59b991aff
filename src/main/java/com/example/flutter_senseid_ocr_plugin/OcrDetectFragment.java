/*
 * Runs one card scan and reports its outcome to the pending Flutter call. The type argument picks
 * the card kind, and the view model is set up with token, uuid and session. Its observers turn
 * live detection codes into on-screen tips and send the final code back through the plugin's
 * static result. After the camera permission is granted, CameraX binds a preview and an analyzer.
 * The analyzer converts each frame to NV21, maps the overlay's target box into image coordinates
 * and feeds the view model. The completed flag is shared by the completion observer, the analyzer
 * and onPause.
 */
package com.example.flutter_senseid_ocr_plugin;

import android.Manifest;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.camera.view.transform.CoordinateTransform;
import androidx.camera.view.transform.ImageProxyTransformFactory;
import androidx.camera.view.transform.OutputTransform;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textview.MaterialTextView;
import com.google.common.util.concurrent.ListenableFuture;
import com.sensetime.senseid.Area2d;
import com.sensetime.senseid.Frame;
import com.sensetime.senseid.LabelId;
import com.sensetime.senseid.Message;
import com.sensetime.senseid.Orientation;
import com.sensetime.senseid.VideoFormat;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class OcrDetectFragment extends Fragment
        implements ActivityResultCallback<Boolean> {

    static {
        // The static initializer loads the native library once, when the class is first used and
        // before any fragment instance calls into the SDK.
        System.loadLibrary("nllvm1737353163032");
    }

    private SenseidIdsViewModel viewModel;
    private View view;
    private PreviewView previewView;
    private Overlay overlay;
    private MaterialTextView tips;
    /**
     * Stays null when type is not 1, 2 or 3. onViewCreated then skips all setup, so no SDK or
     * camera is started.
     */
    private LabelId labelId;
    private JSONObject mJsonObject;
    private String token;
    private String uuid;
    private String session;
    /**
     * Set by the completion observer. After that the analyzer drops frames and onPause no longer
     * finishes the activity.
     */
    private boolean completed = false;
    /**
     * Set while the camera permission is asked for. The system dialog pauses the screen, and that
     * pause must not finish it.
     */
    private boolean askingPermission = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 if the key is absent. For example, type 2 selects the back of an ID
            // card and type 3 a bank card.
            int type = bundle.getInt("type");
            if (type == 1) {
                this.labelId = LabelId.ID_CARD_FRONT;
            } else if (type == 2) {
                this.labelId = LabelId.ID_CARD_BACK;
            } else if (type == 3) {
                this.labelId = LabelId.BANK_CARD;
            }
            this.token = bundle.getString("biz_token");
            this.session = bundle.getString("session_id");
            // A new random id is made on every onCreate and passed to initialize with the token
            // and session.
            this.uuid = UUID.randomUUID().toString();
        }
        this.mJsonObject = new JSONObject();
        // The factory's create is called directly. That builds a new instance each time instead of
        // fetching one from the fragment's ViewModelStore, so onDestroyView's release ends it.
        this.viewModel =

                getDefaultViewModelProviderFactory().create(SenseidIdsViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.ocr_detect_fragment, container, false);
        this.previewView = this.view.findViewById(R.id.view_finder);
        // 使用TextureView渲染模式（兼容模式）
        this.previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        this.overlay = this.view.findViewById(R.id.overlay);
        this.tips = this.view.findViewById(R.id.tips);
        return this.view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Everything below needs a label. Without one the screen stays open, showing no camera.
        if (this.labelId != null) {
            //初始化SDK
            this.viewModel.initialize(this.labelId, this.token, this.uuid, this.session);
            //初始化回调
            this.viewModel.initialResult.observe(getViewLifecycleOwner(), code -> {
                // Any nonzero init code is shown in a toast and closes the screen. This happens
                // before a result is sent, so the pending Flutter call is not answered here.
                if (code != 0) {
                    Toast.makeText(requireContext(), "BeltIdsApi初始化失败 {code:" + code + "}", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
            });
            //实时检测回调
            this.viewModel.detectMessage.observe(getViewLifecycleOwner(), pair -> {
                int messageCode = pair.first;
                Message message = pair.second;
                Log.d("IDaaS", "onUpdate: {message:" + message + "}");
                // Codes from -131101 to -131097 give bank-card hints, and codes from -131096 to
                // -131083 give ID-card hints. For example, -131098 asks to align the bank card's
                // edges, and -131086 asks to move closer to the ID card. Any other code shows the
                // generic alignment hint.
                switch (messageCode) {
                    case -131101:
                        this.tips.setText("银行卡检测到非法字符");
                        break;
                    case -131100:
                        this.tips.setText("请靠近银行卡");
                        break;
                    case -131099:
                    case -131098:
                    case -131097:
                        this.tips.setText("请将银行卡边缘与检测框对齐");
                        break;
                    case -131096:
                        this.tips.setText("请更换身份证另一面");
                        break;
                    case -131095:
                        this.tips.setText("身份证检测到非法字符");
                        break;
                    case -131094:
                        this.tips.setText("请远离身份证");
                        break;
                    case -131093:
                    case -131092:
                    case -131091:
                    case -131090:
                        this.tips.setText("身份证照片质量过低");
                        break;
                    case -131089:
                        this.tips.setText("身份证非原件");
                        break;
                    case -131088:
                        this.tips.setText("身份证检测面错误");
                        break;
                    case -131087:
                    case -131085:
                    case -131084:
                    case -131083:
                        this.tips.setText("请将身份证边缘与检测框对齐");
                        break;
                    case -131086:
                        this.tips.setText("请靠近身份证");
                        break;
                    default:
                        this.tips.setText("请将卡片边缘与检测框对齐");
                        break;
                }
            });
            //检测完成回调
            this.viewModel.completeMessage.observe(getViewLifecycleOwner(), pair -> {
                int code = pair.first;
                String message = pair.second;
                Log.d("IDaaS", "onComplete: {code:" + code + " message:" + message + "}" + "@" + Thread.currentThread().getName());
                // The flag is set before the UI work is posted, so frames arriving in the meantime
                // are closed unread instead of reaching the SDK.
                completed = true;
                if (code == 0) {

                    // On success the result is sent as the JSON string {"code":0}.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                mJsonObject.put("code", 0);

                                FlutterSenseidOcrPlugin.mResult.success(mJsonObject.toString());
                                getActivity().finish();
                            } catch (JSONException e) {
                                // JSONException is checked, so it is rethrown unchecked from
                                // inside run().
                                throw new RuntimeException(e);
                            }
                        }
                    });
                } else {

                    // Failure is also delivered through success(), with the SDK code in the JSON,
                    // e.g. code -7 becomes {"code":-7}. Dart must therefore read the code field
                    // rather than expect an error.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mJsonObject.put("code", code);
                                FlutterSenseidOcrPlugin.mResult.success(mJsonObject.toString());
                                getActivity().finish();
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });

                }
            });
            //检查权限
            askingPermission = true;
            // The launcher is registered and launched at once. The granted flag comes back through
            // onActivityResult on this fragment.
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this).launch(Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before completion closes it, so a scan never continues in the
        // background. The permission dialog's pause is not leaving.
        if (!completed && !askingPermission) {
            // Finishing the host activity destroys this fragment, and onDestroyView then releases
            // the view model.
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing view lets the camera-provider listener notice that the view is gone if the
        // provider resolves later.
        this.view = null;
        this.mJsonObject = null;
        super.onDestroyView();
        // release runs after super.onDestroyView, so the SDK is freed every time the view is torn
        // down.
        this.viewModel.release();
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // Cleared first, so that any later pause before completion closes the screen again.
        askingPermission = false;
        if (granted) {
            this.startCamera();
        } else {
            // Denial closes the screen without answering the Flutter call.
            getActivity().finish();
        }
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> providerListenableFuture =
                ProcessCameraProvider.getInstance(requireContext());

        providerListenableFuture.addListener(() -> {
            try {
                if (view == null) {
                    return;
                }

                // The display rotation is shared by preview and analysis, so both outputs are
                // oriented alike and the coordinate transform lines up.
                int rotation = this.previewView.getDisplay().getRotation();
                ProcessCameraProvider cameraProvider = providerListenableFuture.get();
                Preview preview = new Preview.Builder().build();
                preview.setTargetRotation(rotation);
                preview.setSurfaceProvider(this.previewView.getSurfaceProvider());

                // Clears earlier bindings so that starting again does not leave old use cases
                // attached alongside the new ones.
                cameraProvider.unbindAll();

                ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
                builder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888);
                builder.setTargetRotation(rotation);
                // 分析图像的目标分辨率
                builder.setTargetResolution(new Size(960, 1280));
                ImageAnalysis imageAnalysis = builder.build();
                // Frames are analyzed on the main thread, the same thread as the observers, so
                // completed is read without races.
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext()),
                        new BeltIdsAnalyzer(this, this.previewView, this.overlay));

                // Binding to the fragment's lifecycle stops the camera when the fragment stops.
                cameraProvider.bindToLifecycle(this,
                        CameraSelector.DEFAULT_BACK_CAMERA, imageAnalysis, preview);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * A static nested class, so its link to the fragment is only the explicit field, which is used
     * to read completed and reach the view model.
     */
    private static class BeltIdsAnalyzer implements ImageAnalysis.Analyzer {
        private final ImageProxyTransformFactory imageProxyTransformFactory = new ImageProxyTransformFactory();
        private final OcrDetectFragment detectFragment;
        private final PreviewView previewView;
        private final Overlay overlay;

        BeltIdsAnalyzer(OcrDetectFragment detectFragment, PreviewView previewView, Overlay overlay) {
            this.detectFragment = detectFragment;
            this.previewView = previewView;
            this.overlay = overlay;
        }

        @Override
        public void analyze(@NonNull ImageProxy image) {
            // Every ImageProxy must be closed, or CameraX delivers no further frames. That is why
            // this early return closes the image too.
            if (this.detectFragment.completed) {
                image.close();
                return;
            }
            // 转换为NV21 ByteBuffer
            ByteBuffer data = Images.yuv420ToNv21(image);
            // 获取PreviewView预览图像到屏幕图像的Transform
            OutputTransform viewOutputTransform = this.previewView.getOutputTransform();
            // 获取ImageAnalysis图像到ImageAnalysisBuffer图像的Transform
            OutputTransform imageOutputTransform = imageProxyTransformFactory.getOutputTransform(image);
            // 组成将PreviewView坐标变换到ImageAnalysisBuffer图像坐标的变换
            CoordinateTransform transform = new CoordinateTransform(viewOutputTransform, imageOutputTransform);
            // 获取检测框截取区域对应图像区域
            RectF rectF = this.overlay.getTargetRestrictArea();
            // mapRect rewrites rectF in place, turning the overlay's screen rectangle into the
            // analysis buffer's pixel coordinates.
            transform.mapRect(rectF);
            // 构建SDK输入Frame
            Frame.Builder builder = new Frame.Builder(VideoFormat.NV21, data.array(), image.getWidth(), image.getHeight());
            int rotation = image.getImageInfo().getRotationDegrees();
            // The SDK orientation is the opposite turn of CameraX's rotation: 90 maps to
            // CLOCKWISE_270 and 270 to CLOCKWISE_90. A rotation of 0 or any other value leaves the
            // builder's default.
            switch (rotation) {
                case 90:
                    builder.setOrientation(Orientation.CLOCKWISE_270);
                    break;
                case 180:
                    builder.setOrientation(Orientation.CLOCKWISE_180);
                    break;
                case 270:
                    builder.setOrientation(Orientation.CLOCKWISE_90);
                    break;
                default:
                    break;
            }
            // Area2d takes left, top, width and height truncated to int. For example, left 100.7,
            // top 200.2 and width 600.9 become 100, 200 and 600.
            builder.setTargetRestrictArea(new Area2d((int) rectF.left, (int) rectF.top, (int) rectF.width(), (int) rectF.height()));
            // 输入到SDK
            this.detectFragment.viewModel.input(builder.build());
            // SDK输入完成主动关闭，继续分析下一帧
            image.close();
        }
    }
}
