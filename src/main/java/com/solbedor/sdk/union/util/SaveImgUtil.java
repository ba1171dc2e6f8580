/*
 * Downloads images and stores them under the app's private files directory in saveImage/, then
 * reads the guide background back as a Drawable. getExitImage uses an OkHttpUtils bitmap callback.
 * setGuideBgImage downloads on a new background thread, using HttpsURLConnectionHelp for https
 * URLs and HttpURLConnection for other http URLs. Both end in saveImg, which overwrites a fixed
 * file name each time. getGuideBgImage and getGuideBgImageW2HRate read that file, so they give
 * null and 0 until a download has been saved.
 */
package com.solbedor.sdk.union.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

public class SaveImgUtil {

    /**
     * Saves to exitImage.png. A failed request is only printed, and any earlier file stays.
     */
    public void getExitImage(String url , final Context context){
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new BitmapCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        saveImg(response, context, "exitImage.png");
                    }
                });
    }

    public void setGuideBgImage(final String imageUrl , final Context context){

        new Thread(){
            @Override
            public void run() {
                //https地址
                if (imageUrl.startsWith("https")){

                    InputStream inputStream = null;
                    try {
                        // A null stream means nothing is saved and no error is printed.
                        inputStream = HttpsURLConnectionHelp.requesByGetToStream(imageUrl);

                        if(inputStream != null){
                            // decodeStream returns null for data that is not an image. saveImg
                            // then fails inside its own catch and returns null, so no file is
                            // written.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                            saveImg(bitmap, context, "GuideBgImage.png");

                            inputStream.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }else if(imageUrl != null && imageUrl.startsWith("http")){
                    //http地址
                    try {
                        URL url = new URL(imageUrl);
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        //设置请求方法为GET
                        con.setRequestMethod("GET");
                        //设置请求超时为10秒
                        con.setConnectTimeout(10000);

                        // Any status other than 200 is dropped silently.
                        if (con.getResponseCode() == 200){
                            InputStream inputStream = con.getInputStream();

                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                            saveImg(bitmap, context, "GuideBgImage.png");

                            inputStream.close();
                        }
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }

            }
        }.start();
    }

    /**
     * Any failure, including a missing file, is swallowed, so the caller gets null.
     */
    public Drawable getGuideBgImage(Activity activity){
        Drawable drawable = null;

        try {
            String dir = activity.getFilesDir().getAbsolutePath();
            Bitmap decodeStream = BitmapFactory.decodeStream(new FileInputStream(dir+"/saveImage/GuideBgImage.png"));
            drawable = new BitmapDrawable(decodeStream);
        }catch (Throwable throwable){

        }

        return drawable;
    }

    /**
     * Returns height divided by width, rounded half-up to 6 decimals. A 1080-wide by 1920-tall
     * image gives 1920 / 1080 = 1.777778. Returns 0 when no saved image can be read.
     */
    public double getGuideBgImageW2HRate(Activity activity){
        Drawable guideBgImage = getGuideBgImage(activity);
        if (guideBgImage != null) {
            BigDecimal bigDecimal = new BigDecimal(guideBgImage.getIntrinsicWidth());
            BigDecimal bigDecimalH = new BigDecimal(guideBgImage.getIntrinsicHeight());
            double h2w = bigDecimalH.divide(bigDecimal, 6, BigDecimal.ROUND_HALF_UP).doubleValue();

            return h2w;
        }

        return 0;
    }

    /**
     * Creates saveImage/ on first use. The bitmap is always encoded as JPEG at quality 100,
     * whatever the file extension. Returns the absolute path on success, or null after printing
     * any exception.
     */
    public String saveImg(Bitmap bmp, Context context, String name) {
        try {
            String homePath = context.getFilesDir().getAbsolutePath() + "/saveImage/";
            File dir1 = new File(homePath);
            if (!dir1.exists()) {
                dir1.mkdirs();
            }
            File appDir = new File(homePath + name);
            FileOutputStream fos = new FileOutputStream(appDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return appDir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
