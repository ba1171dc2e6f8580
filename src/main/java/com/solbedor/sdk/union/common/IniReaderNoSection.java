package com.solbedor.sdk.union.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

//通用 ini 文件读取
public class IniReaderNoSection {


    /* Fields */
    public Properties properties = null;

    /* Constructors */

    /**
     * 第一种方法，通过Context，和R.raw中的ID-- 但是不能读取修改过的文件。资源编译为二进制文件，只读模式
     *
     * @param context
     * @param iniFilePathInRaw -> R.raw.test (xxx,即raw存放的文件名)
     */
    public IniReaderNoSection(Context context, int iniFilePathInRaw) {
        //（第一种方法）getResources().openRawResource(R.raw.***)//通过Context
        InputStream is = context.getResources().openRawResource(iniFilePathInRaw);
        //定义Properties对象
        properties = new Properties();
        //加载文件
        try {
            // A failed load leaves properties empty, not null.
            properties.load(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 第二种方法 适用asset 中ini文件读取
     *
     * @param fileNameForAsset
     */
    public IniReaderNoSection(Context context, String fileNameForAsset) {
        // getAssets().open("****");//通过Context来获取资源
        properties = new Properties();
        try {
            InputStream is = context.getResources().getAssets().open(fileNameForAsset);
            properties.load(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 第三种方法 适用 sd 卡中ini 文件读取 读取修改过的文件不限 -流读取
     *
     * @param iniFilePathInSD -> 绝对路径 如 ：/a/b/c.ini
     */
    public IniReaderNoSection(String iniFilePathInSD) {
        File file = new File(iniFilePathInSD);
        try {
            properties = new Properties();
            FileInputStream s = new FileInputStream(file);
            properties.load(s);
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取不带域的ini配置项
     *
     * @param key -> ini文件的 唯一参数 key
     */
    public String getIniKey(String key) {
        // A missing key returns the string "null", not null.
        return String.valueOf(properties.get(key));
    }


}
