/*
 * Builds multipart form uploads and sends them asynchronously through the shared OkHttpUtils
 * client, so the interceptor installed in App sends them to the configured server. Text parameters
 * are added first, then one file part per path, all under the same field name. The single-file
 * method wraps its path in a one-element list and delegates.
 */
package wz.jiwawajinfu.util;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单方式上传文件，回调在OkHttp的线程中执行
 */
public class OkUtils {

    /**
     * 上传多个文件
     * @param url 上传地址
     * @param fileKey 文件的表单名
     * @param filePaths 文件路径
     * @param params 表单参数
     * @param callback 回调
     */
    public static void UploadFileSCMore(String url, String fileKey, List<String> filePaths,
                                        Map<String, String> params, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must not be null; an empty map just adds no text parts.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (String path : filePaths) {
            File file = new File(path);
            // The part's filename is the last path segment and its media type comes from the
            // extension, e.g. /sdcard/DCIM/a.JPG is sent as a.JPG with image/jpeg.
            builder.addFormDataPart(fileKey, file.getName(),
                    RequestBody.create(MediaType.parse(guessType(file.getName())), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue returns at once; the callback runs later on an OkHttp thread, not the main
        // thread.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(callback);
    }

    /**
     * 上传单个文件
     */
    public static void UploadFileCS(String url, String fileKey, String filePath,
                                    Map<String, String> params, Callback callback) {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        UploadFileSCMore(url, fileKey, filePaths, params, callback);
    }

    /**
     * 根据扩展名判断文件类型
     */
    private static String guessType(String name) {
        // Lower-casing makes the check case-insensitive; any extension other than jpg, jpeg or png
        // falls back to the generic binary type.
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }
}
