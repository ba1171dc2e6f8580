/*
 * Loads /system/build.prop into a Properties map when created and answers key lookups from it.
 * newInstance throws IOException when the file cannot be read.
 */
package com.solbedor.sdk.union.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统 build.prop 中的属性
 */
public class BuildProperties {

    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        // Each instance reads the file anew; try-with-resources closes it.
        try (InputStream in = new FileInputStream(new File("/system/build.prop"))) {
            properties.load(in);
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    /**
     * Missing keys yield defaultValue.
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
