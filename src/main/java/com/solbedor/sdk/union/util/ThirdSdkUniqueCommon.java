/*
 * Eagerly created singleton with a private constructor; getInstance always returns the one
 * stateless instance.
 */
package com.solbedor.sdk.union.util;

public class ThirdSdkUniqueCommon {

    private static ThirdSdkUniqueCommon instance = new ThirdSdkUniqueCommon();

    private ThirdSdkUniqueCommon(){

    }

    public static ThirdSdkUniqueCommon getInstance(){
        return instance;
    }
}
